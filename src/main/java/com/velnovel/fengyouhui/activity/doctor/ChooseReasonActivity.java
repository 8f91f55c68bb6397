/*
 * Shows a list of cancellation reasons fetched from the server and, once the user confirms one,
 * sends it with the consultation order ids to reportVideoIssue. onCreate reads the two ids from
 * the launching intent, attaches a CancelReasonAdapter to reasonList and starts loadReasons. The
 * adapter and the activity share that one list, so the checked flags the adapter holds are what
 * getSelectedReason reads. Confirming with tv_right validates the selection, then cancelOrder
 * shows a loading dialog until the request answers. A qualifying successful reply ends the screen
 * with result code 1102.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.adapter3.CancelReasonAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.CancleOrderReansonBean;
import com.velnovel.fengyouhui.bean.doctor.CancleOrderReturnBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseReasonActivity extends BaseActivity {

    /**
     * This is the same list object handed to the adapter; it is filled in place and the adapter
     * notified, never replaced.
     */
    private List<CancleOrderReansonBean> reasonList = new ArrayList<>();

    private CancelReasonAdapter adapter = null;

    @BindView(R.id.ib_back)
    ImageButton ibBack;

    @BindView(R.id.lv_reason)
    ListView lvReason;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The ids default to empty strings and stay empty when the intent lacks the matching extra.
     */
    private String consultOrderId = "";

    private String consultOrderVideoId = "";

    /**
     * Set from the checked reason at confirm time and read by cancelOrder.
     */
    private String cancelReason = "";

    /**
     * Only tv_right does work here: ib_back finishes the screen and any other id is ignored. If no
     * reason is checked, for example when the list is empty after a failed load, a toast asks the
     * user to pick one and no request is sent.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ib_back, R.id.tv_right})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.ib_back) {
            if (id == R.id.tv_right) {
                this.cancelReason = getSelectedReason();
                if (TextUtils.isEmpty(this.cancelReason)) {
                    ToastHelper.show(this, "请选择取消原因");
                    return;
                } else {
                    cancelOrder();
                    return;
                }
            }
            return;
        }
        finish();
    }

    @Override // com.velnovel.fengyouhui.base.BaseActivity
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "选择取消原因");
        properties.put("$title", "选择取消原因");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reason);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // Any exception while reading extras is swallowed, which leaves the ids at their empty
        // defaults.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("consultOrderId")) {
                    this.consultOrderId = extras.getString("consultOrderId");
                }
                if (extras.containsKey("consultOrderVideoId")) {
                    this.consultOrderVideoId = extras.getString("consultOrderVideoId");
                }
            }
        } catch (Exception e) {
        }
        // The adapter must exist before loadReasons runs, because every load callback calls
        // notifyDataSetChanged on it.
        this.adapter = new CancelReasonAdapter(this.reasonList, this);
        this.lvReason.setAdapter(this.adapter);
        loadReasons();
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }

    /**
     * The dialog is dismissed in both callbacks. The activity closes only when the reply is
     * successful and carries data with a non-null status. A successful reply without these leaves
     * the screen open and shows no message.
     */
    private void cancelOrder() {
        showLoadingDialog();
        ApiRequester.getInstance().reportVideoIssue(this.consultOrderId, this.consultOrderVideoId, this.cancelReason, new ResultCallback<BaseDataResponseBean<CancleOrderReturnBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CancleOrderReturnBean> sourceData, int responseId) {
                CancleOrderReturnBean returnBean;
                super.onResponse(sourceData, responseId);
                ChooseReasonActivity.this.dismissLoadingDialog();
                // The assignment inside the condition runs only after the success check, so
                // returnBean is never read when sourceData is null or the reply failed.
                if (sourceData != null && sourceData.isSuccess() && (returnBean = sourceData.getData()) != null && returnBean.getStatus() != null) {
                    ChooseReasonActivity.this.setResult(1102);
                    ChooseReasonActivity.this.finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ChooseReasonActivity.this.dismissLoadingDialog();
                ToastHelper.show(ChooseReasonActivity.this, "网络不佳");
            }
        });
    }

    /**
     * Scans the list in order and returns the name of the first checked bean, skipping null
     * entries. For names A, B and C with checked flags false, true and true, it returns "B". It
     * returns an empty string when nothing is checked. When a bean is checked, its name is
     * returned as is, which may be null.
     */
    private String getSelectedReason() {
        String reason = "";
        if (this.reasonList.size() == 0) {
            return "";
        }
        int i = 0;
        while (true) {
            if (i >= this.reasonList.size()) {
                break;
            }
            CancleOrderReansonBean bean = this.reasonList.get(i);
            if (bean != null && bean.isCheck()) {
                reason = bean.getName();
                break;
            }
            i++;
        }
        return reason;
    }

    /**
     * A successful non-empty list appends one bean per string, and a successful empty or null list
     * clears reasonList. A failed reply toasts the server message, and a missing reply toasts a
     * fixed fallback. The adapter is refreshed in every case.
     */
    private void loadReasons() {
        ApiRequester.getInstance().queryDoctorList(new ResultCallback<BaseDataResponseBean<List<String>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<String>> sourceData, int responseId) {
                super.onResponse(sourceData, responseId);
                if (sourceData != null) {
                    if (sourceData.isSuccess()) {
                        List<String> reasons = sourceData.getData();
                        if (reasons != null && reasons.size() > 0) {
                            for (int i = 0; i < reasons.size(); i++) {
                                // String.valueOf turns a null element into the text "null" rather
                                // than failing.
                                String reason = String.valueOf(reasons.get(i));
                                CancleOrderReansonBean bean = new CancleOrderReansonBean();
                                bean.setName(reason);
                                // the first reason starts out selected
                                if (i == 0) {
                                    bean.setCheck(true);
                                } else {
                                    bean.setCheck(false);
                                }
                                ChooseReasonActivity.this.reasonList.add(bean);
                            }
                        } else {
                            ChooseReasonActivity.this.reasonList.clear();
                        }
                    } else {
                        ToastHelper.show(ChooseReasonActivity.this, sourceData.getMessage());
                    }
                } else {
                    ToastHelper.show(ChooseReasonActivity.this, "数据获取失败");
                }
                ChooseReasonActivity.this.adapter.notifyDataSetChanged();
            }
        });
    }
}
