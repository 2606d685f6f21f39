/*
 * Base for pages built as activities: onCreate inflates the layout, binds views, creates the
 * loading dialog and the presenter from the subclass's type arguments, and only then hands off to
 * initCreate. Each lifecycle callback is pushed into a BehaviorSubject, which bindToLife turns
 * into a transformer that ends requests at the matching closing event. On login expiry it clears
 * the login flag and opens the login screen.
 */
package com.lanrirel.xgqb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity 基类：布局、ButterKnife 绑定、加载框，以及按类型参数创建的 Presenter 和 Model
 */
public abstract class BaseActivity<P extends BasePresenter, M extends BaseModel> extends SupportActivity implements IBaseView {

    protected Context mContext;
    protected P mPresenter;
    protected LoadingDialog dialog;
    private Unbinder unbinder;
    /**
     * Replays the latest lifecycle event to new subscribers, so a request bound mid-life starts
     * from the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void initCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        mContext = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        mPresenter = MvpFactory.createPresenter(getClass(), this);
        initCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        // Closing events are sent before super and opening ones after it, so bound streams end
        // before the platform handles that step.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // The dialog is dismissed and bound views cleared before super; the fields bound by
        // ButterKnife are null afterwards.
        dialog.dismiss();
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        // RxLifecycle maps the event current at subscription to its closing event, e.g. a request
        // started while resumed is ended at PAUSE, and one started just after onCreate at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public void isLoginExpire() {
        GlobalConfig.setLogin(false);
        AppUtils.LaunchActivity(this, LoginActivity.class);
    }
}
