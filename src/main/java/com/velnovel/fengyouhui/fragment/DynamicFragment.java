/*
 * Runs a three-page social screen in a ViewPager: a recommended article feed, a dynamic feed under
 * a changeable background image, and a circle page that lists the user's circles above recommended
 * circles. Each page's list reads from an in-memory list that network callbacks clear when the
 * offset is 0 and append to otherwise. Row adapters send like, follow, delete and navigation taps
 * to POST requests whose callbacks change those same lists and redraw. EventBus subscribers and
 * onActivityResult bring results from other screens back in, either reloading a feed or changing
 * single rows. Login state is read from the stored token, where an empty token means logged out.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.CircleDetailsActivity;
import com.velnovel.fengyouhui.activity.circle.LGImgCompressor;
import com.velnovel.fengyouhui.activity.circle.NineGridViewUtils;
import com.velnovel.fengyouhui.activity.circle.PublishDynamicActivity;
import com.velnovel.fengyouhui.activity.circle.TuiJianDetailsActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorDetailAC;
import com.velnovel.fengyouhui.activity.event.ChageDynamicEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.event.ModifyAvatarEvent;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.activity.message.MessageActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.adapter.ViewPagerAdapter;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.RecommendBean;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.bean.dynamicbean.ShowBackgroundImageBean;
import com.velnovel.fengyouhui.bean.message.UnreadMessageBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * -----------------动态界面
 */
public class DynamicFragment extends BaseLazyFragment implements View.OnClickListener {

    private String mTitle;
    private Context context;
    private ViewPagerAdapter myAdapter;
    private XListView recommendLv;
    /**
     * The page views in ViewPager order: recommend, dynamic, circle. The handler checks this
     * list's size before it switches to a page index.
     */
    private List<View> lists = new ArrayList<>();
    private ViewPager viewPager;
    private View recommendView;
    private View dynamicView;
    private View circleView;
    private SlidingTabLayout viewPagerTab;
    private RecommendAdpter mRecommendAdpter;
    private DynamicAdpter mDynamicAdpter;
    private XListView dynamicLv;
    /**
     * Created and shown in initViews, then passed to every ResultCallback. The public setter lets
     * a caller put in another dialog instance.
     */
    public ProDialoging progressDialog;
    private boolean swipeOrLaod = true;// 判断是否切换关注状态提示加载
    private String swipepublisherId;//切换的ID 避免刷新同一个用户的
    private boolean isSwipe = true;
    /**
     * Holds the recommend feed rows. Positions passed to like, follow, delete and onActivityResult
     * are indexes into this list, because the adapter draws it directly.
     */
    private List<RecommendBean> recommendData = new ArrayList<>();
    /**
     * Holds the dynamic feed rows for mDynamicAdpter. Its size is sent as the offset when more
     * rows are loaded.
     */
    private List<RecommendBean> mDynamicData = new ArrayList<>();
    private ImageView message;
    private XListView recommend_circle_lv;
    private ExtraListView my_circle_lv;
    private Badge badge;
    private ImageView mDynamiciv;
    private ImageView mDynamicEmpty;
    private PopupWindow mPopupWindow;
    /**
     * Holds the most recent picker selection. Only its first item is compressed and uploaded.
     */
    private ArrayList<ImageItem> imageItems;

    public void setProgressDialog(ProDialoging progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Static factory that stores the given title on a new instance.
     */
    public static DynamicFragment getInstance(String title) {
        DynamicFragment mDynamicFragment = new DynamicFragment();
        mDynamicFragment.mTitle = title;
        return mDynamicFragment;
    }


    /**
     * Shows the progress dialog before it builds the views. The load methods started from initData
     * dismiss it again after they queue their requests.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_dynamic, container, false);
        // This context tags every request so that onDestroy can cancel them with a single
        // cancelTag call.
        context = view.getContext();
        progressDialog = new ProDialoging(context);
        progressDialog.show();
        initview(view);
        return view;
    }

    /**
     * Reads the stored "showDot" flag to decide whether tab 1 (the dynamic page) shows a red dot.
     * Selecting that tab writes false back, so the dot stays hidden on later visits until
     * something sets the flag again. It then starts the first load of every list.
     */
    @Override
    protected void initData() {
        //获取动态红点信息
        boolean showDotFlag = (boolean) SpUtils.get(getActivity(), "showDot", false);
        if (showDotFlag) {
            viewPagerTab.showDot(1);
            viewPagerTab.setMsgMargin(1, 20, 0);
        } else {
            viewPagerTab.hideMsg(1);
        }
        intdata();

    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册eventbus
        EventBus.getDefault().register(this);
    }


    /**
     * The no-argument Handler is bound to the looper of the thread that creates the fragment. The
     * ASYNC EventBus subscribers send codes here, so page switches and reloads run on that thread
     * and not on the background thread. Codes 0 and 2 select a page, code 7 reloads the recommend
     * feed, the background image and the dynamic feed, and any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A message can arrive before initViews has built the pager, so a null pager
                    // or an empty page list makes the switch a no-op.
                    if (viewPager != null  && lists.size() > 0) {
                        viewPager.setCurrentItem(0);
                    }
                    break;
                case 2:
                    // Page 2 exists only when all three views were added, so the code needs more
                    // than two entries in the list.
                    if (viewPager != null && lists.size() > 2) {
                        viewPager.setCurrentItem(2);
                    }
                    break;
                case 7:
                    // Resetting this to true makes the recommend adapter hide the follow button
                    // again for authors who are already followed.
                    swipeOrLaod = true;
                    initRecommendData(0);
                    ShowBackgroundImage();
                    initDynamicData(0);
                    break;
            }
        }
    };


    /**
     * Builds all three pages. It wires each list view to its adapter, refresh listener and row
     * click handler, then binds the pager to the tab strip.
     */
    private void initview(View view) {
        // Sets a static loader, so it affects every NineGridView in the process and not only this
        // fragment's views.
        NineGridView.setImageLoader(new GlideImageLoader());
        viewPager = view.findViewById(R.id.id_vp);
        message = view.findViewById(R.id.message);
        message.setOnClickListener(this);
        // The badge sits on the message icon. getUnreadMessageCount and OnMessageEvent set its
        // number.
        badge = new QBadgeView(getActivity())
                .bindTarget(message)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(2, 2, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xFFF74C31)
                .setBadgeTextColor(0xFFFFFFFF);
        viewPagerTab = view.findViewById(R.id.viewpagertab);
        // The pages are inflated without a parent. ViewPagerAdapter receives them through lists
        // and attaches them.
        recommendView = getActivity().getLayoutInflater().inflate(R.layout.fragment_quanzi_recommend, null);
        dynamicView = getActivity().getLayoutInflater().inflate(R.layout.fragment_quanzi_dynamic, null);
        circleView = getActivity().getLayoutInflater().inflate(R.layout.activity_my_space, null);
        recommend_circle_lv = circleView.findViewById(R.id.articleList);

        View quanZiView = LayoutInflater.from(context).inflate(R.layout.fragment_quanzi_circle_header, null);
        my_circle_lv = quanZiView.findViewById(R.id.my_circle_lv);
        // The header is added before setAdapter, which older ListView versions require.
        recommend_circle_lv.addHeaderView(quanZiView);
        recommend_circle_lv.setDivider(this.getResources().getDrawable(
                R.color.sliding_menu_item_release));
        recommend_circle_lv.setDividerHeight(1);
        recommend_circle_lv.setPullRefreshEnable(true);
        recommend_circle_lv.setPullLoadEnable(true);

        // A pull to refresh reloads both circle lists from offset 0. Loading more sends each
        // list's current size as page_index. With 20 recommended circles loaded, for example, the
        // next request sends page_index "20".
        recommend_circle_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initMyQuanZiData(0);
                initRecommendQuanZiData(0);
            }

            @Override
            public void onLoadMore() {
                initMyQuanZiData(myQuanZiData.size());
                initRecommendQuanZiData(recommendQuanZiData.size());
            }
        });

        // The same adapter class draws two separate lists. myQuanZiData fills the header's inner
        // list and recommendQuanZiData fills the outer list.
        mRecommendQuanziAdpter = new RecommendQuanziAdpter(context, R.layout.fragment_quanzi_circle_item, recommendQuanZiData);
        myQuanziAdpter = new RecommendQuanziAdpter(context, R.layout.fragment_quanzi_circle_item, myQuanZiData);
        my_circle_lv.setAdapter(myQuanziAdpter);
        recommend_circle_lv.setAdapter(mRecommendQuanziAdpter);

        //推荐圈子点击，前两行是列表头部
        recommend_circle_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: position 3 opens recommendQuanZiData[1]. Taps on positions 0 and 1 do
                // nothing.
                if (position > 1) {
                    MobclickAgent.onEvent(getActivity(), "FengYouHui_Recommend_Circle", "button");
                    startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("circle_id", recommendQuanZiData.get(position - 2).getCircle_id()));
                }
            }
        });

        // The inner list has no header rows, so position is the index into myQuanZiData as it is.
        my_circle_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(getActivity(), "FengYouHui_My_Circle", "button");
                startActivity(new Intent(context, CircleDetailsActivity.class).putExtra("circle_id", myQuanZiData.get(position).getCircle_id()));
            }
        });

        recommendLv = recommendView.findViewById(R.id.recommendLv);
        ImageView send_dynamic = recommendView.findViewById(R.id.send_dynamic1);
        recommendLv.setPullRefreshEnable(true);
        recommendLv.setPullLoadEnable(true);
        // Both directions set swipeOrLaod to true before loading, so rows drawn from the reply use
        // the plain follow-button state.
        recommendLv.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                swipeOrLaod = true;
                initRecommendData(0);
            }

            @Override
            public void onLoadMore() {
                swipeOrLaod = true;
                initRecommendData(recommendData.size());

            }
        });
        // recommendLv has only its own header row, so position 1 maps to recommendData[0]. Request
        // code 4000 tells onActivityResult to reload or change recommendData when the detail
        // screen returns.
        recommendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(context, TuiJianDetailsActivity.class);
                mIntent.putExtra("article_id", recommendData.get(position - 1).getArticle_id());
                mIntent.putExtra("article_content", recommendData.get(position - 1).getArticle_content());
                mIntent.putExtra("position", position - 1);
                mIntent.putExtra("zanFromFlag", 7);
                startActivityForResult(mIntent, 4000);
            }
        });

        // The recommend page's publish button. onClick sends it with request code 4000, so a 3000
        // result reloads this feed.
        send_dynamic.setOnClickListener(this);
        mRecommendAdpter = new RecommendAdpter(context, R.layout.fragment_quanzi_rec_item, recommendData);
        recommendLv.setAdapter(mRecommendAdpter);

        // The dynamic page's publish button (id send_dynamic). It uses request code 5000, so a
        // 3000 result reloads the dynamic feed.
        ImageView quanzi_dynamic = dynamicView.findViewById(R.id.send_dynamic);
        View dynamicHeaderView = LayoutInflater.from(context).inflate(R.layout.item_dynamic_header, null);
        mDynamiciv = dynamicHeaderView.findViewById(R.id.mDynamiciv);
        mDynamicEmpty = dynamicHeaderView.findViewById(R.id.mDynamicEmpty);
        dynamicLv = dynamicView.findViewById(R.id.dynamicLv);
        dynamicLv.addHeaderView(dynamicHeaderView);
        // Tapping the header image opens the background picker, but only when logged in (see
        // onClick).
        mDynamiciv.setOnClickListener(this);
        dynamicLv.setPullRefreshEnable(true);
        dynamicLv.setPullLoadEnable(true);
        // Uses the same row layout as the recommend feed. Only the binding logic in DynamicAdpter
        // differs.
        mDynamicAdpter = new DynamicAdpter(context, R.layout.fragment_quanzi_rec_item, mDynamicData);
        dynamicLv.setAdapter(mDynamicAdpter);
        quanzi_dynamic.setOnClickListener(this);
        dynamicLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                initDynamicData(0);
            }

            @Override
            public void onLoadMore() {
                initDynamicData(mDynamicData.size());
            }
        });
        dynamicLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // dynamicLv also has two leading header rows, the list's own plus
                // dynamicHeaderView. Position 2 maps to mDynamicData[0], so every index below
                // subtracts 2.
                if (position > 1) {
                    Intent mIntent = new Intent(context, TuiJianDetailsActivity.class);
                    mIntent.putExtra("article_id", mDynamicData.get(position - 2).getArticle_id());
                    mIntent.putExtra("article_content", mDynamicData.get(position - 2).getArticle_content());
                    mIntent.putExtra("position", position - 2);
                    startActivityForResult(mIntent, 5000);
                }
            }
        });


        // This order sets the page indexes 0, 1 and 2 that the handler, the tab listener and
        // onPageSelected all use.
        lists.add(recommendView);
        lists.add(dynamicView);
        lists.add(circleView);
        myAdapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(myAdapter);

        // Titles must stay in the order the views were added to lists: recommendView,
        // dynamicView, circleView. Tab index 1 is the one that carries the red dot.
        String titles[] = {"推荐", "动态", "圈子"};
        viewPagerTab.setViewPager(viewPager, titles);

        // Tapping tab 1 hides its dot and stores false for "showDot", so initData will not show
        // the dot again on the next creation.
        viewPagerTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Recommend", "button");
                        break;
                    case 1:
                        viewPagerTab.hideMsg(1);
                        SpUtils.put(getActivity(), "showDot", false);
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Dynamic", "button");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Circle", "button");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swiping between pages repeats the tab-tap actions, so the dot is cleared and analytics
        // are logged by both tapping and swiping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("---", "onPageSelectedLastPublishArticle=====" + position);
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Recommend", "button");
                        break;
                    case 1:
                        viewPagerTab.hideMsg(1);
                        SpUtils.put(getActivity(), "showDot", false);
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Dynamic", "button");
                        break;
                    case 2:
                        MobclickAgent.onEvent(getActivity(), "FengYouHui_Channel_Circle", "button");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The list callbacks call this first, whatever the response holds. It ends both pull
     * indicators, turns refresh and load-more back on, and stamps the current time as the refresh
     * time.
     */
    private void initLoadMore(XListView articleList) {
        articleList.setPullLoadEnable(true);
        articleList.setPullRefreshEnable(true);
        articleList.stopRefresh();
        articleList.stopLoadMore();
        articleList.setRefreshTime(TimeUtil.getNowTime());
    }

    /**
     * Every branch first reads the stored token. An empty token sends the user to onLogin instead
     * of the action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 4000 pairs with the recommend-feed branches in onActivityResult.
            case R.id.send_dynamic1: //发布推荐动态
                String token2;
                MobclickAgent.onEvent(getActivity(), "FengYouHui_Add_Dynamic", "button");
                token2 = (String) SpUtils.get(context, LocalStr.token, "");
                if (token2.equals("")) {
                    onLogin();
                } else {
                    Intent mIntent = new Intent(context, PublishDynamicActivity.class);
                    startActivityForResult(mIntent, 4000);
                }
                break;
            // Request code 5000 pairs with the dynamic-feed branches in onActivityResult.
            case R.id.send_dynamic://发布动态
                String token;
                MobclickAgent.onEvent(getActivity(), "FengYouHui_Add_Dynamic", "button");
                token = (String) SpUtils.get(context, LocalStr.token, "");
                if (token.equals("")) {
                    onLogin();
                } else {
                    Intent mIntent = new Intent(context, PublishDynamicActivity.class);
                    startActivityForResult(mIntent, 5000);
                }
                break;
            case R.id.message://消息
                String messageToken = (String) SpUtils.get(context, LocalStr.token, "");
                if ("".equals(messageToken)) {
                    onLogin();
                } else {
                    openActivity(MessageActivity.class);
                }
                break;
            // The header image of the dynamic page. Tapping it offers to replace the background.
            case R.id.mDynamiciv:
                String backgroundToken = (String) SpUtils.get(context, LocalStr.token, "");
                if ("".equals(backgroundToken)) {
                    onLogin();
                } else {
                    ShowUploadBackgroundImagePopup();
                }
                break;


        }

    }

    /**
     * 上传背景图片
     */
    private void ShowUploadBackgroundImagePopup() {
        // Shows a bottom sheet with camera and cancel buttons. The window is dimmed to half alpha
        // while the sheet is open, and the dismiss listener restores full alpha however the sheet
        // closes.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_show_select, null);
        // The last argument makes the popup focusable. Together with the background drawable set
        // below, touches outside the popup dismiss it.
        mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        //取消按钮
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //照相获取图片

        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                // ImagePicker is a singleton, so these settings remain for any later caller. It is
                // set to a single image with a rectangular crop as wide as the screen and 450
                // pixels high.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);
                imagePicker.setShowCamera(true);  //显示拍照按钮
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setCrop(true);        //允许裁剪
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                imagePicker.setFocusWidth(ScreenUtils.getScreenWidth());
                imagePicker.setFocusHeight(450);
                Intent intent = new Intent(context, ImageGridActivity.class);
                // Started from the host activity with request code 100. onActivityResult checks
                // for that code before it compresses the chosen image.
                getActivity().startActivityForResult(intent, 100);
            }
        });

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. ShowUploadBackgroundImagePopup passes
        // 0.5 to dim it and 1 to restore it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 初始化数据
     */
    private void intdata() {
        initRecommendData(0);
        ShowBackgroundImage();
        initDynamicData(0);
        initMyQuanZiData(0);
        initRecommendQuanZiData(0);
    }

    /**
     * 展示动态数据
     */
    private void initDynamicData(final int pageIndex) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        OkHttpUtils
                .post(Urls.dynamicUrls)
                .params("token", token)
                .params("page_index", pageIndex + "")
                .params("page_count", "20")
                .tag(context)
                .execute(new ResultCallback<RootBean<List<RecommendBean>>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<RecommendBean>> rootBean, Request request, Response response) {
                        // Called before the status checks, so the pull indicators stop even when
                        // the reply is null or reports failure.
                        initLoadMore(dynamicLv);
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                List<RecommendBean> result_info = rootBean.getResult_info();
                                if (pageIndex == 0) {
                                    // The list is cleared inside the callback, so the old rows
                                    // stay on screen until the new ones arrive.
                                    mDynamicData.clear();
                                    if (result_info != null && result_info.size() > 0) {
                                        mDynamicEmpty.setVisibility(View.GONE);
                                    } else {
                                        // When the first page is empty, only the header and the
                                        // empty image remain, and the divider drawable is set for
                                        // that state.
                                        dynamicLv.setDivider(getResources().getDrawable(R.color.sliding_menu_item_release));
                                        mDynamicEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                                // result_info can be null even on success, so it is appended only
                                // when present. The adapter is still notified.
                                if (result_info != null) {
                                    mDynamicData.addAll(result_info);
                                }
                                mDynamicAdpter.notifyDataSetChanged();
                            }
                        }

                    }
                });
        // This runs right after the request is queued, not when the reply arrives.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 获取动态界面背景图片
     */
    private void ShowBackgroundImage() {
        String token2 = (String) SpUtils.get(context, LocalStr.token, "");
        OkHttpUtils
                .post(Urls.showBackgroundImageUrls)
                .params("token", token2)
                .tag(context)
                .execute(new ResultCallback<RootBean<ShowBackgroundImageBean>>(context, progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ShowBackgroundImageBean> rootBean, Request request, Response response) {
                        if (Urls.success.equals(rootBean.getResult_status())) {
                            if (!"".equals(rootBean.getResult_info().getImage_url())) {
                                ImageLoader.loadImage(getActivity(), rootBean.getResult_info().getImage_url(), mDynamiciv);
                            } else {
                                Glide.with(context).load(R.drawable.ic_default_bg).into(mDynamiciv);
                            }
                        } else {
                            ToastUtil.show(getActivity(), rootBean.getResult_info().getError_msg());
                            if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                SpUtils.setOutLogin(getActivity());
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 展示推荐数据
     */
    private void initRecommendData(final int pageIndex) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        OkHttpUtils
                .post(Urls.recommendUrls)
                .params("token", token)
                .params("page_index", pageIndex + "")
                .params("page_count", "20")
                .tag(context)
                .execute(new ResultCallback<RootBean<List<RecommendBean>>>(context, progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<RecommendBean>> rootBean, Request request, Response response) {
                        initLoadMore(recommendLv);
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                if (pageIndex == 0) {
                                    recommendData.clear();
                                }
                                recommendData.addAll(rootBean.getResult_info());
                                mRecommendAdpter.notifyDataSetChanged();
                            }
                        }

                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rows of the outer circle list. Its click handler subtracts 2 to skip the two leading rows.
     */
    List<RecommendList> recommendQuanZiData = new ArrayList<>();

    /**
     * 展示推荐圈子数据
     */
    private void initRecommendQuanZiData(final int pageIndex) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        OkHttpUtils
                .post(Urls.recommendCircleUrls)
                .params("page_index", pageIndex + "")
                .params("page_count", "20")
                .params("token", token)
                .tag(context)
                .execute(new ResultCallback<RootBean<List<RecommendList>>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<RecommendList>> rootBean, Request request, Response response) {
                        progressDialog.dismiss();
                        initLoadMore(recommend_circle_lv);
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                if (pageIndex == 0) {
                                    recommendQuanZiData.clear();
                                }
                                recommendQuanZiData.addAll(rootBean.getResult_info());
                                mRecommendQuanziAdpter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rows of the inner header list on the circle page. Its size is sent as the offset when the
     * outer list loads more.
     */
    List<RecommendList> myQuanZiData = new ArrayList<>();
    private RecommendQuanziAdpter myQuanziAdpter;
    private RecommendQuanziAdpter mRecommendQuanziAdpter;

    /**
     * 展示我的圈子数据
     */
    private void initMyQuanZiData(final int pageIndex) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        OkHttpUtils
                .post(Urls.myCircleUrls)
                .params("page_index", pageIndex + "")
                .params("page_count", "20")
                .params("token", token)
                .tag(context)
                .execute(new ResultCallback<RootBean<List<RecommendList>>>(context, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<RecommendList>> rootBean, Request request, Response response) {
                        if (rootBean != null) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                if (pageIndex == 0) {
                                    myQuanZiData.clear();
                                }
                                myQuanZiData.addAll(rootBean.getResult_info());
                                myQuanziAdpter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for confirmation before deleting. flag true means the row is in recommendData and false
     * means it is in mDynamicData. The null negative listener only closes the dialog.
     */
    private void ShowMessageDialog(final RecommendBean item, final int position, final boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.delete_sure));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteArticle("" + item.getPublisher_id(), item.getArticle_id(), position, flag);
            }

        });
        builder.show();
    }

    /**
     * 删除动态和文章
     */
    private void DeleteArticle(String publisherId, int articleId, final int postion, final boolean flag) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        if (!Util.isNull(token)) {
            OkHttpUtils.post(Urls.deleteArticleUrls)
                    .params("token", token)
                    .params("article_id", articleId + "")
                    .params("publisher_id", publisherId + "")
                    .tag(context)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                if (Urls.success.equals(rootBean.getResult_status())) {
                                    ToastUtil.show(context, " 删除文章成功");
                                    if (flag) {
                                        // postion is the adapter position, which equals the list
                                        // index because the adapter draws this list directly.
                                        recommendData.remove(postion);
                                        mRecommendAdpter.notifyDataSetChanged();
                                    } else {
                                        mDynamicData.remove(postion);
                                        mDynamicAdpter.notifyDataSetChanged();
                                    }
                                } else {
                                    ToastUtil.show(context, rootBean.getResult_info().getError_msg() + " ");
                                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                        SpUtils.setOutLogin(context);
                                    }

                                }
                            }
                        }
                    });
        }
    }


    /**
     * 添加关注 用户
     */
    private void UserAttention(String id, final boolean flag, final int postion) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            int toggle = flag ? 2 : 1;
            OkHttpUtils
                    .post(Urls.userAttention)
                    .params("user_id", id + "")
                    .params("qrcode", "")
                    .params("toggle", toggle + "")
                    .params("token", token)
                    .tag(context)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                // Every row by the same publisher is updated, not only the tapped
                                // one. If author A has rows 0 and 5, following from row 0 marks
                                // both as followed.
                                recommendData.get(postion).setWhether_attention(flag ? false : true);
                                mRecommendAdpter.notifyDataSetChanged();
                                String publisher_id = recommendData.get(postion).getPublisher_id();
                                for (int i = 0; i < recommendData.size(); i++) {
                                    String rowPublisherId = recommendData.get(i).getPublisher_id();
                                    if (publisher_id.equals(rowPublisherId)) {
                                        recommendData.get(i).setWhether_attention(flag ? false : true);
                                    }
                                }
                                mRecommendAdpter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(getActivity(), rootBean.getResult_info().getError_msg() + " ");
                                if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(getActivity());
                                }
                            }
                        }
                    });
            // Checked right after the request is queued. The callback runs later.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }


    /**
     * 点赞
     */
    private void ArticleZan(int id, final boolean flag, final int position, final boolean lflag) {
        String token = (String) SpUtils.get(getActivity(), LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils
                    .post(Urls.articleZanUrls)
                    .params("article_id", id + "")
                    .params("type", (flag ? 0 : 1) + "")
                    .params("token", token)
                    .tag(context)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                if (lflag) {
                                    recommendData.get(position).setZan_flag(flag ? false : true);
                                    recommendData.get(position).setZan_num(recommendData.get(position).getZan_num() + ((flag ? (-1) : 1)));
                                    mRecommendAdpter.notifyDataSetChanged();
                                } else {
                                    mDynamicData.get(position).setZan_flag(flag ? false : true);
                                    mDynamicData.get(position).setZan_num(mDynamicData.get(position).getZan_num() + ((flag ? (-1) : 1)));
                                    mDynamicAdpter.notifyDataSetChanged();
                                }

                            } else {
                                ToastUtil.show(getActivity(), "" + rootBean.getResult_info().getError_msg());
                                if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(getActivity());
                                }
                            }
                        }
                    });
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }


    /***
     * 添加关注医生
     */
    private void DoctorAttention(final boolean flag, String doctorId, final int postion) {
        final String token = (String) SpUtils.get(context, LocalStr.token, "");
        int toggle;
        if (flag) {//已关注
            toggle = 2;
        } else {
            toggle = 1;
        }
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils
                    .post(Urls.doctorAttention)
                    .params("doctor_id", doctorId + "")
                    .params("token", token)
                    .params("toggle", toggle + "")
                    .tag(DynamicFragment.this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {

                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                recommendData.get(postion).setWhether_attention(flag ? false : true);
                                String publisher_id = recommendData.get(postion).getPublisher_id();
                                for (int i = 0; i < recommendData.size(); i++) {
                                    String rowPublisherId = recommendData.get(i).getPublisher_id();
                                    if (publisher_id.equals(rowPublisherId)) {
                                        recommendData.get(i).setWhether_attention(flag ? false : true);
                                    }
                                }
                                mRecommendAdpter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(getActivity(), rootBean.getResult_info().getError_msg() + " ");
                                if (Urls.fail.equals(rootBean.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(getActivity());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows the not-logged-in toast, then after 1000 ms opens the login screen with request code
     * 2600. The delay is posted to a Handler bound to the calling thread's looper.
     */
    public void onLogin() {
        ToastUtil.showShort(context, getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(context, LoginAC.class);
                startActivityForResult(mIntent, 2600);
            }
        }, 1000);

    }

    /**
     * 获取未读消息
     */
    private void getUnreadMessageCount() {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        if (!token.equals("")) {
            OkHttpUtils
                    .post(Urls.unreadMessageCountUrls)
                    .params("token", token)
                    .tag(context)
                    .execute(new ResultCallback<RootBean<UnreadMessageBean>>(context, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<UnreadMessageBean> rootBean, Request request, Response response) {
                            if (Urls.success.equals(rootBean.getResult_status())) {
                                String openID = (String) SpUtils.get(getActivity(), "openid", "");
                                int pushNum2 = (Integer) SpUtils.get(getActivity(), "pushNumber" + openID, 0);
                                int pushNum = (Integer) SpUtils.get(getActivity(), "pushNumber", 0);
                                int unread_message_count = rootBean.getResult_info().getUnread_message_count();
                                pushNum2 = pushNum2 > pushNum ? pushNum2 : pushNum;
                                unread_message_count += pushNum2;
                                badge.setBadgeNumber(unread_message_count > 0 ? unread_message_count : 0);//消息提示数设置
                                SpUtils.put(context, "totalNumber", unread_message_count);
                            }
                        }
                    });
        }
    }

    /**
     * Passes a click to onNoDoubleClick only if more than 3000 ms have passed since the last
     * accepted click on the same listener instance. Otherwise it shows a toast. The first click
     * always passes, because lastClickTime starts at 0.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 3000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            } else {
                ToastUtil.show(getActivity(), "您点击过于频繁，请稍后再试！");
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    /**
     * Branches on resultCode first and requestCode second. A picker result with code 100 is
     * compressed and then uploaded, 3000 reloads the feed that started the request, and 6000
     * applies the detail screen's changes to a single row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == 100) {
                    //添加图片返回
                    imageItems = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    if (imageItems != null && imageItems.size() > 0) {
                        // Only the first picked image is used. mCompressListener receives the
                        // compressed output and starts the upload.
                        LGImgCompressor.getInstance(context).withListener(mCompressListener).starCompress(Uri.fromFile(new File(imageItems.get(0).path)).toString(), 480, 800, 200);
                    }
                } else {
                    Toast.makeText(context, "没有选择图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3000:
                if (requestCode == 4000) {
                    initRecommendData(0);
                } else if (requestCode == 5000) {
                    initDynamicData(0);
                }
                break;
            case 6000:
                if (data != null && requestCode == 4000) {
                    Bundle extras = data.getExtras();
                    // The extras keys are read exactly as the detail screen writes them, including
                    // "postion" and "zanFalg". A missing position defaults to row 0.
                    int postion = extras.getInt("postion", 0);
                    int plNum = extras.getInt("plNum", 0);
                    int zanNum = extras.getInt("zanNum", 0);
                    boolean whetherAttention = extras.getBoolean("whetherAttention", false);
                    boolean isDelete = extras.getBoolean("isDelete", false);
                    boolean zanFalg = extras.getBoolean("zanFalg", false);
                    if (!isDelete) {
                        RecommendBean recommendBean = recommendData.get(postion);
                        recommendBean.setComment_num(plNum);
                        recommendBean.setZan_flag(zanFalg);
                        recommendBean.setZan_num(zanNum);
                        recommendBean.setWhether_attention(whetherAttention);
                        mRecommendAdpter.notifyDataSetChanged();
                        //更新不同ITEM用户关注信息
                        String publisher_id = recommendData.get(postion).getPublisher_id();

                        // Copies the returned follow state to every row by the same publisher, so
                        // their follow buttons agree.
                        for (int i = 0; i < recommendData.size(); i++) {
                            String rowPublisherId = recommendData.get(i).getPublisher_id();
                            if (publisher_id.equals(rowPublisherId)) {
                                recommendData.get(i).setWhether_attention(whetherAttention);
                            }
                        }
                    } else {
                        // The detail screen reported a deletion, so the row is removed and the
                        // data above is not applied.
                        recommendData.remove(postion);
                    }
                    mRecommendAdpter.notifyDataSetChanged();
                } else if (data != null && requestCode == 5000) {
                    Bundle extras = data.getExtras();
                    int postion = extras.getInt("postion", 0);
                    int plNum = extras.getInt("plNum", 0);
                    int zanNum = extras.getInt("zanNum", 0);
                    boolean whetherAttention = extras.getBoolean("whetherAttention", false);
                    boolean isDelete = extras.getBoolean("isDelete", false);
                    boolean zanFalg = extras.getBoolean("zanFalg", false);
                    if (!isDelete) {
                        RecommendBean recommendBean = mDynamicData.get(postion);
                        recommendBean.setComment_num(plNum);
                        recommendBean.setZan_flag(zanFalg);
                        recommendBean.setZan_num(zanNum);
                        recommendBean.setWhether_attention(whetherAttention);
                        mDynamicAdpter.notifyDataSetChanged();
                        //更新不同ITEM用户关注信息
                        String publisher_id = mDynamicData.get(postion).getPublisher_id();
                        for (int i = 0; i < mDynamicData.size(); i++) {
                            String rowPublisherId = mDynamicData.get(i).getPublisher_id();
                            if (publisher_id.equals(rowPublisherId)) {
                                mDynamicData.get(i).setWhether_attention(whetherAttention);
                            }
                        }
                    } else {
                        // The same deletion handling for the dynamic feed.
                        mDynamicData.remove(postion);
                    }
                    mDynamicAdpter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Delivered on a background thread, so it posts code 7 to mHandler, which reloads the
     * recommend feed, the background image and the dynamic feed on the handler's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent messageEvent) {
        Log.d("Async", Thread.currentThread().getName() + messageEvent.isSwipeView());
        mHandler.sendEmptyMessage(7);
    }

    /**
     * The event's position is used as the handler code. Only 0, 2 and 7 cause an action.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onChageDynamicEvent(ChageDynamicEvent mChageDynamicEvent) {
        Log.d("Async", Thread.currentThread().getName() + "收到的位置" + mChageDynamicEvent.getPos());
        mHandler.sendEmptyMessage(mChageDynamicEvent.getPos());
    }

    /**
     * Delivered on the main thread, so it sets the badge directly. Counts of zero or less give 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(MessageEvent mMessageEvent) {
        //messageNumber
        int messageCount = mMessageEvent.getMessageCount();
        badge.setBadgeNumber(messageCount > 0 ? messageCount : 0);
    }

    /**
     * Type 4 is the value UploadBackgroundImage posts after a successful upload, so the header
     * shows the local file without asking the server again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnModifyAvatarEvent(ModifyAvatarEvent mModifyAvatarEvent) {
        if (mModifyAvatarEvent.getType() == 4) {
            if (mDynamiciv != null) {
                ImageLoader.loadImage(getActivity(), mModifyAvatarEvent.getPath(), mDynamiciv);
            }
        }
    }

    /**
     * Connects compression to upload. Once compression ends, the output file is sent as the new
     * background.
     */
    protected LGImgCompressor.CompressListener mCompressListener = new LGImgCompressor.CompressListener() {

        @Override
        public void onCompressStart() {

        }

        @Override
        public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
            final File file = new File(compressResult.getOutPath());
            UploadBackgroundImage(file.getAbsolutePath()); //把图片上传服务器
        }
    };


    /**
     * Sends the file as the "img" parameter. On success it posts ModifyAvatarEvent(path, 4), which
     * OnModifyAvatarEvent uses to redraw the header. Error code "WB0015" logs the user out.
     */
    public void UploadBackgroundImage(final String path) {
        String token = (String) SpUtils.get(context, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils.post(Urls.uploadBackgroundImageUrls)
                    .params("token", token)
                    .params("img", new File(path))
                    .tag(context)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(context, progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                if (Urls.success.equals(rootBean.getResult_status())) {
                                    ToastUtil.show(context, " 修改背景图片成功");
                                    EventBus.getDefault().post(new ModifyAvatarEvent(path, 4));
                                } else {
                                    ToastUtil.show(context, rootBean.getResult_info().getError_msg() + " ");
                                    if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                                        SpUtils.setOutLogin(context);
                                    }

                                }
                            }
                        }
                    });
        }
    }


    /**
     * Each start refreshes the unread badge and both circle lists from offset 0, so circle changes
     * made on other screens appear when the user returns.
     */
    @Override
    public void onStart() {
        Log.d("----", "onStart");
        getUnreadMessageCount();
        initMyQuanZiData(0);
        initRecommendQuanZiData(0);
        super.onStart();
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause under the same page name.
        super.onResume();
        MobclickAgent.onPageStart("风友社");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("风友社");
    }


    @Override
    public void onDestroy() {
        // Unregistering balances the register in onCreate. cancelTag(context) drops the pending
        // requests that were tagged with the view context.
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(context);
        super.onDestroy();
    }


    /**
     * 动态适配器
     */
    private class DynamicAdpter extends CommonAdapter<RecommendBean> {
        public DynamicAdpter(Context context, int layoutId, List<RecommendBean> datas) {
            super(context, layoutId, datas);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void convert(ViewHolder viewHolder, final RecommendBean item, final int position) {
            final TextView source = (TextView) viewHolder.getView(R.id.source);
            final ImageView civHead = (ImageView) viewHolder.getView(R.id.civ_head);
            TextView tvComment = (TextView) viewHolder.getView(R.id.tv_comment);
            TextView title = (TextView) viewHolder.getView(R.id.title);
            final TextView addConcern = (TextView) viewHolder.getView(R.id.addConcern);
            TextView mArticleTitle = (TextView) viewHolder.getView(R.id.mArticleTitle);
            TextView mDescribe = (TextView) viewHolder.getView(R.id.describe);
            viewHolder.setText(R.id.title, item.getPublisher_name());
            viewHolder.setText(R.id.tv_zan, item.getZan_num() + "");
            viewHolder.setText(R.id.tv_comment, item.getComment_num() + "");
            ImageView civ_head = (ImageView) viewHolder.getView(R.id.civ_head);
            ImageLoader.loadImage(getActivity(), item.getPublisher_portrait(), civ_head);
            // Each time row 0 is bound, its release time is saved under "LastPublishArticle",
            // overwriting the previous value.
            if (position == 0) {
                Log.d("---", item.getRelease_time() + "LastPublishArticle");
                SpUtils.put(getActivity(), "LastPublishArticle", item.getRelease_time());
            }
            //计算发布时间
            viewHolder.setText(R.id.time, TimeUtil.CompareTime(item.getRelease_time(), System.currentTimeMillis() / 1000) + "");
            if (item.isCurrent_user()) {
                addConcern.setVisibility(View.VISIBLE);
                addConcern.setText("删除");
                addConcern.setTextColor(Color.parseColor("#adadad"));
                addConcern.setBackground(getResources().getDrawable(R.drawable.delete_shape));
            } else {
                addConcern.setVisibility(View.GONE);
            }

            //给删除按钮增加点击事件
            addConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShowMessageDialog(item, position, false);
                }
            });


            //显示动态的文章标题
            String article_title = item.getArticle_title();
            // "".equals(null) is false, so a null title reaches the null test and is hidden.
            if (!"".equals(article_title) && article_title != null) {
                mArticleTitle.setText(article_title + "");
                mArticleTitle.setVisibility(View.VISIBLE);
            } else {
                mArticleTitle.setVisibility(View.GONE);
            }

            //显示动态的文章内容
            String article_content = item.getArticle_content();
            if (!"".equals(article_content) && article_content != null) {
                mDescribe.setText(article_content + "");
                mDescribe.setVisibility(View.VISIBLE);
            } else {
                mDescribe.setVisibility(View.GONE);
            }

            //如果是从圈子里面发布的图片
            String from_circle3 = item.getFrom_circle();
            if (!"".equals(from_circle3) && from_circle3 != null) {
                viewHolder.setText(R.id.source, from_circle3);
                source.setVisibility(View.VISIBLE);
                source.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_dynamic_shape));
                //跳转至圈子界面
                source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), CircleDetailsActivity.class).putExtra("circle_id", item.getCircle_id()));
                    }
                });
            }
            //跳转至个人空间
            else {
                source.setVisibility(View.VISIBLE);
                source.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_shape));
                source.setText("来自" + item.getPublisher_name() + "的空间");
                source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current user's own space is opened with userId "-1". Other
                        // publishers are opened with their id.
                        startActivity(new Intent(getActivity(), PersonalSpaceActivity.class).putExtra("userId", item.isCurrent_user() ? "-1" : "" + item.getPublisher_id()));
                    }
                });
            }
            //是否点赞
            TextView tv_zan = (TextView) viewHolder.getView(R.id.tv_zan);
            Drawable drawable = null;
            if (item.isZan_flag()) {
                drawable = getResources().getDrawable(R.drawable.dianzan1);
            } else {
                drawable = getResources().getDrawable(R.drawable.dianzan2);
            }
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the icon
            // would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
            tv_zan.setCompoundDrawables(drawable, null, null, null);  //设置左图标
            //动态图片
            String article_image = item.getArticle_image();
            NineGridView ngl_images = (NineGridView) viewHolder.getView(R.id.ngl_images);
            NineGridViewUtils.loadNineGridViewUtils(context, article_image, ngl_images);
            // Passes the like state at bind time. After a successful toggle notifyDataSetChanged
            // rebinds the row, so the next tap sends the new state.
            tv_zan.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ArticleZan(item.getArticle_id(), item.isZan_flag(), position, false);
                }
            });

            //跳转至评论界面
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, TuiJianDetailsActivity.class).putExtra("article_id", item.getArticle_id()).putExtra("flag", true));
                }
            });


            // 0 opens the personal space. Any other value opens the doctor detail screen with the
            // publisher id.
            final int whether_doctor = item.getWhether_doctor();
            //跳转至医生、个人空间
            civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whether_doctor == 0) {
                        startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getPublisher_id()));
                    } else {
                        startActivity(new Intent(context, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, "" + item.getPublisher_id()));
                    }
                }
            });

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whether_doctor == 0) {
                        startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getPublisher_id()));
                    } else {
                        startActivity(new Intent(context, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, "" + item.getPublisher_id()));
                    }
                }
            });
        }
    }

    /**
     * 推荐列表适配器
     */
    private class RecommendAdpter extends CommonAdapter<RecommendBean> {
        public RecommendAdpter(Context context, int layoutId, List<RecommendBean> datas) {
            super(context, layoutId, datas);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void convert(ViewHolder viewHolder, final RecommendBean item, final int position) {
            ImageView civHead = (ImageView) viewHolder.getView(R.id.civ_head);
            TextView title = (TextView) viewHolder.getView(R.id.title);
            final TextView mSource = (TextView) viewHolder.getView(R.id.source);
            TextView mDescribe = (TextView) viewHolder.getView(R.id.describe);
            TextView mArticleTitle = (TextView) viewHolder.getView(R.id.mArticleTitle);
            TextView tvComment = (TextView) viewHolder.getView(R.id.tv_comment);
            final TextView addConcern = (TextView) viewHolder.getView(R.id.addConcern);
            ImageView zhidingIv = (ImageView) viewHolder.getView(R.id.zhidingIv);
            final int whether_doctor = item.getWhether_doctor();

            // Pinned rows show the pin icon. Views are recycled, so the else branch has to hide it
            // explicitly.
            boolean top = item.isTop();
            if (top) {
                zhidingIv.setVisibility(View.VISIBLE);
            } else {
                zhidingIv.setVisibility(View.GONE);
            }

            //显示推荐的文章标题
            String article_title = item.getArticle_title();
            if (!"".equals(article_title) && article_title != null) {
                mArticleTitle.setText(article_title + "");
                mArticleTitle.setVisibility(View.VISIBLE);
            } else {
                mArticleTitle.setVisibility(View.GONE);
            }

            //显示推荐的文章内容
            String article_content = item.getArticle_content();
            if (!"".equals(article_content) && article_content != null) {
                mDescribe.setText(article_content + "");
                mDescribe.setVisibility(View.VISIBLE);
            } else {
                mDescribe.setVisibility(View.GONE);
            }


            viewHolder.setText(R.id.title, item.getPublisher_name());
            //计算发布时间
            viewHolder.setText(R.id.time, TimeUtil.CompareTime(item.getRelease_time(), System.currentTimeMillis() / 1000) + "");
            viewHolder.setText(R.id.tv_zan, item.getZan_num() + "");
            viewHolder.setText(R.id.tv_comment, item.getComment_num() + "");
            ImageLoader.loadImage(getActivity(), item.getPublisher_portrait(), civHead);

            // Button states: own post shows delete, an unfollowed author shows follow, and a
            // followed author is hidden. The one exception is the author just toggled, whose rows
            // show "already followed" after a follow tap.
            if (item.isCurrent_user()) {
                addConcern.setVisibility(View.VISIBLE);
                addConcern.setText("删除");
                addConcern.setTextColor(Color.parseColor("#adadad"));
                addConcern.setBackground(getResources().getDrawable(R.drawable.delete_shape));
            } else {
                if (item.isWhether_attention()) {//如果已经关注这个人,隐藏
                    // swipeOrLaod is true after any feed load and false after a follow tap.
                    // Example: tap follow on author A, which sets swipeOrLaod false and
                    // swipepublisherId to A. After success, A's rows show "already followed" while
                    // other followed authors stay hidden.
                    if (swipeOrLaod) {
                        addConcern.setVisibility(View.GONE);
                    } else {
                        addConcern.setVisibility(View.GONE);

                        if (swipepublisherId.equals("" + item.getPublisher_id())) {//ID是同一个才显示，非同一个ID折隐藏
                            addConcern.setVisibility(View.VISIBLE);
                            addConcern.setBackground(item.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) : getResources().getDrawable(R.drawable.concern_shape));
                            addConcern.setTextColor(item.isWhether_attention() ? getResources().getColor(R.color.default_light_gray) : getResources().getColor(R.color.default_blue));
                            addConcern.setText(item.isWhether_attention() ? getResources().getString(R.string.already_concerned) : getResources().getString(R.string.add_concern));
                        }
                    }
                } else {
                    // Here the author is not followed, so each of the three ternaries selects its
                    // follow variant.
                    addConcern.setVisibility(View.VISIBLE);
                    //文章关注用户
                    addConcern.setBackground(item.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) : getResources().getDrawable(R.drawable.concern_shape));
                    addConcern.setTextColor(item.isWhether_attention() ? getResources().getColor(R.color.praise_item_normal) : getResources().getColor(R.color.bg_blue));
                    addConcern.setText(item.isWhether_attention() ? getResources().getString(R.string.already_concerned) : getResources().getString(R.string.add_concern));
                }
            }

            //如果是从圈子里面发布的图片
            String from_circle = item.getFrom_circle();
            if (!"".equals(from_circle) && from_circle != null) {
                viewHolder.setText(R.id.source, from_circle);
                mSource.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_dynamic_shape));
                mSource.setVisibility(View.VISIBLE);
                //跳转至圈子界面
                mSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), CircleDetailsActivity.class).putExtra("circle_id", item.getCircle_id()));
                    }
                });
            }
            //跳转至个人空间
            else {
                mSource.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_shape));
                mSource.setText("来自" + item.getPublisher_name() + "的空间");
                mSource.setVisibility(View.VISIBLE);
                mSource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), PersonalSpaceActivity.class).putExtra("userId", item.isCurrent_user() ? "-1" : "" + item.getPublisher_id()));
                    }
                });
            }
            //是否点赞
            TextView tv_zan = (TextView) viewHolder.getView(R.id.tv_zan);
            Drawable drawable = null;
            if (item.isZan_flag()) {
                drawable = getResources().getDrawable(R.drawable.dianzan1);
            } else {
                drawable = getResources().getDrawable(R.drawable.dianzan2);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  //设置边界
            tv_zan.setCompoundDrawables(drawable, null, null, null);  //设置左图标
            //动态图片
            String tuijian_article_image = item.getArticle_image();
            NineGridView ngl_images = (NineGridView) viewHolder.getView(R.id.ngl_images);
            NineGridViewUtils.loadNineGridViewUtils(context, tuijian_article_image, ngl_images);
            //点赞
            tv_zan.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ArticleZan(item.getArticle_id(), item.isZan_flag(), position, true);
                }
            });

            // The same button deletes the user's own post (flag true, targeting recommendData) or
            // toggles following for another author.
            addConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否是登录本人
                    if (item.isCurrent_user()) {
                        ShowMessageDialog(item, position, true);
                    }
                    //不是，可以关注其他人
                    else {
                        //记录切换关注的用户，按是否为医生调用不同接口
                        swipeOrLaod = false;
                        // Stored before the request, so the rebind after a success can match this
                        // publisher in the followed branch.
                        swipepublisherId = item.getPublisher_id();
                        if (whether_doctor == 0) {
                            UserAttention(swipepublisherId, item.isWhether_attention(), position);
                        } else {
                            DoctorAttention(item.isWhether_attention(), swipepublisherId, position);
                        }
                    }
                }
            });
            //跳转至医生、个人空间
            civHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whether_doctor == 0) {
                        startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getPublisher_id()));
                    } else {
                        startActivity(new Intent(context, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, "" + item.getPublisher_id()));
                    }
                }
            });
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (whether_doctor == 0) {
                        startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("userId", "" + item.getPublisher_id()));
                    } else {
                        startActivity(new Intent(context, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID, "" + item.getPublisher_id()));
                    }
                }
            });
            // Opening the comments here requires a login first. Without a token onLogin runs
            // instead.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果没有登录，则先登录
                    String token = (String) SpUtils.get(context, LocalStr.token, "");
                    if (Util.isNull(token)) {
                        onLogin();
                    } else {
                        startActivity(new Intent(context, TuiJianDetailsActivity.class).putExtra("article_id", item.getArticle_id()).putExtra("flag", true));
                    }
                }
            });
        }
    }

    /**
     * 推荐圈子适配器
     */
    private class RecommendQuanziAdpter extends CommonAdapter<RecommendList> {
        public RecommendQuanziAdpter(Context context, int layoutId, List<RecommendList> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final RecommendList item, final int position) {
            viewHolder.setText(R.id.title, item.getCircle_name());
            viewHolder.setText(R.id.sum, item.getCircle_person_num() + "");
            viewHolder.setText(R.id.coment, item.getCircle_description() + "");
            ImageView civ_head = (ImageView) viewHolder.getView(R.id.civ_head);
            Glide.with(getActivity()).load(item.getCircle_image()).transform(new RoundedCornersTransform(getActivity(), 3)).into(civ_head);

        }
    }


}
