/*
 * Base fragment that calls a subclass's initData only once its view exists and it is visible, then
 * reapplies status-bar immersion on each visible pass. Visibility comes from onHiddenChanged and
 * setUserVisibleHint through onVisible and onInvisible, while onCreateView marks the view created
 * and retries the load. Lifecycle events go to an analytics tracking helper. Destroying the view
 * cancels this fragment's network requests.
 */
package com.velnovel.fengyouhui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dratezo.model_network.http.NetworkClient;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class LazyFragment extends Fragment {

    private boolean firstLoad = true;
    /**
     * 强制加载数据只调用一次{@link #initData} 方法
     */
    private boolean forceLoad = false;

    private boolean fragmentVisible;
    private boolean viewCreated;

    //专为沉浸式状态栏而生
    protected ImmersionBar immersionBar;
    protected boolean viewReady;

    protected LoadingDialogManager dialogManager = null;


    /**
     * ImmersionBar is bound to the fragment itself, and nothing is set while the fragment is
     * detached.
     */
    protected void initImmersionBar() {
        if (getActivity() == null)
            return;
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .keyboardEnable(true)
                .navigationBarEnable(false)
                .init();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments reach readArguments only when the bundle is present and holds at least one
        // entry.
        if (bundle != null && bundle.size() > 0) {
            readArguments(bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //如果setUserVisibleHint()在rootView创建前调用时，那么
        //就等视图加载完成后，在手动调用一次。
        firstLoad = true;

        View rootView = createView(inflater, container, savedInstanceState);
        viewCreated = true;
        viewReady = true;
        // This retry covers a visibility hint that arrived before the view existed, because that
        // earlier tryLoadData found viewCreated false.
        tryLoadData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Requests tied to this fragment are cancelled in NetworkClient once its view is gone.
        // viewCreated is already false, so no new load starts.
        NetworkClient.getInstance().cancelRequests(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
        //标记Fragment的show()和hide()方法
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }
    public boolean isViewCreated() {
        return viewCreated;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back via getUserVisibleHint, and every true value passes through
        // onVisible again.
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }
        //标记Fragment的setUserVisibleHint()方法
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void tryLoadData() {
        // Example: setUserVisibleHint(true) before the view exists sets fragmentVisible but skips
        // the load. onCreateView then sets viewCreated, calls tryLoadData, runs initData and
        // clears firstLoad.
        if (isViewCreated() && isFragmentVisible()) {
            if (forceLoad || isFirstLoad()) {
                forceLoad = false;
                firstLoad = false;
                initData();
            }
        }
        // This check is independent of loading, so immersion is reapplied on every visible pass
        // once viewReady is set.
        if (isFragmentVisible() && viewReady && needImmersion()) {

            initImmersionBar();
        }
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

    /**
     * 是否需要沉浸式状态栏
     */
    protected boolean needImmersion() {
        // Subclasses return false to skip immersion in tryLoadData.
        return true;
    }

    /**
     * An empty hook, reached from onCreate only with a non-empty argument bundle.
     */
    public void readArguments(Bundle bundle) {

    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
