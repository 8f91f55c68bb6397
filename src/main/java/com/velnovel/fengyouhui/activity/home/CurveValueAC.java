/*
 * Shows the user's uric acid readings as a chart, along with the target value, an optional link to
 * a product and a popup for a tapped point. On every resume, loadUricInfo fetches the record list,
 * the target and the goods id using the stored token. showChart then rebuilds the chart and keeps
 * the list in uricList, which getPointEntry later uses to map a tapped point back to its record.
 * Choosing a new target in the dialog sends it through updateTarget, which on success caches it
 * under "uric_target" and pushes it to the chart. initPopup has to run before init and before any
 * load, because showChart and the point listener both use popupWindow.
 */
package com.velnovel.fengyouhui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.HealthRecordRefreshEvent;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.UricInfoBean;
import com.velnovel.fengyouhui.bean.Uric_list;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.chat.ChatData;
import com.velnovel.fengyouhui.views.chat.Point;
import com.velnovel.fengyouhui.views.chat.UricChatView;
import com.velnovel.fengyouhui.views.dialog.ChooseSingleDataDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseSingleListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尿酸值曲线界面
 */
public class CurveValueAC extends BaseUricAct implements View.OnClickListener{

    private UricChatView chartView;

    private Button addButton;
    private TextView targetText;
    private LinearLayout targetLayout;
    private TextView goodsLinkView;

    /**
     * Measured once in initPopup and used to center the popup over a tapped point.
     */
    private int popupWidth,popupHeight;
    /**
     * Target in μmol/L, starting at 360. It is replaced by the server value and by successful
     * updates, and it is used to set the chart target and to color values.
     */
    private int targetUric = 360;
    //关联购买的商品
    private String goodsId;

    private TextView popupDateText,popupValueText;
    private PopupWindow popupWindow;
    /**
     * The last list passed to showChart, including entries that have no detection time. It can be
     * null if the server returned no list.
     */
    private List<Uric_list> uricList;

    private void initViews(){
        chartView = findViewById(R.id.uric_chart);
        targetLayout = findViewById(R.id.layout_uric_target);
        targetText = findViewById(R.id.txt_uric_target);
        addButton = findViewById(R.id.btn_add_uric);
        goodsLinkView = findViewById(R.id.uric_curve_goods_link);
    }

    /**
     * 获取尿酸列表
     */
    private void loadUricInfo(){
        // The token is read with an empty default, so the request is sent even when no token is
        // stored.
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // Tagged with this activity so that onDestroy can cancel it. The callback is given the
        // progress dialog.
        NetworkClient.newBuilder().url(ApiUrls.URIC_INFO).addParam("token",token).tag(this).build().execute(new ResultCallback<RootBean<UricInfoBean>>(this,progressDialog) {

            @Override
            public void onResponse(boolean isSuccess, RootBean<UricInfoBean> uricInfoBeanRootBean, Request request, Response response) {
                // Only the "200" status string counts as success; any other status goes to the
                // error branch.
                if(uricInfoBeanRootBean != null && "200".equals(uricInfoBeanRootBean.getResult_status())){
                    //显示商品购买
                    goodsId = uricInfoBeanRootBean.getResult_info().goods_id;
                    // A goods id of "0" hides the purchase link. Any other value, including null,
                    // shows it.
                    if(TextUtils.equals(goodsId,"0")){
                        goodsLinkView.setVisibility(View.GONE);
                    }else{
                        goodsLinkView.setVisibility(View.VISIBLE);
                    }

                    // The target is set before showChart so that the new chart data carries the
                    // server's target rather than the previous one.
                    targetUric = uricInfoBeanRootBean.getResult_info().target_uric;
                    showChart(uricInfoBeanRootBean.getResult_info().uric_list);
                    targetText.setText(targetUric + "μmol/L");
                    //缓存尿酸目标值
                    SpUtils.putPreference(getContext(),"uric_target",targetUric);
                }else{
                    if(uricInfoBeanRootBean != null && uricInfoBeanRootBean.getResult_info() != null){
                        toast(uricInfoBeanRootBean.getResult_info().error_msg);
                        // The error code WB0015 makes the screen check the login state and then
                        // close itself.
                        if("WB0015".equals(uricInfoBeanRootBean.getResult_info().error_code)){
                            SpUtils.checkLoginState(CurveValueAC.this);
                            finish();
                        }
                    }
                }
            }

        });
    }

    /**
     * 初始化弹窗视图
     */
    private void initPopup(){
        View view = View.inflate(this, R.layout.pop_uric_detail,null);
        popupDateText = view.findViewById(R.id.item_uric_h_date);
        popupValueText = view.findViewById(R.id.item_uric_h_value);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // measure(0, 0) uses unspecified specs, so the content's natural size is known before the
        // popup is first shown. That size is needed to position the popup.
        popupWindow.getContentView().measure(0, 0);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();

        //进入编辑
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The tag holds the record that was set when the popup was last shown for a point.
                // Without a tag, the click is only tracked.
                if(view.getTag()!=null){
                    Uric_list uricBean = (Uric_list) view.getTag();
                    Intent intent = new Intent(getContext(), AddNewValueAC.class);
                    intent.putExtra("uric_key",uricBean);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 更新目标值
     */
    private void updateTarget(final String target){
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // On success the target is cached, kept in targetUric and sent to the chart, and a
        // HealthRecordRefreshEvent is posted. On failure, the label that the dialog already
        // changed is reset to the last accepted targetUric.
        NetworkClient.newBuilder().url(ApiUrls.UPDATE_URIC_TARGET).addParam("token",token).addParam("target_uric",target).tag(this).build().execute(new ResultCallback<ResultStatus>() {

            @Override
            public void onResponse(boolean isSuccess, ResultStatus resultStatus, Request request, @Nullable Response response) {
                if(resultStatus!=null && TextUtils.equals("200",resultStatus.result_status)){
                    EventBus.getDefault().post(new HealthRecordRefreshEvent());
                    toast("修改成功");
                    //更新缓存目标值
                    SpUtils.putPreference(getContext(),"uric_target",Integer.parseInt(target));
                    // The target comes from a dialog choice with its unit stripped, for example
                    // "300μmol/L" becomes "300", so parseInt gets plain digits.
                    targetUric = Integer.parseInt(target);
                    //尿酸图表的目标值
                    chartView.setTarget(Integer.parseInt(target));
                }else{
                    toast("修改失败，请重试");
                    targetText.setText(targetUric + "μmol/L");
                }
            }
        });
    }

    /**
     * Returns the entry drawn as the given chart point, skipping entries without a detection time.
     */
    private Uric_list getPointEntry(int position){
        // pointIndex is raised only for entries that have a detection time, which matches the
        // order in which showChart adds points. For entries [timed, untimed, timed], position 1
        // returns the third entry. A position past the timed entries returns null, and uricList
        // must not be null.
        int pointIndex = -1;
        for(Uric_list bean : uricList){
            if(!TextUtils.isEmpty(bean.uric_detection_time) && ++pointIndex == position)
                return bean;
        }
        return null;
    }

    /**
     * Rebuilds the chart from scratch. Old values are cleared and an open popup is dismissed,
     * because the point it showed may no longer exist.
     */
    private void showChart(List<Uric_list> listBean){
        this.uricList = listBean;

        chartView.clearValues();
        if(popupWindow.isShowing())
            popupWindow.dismiss();
        //显示尿酸图表
        ChatData chatData = new ChatData();
        chatData.setUricTarget(targetUric);
        double maxValue = 0;
        if(listBean!=null && !listBean.isEmpty()){

            for(int i = 0; i < listBean.size(); i++){
                Uric_list bean = listBean.get(i);
                if(!TextUtils.isEmpty(bean.uric_detection_time)){
                    // Detection times are in seconds and are multiplied by 1000 to get
                    // milliseconds for formatting.
                    Long millTime = Long.parseLong(bean.uric_detection_time)*1000;
                    String dateTime = DateUtils.formatDateTime(millTime);

                    // The date part before the space is split on '-', and its second and third
                    // fields, month and day, are joined with '.' to form the x label.
                    String[] date = dateTime.split(" ")[0].split("-");
                    chatData.addX(date[1]+"."+date[2]);
                    // Only the last list entry is flagged true. If that entry has no time, it adds
                    // no point, so no point gets the flag.
                    chatData.addPoints(i == listBean.size() -1 ? new Point(bean.uric_value,true):new Point(bean.uric_value,false));
                    maxValue = Math.max(maxValue,bean.uric_value);
                }
            }

        }
        // The y maximum is 720 unless a value goes above it; then it becomes the next multiple of
        // 120 above that value. For example, 750 gives (6 + 1) * 120 = 840, and 840 gives 960. A
        // null or empty list leaves the maximum at 720.
        if(maxValue > 720){
            int maxUric = (int) maxValue;
            int max = (maxUric/120 + 1) * 120;
            chatData.setMax(max);
        }else{
            chatData.setMax(720);
        }

        chartView.setChartData(chatData);
    }

    /**
     * Wires the click handlers. It must run after initViews and initPopup, because it uses their
     * views and popup.
     */
    private void init(){

        ib_left.setImageResource(R.mipmap.output_onpe6_2x);

        setTitleName("记尿酸");

        addButton.setOnClickListener(this);

        targetLayout.setOnClickListener(this);

        goodsLinkView.setOnClickListener(this);

        //点击数据点的监听事件
        chartView.setOnPointClickListener(new UricChatView.OnChatPointClickListener() {
            @Override
            public void onClick(Point point,int position) {
                if(uricList ==null && uricList.isEmpty())
                    return;

                // Any open popup is closed before the popup is reopened at the new point.
                if(popupWindow.isShowing())
                    popupWindow.dismiss();
                // Entries without a detection time add no point, so position counts only entries
                // that have a time.
                Uric_list bean = getPointEntry(position);
                //更新尿酸值
                applyValueColor(popupValueText,targetUric,bean.uric_value);

                popupValueText.setText(String.valueOf(bean.uric_value));
                //更新日期
                if(!TextUtils.isEmpty(bean.uric_detection_time)){
                    Long mTime = Long.parseLong(bean.uric_detection_time)*1000;
                    String dateTime = DateUtils.formatDateTime(mTime);
                    String[] times = dateTime.split(" ");
                    popupDateText.setText(times[0].replace("-","."));
                }

                // The popup is anchored below chartView and then shifted. The x offset centers it
                // on the point (canvasX minus half the popup width), and the negative y offset
                // lifts it above the point. For example, a chart height of 600, canvasY of 200 and
                // popup height of 80 give -(600 - 200 + 80 + 35) = -515. The record is then stored
                // as the tag for the edit click.
                int graphHeight = chartView.getHeight();
                popupWindow.showAsDropDown(chartView, point.canvasX - popupWidth/2,((graphHeight - point.canvasY  + popupHeight + 35))*-1);
                //缓存尿酸信息
                popupWindow.getContentView().setTag(bean);
            }
        });
    }

    /**
     * Opens the record list with query_type 1, which that screen titles as all records.
     */
    @Override
    public void clickRight() {
        Intent intent = new Intent(this, RecordUricListAct.class);
        intent.putExtra("query_type",1);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.act_curve_value);

        initViews();

        initPopup();

        init();

        setRightImg(R.mipmap.news_3x);

    }

    /**
     * Reloads on every resume, so the chart reflects records added or edited in screens opened
     * from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUricInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is destroyed, and requests tagged with this
        // activity are cancelled afterwards.
        if(popupWindow.isShowing())
            popupWindow.dismiss();
        super.onDestroy();
        NetworkClient.getInstance().cancelTag(this);
    }

    /**
     * Screen properties reported to analytics for this page.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "记尿酸");
        object.put("$title", "记尿酸");
        object.put("belongTo", "工具模块");
        return object;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            //添加新值
            case R.id.btn_add_uric:
                Intent intent = new Intent(this,AddNewValueAC.class);
                startActivity(intent);
                break;
            //修改尿酸目标值
            case R.id.layout_uric_target:
                ArrayList<String> sources = new ArrayList<>();
                sources.add("240μmol/L");
                sources.add("300μmol/L");
                sources.add("360μmol/L");
                sources.add("420μmol/L");
                // The dialog preselects the cached target (default 360), formatted the same way as
                // the choices.
                int target = (int) SpUtils.getPreference(this,"uric_target",360);
                ChooseSingleDataDialog dialog = new ChooseSingleDataDialog(getContext(),sources,target +"μmol/L");
                dialog.setOnChooseSingleListener(new OnChooseSingleListener() {
                    @Override
                    public void chooseSingle(ArrayList<String> datas, int position) {
                        String data = datas.get(position);
                        // The label changes immediately, and updateTarget restores it if the
                        // server rejects the change.
                        targetText.setText(data);
                        updateTarget(data.replace("μmol/L",""));
                    }
                });
                dialog.show();
                break;
            //查看购买信息
            case R.id.uric_curve_goods_link:
                // The link acts only once a goods id has loaded. The task and store ids passed
                // with it are fixed values.
                if(!TextUtils.isEmpty(goodsId))
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", goodsId);
                    bundle.putString("taskId", "0");
                    bundle.putString("storeId", "2972");
                    Intent mine_intent = new Intent(getContext(), GoodsDetailActivity.class);
                    mine_intent.putExtra("pushBundle", bundle);
                    startActivity(mine_intent);
                }
                break;
        }
        // Every click, whatever its case, is tracked after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
