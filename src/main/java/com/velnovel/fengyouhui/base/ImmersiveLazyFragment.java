/*
 * Base fragment that defers a subclass's data load until its view exists and it is visible, and
 * reapplies status-bar immersion whenever it becomes visible. Visibility arrives through
 * onHiddenChanged and setUserVisibleHint, which both lead into onVisible or onInvisible.
 * onCreateView builds the subclass's view and then calls tryLoadData, so whichever of view
 * creation and visibility comes last triggers initData. Lifecycle callbacks are also forwarded to
 * an analytics tracking helper, and the class offers loading-dialog, toast and ViewModel helpers.
 */
package com.velnovel.fengyouhui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewModel;
import com.velnovel.fengyouhui.utils.PromptUtils;

public abstract class ImmersiveLazyFragment extends Fragment {

    /**
     * firstLoad is true until initData runs and is set back to true on every onCreateView, so a
     * recreated view loads again.
     */
    private boolean firstLoad = true;
    /**
     * 强制加载数据只调用一次{@link #initData} 方法
     */
    private boolean forceLoad = false;

    /**
     * fragmentVisible starts false, so nothing loads until a visibility callback sets it.
     */
    private boolean fragmentVisible;
    private boolean viewCreated;

    //专为沉浸式状态栏而生
    protected ImmersionBar immersionBar;
    protected boolean viewReady;

    protected LoadingDialogManager dialogManager = null;

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    protected boolean needImmersion() {
        return true;
    }

    /**
     * Binds ImmersionBar to the hosting activity, not the fragment, and does nothing while the
     * fragment is detached and getActivity returns null.
     */
    protected void initImmersionBar2() {
        if (getActivity() == null) return;

        immersionBar = ImmersionBar.with(getActivity());
        immersionBar
                .keyboardEnable(true)
                .navigationBarEnable(false)
                .init();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A null or empty bundle skips readArguments, so an override never receives an empty
        // bundle.
        if (bundle != null && bundle.size() > 0) {
            readArguments(bundle);
        }
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //如果setUserVisibleHint()在rootView创建前调用时，那么
        //就等视图加载完成后，在手动调用一次。
        firstLoad = true;

        View rootView = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        viewReady = true;
        // When the fragment is already visible, initData runs here, before the view is returned
        // and before onViewCreated.
        tryLoadData();

        return rootView;
    }

    public void setForceLoad(boolean force) {
        forceLoad = force;
    }

    public void showLoading() {
        // Any earlier dialog is dismissed, then a new manager replaces the old one, so only the
        // latest manager stays referenced.
        if (dialogManager != null)
            dialogManager.dismiss();
        dialogManager = LoadingDialogManager.ofSupportManager(getContext(), getChildFragmentManager());
        dialogManager.showLoading();
    }

    public void showToast(String text) {
        PromptUtils.showToastReplacing(getActivity(), text);
    }

    public void dismissLoading() {
        if (dialogManager != null)
            dialogManager.dismiss();
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public void readArguments(Bundle bundle) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With viewCreated false, later visibility changes cannot call initData until the next
        // onCreateView. viewReady stays true, so immersion can still be reapplied.
        viewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the framework rather than taken from the argument. onVisible
        // may run repeatedly, and initData stays guarded by firstLoad and forceLoad.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    protected void onInvisible() {
        fragmentVisible = false;
    }

    protected void onVisible() {
        fragmentVisible = true;
        tryLoadData();
    }


    /**
     * 执行数据加载
     */
    protected abstract void initData();

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void tryLoadData() {
        // Example: after setForceLoad(true) on a created, visible fragment, both flags are cleared
        // and initData runs once. A later onVisible with neither flag set skips the load.
        if (isViewCreated() && isFragmentVisible() && (forceLoad || isFirstLoad())) {
            forceLoad = false;
            firstLoad = false;
            initData();
        }

        // This check is separate from the load above, so immersion is reapplied on every visible
        // pass, even when nothing loads.
        if (isFragmentVisible() && viewReady && needImmersion()) {

            initImmersionBar2();
        }
    }

    public <T extends LoginNewModel> T getViewModel(Class<T> modelClass) {
        // A new provider is built per call, scoped to this fragment, and it returns the same model
        // instance for a class while the fragment's store lives.
        return new ViewModelProvider(this).get(modelClass);
    }

}
