/*
 * Base for MVP screens. onCreate builds the activity component from the application's app
 * component, using this activity as both context and lifecycle. It then calls initInject so the
 * subclass sets mPresenter, and creates the loading dialog last. The BaseView methods show and
 * hide that dialog and toast messages.
 */
package com.pelvatix.base.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.kotlin.base.widgets.LoadingDialog;
import com.pelvatix.base.common.BaseApplication;
import com.pelvatix.base.injection.component.ActivityComponent;
import com.pelvatix.base.injection.component.DaggerActivityComponent;
import com.pelvatix.base.module.ActivityModule;
import com.pelvatix.base.module.LifecycleModule;
import com.pelvatix.base.mvp.BasePresenter;
import com.pelvatix.base.mvp.view.BaseView;
import com.pelvatix.base.utils.ToastUtils;

/**
 * Description mvp activity base with swipe back. The activity component is built in onCreate,
 * right before initInject, which must fill mPresenter.
 */
public abstract class BaseMvpActivity<T extends BasePresenter<?>> extends BaseActivity implements BaseView {
    public T mPresenter;
    public ActivityComponent mActivityComponent;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component must exist before initInject so the subclass can inject itself through
        // mActivityComponent.
        mActivityComponent = DaggerActivityComponent.builder()
                .appComponent(((BaseApplication) getApplication()).appComponent)
                .activityModule(new ActivityModule(this))
                .lifecycleModule(new LifecycleModule(this))
                .build();
        initInject();
        // Created after initInject, so showLoading called from inside initInject would find
        // mLoadingDialog still null.
        mLoadingDialog = LoadingDialog.create(this);
    }

    protected abstract void initInject();

    public T getPresenter() {
        return mPresenter;
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    @Override
    public void showLoading(String msg) {
        // Showing is skipped once the activity is finishing, when its window may already be going
        // away.
        if (!isFinishing()) {
            mLoadingDialog.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        // Dismissing is skipped only after destruction. A finishing but not yet destroyed activity
        // still closes a dialog opened earlier.
        if (!isDestroyed()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    /**
     * The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added for the
     * colour to show. Window.setStatusBarColor needs API 21.
     */
    public void setStatusBarColor(int color) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }
}
