/*
 * Lists the comments on one UGC post and lets the user add a comment through a bottom popup.
 * loadComments requests 20 comments per page; its callback clears the lists on page 0 or appends
 * to them otherwise, records the current user, and always calls initData, which creates the
 * adapter or refreshes it and stops the loading indicators. The title count starts from the
 * "comment_num" extra and changes only by deltas: from the adapter's listener, and +1 after a
 * successful send. A successful send resets to page 0 and reloads.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.adapter.circle.CommentAdapter;
import com.velnovel.fengyouhui.adapter.circle.IntValueListener;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.CommentResult;
import com.velnovel.fengyouhui.bean.FYSCommentResult;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UgcComment;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ViewUtils3;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FYSUgcCommentAct extends BaseActivity {

    private XRecyclerView recyclerView;
    private TextView commentButton;
    /**
     * Not refreshed from the server; updateCommentCount adds deltas to it.
     */
    private int commentCount;
    private PopupWindow commentPopup;
    private EditText commentInput;
    /**
     * Zero-based page number; the request sends pageIndex * 20 as its offset.
     */
    private int pageIndex = 0;
    /**
     * Both lists are changed in place and never reassigned, so each adapter receives the same
     * instances.
     */
    private List<UgcComment> commentList = new ArrayList<>();
    private List<UgcComment> hotCommentList = new ArrayList<>();
    private String ugcId;
    private String currentUserId, currentUserName;
    private CommentAdapter adapter;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "全部评论");
        jsonObject.put("preseat1", "");
        jsonObject.put("preseat2", "动态");
        jsonObject.put("belongTo", "");
        return jsonObject;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.activity_fys_ugc_comment);

        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        try {
            Intent intent = getIntent();
            // Missing extras leave the count at 0 and ugcId null.
            commentCount = intent.getIntExtra("comment_num", 0);
            ugcId = intent.getStringExtra("ugc_id");
        } catch (Exception e) {

        }
        // A delta of 0 only renders the title with the starting count.
        updateCommentCount(0);

        // initRecycler uses recyclerView, which initView assigns, so this order is required.
        initView();
        initRecycler();

        commentButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showCommentPopup();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        loadComments();
    }

    private void initView() {
        recyclerView = findViewById(R.id.rv_comment_listView);
        commentButton = findViewById(R.id.tv_commentButton);
    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setArrowImageView(R.drawable.xrecycler_arrow);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is enabled and load-more is disabled here; onRefresh resets to the first
        // page, and onLoadMore advances one page.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });
    }

    /**
     * Runs after every response, including failed ones, so refresh and load-more indicators always
     * stop.
     */
    private void initData() {
        if (adapter == null) {
            // The adapter is created on the first response because it needs the current user id
            // and name from that response. It takes copies of these values, so it is created again
            // when a later response brings different ones.
            adapter = new CommentAdapter(this, ugcId, currentUserId, currentUserName, hotCommentList, commentList, new IntValueListener() {
                @Override
                public void update(int value) {
                    updateCommentCount(value);
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();

        // Guesses whether more pages exist from the list size: 40 comments means a full last page
        // (more may exist), 37 means the end was reached, and 0 counts as "more".
        if (commentList.size() % 20 == 0) {
            recyclerView.setNoMore(false);
        } else {
            recyclerView.setNoMore(true);
        }
    }

    private void loadComments() {
        String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");
        NetworkClient.post().url(ApiUrls.UGC_COMMENT_LIST)
                .addParam("token", token)
                .addParam("id", ugcId)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", String.valueOf(20))
                .tag(this)
                .build().execute(new ResultCallback<RootBean<FYSCommentResult>>() {

            @Override
            public void onResponse(boolean isSuccess, RootBean<FYSCommentResult> rootBean, Request request, @Nullable Response response) {

                if (rootBean != null) {
                    if (TextUtils.equals("200", rootBean.getResult_status())) {
                        FYSCommentResult result = rootBean.getResult_info();
                        if (result != null) {
                            // The first page replaces both lists; later pages append to them, hot
                            // comments included.
                            if (pageIndex == 0) {
                                commentList.clear();
                                hotCommentList.clear();
                            }
                            if (result.comment_list != null) {
                                commentList.addAll(result.comment_list);
                            }
                            if (result.hot_comment != null) {
                                hotCommentList.addAll(result.hot_comment);
                            }
                            // If the server reports a different user than the adapter was built
                            // with, the adapter is dropped so initData builds a new one; on the
                            // first response the adapter is still null, so this check is skipped.
                            if (adapter != null && (!TextUtils.equals(currentUserId, result.current_user_id)
                                    || !TextUtils.equals(currentUserName, result.current_user_name))) {
                                adapter = null;
                            }
                            currentUserId = result.current_user_id;
                            currentUserName = result.current_user_name;
                        }
                    }
                }

                // Called whatever the outcome, even when the body is null or the status is not
                // "200".
                FYSUgcCommentAct.this.initData();
            }
        });
    }

    /**
     * Builds a new focusable popup on each call and anchors it to the bottom of the window,
     * resizing for the soft keyboard.
     */
    private void showCommentPopup() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_comment_input, null);
        commentPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setAnimationStyle(R.style.PopupShowAnimation);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        commentPopup.setBackgroundDrawable(dw);

        commentPopup.setFocusable(true);

        commentPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        commentInput = popupView.findViewById(R.id.et_comment_input);
        TextView sendView = popupView.findViewById(R.id.tv_send);

        // Opens the keyboard on the input right away.
        KeyboardUtils2.showKeyboard(commentInput, getContext());

        commentInput.addTextChangedListener(new TextWatcher() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only changes how the send button looks; it stays clickable while the field is
                // empty, and sendComment checks for empty text.
                sendView.setTextColor(s.length() > 0 ? getContext().getResources().getColor(R.color.white) : Color.parseColor("#adadad"));
                sendView.setBackground(s.length() > 0 ? getContext().getResources().getDrawable(R.drawable.comment_send_bg_enabled) : getContext().getResources().getDrawable(R.drawable.comment_send_bg_disabled));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewUtils3.setOnClick(sendView, new ViewUtils3.ClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils2.hideKeyboard(commentInput, FYSUgcCommentAct.this.getContext());

                FYSUgcCommentAct.this.sendComment();
            }
        });

        // Touching above the input panel hides the keyboard and closes the popup
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The boundary is the top of the tv_pop_cancel view inside the popup, compared
                // against the touch's y position in the popup's own coordinates.
                int height = popupView.findViewById(R.id.tv_pop_cancel).getTop();

                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        KeyboardUtils2.hideKeyboard(commentInput, getContext());
                        commentPopup.dismiss();
                    }
                }
                // Returns true so the popup consumes every touch, not only the ones that dismiss
                // it.
                return true;
            }
        });
    }

    public void goLogin() {
        LoginViewModel.loginHelper.toLogin(getContext());
    }

    /**
     * Adds a delta and re-renders the title; for example, a count of 12 with value 1 becomes
     * "全部13条评论". The fixed locale keeps number formatting the same on every device.
     */
    public void updateCommentCount(int value) {
        commentCount += value;
        String titleStr = String.format(Locale.SIMPLIFIED_CHINESE, "全部%d条评论", commentCount);
        setTitleName(titleStr);
    }

    /**
     * Checks the token before the text, so a logged-out user is sent to login even with an empty
     * comment.
     */
    private void sendComment() {
        String token = (String) SpUtils.get(getContext(), AppConstants.tokenKey, "");
        String commentStr = commentInput.getText().toString().trim();

        if (AppUtils.isEmpty(token)) {
            goLogin();
            return;
        }

        if (TextUtils.isEmpty(commentStr)) {
            PromptUtils.showToast(getContext(), getContext().getResources().getString(R.string.reply_content_empty));
            return;
        }

        NetworkClient.post().url(ApiUrls.ADD_COMMENT)
                .addParam("article_id", ugcId)
                .addParam("token", token)
                .addParam("comment_content", commentStr)
                .tag(this)
                .build().execute(new ResultCallback<RootBean<CommentResult>>() {
            @Override
            public void onResponse(boolean isSuccess, RootBean<CommentResult> rootBean, Request request, Response response) {
                if (rootBean != null) {
                    if ("200".equals(rootBean.getResult_status())) {
                        PromptUtils.showToast(FYSUgcCommentAct.this.getContext(), "评论成功");

                        KeyboardUtils2.hideKeyboard(commentInput, FYSUgcCommentAct.this.getContext());

                        // On success: back to page 0, count +1, reload the list, and close the
                        // popup.
                        pageIndex = 0;
                        FYSUgcCommentAct.this.updateCommentCount(1);
                        FYSUgcCommentAct.this.loadComments();
                        commentPopup.dismiss();
                    } else if (rootBean.getResult_info() != null) {
                        PromptUtils.showToast(FYSUgcCommentAct.this.getContext(), rootBean.getResult_info().error_msg);

                        // Error code WB0015 runs the token-invalid handling and closes the screen.
                        if ("WB0015".equals(rootBean.getResult_info().error_code)) {
                            SpUtils.handleTokenInvalid(FYSUgcCommentAct.this.getContext());
                            FYSUgcCommentAct.this.finish();
                        }
                    }
                }
            }
        });
    }
}
