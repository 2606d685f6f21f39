/*
 * Empty default model that MvpFactory can build through its no-argument constructor.
 */
package com.lanrirel.xgqb.mvp;

public class BaseModel implements IBaseModel {
}
