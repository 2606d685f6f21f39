/*
 * Base for pages built as fragments: the loading dialog is created on attach, the presenter on
 * create, views are inflated and bound in onCreateView, and viewCreate runs from onViewCreated
 * once views exist. Each lifecycle callback is pushed into a BehaviorSubject that bindToLifecycle
 * and bindToLife expose as a transformer ending requests at the matching closing event.
 * onDestroyView dismisses the dialog and unbinds, so the view can be rebuilt while the fragment,
 * its presenter and its dialog live on.
 */
package com.lanrirel.xgqb.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.widget.dialog.LoadingDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类：布局、ButterKnife 绑定、加载框，以及按类型参数创建的 Presenter 和 Model
 */
public abstract class BaseFragment<P extends BasePresenter, M extends BaseModel> extends SupportFragment implements IBaseView {

    protected P mPresenter;
    protected LoadingDialog dialog;
    private Unbinder unbinder;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected abstract int getLayoutId();

    protected abstract void viewCreate(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // The dialog needs a Context, which is first available here; it is kept across view
        // rebuilds.
        dialog = new LoadingDialog(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Created before any view exists, so the presenter cannot rely on bound views until
        // viewCreate has run.
        mPresenter = MvpFactory.createPresenter(getClass(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Runs after binding in onCreateView, so subclasses can use bound fields here.
        viewCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Closing events are sent before super so streams bound to this fragment end first.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Tied to the view, not the fragment: from here until the next onCreateView the bound
        // fields are null.
        dialog.dismiss();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        // Maps the event current at subscription to its closing one, e.g. subscribed while resumed
        // ends at PAUSE, subscribed just after onViewCreated ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> bindToLife() {
        return bindToLifecycle();
    }

    @Override
    public void isLoginExpire() {
        GlobalConfig.setLogin(false);
        AppUtils.LaunchActivity(_mActivity, LoginActivity.class);
    }
}
