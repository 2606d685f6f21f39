/*
 * Marker type that every model passed to a presenter must implement.
 */
package com.lanrirel.xgqb.mvp;

public interface IBaseModel {
}
