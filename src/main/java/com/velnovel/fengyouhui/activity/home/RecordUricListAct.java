/*
 * Shows a paged, pull-to-refresh list of health records, with uric acid, blood sugar and
 * cholesterol entries told apart by article_type. loadRecords asks for 20 records starting at
 * pageIndex * 20; page 0 replaces the list and later pages append to it. The XListView listener
 * resets or advances pageIndex, and onResume always starts over at page 0. The query_type extra
 * (default 1) is sent with each request and picks the title, and the cached uric target colors
 * uric values.
 */
package com.velnovel.fengyouhui.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.UricListBean;
import com.velnovel.fengyouhui.bean.Uric_list;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ProgressResultCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 尿酸记录列表界面
 */
public class RecordUricListAct extends BaseUricAct {

    private XListView listView;
    private LinearLayout emptyView;

    private UricListAdapter adapter;

    /**
     * Backing list read directly by the adapter. It is changed only in the response callback.
     */
    private List<Uric_list> records = new ArrayList<>();


    /**
     * Zero-based page number. The request offset is pageIndex * 20, so page 2 starts at record 40.
     */
    private int pageIndex = 0;
    private int queryType;
    private int targetUric;

    private void initViews(){
        emptyView = findViewById(R.id.layout_uric_list_empty);
        listView = findViewById(R.id.lv_uric_records);
    }

    /**
     * 获取尿酸记录
     */
    private void loadRecords(){
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey,"");

        NetworkClient.newBuilder().url(ApiUrls.URIC_RECORD_LIST).addParam("token", token).addParam("page_index",String.valueOf(pageIndex * 20)).addParam("page_count",String.valueOf(20))
                .addParam("type",String.valueOf(queryType))
                .tag(this)
                .build()
                .execute(new ProgressResultCallback() {

                    @Override
                    public void onResponse(boolean isSuccess, String json, Request request, @Nullable Response response) {

                        // The body is parsed twice: first only for its status, and then, on "200",
                        // as the full list bean.
                        ResultStatus resultStatus = JsonUtils.fromJson3(json, ResultStatus.class);
                        if(resultStatus!=null && TextUtils.equals(resultStatus.result_status,"200")){
                            UricListBean listBean = JsonUtils.fromJson3(json, UricListBean.class);

                            // Page 0 clears the list only after a successful response, so a failed
                            // refresh leaves the old records on screen.
                            if(pageIndex == 0)
                                records.clear();

                            if(listBean.result_info!=null && !listBean.result_info.isEmpty()){

                                records.addAll(listBean.result_info);

                            }
                        }else if(pageIndex > 0){
                            // A failed page is requested again on the next load-more.
                            pageIndex --;
                        }

                        // List and empty-view visibility are recomputed after every response,
                        // whether it succeeded or not.
                        listView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);

                        // The adapter is created on the first response and only notified after
                        // that, because it reads records directly.
                        if(adapter == null){
                            adapter = new UricListAdapter();
                            listView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }

                        // Both the load-more and refresh indicators are stopped, whichever one
                        // started the request.
                        listView.stopLoadMore();
                        listView.stopRefresh();

                        listView.setRefreshTime(DateUtils.currentDateTimeString());
                    }

                });


    }

    /**
     * 尿酸记录列表适配器
     */
    class UricListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A recycled row carries its holder in the view tag, so findViewById runs only for
            // newly inflated rows.
            ViewHolder2 holder = null;
            if(view!=null){
                holder  = (ViewHolder2) view.getTag();
            }else{
                view = View.inflate(getContext(),R.layout.item_uric_list_2,null);
                holder = new ViewHolder2();
                view.setTag(holder);

                holder.titleText = view.findViewById(R.id.item_uric_h_title);
                holder.iconView = view.findViewById(R.id.item_uric_i_smile);
                holder.dateText = view.findViewById(R.id.item_uric_h_date);
                holder.unitText = view.findViewById(R.id.item_uric_t_unit);
                holder.valueText = view.findViewById(R.id.item_uric_h_value);
            }

            final Uric_list record = records.get(position);

            // Types 25 and 26 are titled as blood uric acid, 27 as cholesterol, and any other type
            // as blood sugar.
            int recordType = record.article_type;
            String title = "血糖";
            if(recordType == 26 || recordType == 25){
                title = "血尿酸";
            }else if(recordType == 27){
                title = "胆固醇";
            }
            holder.titleText.setText(title);
            //类型25不显示笑脸图标
            holder.iconView.setVisibility(recordType == 25 ? View.GONE : View.VISIBLE);
            //显示日期
            if(!TextUtils.isEmpty(record.uric_detection_time)){
                // Seconds are converted to milliseconds and formatted with the full date and time,
                // then '-' is replaced with '.'.
                String dateTimeStr = DateUtils.formatWith(Long.parseLong(record.uric_detection_time)*1000,new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                holder.dateText.setText(dateTimeStr.replace("-","."));
            }
            holder.valueText.setText(record.uric_value+"");

            //尿酸类型根据目标值设置颜色
            if(recordType == 26 || recordType == 25){
                // Uric values are colored against the target read in onCreate and use μmol/L.
                // Other types use a fixed grey and mmol/L.
                applyValueColor(holder.valueText,targetUric,record.uric_value);
                holder.unitText.setText("μmol/L");
            }else{
                holder.valueText.setTextColor(Color.parseColor("#555555"));
                holder.unitText.setText("mmol/L");
            }

            // A new listener is set on each bind, so a reused row opens the record currently at
            // its position for editing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(),AddNewValueAC.class);
                    intent.putExtra("uric_key",record);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });


            return view;
        }

        class ViewHolder2{
            ImageView iconView;
            TextView dateText,valueText,titleText,unitText;
        }

    }

    private void initListeners(){

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0. Load-more advances the page before the request, and
                // loadRecords steps it back if the response fails.
                pageIndex = 0;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                pageIndex ++;
                loadRecords();
            }
        });

    }

    /**
     * Screen properties reported to analytics for this page.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("$screen_name", "记尿酸");
        object.put("belongTo", "首页");
        return object;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.act_record_uric_list);

        ib_left.setImageResource(R.mipmap.output_onpe6_2x);

        initViews();

        // The target is read once, when the screen is created, and defaults to 360.
        targetUric = (int) SpUtils.getPreference(this,"uric_target",360);

        queryType = getIntent().getIntExtra("query_type",1);
        // query_type 1 gets the all-records title, and any other value gets the test-records
        // title.
        String title = queryType == 1 ? "全部记录" : "测试记录";
        setTitleName(title);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        initListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads again from the first page on every resume.
        pageIndex = 0;
        loadRecords();
    }
}
