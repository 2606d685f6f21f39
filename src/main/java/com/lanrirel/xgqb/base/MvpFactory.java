/*
 * Builds a page's presenter from the type arguments on the page's direct superclass, P first and M
 * second, using their no-argument constructors. It attaches the page and the new model before
 * returning.
 */
package com.lanrirel.xgqb.base;

import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按页面类的类型参数 <P, M> 创建 Presenter 和 Model，并把页面和 Model 交给 Presenter
 */
class MvpFactory {

    @SuppressWarnings("unchecked")
    static <P extends BasePresenter> P createPresenter(Class<?> viewClass, IBaseView view) {
        Type type = viewClass.getGenericSuperclass();
        // A raw or non-generic superclass, such as a page declared as extends BaseFragment, yields
        // a null presenter.
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
        try {
            P presenter = ((Class<P>) arguments[0]).newInstance();
            presenter.attachVM(view, (IBaseModel) ((Class<?>) arguments[1]).newInstance());
            return presenter;
        } catch (InstantiationException | IllegalAccessException e) {
            // Reflection failures, e.g. no accessible no-arg constructor, surface as
            // IllegalStateException naming the page.
            throw new IllegalStateException("无法创建 " + viewClass.getSimpleName() + " 的 Presenter", e);
        }
    }
}
