/*
 * Drives a community home screen: a pull-to-refresh, paged list of posts under a header that holds
 * a banner, a horizontal strip of circles ending in an add tile, and an entry to a recommended
 * page, plus a publish dialog. Every load goes through requestData, which posts the stored token
 * and an item offset built from pageIndex; bindResult then fills the shared lists handed to
 * CommunityAdapter. Full reloads set pageIndex to 0 first and come from lazy loading, un-hiding,
 * pull-to-refresh and three EventBus events, while load-more raises it by one. EventBus
 * registration in onCreate is paired with unregistering in onDestroy.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.AddCircleEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.circle.AddCircleActivity;
import com.velnovel.fengyouhui.activity.circle.ChoiceTopicActivity;
import com.velnovel.fengyouhui.activity.circle.CircleDetailActivity;
import com.velnovel.fengyouhui.activity.circle.EditDynamicActivity;
import com.velnovel.fengyouhui.activity.circle.FYSAllLookAct;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.adapter.community.CommunityAdapter;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.FYSHomeResult;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.homebean.BannerBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.fragment.shopmall.GlideRoundCornerImageLoader;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.utils.DensityUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.ViewUtils3;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.dialog.PublishDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区首页
 */
public class FYHCommunityFragment extends BaseLazyFragment implements View.OnClickListener, OnBannerListener {

	public ProDialoging loadingDialog;
	private Context context;
	private XRecyclerView recyclerView;
	private RelativeLayout topLayout;
	private ImageView messageIcon;
	private ImageView publishButton;
	private CommunityAdapter adapter;
	private PublishDialog publishDialog;
	/**
	 * Zero-based page number; the request sends pageIndex * 20 as an item offset, so page 2 asks
	 * for items starting at 40. It must be set before requestData is called, because the response
	 * is checked against it.
	 */
	private int pageIndex = 0;


	private TextView msgText;

	private PopupWindow popupWindow;
	private LinearLayout contentLayout;
	private Banner banner;
	private ImageView bannerLine;


	/**
	 * These four lists are cleared and refilled in place rather than reassigned, because they are
	 * passed to the adapter only once, when it is created.
	 */
	private List<Ugc> articleList = new ArrayList<>();
	private List<Ugc> topList=new ArrayList<>();
	private List<HotTag> topicList = new ArrayList<>();
	private List<HotUser> darenList = new ArrayList<>();
	/**
	 * Banner image addresses, rebuilt from banner_list on each first-page bind that has banners.
	 */
	private List<String> bannerImages = new ArrayList<>();
	private String communityId;
	private TextView centerTitle;
	private View statusBar;

	public static FYHCommunityFragment newInstance(String communityId) {
		FYHCommunityFragment fragment = new FYHCommunityFragment();
		fragment.communityId = communityId;
		return fragment;
	}

	@Override
	protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_community, container, false);
		// The root view's context is kept for analytics, preference reads, dialogs and request
		// cancelling in onDestroy.
		context = rootView.getContext();
		loadingDialog = new ProDialoging(context);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the whole fragment lifetime, so the event handlers below reload data even
		// while the fragment is hidden.
		EventBus.getDefault().register(this);
	}

	private void initViews(View rootView) {
		messageIcon = (ImageView) rootView.findViewById(R.id.message);
		centerTitle = (TextView) rootView.findViewById(R.id.tv_center);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top);
		statusBar = rootView.findViewById(R.id.status_bar);

		messageIcon.setOnClickListener(this);
		recyclerView = (XRecyclerView) rootView.findViewById(R.id.xrv);
		publishButton = (ImageView) rootView.findViewById(R.id.iv_publish);
		publishButton.setOnClickListener(this);
		// The recycler view must be set up before initHeader, which inflates the header against it
		// and adds it as a header view.
		initRecyclerView();
		initHeader();
		// Tapping the title bar jumps to the first item at once, whereas scrollToTop scrolls
		// smoothly.
		ViewUtils3.setClickListener(topLayout, new ViewUtils3.ClickListener() {
			@Override
			public void onClick(View v) {
				recyclerView.scrollToPosition(0);
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding closes any tip still showing; becoming visible again reloads from the first page.
		if (hidden) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		} else {
			pageIndex = 0;
			loadCommunityData();
		}
	}

	//自定义pop窗口
	private void showTipPopup(String msg) {
		// Only one tip shows at a time; a message arriving while one is visible is dropped rather
		// than replacing the text.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		popupWindow = new PopupWindow();
		View view = View.inflate(getActivity(), R.layout.tv_msg, null);
		msgText = (TextView) view.findViewById(R.id.tv_msg);
		msgText.setText(msg);
		// 设置一个View作窗口的内容区
		popupWindow.setContentView(view);
		// 窗口的宽度和高度
		popupWindow.setWidth(App.screenWidth);
		popupWindow.setHeight(DensityUtils.dp2px(30.0F));
		//显示PopupWindow
		popupWindow.showAsDropDown(topLayout);
		// Closes the tip after 3000 ms, checking again because onHiddenChanged may already have
		// dismissed it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		}, 3000);

	}

	/**
	 * Besides scrolling, it ends any pull-to-refresh indicator still running.
	 */
	public void scrollToTop() {
		recyclerView.smoothScrollToPosition(0);
		recyclerView.refreshComplete();
	}

	private void initRecyclerView() {
		final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setArrowImageView(R.drawable.xlistview_arrow);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setPullRefreshEnabled(true);
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setRefreshProgressStyle(22);
		recyclerView.setLoadingMoreProgressStyle(22);
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				SensorsDataAPI.sharedInstance(context).track("pullefresh");

				pageIndex = 0;
				// Only pull-to-refresh passes true, so the server's tip message pops up only after
				// a manual refresh. Every other reload goes through loadCommunityData with false.
				requestData(true);
			}

			@Override
			public void onLoadMore() {
				try {
					JSONObject properties = new JSONObject();
					properties.put("contentNumber", String.valueOf(20));
					SensorsDataAPI.sharedInstance(context).track("upLoading", properties);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Raised before the request so that requestData reads the new page number and its
				// response passes the page check.
				pageIndex++;
				loadCommunityData();
			}
		});
	}

	@Override
	protected void onLazyLoad() {
		loadCommunityData();
	}

	private void initHeader() {
		// Inflated with the recycler view as parent only for layout parameters, then attached
		// through addHeaderView.
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fys, recyclerView, false);
		contentLayout = (LinearLayout) headerView.findViewById(R.id.ll_content);
		LinearLayout topView = (LinearLayout) headerView.findViewById(R.id.ll_all_look);
		banner = (Banner) headerView.findViewById(R.id.banner);
		bannerLine = (ImageView) headerView.findViewById(R.id.iv_line);
		topView.setOnClickListener(this);
		recyclerView.addHeaderView(headerView);
	}
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {
		// Only the publish button and the all-look header row are matched here; other views with
		// this listener fall through.
		switch (view.getId()) {
			case R.id.iv_publish:
				showPublishDialog();
				break;
			case R.id.ll_all_look:
				SensorsDataAPI.sharedInstance(context).track("recommendClick");
				Intent intent = new Intent(getActivity(), FYSAllLookAct.class);
				startActivity(intent);
				break;
		}
	}


	private void loadCommunityData() {
		requestData(false);
	}

	private void requestData(boolean shouldShowMessage) {
		// An empty string when nothing is stored, and it is sent as is.
		String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
		// Snapshot of the page this request is for, compared with pageIndex when the response
		// arrives.
		final int requestPage = pageIndex;

		OkHttpUtils.post()
				.url(ApiUrls.COMMUNITY_HOME)
				.addParams("token", token)
				.addParams("page_index", String.valueOf(pageIndex * 20))
				.addParams("page_count", String.valueOf(20))
				.tag(getActivity())
				.build()
				.execute(new ResultCallback<RootBean<FYSHomeResult>>() {

					@Override
					public void onResponse(boolean isSucceeded, RootBean<FYSHomeResult> response, Request request, @Nullable Response resp) {
						// A response for a page that is no longer the current one is dropped.
						if (requestPage != pageIndex) {
							return;
						}
						// Only a non-null response whose status equals "SUCCESS" is bound; any
						// other outcome ends both loading indicators.
						if (response != null) {
							if (TextUtils.equals(response.getResult_status(), "SUCCESS")) {
								bindResult(response.getResult_info(), shouldShowMessage);
								return;
							}
						}
						recyclerView.refreshComplete();
						recyclerView.loadMoreComplete();
						// A failed load-more steps the page back, so the next load-more asks for
						// the same page again: if page 3 fails, pageIndex returns to 2 and the
						// next attempt requests page 3.
						if (pageIndex > 0) {
							pageIndex--;
						}
					}

				});
	}

	private void bindResult(FYSHomeResult result, boolean shouldShowMessage) {

		//绑定标题
		if (!TextUtils.isEmpty(result.community_name)){
			centerTitle.setText(result.community_name);
			if (getActivity() instanceof MainActivity)
				((MainActivity) getActivity()).setCommunityName(result.community_name);
		}
		if (shouldShowMessage && !(TextUtils.isEmpty(result.msg))) {
			showTipPopup(result.msg);
		}
		// Only the first page resets the lists and rebuilds the header; later pages append
		// articles only, so topics, experts, pinned items and the header stay as page 0 left them.
		if (pageIndex == 0) {
			articleList.clear();
			topicList.clear();
			darenList.clear();
			topList.clear();
			if (result.topic_list != null) {
				topicList.addAll(result.topic_list);
			}
			if (result.daren_list != null) {
				darenList.addAll(result.daren_list);
			}
			if(result.top_list !=null){
				topList.addAll(result.top_list);
			}

			bindBannerAndCircles(result);//绑定圈子列表
		}
		if (result.article_list != null) {
			articleList.addAll(result.article_list);
		}

		// The adapter is built on the first successful response; later responses only refresh the
		// current user on it.
		if (adapter == null) {
			adapter = new CommunityAdapter(getActivity(), result.current_user_id, result.current_user_name, articleList, topicList, darenList,topList);
			recyclerView.setAdapter(adapter);
		} else {
			adapter.setCurrentUser(result.current_user_id, result.current_user_name);
		}
		recyclerView.refreshComplete();
		recyclerView.loadMoreComplete();
		// Each page asks for 20 items, so a full page with a total that is a whole multiple of 20
		// means more may follow. For example, 40 items keeps load-more on, while 45 or a page that
		// brings fewer than 20 turns it off.
		if (articleList.size() % 20 == 0 && result.article_list != null && result.article_list.size() >= 20) {
			recyclerView.setNoMore(false);
		} else {
			recyclerView.setNoMore(true);
		}
	}

	private void bindBannerAndCircles(FYSHomeResult result) {
		// Cleared first so that repeated first-page binds do not stack circle views.
		contentLayout.removeAllViews();
		if (result.banner_list != null && !result.banner_list.isEmpty()) {
			bannerImages.clear();
			banner.setVisibility(View.VISIBLE);
			bannerLine.setVisibility(View.VISIBLE);
			for (BannerBean entity : result.banner_list) {
				bannerImages.add(entity.getImg());
			}
			if (bannerImages.size() > 0) {
				banner.setAdapter(new GlideRoundCornerImageLoader(bannerImages)).start();
			}

			// The banner list is stored on the view so that OnBannerClick can map a clicked
			// position back to its BannerBean.
			banner.setTag(result.banner_list);
			banner.setOnBannerListener(this);
		} else {
			banner.setVisibility(View.GONE);
			bannerLine.setVisibility(View.GONE);
		}

		// With no circles nothing is added here, and the add tile below becomes the first child.
		if (result.circle_list == null || result.circle_list.isEmpty()) {
		} else {
			for (int index = 0; index < result.circle_list.size(); index++) {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_fys_circle, contentLayout, false);
				TextView textView = (TextView) view.findViewById(R.id.tv);
				final FYSHomeResult.FYSCircleInfo circleInfo = result.circle_list.get(index);
				textView.setText(circleInfo.circle_name);
				ImageView imageView = (ImageView) view.findViewById(R.id.iv);
				Glide.with(getActivity()).load(circleInfo.circle_image)
						.transform(new BitmapTransformation[]{new RoundedCornersTransform(getContext(), 2)}).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
						.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// The first circle gets the wider padding_ten left margin, every later one
				// padding_seven.
				int marginLeft = index == 0 ? getResources().getDimensionPixelSize(R.dimen.padding_ten)
						: getResources().getDimensionPixelSize(R.dimen.padding_seven);
				layoutParams.setMargins(marginLeft, 0, 0, 0);
				view.setLayoutParams(layoutParams);
				contentLayout.addView(view);
				// One-based position, used only for analytics.
				final int clickPosition = index+1;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							JSONObject properties = new JSONObject();
							properties.put("groupName",circleInfo.circle_name);
							properties.put("groupPosition",String.valueOf(clickPosition));
							SensorsDataAPI.sharedInstance(context).track("communityGroupClick", properties);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent(getActivity(), CircleDetailActivity.class);
						intent.putExtra("circle_id", circleInfo.circle_id);
						startActivity(intent);
					}
				});
			}
		}
		// The add tile is always appended last, whether or not any circles exist.
		View view = View.inflate(getActivity(), R.layout.item_fys_circle, null);
		TextView textView = (TextView) view.findViewById(R.id.tv);
		textView.setText("添加");
		ImageView imageView = (ImageView) view.findViewById(R.id.iv);
		imageView.setBackgroundResource(R.drawable.circle_add);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Its margin follows the same rule as the circles: padding_seven when it follows a circle,
		// padding_ten when it stands alone.
		if (contentLayout.getChildCount() > 0) {
			layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_seven), 0, 0, 0);
		} else {
			layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_ten), 0, 0, 0);
		}
		view.setLayoutParams(layoutParams);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SensorsDataAPI.sharedInstance(context).track("addGroupClick");
				Intent intent = new Intent(getActivity(), AddCircleActivity.class);
				startActivity(intent);
			}
		});
		contentLayout.addView(view);
	}
	//----------------------------弹动画窗口------------------------------//

	private void showPublishDialog() {
		// The dialog and its two listeners are created once and reused on later taps.
		if (publishDialog == null) {
			publishDialog = new PublishDialog(getActivity());
			publishDialog.setDynamicClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JSONObject properties = new JSONObject();
						properties.put("contentType", "动态");
						SensorsDataAPI.sharedInstance(getContext()).track("communityPostClick", properties);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// Each option closes the dialog first, then sends a visitor with no token to
					// login with a toast, and a logged-in user to the matching editor.
					publishDialog.outputDialog();
					String token = (String) SpUtils.get(context, PrefKeys.TOKEN, "");
					if (TextUtils.isEmpty(token)) {//如果token为空，就判定为是游客
						ToastUtils.show(context, "您还未登录!");
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						startActivity(new Intent(context, EditDynamicActivity.class));
					}
				}
			});
			publishDialog.setTopicClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JSONObject properties = new JSONObject();
						properties.put("contentType", "话题");
						SensorsDataAPI.sharedInstance(getContext()).track("communityPostClick", properties);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					publishDialog.outputDialog();
					String token = (String) SpUtils.get(context, PrefKeys.TOKEN, "");
					if (TextUtils.isEmpty(token)) {//如果token为空，就判定为是游客
						ToastUtils.show(context, "您还未登录!");
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						// The topic path passes fromFlag "1" to the topic chooser.
						startActivity(new Intent(context, ChoiceTopicActivity.class).putExtra("fromFlag", "1"));
					}
				}
			});
		}
		publishDialog.show();
	}

	@Override
	public void OnBannerClick(Object data, int position) {
		// The tag is null until a first-page bind with banners has run, and then nothing happens.
		List<BannerBean> bannerList = (List<BannerBean>) (banner.getTag());
		if (bannerList == null) {
			return;
		}

		BannerBean bannerBean = null;

		try {
			// The banner passes the real position, an index into the banner list.
			// The analytics position adds 1 to make it 1-based.
			bannerBean = bannerList.get(position);
			JSONObject properties = new JSONObject();
			properties.put("bannerType", bannerBean.getType());
			properties.put("bannerPosition", position + 1);
			SensorsDataAPI.sharedInstance(context).track("communityBannerClick", properties);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		// Fetched again outside the try block, so navigation still runs when building the
		// analytics properties fails.
		bannerBean = bannerList.get(position);
		JumpDispatcher activityRouter = new JumpDispatcher();
		// The source label uses the zero-based position, unlike the one-based analytics value.
		activityRouter.openSkipBean(getActivity(), bannerBean, "风友社banner" + position);
	}

	/**
	 * 登录成功的通知，要重新刷新数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent e) {
		// A login changes the token, so the list reloads from the first page without a tip.
		pageIndex = 0;
		loadCommunityData();
	}

	/**
	 * 加入圈子成功的通知，要重新刷新数据
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAddCircleEvent(AddCircleEvent event) {
		// Reloaded from the first page so that the header's circle strip includes the circle just
		// joined.
		pageIndex = 0;
		loadCommunityData();
	}

	/**
	 * 个人兴趣修改成功
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateInterestEvent(InterestChangedEvent e) {
		// Reloaded from the first page after the user's interests change, with no tip.
		pageIndex = 0;
		loadCommunityData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Requests tagged with the saved context are cancelled here.
		OkHttpUtils.getInstance().cancelTag(context);
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		// Dark status bar icons and a keyboard kept hidden on this screen.
		mImmersionBar
				.statusBarDarkFont(true, 0.2f)
				.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED | WindowManager.LayoutParams
						.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
				.init();
	}

	/**
	 * 让状态栏占位视图适配沉浸式状态栏的高度
	 */
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// statusBar is already assigned here because onCreateContentView ran initViews before this
		// callback.
		ImmersionBar.setTitleBar(getActivity(), statusBar);
	}
}
