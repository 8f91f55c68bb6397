/*
 * Shows one article with its publisher header, a paged comment list, likes, follows, comment and
 * reply editing, and sharing to QQ, QZone and WeChat. onCreate reads the intent extras and init
 * builds the list header and adapter, then fires the article request (results go to SetHeadData)
 * and the comment request (results go to SetCommentListData). User actions post requests and then
 * either patch the shared state fields and views in place or reload comments from index 0. The
 * like, follow and comment counts gathered in fields are returned with result code 6000 when the
 * screen is left by back or cancel. A login event on EventBus reloads both requests.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.ninegrid.NineGridView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorDetailAC;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.login.LoginAC;
import com.velnovel.fengyouhui.activity.mall.ClassificationMallActivity;
import com.velnovel.fengyouhui.activity.mall.ProductDetailsActivity;
import com.velnovel.fengyouhui.activity.personal.PersonalSpaceActivity;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.circledetail.ArticleDetailsBean;
import com.velnovel.fengyouhui.bean.circledetail.CommentBean;
import com.velnovel.fengyouhui.bean.circledetail.ReplyListBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.GlideImageLoader;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.velnovel.fengyouhui.views.spannable.CommentListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 功能：推荐列表详情
 */
public class TuiJianDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Channel keys matched against ShareInfoBean.getChannel() in getShareInfoBean; each share
     * action looks up its own entry, so a server entry with a different key is never used.
     */
    private static final String QQ_FRIEND = "qq_friend";
    private static final String QQ_ZONE = "qq_zone";
    private static final String WEIXIN_FRIEND = "weixin_friend";
    private static final String WEIXIN_FRIEND_CIRCLE = "weixin_friend_circle";

    /**
     * Holds the article header as a list header view plus one row per comment; init adds the
     * header before setting the adapter.
     */
    @ViewInject(R.id.commentLv)
    private XListView commentLv;
    private CircleImageView civ_head;
    private TextView title;
    private TextView addConcern;
    private TextView describe;
    private TextView source;
    private TextView time;
    private TextView mArticleTitle;
    private NineGridView ngl_images;
    private TextView comment_sum;
    private TextView tv_zan;

    /**
     * True after the first load, a pull refresh or a login event, and set false by a follow tap;
     * SetHeadData reads it to hide the button for an already followed publisher only when the data
     * did not come after a follow tap here.
     */
    private boolean swipeOrLaod = true;

    /**
     * Overwritten by the adapter on every row bind, so it only holds the like count of the last
     * bound row.
     */
    private int zan_num;
    /**
     * Viewer id taken from the comment response; comment and reply authors are compared with it to
     * choose between delete and reply, and it stays null until the first comment page arrives, so
     * every tap before then takes the reply path.
     */
    private String mUserId;
    private int zanFromFlag;

    /**
     * Kept as a string because every request sends it as a form parameter; a missing extra yields
     * "0".
     */
    private String article_id;
    /**
     * Shared with CommentListAdapter; it is cleared and refilled in place, never replaced, so the
     * adapter keeps seeing the same list.
     */
    private List<CommentBean.CommentListBean> commentList;
    private CommentListAdapter mCommentListAdapter;
    private String token;
    private IWXAPI mIWXAPI;
    /** 从评论跳转过来时为 true，评论加载完后自动弹出评论框 */
    private boolean flag;

    //弹出发言
    private PopupWindow mPopupWindow;
    private EditText sayWhat;
    private TextView send;
    /**
     * Total comment count from the server, shown in the header and returned to the caller as
     * plNum.
     */
    private int commentCount;
    /**
     * Article like count, shown on the badge, changed by one per successful like or unlike and
     * returned as zanNum.
     */
    private int zanNum;

    /**
     * Share fields copied from the article response in SetHeadData; share_description first holds
     * the intent's article_content until the response replaces it.
     */
    private String share_title;
    private String share_description;
    private String share_picture;
    private String share_jump_urls;
    private String publisher_id ;
    private boolean whetherAttention ;
    /**
     * Whole article response; getShareInfoBean reads its share_info list, and it stays null until
     * the first successful article load.
     */
    private ArticleDetailsBean mShareInfoList;

    /**
     * Whether the viewer has liked the article; read at tap time by the like listener so each tap
     * sends the opposite action.
     */
    private boolean zanFlag;
    @ViewInject(R.id.msg_iv)
    private ImageView msg_iv;
    /**
     * Badge drawn on the like icon; init configures it and SetHeadData and ArticleZan set its
     * number.
     */
    private Badge badge;
    @ViewInject(R.id.mCancel)
    private ImageView mCancel;
    @ViewInject(R.id.mShare)
    ImageView mShare;
    @ViewInject(R.id.tv_write)
    private TextView tv_write;
    private Tencent mTencent;
    private BaseUiListener listener;
    /**
     * Row position in the calling list, passed back unchanged in the result bundle so the caller
     * can update that row.
     */
    private int mPos;

    //分享弹窗
    private PopupWindow window;
    //微信分享
    private IWXAPI api;
    @ViewInject(R.id.detils_forward)
    private TextView detils_forward;
    /**
     * Zero for an ordinary publisher, any other value for a doctor; it selects both the profile
     * screen and the follow endpoint.
     */
    private int whetherDoctor;
    private WebView mWebView;
    /**
     * True when the viewer published the article; the follow button then acts as a delete button.
     */
    private boolean currentUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // contentView sets the layout before ViewUtils.inject, which needs the inflated views to
        // fill the @ViewInject fields.
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_tuijian_detils);
        ViewUtils.inject(this);
        // The QQ and WeChat API objects are created once here and reused by every share; WeChat
        // needs registerApp before sendReq.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        mIWXAPI = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID");
        mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
        listener = new BaseUiListener();
        // Registration lets onLoginEvent receive LoginEvent posts; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        showProgressDialog();

        hideTopBar();
        // Defaults of 0 and false apply when the caller leaves an extra out; zero becomes the
        // article id "0".
        article_id = "" + getIntent().getIntExtra("article_id", 0);
        mPos = getIntent().getIntExtra("position", 0);
        share_description = getIntent().getStringExtra("article_content");
        zanFromFlag = getIntent().getIntExtra("zanFromFlag", 0);
        // Read before init, because SetCommentListData checks it when the first comment page
        // arrives.
        flag = getIntent().getBooleanExtra("flag",false);
        init();
    }

    private void init() {

        // The image loader is static on NineGridView, so it must be set before any grid in the
        // header loads images.
        NineGridView.setImageLoader(new GlideImageLoader());
        showProgressDialog();
        // The badge draws the article like count at the top end corner of the like icon, sized and
        // offset in dp because of the true flags.
        badge = new QBadgeView(this).bindTarget(msg_iv)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(4, 5, true)
                .setBadgeTextSize(9, true)
                .setBadgeBackgroundColor(0xffff7113)
                .setBadgeTextColor(0xffffffff);
        commentLv.setPullRefreshEnable(true);
        commentLv.setPullLoadEnable(true);
        // The header is inflated without a parent and added before setAdapter, which ListView
        // requires before API 19; its views are then found inside the header, not the activity
        // layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_tuijian_detils_header, null);
        commentLv.addHeaderView(headerView);

        civ_head = headerView.findViewById(R.id.civ_head);
        title = headerView.findViewById(R.id.title);
        mArticleTitle = headerView.findViewById(R.id.mArticleTitle);
        time = headerView.findViewById(R.id.time);
        source = headerView.findViewById(R.id.source);
    addConcern = headerView.findViewById(R.id.add_concern);
        describe = headerView.findViewById(R.id.describe);
        ngl_images = headerView.findViewById(R.id.ngl_images);
        comment_sum = headerView.findViewById(R.id.comment_sum);
        mWebView = headerView.findViewById(R.id.mWebView);
        civ_head.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mShare.setOnClickListener(this);

        commentList = new ArrayList<>();

        // The adapter wraps the same commentList instance, so later addAll and clear calls only
        // need notifyDataSetChanged.
        mCommentListAdapter = new CommentListAdapter(this,R.layout.activity_tuijian_comment_item,commentList);
        commentLv.setAdapter(mCommentListAdapter);

        // Both requests run in parallel and can finish in either order; each fills only its own
        // views, and the comment response sets mUserId, which the item click handler needs.
        initArticleDetailsData();
        initCommentData(0,true);

        commentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // The code treats the first two list positions as rows that are not comments, one
                // being the header added above, so position 2 maps to commentList index 0; taps on
                // those two rows do nothing.
                if (position > 1){
                    // Own comment: a confirm dialog leads to deletion; anyone else's comment opens
                    // the reply popup addressed to its author.
                    if ((commentList.get(position - 2).getUser_id() + "").equals(mUserId)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TuiJianDetailsActivity.this);
                        builder.setTitle(getResources().getString(R.string.tips));
                        builder.setMessage(getResources().getString(R.string.delete_comment));
                        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DelCommentRequest(commentList.get(position -2).getComment_id());
                            }
                        });
                        builder.show();
                    }else {

                        ShowPopupAddConcern(CommentType.Two,commentList.get(position-2).getComment_id(),commentList.get(position-2).getUser_name(),"");
                    }}
            }
        });

        commentLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting this makes a followed publisher's button hide again when the fresh
                // article data arrives.
                swipeOrLaod = true;
                initArticleDetailsData();
                initCommentData(0, true);
            }

            @Override
            public void onLoadMore() {
                // The current list size goes out as page_index, so it acts as an offset: with 20
                // comments loaded the next request asks from 20 with page_count 20.
                initCommentData(commentList.size(), false);
            }
        });

    addConcern.setOnClickListener(this);
        tv_write.setOnClickListener(this);
        detils_forward.setOnClickListener(this);

    }

    private void initArticleDetailsData() {
        // The token is re-read on every call, so a login or logout since the last request is
        // picked up.
        token = (String) SpUtils.get(this, LocalStr.token, "");
        OkHttpUtils.post(Urls.articleDetailsUrls)
                .params("article_id","" + article_id)
                .params("token", token)
                .tag(this)
                .execute(new ResultCallback<RootBean<ArticleDetailsBean>>(this,progressDialog) {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onResponse(boolean isSuccess, RootBean<ArticleDetailsBean> arg0, Request arg1, Response arg2) {
                        hideProgressDialog();
                        // A failed status shows the server message; error code WB0015 also clears
                        // the stored login through SpUtils.setOutLogin and closes the screen.
                        if (arg0 != null) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                SetHeadData(arg0.getResult_info());
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg());
                                if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideProgressDialog();
                    }

                });
    }

    /**
     * page_index 0 replaces the list and any other value appends; page size is fixed at 20 by the
     * page_count parameter.
     */
    private void initCommentData(final int page_index,Boolean flag) {
        token = (String) SpUtils.get(this, LocalStr.token, "");
        OkHttpUtils.post(Urls.commentUrls)
                .params("article_id","" + article_id)
                .params("token", token)
                .params("page_index","" + page_index)
                .params("page_count","20")
                .tag(this)
                .execute(new ResultCallback<RootBean<CommentBean>>(this,progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<CommentBean> arg0, Request arg1, Response arg2) {
                        hideProgressDialog();
                        // Both pull actions are re-enabled and both refresh and load-more
                        // indicators stopped, since either one may have started this request.
                        if (commentLv != null) {
                            commentLv.setPullLoadEnable(true);
                            commentLv.setPullRefreshEnable(true);
                            commentLv.stopRefresh();
                            commentLv.stopLoadMore();
                            commentLv.setRefreshTime(TimeUtil.getNowTime());
                        }
                        if (arg0 != null) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                // Clearing only for the first page is what lets refresh, login and
                                // post-edit reloads replace the list while load-more appends.
                                if (page_index == 0) {
                                    commentList.clear();
                                }
                                SetCommentListData(arg0.getResult_info());
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg());
                                if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        hideProgressDialog();
                    }

                });
    }

    /**
     * Applies one comment page: records the viewer id and total count, updates the header label,
     * appends the rows and refreshes the adapter.
     */
    private void SetCommentListData(CommentBean result_info) {
        // The flag is flipped at once so the comment popup opens only after the first page; the
        // 1000 ms delay lets the list draw before the popup and keyboard appear.
        if (flag){
            flag = !flag;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowPopupAddConcern(CommentType.One,0,"","");
                }
            }, 1000);
        }
        mUserId = "" + result_info.getUser_id();
        commentCount = result_info.getComment_count();
        // Uses the server total, not commentList.size(), so the label shows all comments even when
        // only one page is loaded.
        comment_sum.setText(getString(R.string.comment) + "  " + commentCount);
        commentList.addAll(result_info.getComment_list());
        mCommentListAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     * @param bean
     */
     @JavascriptInterface
     @android.annotation.SuppressLint({"SetJavaScriptEnabled", "NewApi","JavascriptInterface"})
     @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void SetHeadData(final ArticleDetailsBean bean) {

        // Copies the response into the state fields read by sharing, liking, following and
        // SendData, then fills the header views.
        mShareInfoList = bean;
        share_title = bean.getShare_title();
        share_description = bean.getShare_desc();
        share_picture = bean.getShare_image();
        share_jump_urls = bean.getShare_url();
        publisher_id = "" + bean.getPublisher_id();
        whetherAttention = bean.isWhether_attention();
        zanFlag = bean.isZan_flag();
        zanNum = bean.getZan_num();
        // The listener is replaced on every article load; it reads zanFlag at tap time, and
        // NoDoubleClickListener drops taps that come within 3000 ms of the last accepted one.
        msg_iv.setOnClickListener(new NoDoubleClickListener() {
            protected void onNoDoubleClick(View v) {
                ArticleZan(article_id, zanFlag,bean);
            }
        });

        ImageLoader.loadImage(getApplicationContext(), bean.getPublisher_portrait(),civ_head);
        title.setText(bean.getPublisher_name());
        // Release time and the current time are both in seconds, since currentTimeMillis is
        // divided by 1000 before TimeUtil.CompareTime.
        time.setText("" + TimeUtil.CompareTime(bean.getRelease_time(), System.currentTimeMillis() / 1000));
        // Negative counts are shown as 0.
        badge.setBadgeNumber(zanNum > 0 ? zanNum : 0);
        String article_title = bean.getArticle_title();
        // The empty check comes first, but "".equals(null) is false, so a null title still reaches
        // the null check and hides the view.
        if ("".equals(article_title) || article_title == null) {
            mArticleTitle.setVisibility(View.GONE);
        } else {
            mArticleTitle.setVisibility(View.VISIBLE);
            mArticleTitle.setText("" + article_title);
        }
        String from_circle = bean.getFrom_circle();
        // No source circle means a personal post: the label names the publisher's space and opens
        // it; a circle name is shown as plain text with no click action.
        if ("".equals(from_circle) || from_circle == null) {
            source.setVisibility(View.VISIBLE);
            source.setBackgroundDrawable(getResources().getDrawable(R.drawable.delete_shape));
            source.setText("来自" + bean.getPublisher_name() + "的空间");
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current user's own space is opened with userId "-1" and anyone else's
                    // with the publisher id.
                    startActivity(new Intent(TuiJianDetailsActivity.this, PersonalSpaceActivity.class)
                    .putExtra("userId",bean.isCurrent_user()?"-1":""+bean.getPublisher_id()));
                }
            });

        } else {
            source.setVisibility(View.VISIBLE);
            source.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_dynamic_shape));
            source.setText("" + from_circle);
        }
        final String article_content = bean.getArticle_content();
        if ("".equals(article_content) || article_content == null) {
            describe.setVisibility(View.GONE);

        } else {
            describe.setVisibility(View.VISIBLE);
            describe.setText("" + article_content);
        }


        // H5 articles render article_content as HTML in the WebView, hiding the text and image
        // grid; other articles show text plus the grid built from article_image.
        if(bean.isH5()) {
            ngl_images.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            describe.setVisibility(View.GONE);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setSupportZoom(false);   //设置是否可以缩放，默认true
            mWebView.getSettings().setBuiltInZoomControls(false);   //设置内置的缩放控件。
            mWebView.getSettings().setDomStorageEnabled(true);    //设置是否启用了DOM Storage API。
            mWebView.getSettings().setDefaultTextEncodingName("utf-8");    //设置编码格式
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            /**
             * 与Js交互
             */
            mWebView.addJavascriptInterface(new JumpTo(this), "android");
            mWebView.setWebChromeClient(new WebChromeClient());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Content is wrapped in a minimal page whose style caps images at the WebView
                    // width; base URL and history URL are null, and the text is decoded as UTF-8.
                    String webString = "<html><head><style>img {max-width:100%;}</style></head><body>";
                    mWebView.loadDataWithBaseURL(null,webString + bean.getArticle_content()+ "</body></html>",
                            "text/html","utf-8",null);
                }
            });
        }else {
            describe.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            String article_image = bean.getArticle_image();
            NineGridViewUtils.loadNineGridViewUtils(this, article_image,ngl_images);
        }

        whetherDoctor = bean.getWhether_doctor();
        // Liked shows dianzan1 and not liked dianzan2; ArticleZan and the comment rows use the
        // same pairing.
        msg_iv.setImageDrawable(zanFlag ? getResources().getDrawable(R.drawable.dianzan1): getResources().getDrawable(R.drawable.dianzan2));
        currentUser = bean.isCurrent_user();
        // Three button states: own article shows a delete label; publisher not followed shows the
        // follow style; publisher followed is hidden after a plain load and shown with the
        // followed style when swipeOrLaod was cleared by a follow tap.
        if (bean.isCurrent_user()){
            addConcern.setText("删除");
            addConcern.setTextColor(Color.parseColor("#adadad"));
            addConcern.setBackground(getResources().getDrawable(R.drawable.delete_shape));
        }else {
            if (!bean.isWhether_attention())
            {
                // Inside this branch whether_attention is false, so each ternary resolves to its
                // second choice, the follow style.
                addConcern.setBackground(bean.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) :
                        getResources().getDrawable(R.drawable.concern_shape));
                addConcern.setTextColor(bean.isWhether_attention() ? getResources().getColor(R.color.praise_item_normal) :
                        getResources().getColor(R.color.bg_blue));
                addConcern.setText(bean.isWhether_attention() ? getResources().getString(R.string.already_concerned) :
                        getResources().getString(R.string.add_concern));
            }else {
                if (swipeOrLaod){
                    addConcern.setVisibility(View.GONE);
                }else{
                    addConcern.setVisibility(View.VISIBLE);
                    addConcern.setBackground(bean.isWhether_attention() ? getResources().getDrawable(R.drawable.already_concern_shape) :
                            getResources().getDrawable(R.drawable.concern_shape));
                    addConcern.setTextColor(bean.isWhether_attention() ? getResources().getColor(R.color.praise_item_normal) :
                            getResources().getColor(R.color.bg_blue));
                    addConcern.setText(bean.isWhether_attention() ? getResources().getString(R.string.already_concerned) :
                            getResources().getString(R.string.add_concern));
                }
            }
        }




    }

    @Override
    public void onClick(View view) {
        // Both cases share one route: whetherDoctor 0 opens the publisher's personal space and any
        // other value the doctor detail screen, each keyed by publisher_id.
        switch (view.getId()){
            case R.id.title:
            case R.id.civ_head:
                if (whetherDoctor == 0) {
                    //0普通用户（个人空间）
                    startActivity(new Intent(this, PersonalSpaceActivity.class).putExtra("userId", ""+ publisher_id));
                } else {
                    //1医生
                    startActivity(new Intent(this, DoctorDetailAC.class).putExtra(LocalStr.DOCTORID,""+publisher_id));
                }
                break;
            case R.id.mCancel:
                // Cancel returns the same result bundle as the back key before finishing.
                SendData();
                break;
            case R.id.detils_forward:
            case R.id.mShare:
                ShowBottomPopupWindows();
                break;
            case R.id.tv_write:
                // Without a stored token, onLogin sends the user to log in instead of opening the
                // comment popup.
                String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
                if (Util.isNull(token)) {
                    onLogin();
                }else {
                    ShowPopupAddConcern(CommentType.One,0,"","");
                }
                break;

            case R.id.add_concern:
                // For one's own article the button asks to delete it; otherwise it toggles
                // following, picking the endpoint by whetherDoctor and sending the current
                // whetherAttention so the server gets the opposite action.
                if (currentUser) {
                    ShowMessageDialog(article_id,publisher_id);
                } else {
                    // Cleared so that if SetHeadData runs again before a refresh, the followed
                    // publisher's button stays visible.
                    swipeOrLaod = false;
                    if (whetherDoctor == 0) {
                        UserAttention(publisher_id,whetherAttention);
                    } else {
                        DoctorAttention(whetherAttention,publisher_id);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation and only deletes on the positive button; the negative button has no
     * listener and just closes the dialog.
     */
    private void ShowMessageDialog(final String articleId,final String publisherId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.delete_sure));
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeleteArticle(publisherId,articleId);
            }
        });
        builder.show();
    }

    /**
     * Deletes the article when a token exists, then returns result 6000 with isDelete true so the
     * caller can drop the row at position mPos.
     */
    private void DeleteArticle(String publisherId,String articleId) {
        String token = (String) SpUtils.get(getApplicationContext(), LocalStr.token, "");
        if (Util.isNull(token)){
            onLogin();
        }else {
            OkHttpUtils.post(Urls.deleteArticleUrls)
                    .params("token", token)
                    .params("article_id", "" + articleId)
                    .params("publisher_id", "" + publisherId)
                    .tag(getApplicationContext())
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(getApplicationContext(),progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                            hideProgressDialog();
                            if (arg0 != null) {
                                if (Urls.success.equals(arg0.getResult_status())) {
                                    ToastUtil.show(getApplicationContext(), " 删除文章成功");
                                    Intent intent = new Intent();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putBoolean("whetherAttention", whetherAttention);
                                    mBundle.putBoolean("zanFalg", zanFlag);
                                    mBundle.putInt("postion", mPos);
                                    mBundle.putBoolean("isDelete",true);
                                    mBundle.putInt("plNum", commentCount);
                                    mBundle.putInt("zanNum", zanNum);
                                    intent.putExtras(mBundle);
                                    // Same keys as SendData plus isDelete; the receiving screen
                                    // must read these exact key strings, including the spellings
                                    // zanFalg and postion.
                                    setResult(6000, intent);
                                    finish();
                                } else {
                                    ToastUtil.show(getApplicationContext(), arg0.getResult_info().getError_msg() + " ");
                                    // Here WB0015 only clears the stored login; the screen stays
                                    // open, unlike the other requests.
                                    if ("WB0015".equals(arg0.getResult_info().getError_code())) {
                                        SpUtils.setOutLogin(getApplicationContext());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 在详情中点击返回键时回传数据
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through SendData, which finishes the screen, and returns false;
        // all other keys get the default handling.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SendData();
            flag = false;
        }else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * Packs the current follow state, like flag, list position, comment count and like count, sets
     * result 6000 and finishes; the caller uses these values to update its row.
     */
    private void SendData() {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("whetherAttention", whetherAttention);
        mBundle.putBoolean("zanFalg", zanFlag);
        mBundle.putInt("postion", mPos);
        mBundle.putInt("plNum", commentCount);
        mBundle.putInt("zanNum", zanNum);
        intent.putExtras(mBundle);
        setResult(6000, intent);
        finish();
    }

    /**
     * 添加限制按钮间的时间以屏蔽按钮快速点击
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * Only accepted taps update lastClickTime; with a tap at T, one at T+2500 is dropped and
         * one at T+3001 runs. The first tap always runs because lastClickTime starts at 0.
         */
        public static final int MIN_CLICK_DELAY_TIME = 3000;
        private long lastClickTime = 0;

        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    /**
     * toggle 2 is sent when already following and 1 when not; the flag is the state before the
     * tap, and the UI is switched to the opposite style on success.
     */
    private void DoctorAttention(final boolean flag, final String doctorId) {
        final String token = (String) SpUtils.get(this, LocalStr.token, "");
        int toggle;
        if (flag) {
            toggle = 2;
        } else {
            toggle = 1;
        }
        if (Util.isNull(token)) {
            onLogin();
        }else {
            OkHttpUtils.post(Urls.doctorAttention)
                    .params("doctor_id","" + doctorId)
                    .params("token", token)
                    .params("toggle","" + toggle)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                        @SuppressLint("NewApi")
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                // Flips the field so the next tap sends the other toggle; the
                                // button styles below are chosen from the captured old flag, e.g.
                                // flag true switches to the follow style.
                                whetherAttention = !whetherAttention;
                                addConcern.setBackground(flag ? getResources().getDrawable(R.drawable.concern_shape)
                                        :  getResources().getDrawable(R.drawable.already_concern_shape));
                                addConcern.setTextColor(flag ? getResources().getColor(R.color.bg_blue)
                                        :  getResources().getColor(R.color.praise_item_normal));
                                addConcern.setText(flag ? getResources().getString(R.string.add_concern)
                                        :  getResources().getString(R.string.already_concerned));
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg() + " ");
                                // In this endpoint and ArticleZan the login is cleared when the
                                // error code equals Urls.fail, not WB0015, and the screen stays
                                // open.
                                if (Urls.fail.equals(arg0.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the popup's trimmed text as a new comment on the article; empty text only shows a
     * prompt. On success the keyboard and popup close and comments reload from index 0 so the new
     * one appears.
     */
    private void AddComment() {
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        String comment_content = sayWhat.getText().toString().trim();
        if (Util.isNull(token)) {
            onLogin();
        } else {
            if (TextUtils.isEmpty(comment_content)) {
                ToastUtil.show(this, getResources().getString(R.string.comment_context));
            } else {
                OkHttpUtils.post(Urls.addCommentUrls)
                        .params("article_id","" + article_id)
                        .params("token", token)
                        .params("comment_content",comment_content)
                        .tag(this)
                        .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                                if (arg0 != null) {
                                    if (Urls.success.equals(arg0.getResult_status())) {
                                        ToastUtil.show(TuiJianDetailsActivity.this,"文章评论成功");
                                        KeyboardUtils2.hideKeyboard(sayWhat, TuiJianDetailsActivity.this);
                                        initCommentData(0,true);
                                        mPopupWindow.dismiss();
                                    } else {
                                        ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg());
                                        if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                            SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                            finish();
                                        }
                                    }
                                }
            }
                        });
                // This dismiss runs right after the request is queued, not when the response comes
                // back.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    /**
     * 评论输入弹窗（num：One 评论文章，Two 回复评论，Three 回复回复）
     * @param num
     * @param mCommentId
     * @param receiveUserName
     * @param replyuserId
     */
    private void ShowPopupAddConcern(final CommentType num, final int mCommentId, final String receiveUserName, final String replyuserId) {
        // Builds a new focusable popup each call and stores it in mPopupWindow, which the reply
        // callbacks dismiss; sayWhat and send are rebound to this popup's views, so the request
        // methods read the latest popup's text.
        final View view = LayoutInflater.from(this).inflate(R.layout.pop_write_comment, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        // ADJUST_RESIZE lets the popup move up above the soft keyboard instead of being covered.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        sayWhat = view.findViewById(R.id.say_what);
        // Replies show a hint naming the person addressed; a plain article comment keeps the
        // layout's hint.
        if (!num.equals(CommentType.One)){
            sayWhat.setHint(getResources().getString(R.string.reply) + receiveUserName);
        }
        send = view.findViewById(R.id.send);
        KeyboardUtils2.showKeyboard(sayWhat, this);
        sayWhat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("NewApi")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns white on the publish background when there is text and
                // grey on the followed background when empty; taps still reach the send handler,
                // and the request methods check for empty text themselves.
                send.setTextColor(s.length() > 0 ? getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                send.setBackground(s.length() > 0 ? getResources().getDrawable(R.drawable.publish_send_shape) :
                        getResources().getDrawable(R.drawable.already_concern_shape));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(sayWhat, TuiJianDetailsActivity.this);
                // The CommentType given at creation picks the request: One comments on the
                // article, Two replies to mCommentId, and Three replies within that comment to
                // replyuserId; each also logs a MobclickAgent event.
                switch (num){
                    case One:       // 发送评论
                        MobclickAgent.onEvent(TuiJianDetailsActivity.this, "FengYouHui_Add_Comment", "button");
                        AddComment();
                        break;
                    case Two:       //回复
                        MobclickAgent.onEvent(TuiJianDetailsActivity.this, "FengYouHui_Comment_Reply", "button");
                        CommentReply(mCommentId);
                        break;
                    case Three:     //回复回复
                        MobclickAgent.onEvent(TuiJianDetailsActivity.this, "FengYouHui_Comment_Request", "button");
                        CommentReplyOfReplyRequest(mCommentId,replyuserId);
                        break;
                }

            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are in popup coordinates, so a finger lifted above the top of llbotom
                // (the dimmed area) hides the keyboard and closes the popup; returning true
                // consumes every touch on the root view.
                int height = view.findViewById(R.id.llbotom).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    KeyboardUtils2.hideKeyboard(sayWhat, TuiJianDetailsActivity.this);
                    mPopupWindow.dismiss();
                }
                return true;
            }
        });

    }

    /**
     * Sets the alpha of the whole activity window, from 0 for fully transparent to 1 for opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    //文章点赞操作
    private void ArticleZan(final String id, final boolean flag, final ArticleDetailsBean bean) {
        // type 0 unlikes and type 1 likes, chosen from the flag captured at tap time. On success
        // zanFlag flips and the count moves by one, e.g. 5 liked becomes 4, and 0 unliked becomes
        // 1.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();

        } else {
            OkHttpUtils.post(Urls.articleZanUrls)
                    .params("article_id","" + id)
                    .params("type", "" + (flag?0:1))
                    .params("token", token)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                TuiJianDetailsActivity.this.zanFlag = !TuiJianDetailsActivity.this.zanFlag;
                                ToastUtil.show(TuiJianDetailsActivity.this,flag ? "取消点赞" : "点赞成功");
                                msg_iv.setImageDrawable(flag ? getResources().getDrawable(R.drawable.dianzan2)
                                        :  getResources().getDrawable(R.drawable.dianzan1));
                                zanNum =  zanNum + (flag ? -1 : 1);
                                badge.setBadgeNumber(zanNum > 0 ? zanNum : 0);
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,"" + arg0.getResult_info().getError_msg());
                                if (Urls.fail.equals(arg0.getResult_info().getError_code())) {
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                }
                            }
                        }
                    });
            // Dismissed as soon as the request is queued; the response callback does not hide the
            // dialog itself.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 评论点赞
     * comment_id
     */
    private void UserCommentZanRequest(TextView tv_zan,final int comment_id,final boolean flag,int zan_num,int pos) {
        // type mirrors the current flag: 0 when the comment is already liked (unlike), 1 when not
        // (like).
        int type = 0;
        if (flag) {
            //取消点赞不选中
            type = 0;
        } else {
            //点赞选中
            type = 1;
        }
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            // The row bean is taken before the request so the success callback updates that exact
            // object even if the list changes position; notifyDataSetChanged then rebinds rows
            // with the new flag and count.
            final CommentBean.CommentListBean commentListBean = commentList.get(pos);
            OkHttpUtils.post(Urls.userCommentZanUrls)
                    .params("token", token)
                    .params("type","" + type)
                    .params("comment_id", "" + comment_id)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                ToastUtil.show(TuiJianDetailsActivity.this, flag ? "取消点赞" : "点赞成功");
                                commentListBean.setZan_flag(!flag);
                                // The count changes by one in the direction of the action, e.g. 3
                                // likes unliked becomes 2; the server value is not re-read.
                                commentListBean.setZan_num(commentListBean.getZan_num() + (flag ? -1 : 1));
                                mCommentListAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();
                                }
                            }
                        }
                    });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 个人关注
     * @param userId
     * @param flag
     */
    private void UserAttention(final String userId,final boolean flag) {
        // toggle 2 unfollows and 1 follows, from the flag captured at tap time; qrcode is sent
        // empty.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            int toggle = flag?2:1;
            OkHttpUtils.post(Urls.userAttention)
                    .params("user_id","" + userId)
                    .params("qrcode", "")
                    .params("toggle", "" + toggle)
                    .params("token", "" + token)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                        @SuppressLint("NewApi")
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                // Flips the stored state, then shows a toast and button styling
                                // chosen from the old flag: flag true means the user just
                                // unfollowed, so the follow style returns.
                                TuiJianDetailsActivity.this.whetherAttention = !TuiJianDetailsActivity.this.whetherAttention;
                                ToastUtil.show(TuiJianDetailsActivity.this,flag?getResources().getString(R.string.attention_fail)
                                        :getResources().getString(R.string.attention_success));
                                addConcern.setBackground(flag ? getResources().getDrawable(R.drawable.concern_shape)
                                        :  getResources().getDrawable(R.drawable.already_concern_shape));
                                addConcern.setTextColor(flag ? getResources().getColor(R.color.bg_blue)
                                        :  getResources().getColor(R.color.praise_item_normal));
                                addConcern.setText(flag ? getResources().getString(R.string.add_concern)
                                        :  getResources().getString(R.string.already_concerned));
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();
                                }
                            }
                        }
                    });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     *回复的回复请求
     */
    private void CommentReplyOfReplyRequest(int commentId, String receiveUserId) {

        // Reads the popup text before any check, so the reply always comes from the popup that
        // triggered the send.
        String comment_content = sayWhat.getText().toString().trim();
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            if (TextUtils.isEmpty(comment_content)) {
                ToastUtil.show(this, getResources().getString(R.string.comment_context));
            } else {
                OkHttpUtils.post(Urls.commentReplyOfReplyUrls)
                        .params("token", token)
                        .params("receive_user_id", "" + receiveUserId)
                        .params("comment_content","" + comment_content)
                        .params("article_id", "" +article_id)
                        .params("comment_id","" + commentId)
                        .tag(this)
                        .execute(new ResultCallback<RootBean<Object>>(this,progressDialog) {
                            // On success the popup closes and comments reload from index 0, which
                            // also refreshes the nested reply lists.
                            public void onResponse(boolean isSuccess, RootBean<Object> arg0, Request arg1, Response arg2) {
                            if (Urls.success.equals(arg0.getResult_status())) {
                                ToastUtil.show(TuiJianDetailsActivity.this, "回复成功");
                                KeyboardUtils2.hideKeyboard(sayWhat, TuiJianDetailsActivity.this);
                                mPopupWindow.dismiss();
                                initCommentData(0,true);
                            } else {
                                // result_info is typed Object here, so its string form is parsed
                                // through Gson into GetVerifyCodeBean to read the error message
                                // and code.
                                Gson mGson = new Gson();
                                GetVerifyCodeBean getVerifyCodeBean = mGson.fromJson(arg0.getResult_info().toString(), GetVerifyCodeBean.class);
                                ToastUtil.show(TuiJianDetailsActivity.this,getVerifyCodeBean.getError_msg() + " ");
                                if ("WB0015".equals(getVerifyCodeBean.getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();
                                }
                            }
                            }
                        });
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    //DelComment删除评论,删除自己评论
    private void DelCommentRequest(int commentId) {

        // Deletes one of the viewer's comments on this article; success reloads the comment list
        // from index 0 instead of removing the row locally, so the count label updates too.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            OkHttpUtils.post(Urls.delCommentUrls)
                    .params("token", token)
                    .params("article_id", "" + article_id)
                    .params("comment_id","" + commentId)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                                public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> arg0, Request arg1, Response arg2) {
                                    if (Urls.success.equals(arg0.getResult_status())) {
                                        ToastUtil.show(TuiJianDetailsActivity.this, " 删除评论成功");
                                        initCommentData(0,true);
                                    } else {
                                        ToastUtil.show(TuiJianDetailsActivity.this,arg0.getResult_info().getError_msg() + " ");
                                        if ("WB0015".equals(arg0.getResult_info().getError_code())){
                                            SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                            finish();
                                        }
                                    }
                                }
            });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Replies to a top-level comment with the popup text; empty text only shows a prompt. On
     * success the keyboard hides, comments reload from index 0 and the popup closes.
     */
    private void CommentReply(final int commentId) {
        String comment_content = sayWhat.getText().toString().trim();
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();
        } else {
            if (TextUtils.isEmpty(comment_content)) {
                ToastUtil.show(this, getResources().getString(R.string.comment_context));
            } else {
                OkHttpUtils.post(Urls.commentReplyUrls)
                        .params("token", token)
                        .params("article_id", "" + article_id)
                        .params("comment_id","" + commentId)
                        .params("comment_content","" + comment_content)
                        .tag(this)
                        .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog){
                                @Override
                                public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response, Request request, Response response1) {
                                if (Urls.success.equals(response.getResult_status())) {
                                    ToastUtil.show(TuiJianDetailsActivity.this, "回复成功");
                                    KeyboardUtils2.hideKeyboard(sayWhat, TuiJianDetailsActivity.this);
                                    initCommentData(0,true);
                                    mPopupWindow.dismiss();
                                } else {
                                    ToastUtil.show(TuiJianDetailsActivity.this,response.getResult_info().getError_msg() + " ");
                                    if ("WB0015".equals(response.getResult_info().getError_code())){
                                        SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                        finish();
                                    }
                                }
                            }
                        });
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    //DelReply（删除回复）
    private void DelReply(int replyId) {
        // Deletes a reply by its id alone; success reloads the comments from index 0 so the nested
        // reply list drops it.
        String token = (String) SpUtils.get(this, LocalStr.token, "");
        if (Util.isNull(token)) {
            onLogin();

        } else {
            OkHttpUtils.post(Urls.delReplyUrls)
                    .params("token", token)
                    .params("reply_id", "" + replyId)
                    .tag(this)
                    .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this,progressDialog) {
                        @Override
                        public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> response1, Request request, Response response2) {
                            if (Urls.success.equals(response1.getResult_status())) {
                                ToastUtil.show(TuiJianDetailsActivity.this, "删除成功");
                                initCommentData(0,true);
                            } else {
                                ToastUtil.show(TuiJianDetailsActivity.this,response1.getResult_info().getError_msg() + " ");
                                if ("WB0015".equals(response1.getResult_info().getError_code())){
                                    SpUtils.setOutLogin(TuiJianDetailsActivity.this);
                                    finish();
                                }
                            }
                        }
                    });
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * ThreadMode.ASYNC 表示 onLoginEvent 在单独的后台线程中执行
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent messageEvent) {
        // EventBus runs this on a background thread; it re-reads the token and restarts both
        // requests, with swipeOrLaod reset so the follow button starts out as on a fresh load.
        token = (String) SpUtils.get(this, LocalStr.token, "");
        Log.d("Async",Thread.currentThread().getName() + messageEvent.isSwipeView());
        swipeOrLaod = true;
        initArticleDetailsData();
        initCommentData(0,true);
    }

    public void onLogin(){
        // The toast shows first and the login screen opens 1000 ms later, after the message has
        // been seen; the handler uses the calling thread's looper, which is the main thread for
        // the shown callers.
        ToastUtil.showShort(TuiJianDetailsActivity.this, getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openActivity(LoginAC.class);
            }
        }, 1000);
    }

    private void ShowBottomPopupWindows() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.popup_cash_share, null);
        // The popup fills the screen so its dimmed background covers everything, and the touch
        // handler below closes it when a tap lands above pop_layout.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        //设置视图区域以外的区域背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.j_timepopwindow_anim_style);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        View share_q_zoom = view.findViewById(R.id.share_q_zoom);
        View share_friends = view.findViewById(R.id.share_friends);
        View share_we_chat = view.findViewById(R.id.share_we_chat);
        View share_qq = view.findViewById(R.id.share_qq);
        share_q_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share target shows the progress dialog, logs its MobclickAgent event,
                // closes the popup, then starts its share; BaseUiListener or onResume hides the
                // dialog afterwards.
                progressDialog.show();
                MobclickAgent.onEvent(TuiJianDetailsActivity.this,"FengYouHui_Share_Qzone","button");
                window.dismiss();
                shareToQzone();

            }
        });

        share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                MobclickAgent.onEvent(TuiJianDetailsActivity.this,"FengYouHui_Share_WecatZone","button");
                window.dismiss();
                // 1 goes to the WeChat timeline and 0 to a chat, matching the SendMessageToWX
                // scene values.
                shareToWeChat(1);
            }
        });

        share_we_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                MobclickAgent.onEvent(TuiJianDetailsActivity.this,"FengYouHui_Share_Wecat","button");
                window.dismiss();
                shareToWeChat(0);

            }
        });

        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressDialog.show();
                MobclickAgent.onEvent(TuiJianDetailsActivity.this,"FengYouHui_Share_Qfriends","button");
                window.dismiss();
                QQShare();
            }
        });
        TextView text_cancel = view.findViewById(R.id.text_cancel);
        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                window.dismiss();
            }
        });

        // Touch y is measured from the top of the full-screen popup, so lifting above pop_layout's
        // top edge closes it; taps on the rows reach their own listeners first.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 返回 true 消费触摸事件；在弹窗内容区域上方抬起手指时关闭弹窗

                int height = view.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();

                if(event.getAction() == MotionEvent.ACTION_UP){

                    if(y<height){

                        window.dismiss();

                    }

                }

                return true;

            }

        });

    }

    /**
     * 分享到QQ
     */
    private void QQShare() {
        // Without a qq_friend entry, for example before the article has loaded, the details are
        // fetched again and nothing is shared, so the user has to tap again.
        ArticleDetailsBean.ShareInfoBean shareInfoBean = getShareInfoBean(QQ_FRIEND);

        if (shareInfoBean == null){
            initArticleDetailsData();
        }else {
            // These are the bundle keys the QQ SDK's shareToQQ reads; results reach listener
            // through onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putString("title",shareInfoBean.getShare_title());
            bundle.putString("imageUrl",shareInfoBean.getShare_image());
            bundle.putString("targetUrl",shareInfoBean.getShare_link());
            bundle.putString("summary",shareInfoBean.getShare_describe());
            bundle.putString("site","2222");
            bundle.putString("appName","风友汇");
            mTencent.shareToQQ(TuiJianDetailsActivity.this,bundle, listener);
        }
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Same fallback as QQShare when no qq_zone entry exists.
        ArticleDetailsBean.ShareInfoBean shareInfoBean = getShareInfoBean(QQ_ZONE);

        if (shareInfoBean == null){
            initArticleDetailsData();
        }else {
            // shareToQzone takes the image as a list of URLs, so the single share image is wrapped
            // in an ArrayList.
            final ArrayList<String> mPic = new ArrayList<>();
            mPic.add(shareInfoBean.getShare_image());
            Bundle params = new Bundle();
            params.putString("title", shareInfoBean.getShare_title());//必填
            params.putString("summary", shareInfoBean.getShare_describe());//选填
            params.putString("targetUrl",shareInfoBean.getShare_link());//必填
            params.putStringArrayList("imageUrl", mPic);
            mTencent.shareToQzone(TuiJianDetailsActivity.this, params, listener);
        }
    }

    /**
     * 分享到朋友圈和微信好友
     * @param flag
     */
    private void shareToWeChat(final int flag) {

        // flag 0 looks up the weixin_friend entry and 1 the weixin_friend_circle entry; a missing
        // entry refetches the details and returns without sharing.
        final ArticleDetailsBean.ShareInfoBean shareInfoBean;
        if (flag == 0){
            shareInfoBean = getShareInfoBean(WEIXIN_FRIEND);
            if (shareInfoBean == null){
                initArticleDetailsData();
                return;
            }
        }else {
            shareInfoBean = getShareInfoBean(WEIXIN_FRIEND_CIRCLE);
            if (shareInfoBean == null){
                initArticleDetailsData();
                return;
            }
        }

        final WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareInfoBean.getShare_link();
        final WXMediaMessage mediaMessage = new WXMediaMessage(webPage);
        mediaMessage.title = shareInfoBean.getShare_title();
        mediaMessage.description = shareInfoBean.getShare_describe();
        // The image is loaded as a bitmap and scaled to 150 by 150 for the thumbnail; sending
        // happens only in these callbacks, so the request waits for the image, and a failed load
        // still shares without a thumbnail.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(shareInfoBean.getShare_image())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> glideAnimation) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        mediaMessage.setThumbImage(thumbBmp);
                        send();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        send();
                    }

                    private void send() {
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The current time in milliseconds serves as the transaction id, and the
                        // flag is used directly as the scene value.
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = mediaMessage;
                        req.scene = flag;
                        mIWXAPI.sendReq(req);
                    }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10103：QQ 分享，10104：QQ 空间分享
        if (requestCode == 10103 || requestCode == 10104) {
            // Only successful results go to the Tencent SDK, which then calls listener's
            // onComplete, onError or onCancel.
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, listener);
            }
        }
    }

     protected void onResume() {
        super.onResume();
         // Coming back from a share app, the progress dialog shown before sharing is closed here,
         // in case no SDK callback did it.
         if (progressDialog != null) {
             progressDialog.dismiss();
         }
        MobclickAgent.onPageStart("发表动态");
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发表动态");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreate and cancels pending requests tagged with this
        // activity so their callbacks do not touch the destroyed views.
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * 按渠道查找分享信息，找不到时返回 null
     */
    public ArticleDetailsBean.ShareInfoBean getShareInfoBean(String channel) {
        // Returns the first share entry whose channel equals the key; null when the article has
        // not loaded, the list is null or empty, or no entry matches.
        if (mShareInfoList == null) {
            return null;
        }
        List<ArticleDetailsBean.ShareInfoBean> shareInfoList = mShareInfoList.getShare_info();
        if (shareInfoList != null && shareInfoList.size() > 0) {
            for (ArticleDetailsBean.ShareInfoBean bean : shareInfoList) {
                if (channel.equals(bean.getChannel())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * js交互
     */
    public class JumpTo {

        /**
         * Each method starts a screen from this context with the ids the page passes;
         * CircleDetails takes an int id and the others take strings.
         */
        Context mContext;

        public JumpTo(Context context){
            mContext = context;
        }

        @JavascriptInterface
        public void GoodDetails(String goods_id,String store_id) {
            // 商品详情
            startActivity(new Intent(mContext, ProductDetailsActivity.class)
                    .putExtra("store_id","" + store_id)
                    .putExtra("goods_id",goods_id));
        }

        @JavascriptInterface
        public void GoodZooms(String cate_id,String store_id) {
            // 跳转到商品分类
            startActivity(new Intent(mContext, ClassificationMallActivity.class)
                    .putExtra("Store_id","" + store_id)
                    .putExtra("Cate_id",cate_id));

        }

        @JavascriptInterface
        public void PersonalDetails(String userId) {
            // 跳转到个人空间
            startActivity(new Intent(mContext, PersonalSpaceActivity.class)
                    .putExtra("userId","" + userId));
        }

        @JavascriptInterface
        public void CircleDetails(int circle_id) {
            // 跳转到圈子详情
            startActivity(new Intent(mContext, CircleDetailsActivity.class)
                    .putExtra("circle_id",circle_id));
        }

    }

    /**
     * Every outcome of a QQ or QZone share hides the progress dialog and shows a toast naming the
     * result.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.show(TuiJianDetailsActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.show(TuiJianDetailsActivity.this, "分享出错");
        }

        @Override
        public void onCancel() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ToastUtil.show(TuiJianDetailsActivity.this, "分享取消");
        }
    }

    /**
     * 对应后台三个评论点击事件
     */
    public enum CommentType{
        /**
         * Compared with equals to choose the popup hint and used in the send handler's switch;
         * adding a value means adding a case there.
         */
        One, Two,Three
    }

    /**
     * Binds each comment row: author, text, relative time, like icon and count, avatar, nested
     * replies, and their click actions.
     */
    private class CommentListAdapter extends CommonAdapter<CommentBean.CommentListBean> {

        public CommentListAdapter(Context context, int layoutId, List<CommentBean.CommentListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, final CommentBean.CommentListBean item, final int position) {
            viewHolder.setText(R.id.title,item.getUser_name());
            viewHolder.setText(R.id.describe,"" + item.getComment_content());
            viewHolder.setText(R.id.time,"" + TimeUtil.CompareTime(item.getComment_time(), System.currentTimeMillis() / 1000));
            // These activity fields are overwritten on each bind; the like count shown comes from
            // the item just bound.
            TuiJianDetailsActivity.this.zan_num = item.getZan_num();
            tv_zan = viewHolder.getView(R.id.tv_zan);
            //相应评论是否被点赞
            final boolean zan_flag = item.isZan_flag();
            viewHolder.setText(R.id.tv_zan,""+zan_num);
            final ImageView headView = viewHolder.getView(R.id.civ_head);
            ImageLoader.loadImage(TuiJianDetailsActivity.this,item.getUser_portrait(),headView);
            CommentListView replyCommentList = viewHolder.getView(R.id.commentList);
            final List<ReplyListBean> reply_list = item.getReply_list();
            // Nested replies are drawn by CommentListView from the item's reply list; a name tap
            // in a reply opens that user's personal space.
            replyCommentList.setDatas(reply_list);
            replyCommentList.setOnReplyClickListener(new CommentListView.OnReplyClickListener() {
                @Override
                public void onReplyClick(String userName, String id, String replyId) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("userId", id);
                    openActivity(PersonalSpaceActivity.class, mBundle);
                }
            });
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(TuiJianDetailsActivity.this,PersonalSpaceActivity.class)
                    .putExtra("userId","" + item.getUser_id()));
                }
            });

            replyCommentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(final int position, final String userId, String userName, String replyuserId) {
                    // Own reply: a confirm dialog deletes it by the reply id at that index in
                    // reply_list; any other reply opens a Three popup under this comment addressed
                    // to the reply's user.
                    if (userId.equals(mUserId)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(TuiJianDetailsActivity.this);
                        builder.setTitle(getResources().getString(R.string.tips));
                        builder.setMessage(getResources().getString(R.string.delete_comment));
                        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                        builder.setPositiveButton(getResources().getString(R.string.determine), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DelReply(reply_list.get(position).getReply_id());
                            }
                        });
                        builder.show();
                    }else {
                        ShowPopupAddConcern(CommentType.Three, item.getComment_id() , userName, replyuserId);
                    }
                }
            });
            // setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing without bounds.
            Drawable drawable;
            if (zan_flag) {
                drawable = getResources().getDrawable(R.drawable.dianzan1);
            }else {
                drawable = getResources().getDrawable(R.drawable.dianzan2);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);

            // zan_flag and position were captured at bind time; after a successful like,
            // notifyDataSetChanged rebinds the row so the next tap sends the opposite action.
            tv_zan.setOnClickListener(new NoDoubleClickListener() {
                public void onNoDoubleClick(View v) {
                    int comment_id = item.getComment_id();
                    int mNum = item.getZan_num();
                    UserCommentZanRequest(tv_zan,comment_id,zan_flag,mNum,position);
                }
            });
        }
    }

}
