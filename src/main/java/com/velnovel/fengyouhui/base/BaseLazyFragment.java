/*
 * Builds the view from the first of six create hooks that returns one, then makes the status bar,
 * and after that watches resume, hide/show and pager visibility to run onVisible. onVisible loads
 * only once per view, gated by the viewCreated and lazyLoaded flags; onDestroyView clears both, so
 * a recreated view loads again. onPause sends onLazyStop only after that first load.
 */
package com.velnovel.fengyouhui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the tab and pager fragments: the view comes from whichever of the create hooks the subclass
 * fills, and the data is loaded once, the first time the fragment is shown (on resume while not
 * hidden, or when a pager makes it visible).
 */
public class BaseLazyFragment extends Fragment {

    protected ImmersionBar mImmersionBar;
    /** The status bar of the fragment, made in initStatusBar before setupStatusBar runs. */
    protected ImmersionBar immersionBar;

    /**
     * Set once a view has been built; onVisible does nothing before that.
     */
    private boolean viewCreated;
    private boolean lazyLoaded;
    /**
     * Starts true, so a fragment that never gets setUserVisibleHint, such as a plain tab shown by
     * hide/show, counts as visible.
     */
    private boolean visibleToUser = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hooks are tried in this order, and the first non-null view wins; a subclass fills
        // just one of them.
        View view = createContentView(inflater, container, savedInstanceState);
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = createView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflateView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = initView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = initViews(inflater, container, savedInstanceState);
        }
        // Set even when every hook returned null.
        viewCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar();
        setupStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager keeps off-screen pages resumed but sets their hint to false, so this check stops
        // them loading until they are paged to.
        if (!isHidden() && visibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onLazyStop is called only after the data has been loaded for this view.
        if (lazyLoaded) {
            onLazyStop();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hide/show transaction does not resume the fragment, so showing it again is caught
        // here.
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is stored before the check, so a page marked visible while paused still loads
        // on its next onResume.
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset, so a view rebuilt later, such as on return from the back stack, is
        // loaded again.
        viewCreated = false;
        lazyLoaded = false;
    }

    /** Called each time the fragment is shown; the first time it loads the data. */
    protected void onVisible() {
        // On the first show, lazyLoaded is false, so loading runs; any later show returns here
        // until the view is destroyed.
        if (!viewCreated || lazyLoaded) {
            return;
        }
        // Set before the hooks run, so a call to onVisible made from inside one of them returns
        // early.
        lazyLoaded = true;
        if (isImmersionBarEnabled()) {
            initImmersionBar();
            setupImmersionBar();
        }
        // All six load hooks are called, in this order, on each first show.
        onLazyInit();
        initData();
        loadData();
        lazyLoad();
        loadLazyData();
        onLazyLoad();
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Off by default, unlike the status bar of initStatusBar, which is made on every view
     * creation.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    protected void setupImmersionBar() {
    }

    protected void initStatusBar() {
        immersionBar = ImmersionBar.with(this);
    }

    protected void setupStatusBar() {
    }

    protected void onLazyInit() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void loadLazyData() {
    }

    protected void onLazyLoad() {
    }

    protected void onLazyStop() {
    }

    protected void setDefaultFragmentTitle(String title) {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    /** Shown to the user: not hidden and not marked invisible by its pager. */
    public boolean isUserVisible() {
        // Matches the visibility check of onResume.
        return visibleToUser && !isHidden();
    }

    /** Tracks an event whose properties follow as name, value pairs. */
    protected void trackEvent(String event, Object... nameValuePairs) {
        BaseActivity.track(event, nameValuePairs);
    }
}
