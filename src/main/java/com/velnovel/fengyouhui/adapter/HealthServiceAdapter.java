/*
 * Binds health-service tasks into rows with a name, optional tip and action button. Whether the
 * button is enabled depends on DateUtils.isFutureDate for the value set through setUserId. Tapping
 * the tip notifies OnActionListener and opens GoodsDetailActivity. Tapping an enabled row notifies
 * OnItemSelectListener and may submit the task as complete, then follows the row's jump target. A
 * successful submission posts HealthServiceRefreshEvent through EventBus so subscribers can
 * refresh.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.model.HealthServiceRefreshEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.doctor.SaveResultBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.homebean.HealthServiceBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 健康服务使用adapter
 */

public class HealthServiceAdapter extends BaseAdapter2<HealthServiceBean> {

    /**
     * Given to DateUtils.isFutureDate on every bind; when that reports true, every button is
     * greyed and row taps do nothing but analytics tracking.
     */
    private String userId;


    //数据的点击回调
    private OnItemSelectListener selectListener;

    //点击提示文字的回调
    private OnActionListener actionListener;

    /**
     * Taken from the most recently bound item view and reused by the click handlers and
     * submitTaskComplete, so it is null until the first bind.
     */
    private Context context;

    /**
     * One dispatcher shared by all rows to open a row's CommonSkipBean.
     */
    private final JumpDispatcher jumpDispatcher = new JumpDispatcher();

    public HealthServiceAdapter(int layoutId, List<HealthServiceBean> list) {
        super(layoutId, list);
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        context = holder.itemView.getContext();
        View divider = holder.getView(io.rong.imlib.R.id.divider);
        TextView nameView = (TextView) holder.getView(R.id.name);
        TextView tipView = (TextView) holder.getView(R.id.tip);
        TextView buttonView = (TextView) holder.getView(R.id.button);
        final HealthServiceBean data = getData(position);
        final int type = data.getType();
        final CommonSkipBean bannerVo = data.getBannerVo();
        String name = data.getName();
        String button = data.getButton();
        final int status = data.getStatus();
        String tip = data.getTip();
        final String goodsId = data.getGoodsId();
        final String taskId = data.getTaskId();
        // The divider is hidden only above the first row.
        divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        nameView.setText(name);
        buttonView.setText(button);
        // A null or empty tip hides the tip line; both branches set visibility because rows are
        // recycled.
        if (TextUtils.isEmpty(tip)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
        //判断是否是未来时间
        final boolean isFuture = DateUtils.isFutureDate(userId);
        if (isFuture) {
            buttonView.setTextColor(Color.parseColor("#909090"));
            buttonView.setBackgroundResource(R.drawable.sp_bg_health_service_button_disable);
        } else {
            // Status 1 gets #3F54D4 text on the normal background; any other status gets white
            // text on the highlighted background.
            buttonView.setTextColor(Color.parseColor(status == 1 ? "#3F54D4" : "#FFFFFF"));
            buttonView.setBackgroundResource(status == 1 ? R.drawable.sp_bg_health_service_button : R.drawable.sp_bg_health_service_button_highlight);
        }
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener runs before the goods page opens; the bundle carries this row's
                // goods and task ids under "pushBundle".
                if (actionListener != null) {
                    actionListener.onAction();
                }
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsId);
                bundle.putString("taskId", taskId);
                bundle.putString("storeId", "2972");
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("pushBundle", bundle);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // An enabled tap runs in this order: notify the selector, submit completion for
                // status 0 with type 1 or 2, then jump through bannerVo if present. The submission
                // is asynchronous, so the jump does not wait for it.
                if (!isFuture) {
                    if (selectListener != null) {
                        selectListener.onItemSelected(data);
                    }
                    //状态为0且type为1或2时，提交任务完成
                    if (status == 0) {
                        if (type == 1 || type == 2) {
                            submitTaskComplete(data);
                        }
                    }
                    if (bannerVo != null) {
                        jumpDispatcher.openSkipBean(context, bannerVo, "健康服务");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //提交任务完成，接口返回成功后发送刷新健康服务事件
    private void submitTaskComplete(final HealthServiceBean data) {
        // Sends the stored token and the row's id as text; whatever isSuccess says, only a parsed
        // result with result_status "200" posts the refresh event.
        String token = (String) SpUtils.getParam(context, AppConstants.tokenKey, "");
        String id = String.valueOf(data.getId());
        NetworkClient.getInstance().url(ApiUrls.SUBMIT_TASK_COMPLETE)
                .addParam("token", token)
                .addParam("id", id)
                .tag(this)
                .build()
                .execute(new ResultCallback<SaveResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, SaveResultBean saveResultBean, Request request, Response response) {
                        if (saveResultBean != null && "200".equals(saveResultBean.getResult_status())) {
                            EventBus.getDefault().post(new HealthServiceRefreshEvent());
                        }
                    }
                });
    }

    /**
     * Must be set before rows bind for isFutureDate to see it; rows bound earlier keep their look
     * until bound again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelected(HealthServiceBean data);
    }

    public interface OnActionListener {
        void onAction();
    }
}
