/*
 * Shows one article and its comment thread in a pull-to-refresh list: a header view holds the
 * title and a WebView with the article HTML, and the rows below are comments fetched twenty at a
 * time. onCreate binds the views, builds the header (which starts the article request) and asks
 * for the first page of comments; refresh empties the shared comments list before refetching from
 * offset 0, while load-more asks from the current list size. Posting a comment or liking needs a
 * stored token, otherwise a toast is shown and the login screen opens after a delay. The like
 * state lives in zanFlag and zanCount, set from the article response and changed after a
 * successful like.
 */
package com.velnovel.fengyouhui.activity.classroom;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.classroom.ArticleCommentBean;
import com.velnovel.fengyouhui.bean.classroom.ArticleCommentContentBean;
import com.velnovel.fengyouhui.bean.classroom.ArticleContentBean;
import com.velnovel.fengyouhui.bean.classroom.ArticleInfoBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtil;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetalisActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.mLv)
    XListView mLv;

    private TextView titleView;

    private WebView contentWebView;

    private ArticleCommentAdapter commentAdapter;

    private ArticleContentBean articleContent = new ArticleContentBean();

    /**
     * Shared by reference with commentAdapter: refresh and a successful post clear it,
     * loadComments appends to it, and the rows follow it once notifyDataSetChanged runs.
     */
    private List<ArticleCommentBean> comments = new ArrayList<>();

    /**
     * Kept as a string because every request sends it as a form parameter.
     */
    private String articleId;

    private EditText commentEdit;

    private ImageView zanImageView;

    private TextView zanNumView;

    /**
     * Like count from the last article response; a successful like displays one more than this but
     * does not store the new value back.
     */
    private int zanCount;

    /**
     * True once the user has liked the article; onClick ignores taps on the like icon while it is
     * set.
     */
    private boolean zanFlag;

    private ArticleInfoBean articleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_article_detalis_list);
        ButterKnife.bind(this);
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.fengyou_details));
        // The int extra is turned into text, so a missing extra sends "0" as the article id.
        articleId = getIntent().getIntExtra("article_id",0) + "";
        mLv.setPullRefreshEnable(true);
        // Load-more starts disabled and finishLoading keeps it disabled after every comment
        // response.
        mLv.setPullLoadEnable(false);
        initViews();
        initHeader();
        loadComments(0);
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Emptied before refetching so page 0 is not appended after the rows already
                // shown.
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                loadComments(0);
            }

            @Override
            public void onLoadMore() {
                // Offset is the number of comments already held, e.g. 20 rows loaded gives
                // page_index 20.
                if (comments != null && comments.size() > 0) {
                    loadComments(comments.size());
                }
            }
        });
        mLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false leaves the touch to the list, so scrolling still works while the
                // keyboard closes.
                return false;
            }
        });
    }

    public void initViews(){
        this.commentEdit = findViewById(R.id.editText);
        this.commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // 4 is the IME send action and 66 the Enter key code, so either the keyboard's
                // send button or Enter submits.
                if ((actionId == 4) || ((event != null) && (event.getKeyCode() == 66))){
                    // Empty text returns false so the editor handles the key itself; only
                    // non-empty text reaches sendComment.
                    if ((v.getText().toString() == null) || (v.getText().toString().length() <= 0)) {
                        return false;
                    }
                    sendComment(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        this.zanImageView = ((ImageView)findViewById(R.id.zan_img));
        this.zanImageView.setOnClickListener(this);
        this.zanNumView = ((TextView)findViewById(R.id.zan_num));
    }

    private void initHeader() {
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_article_detalis_list_head,null);
        titleView = view.findViewById(R.id.article_title);
        contentWebView = view.findViewById(R.id.article_content);
        WebSettings set = contentWebView.getSettings();
        set.setJavaScriptEnabled(true);
        mLv.addHeaderView(view);
        commentAdapter = new ArticleCommentAdapter(this,R.layout.activity_article_detalis_list_item,comments);
        mLv.setAdapter(commentAdapter);
        // Called last because showArticle writes into titleView and contentWebView, which must be
        // assigned first.
        loadArticle();
    }

    private void loadArticle() {
        // Token defaults to an empty string, so the article is still requested when the user is
        // not logged in.
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.ARTICLE_DETAIL)
                .addParams("token",token)
                .addParams("article_id",articleId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ArticleContentBean>>(this.getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ArticleContentBean> bean, Request request, Response response) {
                        ArticleDetalisActivity.this.hideProgressDialog();
                        // Any other status leaves the header and like views untouched.
                        if("SUCCESS".equals(bean.getResult_status())){
                            zanFlag = bean.getResult_info().isZan_flag();
                            articleInfo = bean.getResult_info().getArticle_info();
                            showArticle();
                        }
                    }
                });
    }

    /**
     * Does nothing until articleInfo is set; otherwise fills the like icon, count and title,
     * configures the WebView and loads the article body into it.
     */
    public void showArticle(){
        if (this.articleInfo != null) {

            if(this.zanFlag) {
                this.zanImageView.setImageResource(R.drawable.dianzan1);
            } else{
                this.zanImageView.setImageResource(R.drawable.dianzan2);
            }
            this.zanNumView.setText(this.articleInfo.getZan_num() + "");
            titleView.setText(this.articleInfo.getArticle_title());
            final String content = this.articleInfo.getArticle_content();
            this.contentWebView.getSettings().setSupportZoom(false);
            // Removes these named objects from the JavaScript the page can reach, since JavaScript
            // was enabled in initHeader.
            this.contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            this.contentWebView.removeJavascriptInterface("accessibility");
            this.contentWebView.removeJavascriptInterface("accessibilityTraversal");
            this.contentWebView.getSettings().setBuiltInZoomControls(false);
            this.contentWebView.getSettings().setAllowFileAccess(false);
            this.contentWebView.getSettings().setDomStorageEnabled(true);
            this.contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            this.contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            this.contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
                    return false;
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server sends only a body fragment; it is wrapped in a full page whose
                    // CSS caps images at the screen width, with a null base URL.
                    contentWebView.loadDataWithBaseURL(null,"<html><head><style>img {max-width:100%;}</style></head><body>" + content + "</body></html>", "text/html", "utf-8", null);
                }
            });
            this.zanCount = this.articleInfo.getZan_num();
        }

    }

    /**
     * startPosition is an item offset sent as page_index with a fixed page size of 20; no token is
     * sent and no progress dialog is shown.
     */
    private void loadComments(int startPosition) {
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
        OkHttpUtils.post().url(ApiUrls.ARTICLE_COMMENT_LIST)
                .addParams("article_id",articleId)
                .addParams("page_index",startPosition + "")
                .addParams("page_count","20")
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<ArticleCommentContentBean>>(this.getApplicationContext(), null) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ArticleCommentContentBean> bean, Request request, @Nullable Response response) {
                        // Runs before the status check so the refresh and load indicators stop
                        // even when the request fails.
                        finishLoading(mLv);
                        if("SUCCESS".equals(bean.getResult_status())){
                            // A null or empty page leaves the list as it was.
                            if (bean.getResult_info().getComment_list() != null && bean.getResult_info().getComment_list().size()>0){
                                comments.addAll(bean.getResult_info().getComment_list());
                                commentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void sendComment(final String body){
        // Only null is rejected here; empty text is already filtered by the editor listener.
        if(body == null){
            ToastUtil.show(this,getString(R.string.comment_context));
            return;
        }
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
        if(StringUtils.isEmpty(token)){
            redirectToLogin();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.ADD_ARTICLE_COMMENT)
                .addParams("token",token)
                .addParams("article_id",articleId)
                .addParams("comment_info",body)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this.getApplicationContext(), null) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, @Nullable Response response) {
                        // On success the editor is emptied and page 0 is fetched again so the new
                        // comment appears; both branches reload, the first also clearing the old
                        // rows.
                        if("SUCCESS".equals(bean.getResult_status())){
                            commentEdit.setText("");
                            hideKeyboard();
                            if(comments != null && comments.size()>0){
                                comments.clear();
                                loadComments(0);
                            }else{
                                loadComments(0);
                            }
                        }else if("FAIL".equals(bean.getResult_status())){

                        }
                    }

                });
    }

    /**
     * Checks for a token first, then asks the server to record a like and updates the icon and
     * count only on success.
     */
    private void likeArticle(){
        String token = (String) SpUtils.get(getApplicationContext(), AppConstants.TOKEN, "");
        if(StringUtils.isEmpty(token)){
            redirectToLogin();
            return;
        }
        OkHttpUtils.post().url(ApiUrls.LIKE_ARTICLE)
                .addParams("token",token)
                .addParams("article_id",articleId)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, @Nullable Response response) {
                        if("SUCCESS".equals(bean.getResult_status())){
                            zanFlag = true;
                            zanImageView.setImageResource(R.drawable.dianzan1);
                            // Shows the stored count plus one, e.g. 7 becomes "8"; zanCount itself
                            // stays 7.
                            zanNumView.setText((zanCount + 1) + "");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zan_img:
                // No unlike request exists here, so once liked the icon does nothing.
                if(this.zanFlag){
                    return;
                }else{
                    likeArticle();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Needs the focused view for its window token; with nothing focused it returns without
     * touching the keyboard.
     */
    public void hideKeyboard()
    {
        View localView = getCurrentFocus();
        if (localView == null) {
            return;
        }
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager localInputMethodManager = (InputMethodManager)getSystemService("input_method");
        localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
    }

    /**
     * Keeps load-more off and refresh on, stops both indicators and stamps the refresh time shown
     * by the list.
     */
    private void  finishLoading(XListView lv) {
        lv.setPullLoadEnable(false);
        lv.setPullRefreshEnable(true);
        lv.stopRefresh();
        lv.stopLoadMore();
        lv.setRefreshTime(TimeUtils.getCurrentTime());
    }

    /**
     * Shows the not-logged-in toast, then opens LoginActivity 1000 ms later through a Handler on
     * the calling thread's looper.
     */
    public void redirectToLogin() {
        ToastUtil.show(this,getString(R.string.unlogin));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                openActivity(LoginActivity.class);
            }

        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under this activity's tag so their callbacks do not
        // update views after destroy.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "疾病课堂详情");
        properties.put("belongTo", "首页");
        return properties;
    }

    /**
     * Uses the raw CommonAdapter type, so convert receives Object and casts it to
     * ArticleCommentBean before binding.
     */
    class ArticleCommentAdapter extends CommonAdapter {

        public ArticleCommentAdapter(Context context, int layoutId, List<ArticleCommentBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder viewHolder, Object item, int position) {
            bindItem(viewHolder, (ArticleCommentBean) item,position);
        }

        /**
         * Fills one comment row with avatar, name, formatted creation time and text.
         */
        protected void bindItem(ViewHolder viewHolder, ArticleCommentBean info, int position) {
            CircleImageView imgView = (CircleImageView) viewHolder.getView(R.id.article_circle_img);
            TextView nameView = (TextView) viewHolder.getView(R.id.comment_name);
            TextView timeView = (TextView) viewHolder.getView(R.id.comment_time);
            TextView contentTextView = (TextView) viewHolder.getView(R.id.comment_content);

            ImageLoader.loadImage(ArticleDetalisActivity.this, info.getPortrait(), imgView);
            nameView.setText(info.getWechaname()+"");
            timeView.setText(TimeUtils.formatTime(info.getCreate_time(),0L));
            contentTextView.setText(info.getContent_info());
        }
    }
}
