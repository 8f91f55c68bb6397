/*
 * Shows a bottom-anchored, full-width dialog with a search field that asks the server for disease
 * tags as the user types, and lists the matches vertically. afterTextChanged passes the trimmed
 * field text to findDiseaseTag. Its callback drops replies whose query no longer matches the
 * field, then either refills the shared illnessTopicBeans list and adapter or shows the no-result
 * view. Tapping an item dismisses the dialog and hands that bean to the listener given to
 * showDialog. Views exist only after onCreate, which show runs, so showDialog calls show before
 * initData.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.mall.IllnessTopicAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.message.IllnessTopicBean;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 购物车搜索疾病列表
 */
public class CartSearchIllnessListDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private Context context;

    EditText et_search_illness;

    LinearLayout llNoIllnessResult;

    private RecyclerView mRv;
    private ImageView mIvClose;

    List<IllnessTopicBean> illnessTopicBeans = new ArrayList<>();

    /**
     * 疾病列表adapter
     */
    IllnessTopicAdapter shoppingCartSearchIllnessListAdapter;

    /**
     * 生成一个Dialog
     */
    private CartSearchIllnessListDialog(Context context, int theme) {
        super(context, theme);
    }

    public CartSearchIllnessListDialog(Context context) {
        // Public callers always get the AppUpdateProgressDialogTheme style; the themed constructor
        // is private.
        this(context, R.style.AppUpdateProgressDialogTheme);
        this.context = context;
    }

    /**
     * 加载疾病相关
     */
    private void findDiseaseTag(String name) {
        // Called for every non-empty text change, so each keystroke sends a request. A
        // successful result for the current field text replaces the whole list.
        NetworkClient.newRequest()
                .url(ApiUrls.FIND_DISEASE_TAG)
                .addParam("name", name)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<List<IllnessTopicBean>>>(App.getInstance().getApplicationContext(), null) {
                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request for the current field text shows the no-result view
                        // instead of leaving the previous list on screen.
                        super.onError(call, e, id);
                        // Drops a failure that belongs to an older query, so it cannot hide
                        // results already shown for the current text.
                        if (!name.equals(et_search_illness.getText().toString().trim())) {
                            return;
                        }
                        showNoResultView(true);
                    }

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<IllnessTopicBean>> data, Request request, Response response1) {
                        // Discards stale replies: if the user types "ab" then "abc", a late reply
                        // for "ab" is ignored because the field now reads "abc".
                        if (!name.equals(et_search_illness.getText().toString().trim())) {
                            return;
                        }
                        // Null data, a status other than the string "200", or a null or empty
                        // result_info all end in the no-result view.
                        if (data != null) {
                            if ("200".equals(data.getResult_status())) {
                                if (data.getResult_info() != null && data.getResult_info().size() > 0) {
                                    showNoResultView(false);
                                    if (illnessTopicBeans == null) {
                                        illnessTopicBeans = data.getResult_info();
                                    } else {
                                        // Refills in place so the adapter, which holds this same
                                        // list instance, sees the new items without being
                                        // replaced.
                                        illnessTopicBeans.clear();
                                        illnessTopicBeans.addAll(data.getResult_info());
                                    }
                                    // The adapter is created on the first non-empty result; later
                                    // results only notify it and scroll to the top so a new query
                                    // is not shown mid-list.
                                    if (shoppingCartSearchIllnessListAdapter != null) {
                                        shoppingCartSearchIllnessListAdapter.notifyDataSetChanged();
                                        if (shoppingCartSearchIllnessListAdapter.getItemCount() > 0) {
                                            mRv.scrollToPosition(0);
                                        }
                                    } else {
                                        shoppingCartSearchIllnessListAdapter = new IllnessTopicAdapter(CartSearchIllnessListDialog.this.getContext(), R.layout.item_cart_if_me_list, illnessTopicBeans);
                                        shoppingCartSearchIllnessListAdapter.setOnTopicClickListener(onIllnessClickListener);
                                        mRv.setAdapter(shoppingCartSearchIllnessListAdapter);
                                    }
                                } else {
                                    showNoResultView(true);
                                }
                            } else {
                                showNoResultView(true);
                            }
                        } else {
                            showNoResultView(true);
                        }
                    }
                });
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // A RecyclerView needs a layout manager before it can display an adapter's rows, so one is
        // set on each show until the first result creates the adapter.
        if (shoppingCartSearchIllnessListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            mRv.setLayoutManager(linearLayoutManager);
        }
    }

    /**
     * 实例化view
     */
    private void initView() {
        mRv = findViewById(R.id.rv);
        mIvClose = findViewById(R.id.iv_close);
        et_search_illness = findViewById(R.id.et_search_illness);
        llNoIllnessResult = findViewById(R.id.ll_no_illness_result);

        // The dialog is its own TextWatcher, so every edit reaches afterTextChanged and may start
        // a request.
        et_search_illness.addTextChangedListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    // 点击疾病按钮后的回调
    private IllnessListDialogClickListener illnessListDialogClickListener;

    public interface IllnessListDialogClickListener {
        void onIllnessItemClick(IllnessTopicBean illnessTopicBean);
    }

    /**
     * 疾病条目点击监听
     */
    IllnessTopicAdapter.OnTopicClickListener onIllnessClickListener = position -> onIllnessSelected(position);

    /**
     * 点击标签
     */
    private void onIllnessSelected(int position) {

        // With no listener set, a tap does nothing, not even dismiss. Dismissing first hides the
        // keyboard before the caller reacts to the chosen bean.
        if (illnessListDialogClickListener != null) {
            dismiss();
            illnessListDialogClickListener.onIllnessItemClick(illnessTopicBeans.get(position));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cart_search_illness_list);
        // Pins the window to the bottom and, below, stretches it to full width with content
        // height.
        WindowManager.LayoutParams windowAttributes = getWindow().getAttributes();
        windowAttributes.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(windowAttributes);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    /**
     * The listener is stored before show so it is in place for taps. initData follows show because
     * the first show runs onCreate, which finds mRv.
     */
    public void showDialog(IllnessListDialogClickListener illnessListDialogClickListener) {
        this.illnessListDialogClickListener = illnessListDialogClickListener;
        show();
        initData();
    }

    /**
     * 当EditText内容改变时的回调
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 输入EditText内容改变前的回调
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * EditText内容改变后（更确切点说是最后一个字符输入后并显示出来）的回调方法
     * 在这个方法做查询的过程
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself, trimmed, so input that is only spaces counts as empty and hides
        // both the list and the no-result view without a request.
        String illnessStr = et_search_illness.getText().toString().trim();
        if (TextUtils.isEmpty(illnessStr)) {
            llNoIllnessResult.setVisibility(View.GONE);
            mRv.setVisibility(View.GONE);
        } else {
            findDiseaseTag(illnessStr);
        }
    }

    /**
     * Toggles the list and the no-result view together, so exactly one of the two is visible
     * afterwards.
     */
    private void showNoResultView(boolean showNoResultView) {
        if (showNoResultView) {
            mRv.setVisibility(View.GONE);
            llNoIllnessResult.setVisibility(View.VISIBLE);
        } else {
            mRv.setVisibility(View.VISIBLE);
            llNoIllnessResult.setVisibility(View.GONE);
        }
    }

    /**
     * 重写dialog的dismiss()方法，在隐藏dialog之前把软键盘隐藏
     */
    @Override
    public void dismiss() {
        // The keyboard is hidden only when an EditText holds focus, and before super.dismiss while
        // the window token is still valid.
        View localView = getCurrentFocus();
        if (localView instanceof EditText) {//如果获得焦点的控件是EditText
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//获取输入法
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);//隐藏
        }
        super.dismiss();
    }

}
