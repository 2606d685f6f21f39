/*
 * Holds the view and model that MvpFactory attaches right after construction; both stay null until
 * attachVM runs.
 */
package com.lanrirel.xgqb.mvp;

public class BasePresenter<M extends IBaseModel, V extends IBaseView> implements IPresenter {

    public M mModel;
    public V mView;

    public void attachVM(V view, M model) {
        this.mView = view;
        this.mModel = model;
    }
}
