/*
 * One reusable Flowable transformer, applied with compose() before subscribing, that runs the
 * request on the io pool and delivers results on the main thread.
 */
package com.lanrirel.xgqb.helper;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * 请求在 io 线程执行，结果回到主线程
     */
    public static <T> FlowableTransformer<T, T> applyScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
