/*
 * Shows one user's profile space: a header with background, avatar, name, signature and follow
 * counts above a paged XListView of that user's posts. onCreate reads userId from the intent, and
 * a push bundle's userId replaces it. loadUserInfo then fills the header through bindUserSpace,
 * and loadDynamics fetches pages of 20 that bindDynamics adds to dynamicList, the list behind a
 * CircleFeedAdapter. Refresh, load-more and the response callbacks all change the shared
 * pageIndex. The scroll offset is rebuilt from cached row heights to fade in the title bar over
 * the first half of the header. On the current user's own space, a tap on the background picks and
 * uploads a new image, and the upload's success comes back to this screen as an EventBus event.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.PublishDynamicActivity;
import com.velnovel.fengyouhui.activity.event.ModifyImageEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.activity.message.MessageAct;
import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.dynamicbean.CircleDynamicBean;
import com.velnovel.fengyouhui.bean.my.FindUserSpaceBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ScreenUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ActivityUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人空间
 */
public class PersonalSpaceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_arrow1)
    ImageView leftArrow1;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.list_article)
    XListView mArticleList;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.send_dynamic)
    ImageView send_dynamic;
    /**
     * The text of this view doubles as state: onClick compares it with string resources to choose
     * between edit profile, follow and unfollow.
     */
    @BindView(R.id.right_iv)
    TextView rightIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Inflated in initHeaderView and added as the list's first row; its laid-out height sets
     * scrollThreshold.
     */
    private View headerView;
    /**
     * These header views come from headerView by findViewById, not from ButterKnife, and stay null
     * until initHeaderView runs.
     */
    ImageView backgroundImage;
    CircleImageView avatarImage;
    ImageView backArrow;
    TextView nameText;
    TextView signatureText;
    TextView attentionCountText;
    TextView concernedCountText;
    private TextView tvLikeCount;

    /**
     * Replaced by the picker result in onActivityResult; only the first item is uploaded.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private String userId;  //查询本页User的编号
    private String signature;
    private String portraitUrl;
    private String userName;
    private boolean isCurrentUser;  //如果是当前用户进入个人资料页面，否则为其他用户。
    private TextView tvDynamicCount;

    private CircleFeedAdapter dynamicAdapter;
    /**
     * Both counts come from the last bindUserSpace and are passed on when a follow list is opened.
     */
    private int attentionCount;
    private int concernedCount;
    /**
     * When present, its userId replaces the one taken from the intent.
     */
    private Bundle pushBundle;

    /**
     * A page number, not an offset: loadDynamics sends pageIndex * 20, so page 2 requests offset
     * "40". At 0, bindDynamics clears the list before adding.
     */
    private int pageIndex = 0;
    /**
     * The same list object is handed to the adapter, and bindDynamics changes it in place.
     */
    private List<Ugc> dynamicList = new ArrayList<>();

    /**
     * Last seen height and top of the row that was first visible at one list position.
     */
    private class ScrollItemInfo {
        int height = 0;
        int top = 0;
    }

    /**
     * Keyed by list position, with the header row at position 0, and filled as rows become first
     * visible. The raw SparseArray makes every read need a cast to ScrollItemInfo.
     */
    private SparseArray itemOffsets = new SparseArray<>(0);

    /**
     * Half the header height, set once after the first layout. Until then it is 0, so any positive
     * offset falls in the fully opaque band of onScroll.
     */
    private int scrollThreshold;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_personal_space);
        ButterKnife.bind(this);
        // Registration here is matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("userId");
        pushBundle = getIntent().getBundleExtra("pushBundle");
        if (pushBundle != null) {
            userId = pushBundle.getString("userId");
        }
        // The same dialog is handed to each ResultCallback and hidden by the dynamics callbacks.
        showProgressDialog();
        hideTopBar();

        // initView must run before initData, because the responses bind into header views and the
        // list that initView creates.
        initView();
        initData();
    }

    /**
     * 头像或背景图片修改后刷新显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnModifyAvatarEvent(ModifyImageEvent event) {
        // Type 2 reloads the avatar and type 4 the background; uploadBackgroundImage posts type 4
        // with the local file path. The null checks skip the load if the header views do not exist
        // yet.
        if (event.getType() == 2) {
            if (avatarImage != null) {
                ImageLoader.loadImage(getApplicationContext(), event.getPath(), avatarImage);
            }
        } else if (event.getType() == 4) {
            if (backgroundImage != null) {
                ImageLoader.loadImage(getApplicationContext(), event.getPath(), backgroundImage);
            }
        }
    }

    /**
     * Sets the whole activity window's alpha; showAvatarPicker dims it to 0.5 and the popup's
     * dismiss listener restores 1.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels the requests tagged with this activity, so responses stop reaching views of a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The header is reloaded each time the screen comes back to front, for example after
        // PersonalDetailsActivity. On first start it is therefore requested both from initData and
        // from here.
        loadUserInfo();
        super.onResume();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Names this screen and the section it belongs to for analytics tracking.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "个人空间");
        properties.put("belongTo", "我的");
        return properties;
    }

    private void initData() {
        loadUserInfo();
        loadDynamics();
    }

    private void loadDynamics() {
        // An empty token is still sent here, unlike uploadBackgroundImage and toggleFollow, which
        // ask for a login instead.
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");

        // page_index carries a row offset and page_count a fixed size of 20, matching the 20-row
        // test in bindDynamics.
        OkHttpUtils.post().url(ApiUrls.FIND_USER_DYNAMICS)
                .addParams("token", token)
                .addParams("user_id", "" + userId)
                .addParams("page_index", String.valueOf(pageIndex * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CircleDynamicBean>>(this, progressDialog) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A page lost to the network stops the indicators and is asked for again
                        // by the next load-more.
                        PersonalSpaceActivity.this.hideProgressDialog();
                        mArticleList.stopRefresh();
                        mArticleList.stopLoadMore();
                        // The guard keeps the index from going below zero, so a failed first page
                        // or refresh stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CircleDynamicBean> response, Request request, Response _Response) {
                        PersonalSpaceActivity.this.hideProgressDialog();
                        mArticleList.stopRefresh();
                        mArticleList.stopLoadMore();
                        // Stamps the pull-to-refresh header with the time of this reply, whether
                        // or not it succeeded.
                        mArticleList.setRefreshTime(TimeUtils.getCurrentTime());
                        // A page that is unreadable or refused is asked for again by the next
                        // load-more.
                        if ((response == null || !"200".equals(response.getResult_status())) && pageIndex > 0) {
                            pageIndex--;
                        }
                        if (response != null) {
                            // Status is compared as the string "200"; any other value shows the
                            // server's error message.
                            if ("200".equals(response.getResult_status())) {
                                bindDynamics(response.getResult_info());
                            } else {
                                ToastUtils2.show(PersonalSpaceActivity.this, response.getResult_info().getError_msg() + " ");
                                // Code WB0015 clears the stored login and closes this screen. The
                                // same code in loadUserInfo only clears the login.
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clearLoginInfo(PersonalSpaceActivity.this);
                                    PersonalSpaceActivity.this.finish();
                                }
                            }
                        }

                    }
                });

    }

    /**
     * 加载个人资料
     */
    private void loadUserInfo() {
        // Failures beyond what ResultCallback handles leave the header showing its previous
        // values.
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");

        OkHttpUtils.post().url(ApiUrls.FIND_USER_SPACE)
                .addParams("token", token)
                .addParams("user_id", "" + userId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<FindUserSpaceBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<FindUserSpaceBean> response, Request request, Response _Response) {
                        // A null parsed reply ends the callback without a message.
                        if (response == null) {
                            return;
                        }
                        if ("200".equals(response.getResult_status())) {
                            bindUserSpace(response.getResult_info());
                        } else {
                            ToastUtils2.show(PersonalSpaceActivity.this, response.getResult_info().getError_msg());
                            if ("WB0015".equals(response.getResult_info().getError_code())) {
                                SpUtils.clearLoginInfo(PersonalSpaceActivity.this);
                            }
                        }
                    }
                });

    }

    private void bindUserSpace(FindUserSpaceBean response) {
        boolean follow;
        // Stored for onClick, which allows editing, the background picker and the avatar route
        // only when this is true.
        isCurrentUser = response.isCurrent_user();
        // Your own space gets the edit label. Another user's space gets the follow background and
        // a label chosen from the follow flag, and onClick later reads that label back.
        if (isCurrentUser) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setText(getResources().getString(R.string.space_edit_profile));
        } else {
            follow = response.isFollow();
            rightIv.setBackground(getResources().getDrawable(R.drawable.bg_space_follow));
            rightIv.setText(getResources().getString(follow ? R.string.space_followed : R.string.space_follow_add));
        }
        // The regex removes every whitespace character, not only the ends: "  Li  Na " becomes
        // "LiNa". A null or empty name becomes "".
        userName = TextUtils.isEmpty(response.getUser_name()) ? "" : response.getUser_name().trim().replaceAll("\\s*", "");
        portraitUrl = response.getPortrait();
        signature = response.getSignature().trim();
        ImageLoader.loadImage(getApplicationContext(), response.getPortrait(), avatarImage);
        // With no background URL, the bundled header drawable is set as the view's background
        // instead.
        if (!TextUtils.isEmpty(response.getBackgroud_image())) {
            ImageLoader.loadImage(this, response.getBackgroud_image(), backgroundImage);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.bg_personal_space_header);
        }
        nameText.setText(userName);
        tvTitle.setText(userName);

        if (response.getSignature().equals("")) {
            signatureText.setText("" + getResources().getString(R.string.mtrl_picker_date_header_title));
        } else {
            signatureText.setText("" + response.getSignature());
        }
        //单独处理关注人数的显示
        this.attentionCount = response.getAttention_count();
        // Each count is stored before it is shown so the follow-list clicks can pass it on.
        this.concernedCount = response.getConcerned_count();
        attentionCountText.setText("" + attentionCount);
        concernedCountText.setText("" + concernedCount);
    }

    private void bindDynamics(CircleDynamicBean dynamicBean) {
        // Page 0 comes from the first load or a refresh, so the list is replaced rather than
        // extended.
        if (pageIndex == 0) {
            dynamicList.clear();
        }
        if (dynamicBean.getList() != null) {
            dynamicList.addAll(dynamicBean.getList());
        }

        // The adapter is created once, around the shared dynamicList. Later replies pass only the
        // current user id and name through updateTabKeys, and new rows reach it through that
        // shared list.
        if (dynamicAdapter == null) {

            dynamicAdapter = new CircleFeedAdapter(this, dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name(), dynamicList, null, null);
            mArticleList.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.updateTabKeys(dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name());
        }
        // A page shorter than 20, also an empty one, is the last page. With a page of 20 load-more
        // stays enabled; with 5, or 0, it stops.
        mArticleList.setNoMoreData(dynamicBean.getList() == null || dynamicBean.getList().size() < 20);

    }

    private void initView() {
        // The title bar stays hidden until the first scroll callback decides how visible it should
        // be.
        rlTitlebar.setVisibility(View.INVISIBLE);
        rlTitlebar.setBackgroundColor(Color.parseColor("#3f54d4"));
        ActivityUtils.setStatusBarTransparent(this, null);
        // The title bar and status bar share one color. The status bar's alpha starts at 0 so the
        // header image shows through.
        statusBar.setBackgroundColor(Color.parseColor("#3f54d4"));
        statusBar.getBackground().setAlpha(0);

        showProgressDialog();

        // Must come before observeHeaderHeight, which reads headerView. It also adds the header
        // before bindDynamics sets the adapter, an order ListView required before Android 4.4.
        initHeaderView();

        mArticleList.setPullRefreshEnable(true);
        mArticleList.setPullLoadEnable(true);
        mArticleList.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at the first page and reloads the header as well as the posts.
                pageIndex = 0;
                loadUserInfo();
                loadDynamics();
            }

            @Override
            public void onLoadMore() {
                // The index advances before the request, and a failed request steps it back.
                pageIndex++;
                // The step back on failure happens in loadDynamics' callbacks.
                loadDynamics();
            }
        });
        observeHeaderHeight();
        mArticleList.setOnScrollListener(new XListView.OnXScrollListener() {

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Kept in a field because computeScrollOffset reads it rather than taking it as an
                // argument.
                PersonalSpaceActivity.this.firstVisibleItem = firstVisibleItem;

                // Child 0 is the first visible row. Its size and position are cached under its
                // list position before the offset is worked out.
                View c = view.getChildAt(0);
                if (null != c) {
                    ScrollItemInfo itemInfo = (ScrollItemInfo) itemOffsets.get(firstVisibleItem);
                    if (null == itemInfo) {
                        itemInfo = new ScrollItemInfo();
                    }
                    itemInfo.height = c.getHeight();
                    itemInfo.top = c.getTop();
                    // SparseArray.append works like put when the key already exists, so revisiting
                    // a position updates its entry.
                    itemOffsets.append(firstVisibleItem, itemInfo);
                    int offset = computeScrollOffset();
                    // The offset falls into three bands. At or above the top the bar is shown but
                    // transparent. Up to the threshold it fades in. Beyond that it is opaque and
                    // the title appears.
                    if (offset <= 0) {
                        rlTitlebar.setVisibility(View.VISIBLE);
                        tvTitle.setText(userName);
                        rlTitlebar.getBackground().setAlpha(0);
                        statusBar.getBackground().setAlpha(0);
                        tvTitle.setVisibility(View.GONE);
                    } else if (offset > 0 && offset <= scrollThreshold) {
                        // For example, with a threshold of 300 and an offset of 150, the alpha is
                        // 0.5 * 255 = 127.5, cast to 127.
                        float alpha = (float) offset / scrollThreshold * 255.0F;
                        tvTitle.setText(userName);
                        rlTitlebar.setVisibility(View.VISIBLE);
                        rlTitlebar.getBackground().setAlpha((int) alpha);
                        statusBar.getBackground().setAlpha((int) alpha);
                        tvTitle.setVisibility(View.GONE);
                    } else {
                        tvTitle.setText(userName);
                        rlTitlebar.setVisibility(View.VISIBLE);
                        rlTitlebar.getBackground().setAlpha(255);
                        statusBar.getBackground().setAlpha(255);
                        tvTitle.setVisibility(View.VISIBLE);
                    }

                }

            }
        });

    }

    private int firstVisibleItem;

    /**
     * Adds the cached heights of all rows above the first visible one, then subtracts that row's
     * top, which turns negative as it scrolls off. For example, a 600-pixel header at position 0
     * and position 1 with top -50 give 600 + 50 = 650. Positions with no cached entry add nothing.
     */
    private int computeScrollOffset() {
        int current = 0;
        for (int i = 0; i < firstVisibleItem; i++) {
            ScrollItemInfo itemInfo = (ScrollItemInfo) itemOffsets.get(i);
            if (null != itemInfo) {
                current += itemInfo.height;
            }
        }
        ScrollItemInfo itemInfo = (ScrollItemInfo) itemOffsets.get(firstVisibleItem);
        if (null == itemInfo) {
            itemInfo = new ScrollItemInfo();
        }
        return current - itemInfo.top;
    }

    /**
     * The listener removes itself on the first layout pass, so the threshold is computed once from
     * the header's real height. For example, an 800-pixel header gives 400.
     */
    private void observeHeaderHeight() {
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollThreshold = headerView.getHeight() / 2;
            }
        });
    }

    /**
     * Kept as a field so the button listeners inside showAvatarPicker can dismiss it.
     */
    private PopupWindow popupWindow;

    /**
     * Called only from the background image click, and the picked image is uploaded as the
     * background. The popup slides up from the bottom with cancel and camera buttons.
     */
    private void showAvatarPicker() {
        View view = LayoutInflater.from(this).inflate(R.layout.material_clock_display_divider, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.PopupBottomAnimation);
        // -1 is 0xFFFFFFFF, opaque white. With a background drawable set, the focusable popup can
        // be dismissed by an outside touch.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.5f);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches on the popup content reach its buttons.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first, so the window alpha is back to 1 before the picker
                // opens.
                popupWindow.dismiss();
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
                imagePicker.setMultiMode(false);           //是否是多选
                imagePicker.setShowCamera(true);                      //显示拍照按钮
                // One image is allowed with a square crop as wide as the screen; cropping takes
                // effect only in single-select mode.
                imagePicker.setSelectLimit(1);    //选中数量限制
                imagePicker.setCrop(true);                            //允许裁剪（单选才有效）
                imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
                imagePicker.setFocusWidth(ScreenUtils.getScreenWidth());                            //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
                imagePicker.setFocusHeight(ScreenUtils.getScreenWidth());                           //裁剪框的高度。单位像素（圆形自动取宽高最小值）
                Intent intent = new Intent(PersonalSpaceActivity.this, ImageGridActivity.class);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent, 100);  //打开图片选择界面
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports with its own RESULT_CODE_ITEMS instead of RESULT_OK, and only request
        // 100 is handled. The result of PublishDynamicActivity, request 4000, is not acted on
        // here.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (selectedImages != null && selectedImages.size() > 0) {
                    uploadBackgroundImage(selectedImages.get(0).path);
                } else {
                    Toast.makeText(this, "没有选择图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * With no stored token the user is sent to log in and nothing is uploaded.
     */
    private void uploadBackgroundImage(final String imagePath) {
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.UPLOAD_BACKGROUND)
                .addParams("token", token)
                .addFile("img", "img", new File(imagePath))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response _Response) {
                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                ToastUtils2.show(PersonalSpaceActivity.this, " 修改背景图片成功");
                                // The event carries the local path, so the new background comes
                                // from the picked file rather than a server URL.
                                EventBus.getDefault().post(new ModifyImageEvent(imagePath, 4));
                            } else {
                                ToastUtils2.show(PersonalSpaceActivity.this, response.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.clearLoginInfo(PersonalSpaceActivity.this);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * toggle is 1 to follow and 2 to unfollow, as chosen by the label in onClick. On success the
     * label flips to match, and that flip is what the next click reads.
     */
    private void toggleFollow(final String userId, final int toggle) {
        String token = (String) SpUtils.get(this, AppConstants.TOKEN, "");
        if (StringUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.FOLLOW_TOGGLE)
                .addParams("user_id", "" + userId)
                .addParams("qrcode", "")
                .addParams("toggle", "" + toggle)
                .addParams("token", token)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response _Response) {
                        if (response == null) {
                            return;
                        }
                        if ("200".equals(response.getResult_status())) {
                            rightIv.setBackground(getResources().getDrawable(R.drawable.bg_space_follow));
                            rightIv.setText(getResources().getString(toggle == 1 ? R.string.space_followed : R.string.space_follow_add));
                            ToastUtils2.show(getApplicationContext(), getResources().getString(toggle == 2 ? R.string.space_unfollow_success : R.string.space_follow_success));
                        } else {
                            ToastUtils2.show(PersonalSpaceActivity.this, response.getResult_info().getError_msg() + " ");
                            // Here the error code "FAIL" clears the stored login; the other calls
                            // check WB0015.
                            if ("FAIL".equals(response.getResult_info().getError_code())) {
                                SpUtils.clearLoginInfo(PersonalSpaceActivity.this);
                            }
                        }
                    }
                });
    }

    /**
     * One Bundle is created per click but filled only by the two follow-list cases.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.background_image:
                if (isCurrentUser) {
                    showAvatarPicker();
                }
                break;
            case R.id.avatar_image:
                if (isCurrentUser) {
                    Intent data = new Intent(this, PersonalDetailsActivity.class);
                    data.putExtra("name", userName);
                    data.putExtra("signature", signature);
                    data.putExtra("portraitUrl", portraitUrl);
                    startActivity(data);
                }
                break;
            case R.id.ly_message:
                startActivity(new Intent(this, MessageAct.class));
                break;
            case R.id.ly_people_attention:
                //跳转到关注列表
                bundle.putInt("attentionCount", concernedCount);
                // This entry sends concernedCount with attentionFlag false; the entry below sends
                // attentionCount with attentionFlag true.
                bundle.putString("userId", "" + userId);
                bundle.putBoolean("currentUser", isCurrentUser);
                bundle.putBoolean("attentionFlag", false);
                openActivity(AttentionListActivty.class, bundle);
                break;
            case R.id.ly_people_follow:
                //跳转到关注的人列表
                bundle.putInt("attentionCount", attentionCount);
                bundle.putBoolean("attentionFlag", true);
                bundle.putBoolean("currentUser", isCurrentUser);
                bundle.putString("userId", "" + userId);
                openActivity(AttentionListActivty.class, bundle);
                break;
            case R.id.right_iv:
                // The action depends on the label's current text. If it matches none of the three
                // strings, as before bindUserSpace has run, the click does nothing.
                if (getResources().getString(R.string.space_edit_profile).equals("" + rightIv.getText().toString())) {
                    Intent data = new Intent(this, PersonalDetailsActivity.class);
                    data.putExtra("name", userName);
                    data.putExtra("signature", signature);
                    data.putExtra("portraitUrl", portraitUrl);
                    startActivity(data);
                } else if (getResources().getString(R.string.space_follow_add).equals("" + rightIv.getText().toString())) {
                    toggleFollow("" + userId, 1);
                    // Analytics records only follows, not unfollows.
                    SensorsTracker.trackFollow(getContext(), userId, userName, "");
                } else if (getResources().getString(R.string.space_followed).equals("" + rightIv.getText().toString())) {
                    toggleFollow("" + userId, 2);
                }
                break;
            case R.id.send_dynamic:
                startActivityForResult(new Intent(getApplicationContext(), PublishDynamicActivity.class), 4000);
                break;
            case R.id.left_arrow1:
                //返回上一层
                finish();
                break;
            case R.id.back_arrow:
                //返回上一层
                finish();
                break;
            default:
                break;
        }
    }

    private void initHeaderView() {
        // Inflated with no parent and later added to the list as its header row.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_personal_space, null);
        backgroundImage = headerView.findViewById(R.id.background_image);
        backArrow = headerView.findViewById(R.id.back_arrow);
        avatarImage = headerView.findViewById(R.id.avatar_image);

        nameText = headerView.findViewById(R.id.name_text);
        signatureText = headerView.findViewById(R.id.signature);
        attentionCountText = headerView.findViewById(R.id.attention_count);
        tvDynamicCount = headerView.findViewById(R.id.tv_dynamic_count);
        concernedCountText = headerView.findViewById(R.id.concern_count);
        tvLikeCount = headerView.findViewById(R.id.tv_like_count);

        headerView.findViewById(R.id.ly_people_attention).setOnClickListener(this);
        headerView.findViewById(R.id.ly_message).setOnClickListener(this);
        headerView.findViewById(R.id.ly_people_follow).setOnClickListener(this);
        backgroundImage.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        // The ButterKnife-bound title views also get their listener here, so one onClick serves
        // both the header and the title bar.
        rightIv.setOnClickListener(this);
        leftArrow1.setOnClickListener(this);
        send_dynamic.setOnClickListener(this);

        mArticleList.addHeaderView(headerView);
    }

    /**
     * 显示登录提示
     */
    public void showLoginPrompt() {
        // The prompt is shown first and the login screen opens 1000 ms later on this thread's
        // Handler.
        ToastUtils2.showPrompt(this, getString(R.string.space_login_prompt));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginNewHelper.LoginPrompt.startLogin(PersonalSpaceActivity.this);

            }
        }, 1000);
    }
}
