/*
 * Base for pager or show/hide fragments that load data only when shown: subclasses build their
 * view in createContentView and fetch data in lazyLoad. Visibility comes from setUserVisibleHint
 * or onHiddenChanged and is recorded in userVisible. onCreateView and onDestroyView set and clear
 * viewReady. dispatchLazyLoad runs lazyLoad once per created view and reapplies the ImmersionBar
 * setup each time a created page becomes visible. Requests tagged with the fragment are cancelled
 * when its view is destroyed.
 */
package com.velnovel.fengyouhui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.AnalyticsManager;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseLazyPagerFragment extends Fragment {

	protected ImmersionBar immersionBar;

	/**
	 * True until lazyLoad has run for the current view; onCreateView sets it again, so a recreated
	 * view loads once more.
	 */
	private boolean needLoad = true;
	private boolean forceLoad = false;
	private boolean viewReady;
	/**
	 * Unlike viewReady it is never cleared, so it gates only the immersion-bar step.
	 */
	protected boolean viewCreated;
	private boolean userVisible;

	public String articleId;

	protected void launchIntent(Intent intent) {
		launchIntentForResult(intent, -1);
	}

	protected void launchIntentForResult(Intent intent, int requestCode) {
		// Any request code of 0 or less starts without a result; launchIntent passes -1 for that
		// reason.
		if (requestCode > 0) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void showToast(String msg) {
		ToastUtils.show((Context) getActivity(), msg);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		// handleArguments is called only when a non-empty arguments bundle was supplied.
		if (arg != null && arg.size() > 0) {
			handleArguments(arg);
		}
	}

	public void handleArguments(Bundle arguments){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		needLoad = true;
		View view = createContentView(inflater, container, savedInstanceState);
		// The flags are set only after the subclass view is built, so a dispatch made from inside
		// createContentView would not load.
		viewReady = true;
		viewCreated = true;
		return view;
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 视图就绪且用户可见时执行的加载
	 */
	protected abstract void lazyLoad();

	/**
	 * 用户可见时是否初始化沉浸式状态栏
	 *
	 * @return 默认true
	 */
	protected boolean isLazyEnabled() {
		return true;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Runs after the subclass's onViewCreated, for a page made visible before its view existed.
		if (isUserVisible() && isNeedLoad()) {
			dispatchLazyLoad();
		}
	}

	/**
	 * Posts the id as article_id and ignores the response; tagging with this fragment lets
	 * onDestroyView cancel it.
	 */
	public void requestArticle(String journeyId) {
		OkHttpUtils.post().url(ApiUrls.ARTICLE)
				.addParams("article_id", journeyId).tag(BaseLazyPagerFragment.this).build()
				.execute(new JsonCallback() {
					@Override
					public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response errorResponse) {

					}
				});
	}

	/**
	 * ViewPager滚动时触发
	 * @param isVisibleToUser 如果可见
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// If this arrives before onCreateView, only userVisible is recorded. onViewStateRestored
		// then loads once the view exists.
		if (getUserVisibleHint()) {
			onVisible();
		} else {
			onInvisible();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Not hidden counts as visible, so show/hide fragments share the ViewPager visibility
		// path.
		if (!hidden) {
			this.onVisible();
		} else {
			this.onInvisible();
		}
	}

	protected void onVisible() {
		userVisible = true;
		dispatchLazyLoad();
	}

	protected void onInvisible() {
		userVisible = false;
	}

	protected void dispatchLazyLoad() {
		// Example: after the first load, swiping away and back calls onVisible again; needLoad is
		// now false, so lazyLoad is skipped but the immersion bar is still reapplied.
		if (isViewReady() && isUserVisible() && (forceLoad || isNeedLoad())) {
			forceLoad = false;
			needLoad = false;
			lazyLoad();
		}

		if (isUserVisible() && viewCreated) { // 用户可见且视图已创建
			if (isLazyEnabled()) { // 懒加载情况下：在用户可见时执行沉浸式逻辑
				initImmersionBar(); // 设置或更新沉浸式配置
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		viewReady = false;
		// Cancels requests tagged with this fragment, such as requestArticle, so no response
		// arrives for a destroyed view.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a fragment that went through initImmersionBar has an ImmersionBar to destroy.
		if (immersionBar!=null){
			ImmersionBar.destroy(this);
		}
	}

	public boolean isViewReady() {
		return viewReady;
	}

	public boolean isNeedLoad() {
		return needLoad;
	}

	public boolean isUserVisible() {
		return userVisible;
	}

	public void setArticleId(String article_id) {
		this.articleId = article_id;
	}

	protected void initImmersionBar() {
		// Skipped while detached, since ImmersionBar needs the host activity.
		if (getActivity()!=null){
			immersionBar = ImmersionBar.with(this);
			immersionBar.keyboardEnable(true)
					.navigationBarWithKitkatEnable(false)
					.init();
		}

	}

	protected void logEvent(String event, Object... params) {
		AnalyticsManager.getInstance().logEvent(event, params);
	}
}
