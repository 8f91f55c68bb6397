/*
 * Shows a paged, pull-to-refresh list of notices, marks them read one at a time on tap or all at
 * once, and routes each tap to a content page, a native screen or a web page by its jump type.
 * loadNotices fetches page pageNum of pageSize records into the shared records list that
 * NoticeAdapter renders. pageNum is reset to 1 on refresh and after mark-all-read, and is advanced
 * only when a full page arrives. loadUnreadStatus runs on resume and after mark-all-read, and
 * enables or greys the "一键已读" button by the returned count. hasRead notes that any notice was
 * opened, so leaving by either back path returns result 1103.
 */
package com.velnovel.fengyouhui.activity.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.message.NewNoticeBean;
import com.velnovel.fengyouhui.bean.message.Records;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils2;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：公告列表
 */
public class NoticesActivity extends BaseActivity {
    @BindView(R.id.lv)
    XListView mLv;
    private NoticeAdapter adapter;
    /**
     * Backing list shared by reference with the adapter: loadNotices clears it when pageNum is 1
     * and appends otherwise, and row taps change items in place, so every change must be followed
     * by notifyDataSetChanged.
     */
    private List<Records> records = new ArrayList<>();
    /**
     * Next page to request, 1-based. It is incremented only after a response holds at least
     * pageSize records, so a short or empty page leaves it unchanged.
     */
    int pageNum = 1;
    int pageSize = 20;
    /**
     * Set when any row is tapped and never reset; only this flag decides whether leaving returns
     * 1103, so mark-all-read alone does not set the result.
     */
    private boolean hasRead = false;
    LinearLayout emptyLayout;
    NestedScrollView emptyScrollView;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "消息");
        properties.put("belongTo", "消息");
        return properties;
    }

    @Override
    public void onBackPressed() {
        if (hasRead) {
            setResult(1103);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        //状态栏透明和间距处理
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        // These empty-state views are looked up by hand, not bound; loadNotices toggles them
        // against mLv, so they must be found before initData starts the first request.
        emptyLayout = findViewById(R.id.layout_empty);
        emptyScrollView = findViewById(R.id.scroll_empty);

        // initView must run before initData because it creates the adapter and listeners that the
        // loadNotices callback uses.
        initView();
        initData();

        SensorsTracker.obtainInstance().trackPageViewStart("17_010_000_000_03","患者APP主端_消息中心_公告消息_无区块_无点位_页面浏览开始", "pageName", "消息中心-公告消息");

        // The title-bar back button follows the same rule as onBackPressed: result 1103 is set
        // only when hasRead is true.
        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (hasRead) {
                    setResult(1103);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initData() {
        loadNotices();
    }

    private void initView() {
        setTitleName("公告消息");
        setRightName("一键已读");
        getTv_right().setTextColor(getResources().getColor(R.color.new_color_text_important));
        getIbLeft().setVisibility(View.VISIBLE);
        getViewLine().setVisibility(View.GONE);
        ib_left.setImageResource(R.drawable.personal_new_back_img);
        mLv.setDivider(new ColorDrawable(getResources().getColor(R.color.new_color_divide_line)));
        // The adapter gets the same records instance, so the clear and addAll calls in loadNotices
        // show up once the adapter is notified.
        adapter = new NoticeAdapter(getApplicationContext(), R.layout.list_item_simple_text, records);
        mLv.setAdapter(adapter);
        mLv.setPullRefreshEnable(true);
        mLv.setPullLoadEnable(true);
        // This item listener only reports the click; navigation and read marking live in the
        // per-row listener set in NoticeAdapter.convert.
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mLv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response replaces the list instead of being
                // appended.
                pageNum = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the current pageNum, which already points past the last full
                // page received.
                loadNotices();
            }
        });
        getTv_right().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsTracker.obtainInstance().trackClick("17_010_001_002_01","患者APP主端_消息中心_公告消息_头部导航_一键已读_点击", "pageName", "消息中心-公告消息");

                // The loading dialog is dismissed in both onResponse and onError, so a failed call
                // does not leave it showing.
                showLoadingDialog();
                ApiRequester.getInstance().fetchSettings(new ResultCallback<BaseDataResponseBean>() {
                    @Override
                    public void onResponse(BaseDataResponseBean response, int id) {
                        super.onResponse(response, id);
                        dismissLoadingDialog();
                        // On success: broadcast event 23, recheck the unread count so the button
                        // greys out, and reload from page 1 so the unread dots clear.
                        if (response != null && response.isSuccess()) {
                            EventBus.getDefault().post(new MessageEvent(23, null));

                            loadUnreadStatus();
                            pageNum = 1;
                            loadNotices();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    class NoticeAdapter extends CommonAdapter<Records> {

        public NoticeAdapter(Context context, int layoutId, List<Records> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final Records record, final int position) {

            holder.setText(R.id.title,  record.getTitle());

            String content = record.getContent();
            if (!TextUtils.isEmpty(content) && !"null".equals(content) || TextUtils.isEmpty(content)) {
                record.getSummary();
            }

            //设置时间
            String sendTime = record.getSendTime();
            // A non-empty sendTime is parsed as "yyyy-MM-dd HH:mm" and then reformatted for
            // display by DateUtils2.formatTime.
            if (!TextUtils.isEmpty(sendTime)) {
                // sendTime must match this pattern. If parsing fails, the time text is cleared for
                // this row.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date convertedCurrentDate = sdf.parse(sendTime);
                    String strSendTime = DateUtils2.formatTime(convertedCurrentDate);
                    holder.setText(R.id.time,  strSendTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    holder.setText(R.id.time,  "");
                }
            } else {
                // Cleared explicitly because ListView rows are recycled and would otherwise keep
                // the previous item's time.
                holder.setText(R.id.time,  "");
            }

            //未读标记
            if (record.getReadStatus() == 0) {
                holder.getView(R.id.tv_unread_flag).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_unread_flag).setVisibility(View.INVISIBLE);
            }

            // A new listener is set on each bind and captures this row's record and position, so a
            // recycled row always acts on its current item.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    SensorsTracker.obtainInstance().trackClick("17_010_002_000_01","患者APP主端_消息中心_公告消息_内容列表_无点位_点击", "article_name", record.getTitle(), "message_id", String.valueOf(record.getId()), "pageName", "消息中心-公告消息");

                    // The row is marked read locally first so the dot disappears before the server
                    // call returns; position indexes records because the adapter renders that same
                    // list.
                    if (records.size() > 0) {
                        Records recordItem = records.get(position);
                        recordItem.setReadStatus(1);
                        records.set(position, recordItem);
                        adapter.notifyDataSetChanged();
                    }

                    //标记已读状态
                    ApiRequester.getInstance().queryDetailById(record.getId() + "", new ResultCallback<BaseDataResponseBean>() {
                        @Override
                        public void onResponse(BaseDataResponseBean response, int id) {
                            super.onResponse(response, id);
                            EventBus.getDefault().post(new MessageEvent(23, null));
                        }
                    });

                    hasRead = true;//退出时设置返回结果

                    //根据跳转类型去往不同的页面
                    int jumpType = record.getJumpType();
                    if (jumpType == 1) {
                        //去针对内容的公告详情
                        String content = record.getContent();
                        PageJumper.openContentPage(NoticesActivity.this, "公告详情", content);
                    } else if (jumpType == 2) {
                        //跳转到原生性的页面
                        String urlJump = record.getUrlJump();//跳转类型展示页面
                        String parameterJump = record.getParameterJump();//id

                        if (!TextUtils.isEmpty(urlJump)) {
                            if (urlJump.equals("expertConsultationPage")) {//专家会诊

                                Intent intent = new Intent(NoticesActivity.this, FindDoctorActivity.class);
                                startActivity(intent);
                            } else if (urlJump.equals("doctorDetailPage")) {//医生详情页，需要医生的id

                                // Early returns call trackViewOnClick themselves because they skip
                                // the call at the end of onClick.
                                if (TextUtils.isEmpty(parameterJump)) {
                                    PromptUtils.showToast(NoticesActivity.this, "医生id为空");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // A non-numeric id such as "abc" makes parseInt throw; the catch
                                // swallows it, so nothing opens and no message is shown.
                                try {
                                    Intent intent = new Intent(NoticesActivity.this, DoctorIndexActivity.class);
                                    int doctorid = Integer.parseInt(parameterJump);
                                    intent.putExtra(AppConstants.doctorIdKey, doctorid);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    //id无法转换时忽略
                                }
                            } else if (urlJump.equals("knowledgePage")) {//健康知识

                                // The knowledge and mall targets both go through MainActivity with
                                // messageType 2 and a pageFlag naming the page to show.
                                Intent intent = new Intent(NoticesActivity.this, MainActivity.class);
                                intent.putExtra("messageType", 2);
                                intent.putExtra("pageFlag", "knowledgePage");
                                intent.putExtra("type", "native");//本地原生
                                startActivity(intent);
                            } else if (urlJump.equals("famousDoctorsPage")) {//名医专家

                                Intent intent = new Intent(NoticesActivity.this, ExpertMedicalOfficerActivity.class);
                                startActivity(intent);
                            } else if (urlJump.equals("mallHomePage")) {//商城首页

                                Intent intent = new Intent(NoticesActivity.this, MainActivity.class);
                                intent.putExtra("messageType", 2);
                                intent.putExtra("pageFlag", "mallHomePage");
                                intent.putExtra("type", "native");//本地原生
                                startActivity(intent);
                            } else {
                                // An unknown key shows a toast that includes the key; an empty
                                // urlJump does nothing at all.
                                PromptUtils.showToast(NoticesActivity.this, "跳转类型不匹配" + urlJump);
                            }
                        }
                    } else if (jumpType == 3) {
                        //直接打开H5地址
                        String urlJump = record.getUrlJump();//跳转类型展示页面

                        if (TextUtils.isEmpty(urlJump)) {
                            PromptUtils.showToast(NoticesActivity.this, "H5地址为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The web page opens with an empty title.
                        PageJumper.openWebPage(NoticesActivity.this, "",urlJump);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Requests page pageNum and merges it into records, then updates the load-more footer and
     * switches between the list and the empty views.
     */
    private void loadNotices() {
        ApiRequester.getInstance().queryRecords(pageNum, pageSize, new ResultCallback<BaseDataResponseBean<NewNoticeBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<NewNoticeBean> response, int id) {
                super.onResponse(response, id);
                mLv.stopRefresh();
                // A failed result hides the mark-all button and leaves records and pageNum
                // unchanged.
                if (!response.isSuccess()) {
                    PromptUtils.showToast(NoticesActivity.this, "获取数据失败");

                    getTv_right().setVisibility(View.GONE);//隐藏一键已读按钮
                    return;
                }
                NewNoticeBean data = response.getData();

                // The list is cleared only for page 1, so a refresh replaces the data while later
                // pages append.
                if (pageNum == 1) {
                    records.clear();
                }

                getTv_right().setVisibility(View.VISIBLE);//显示一键已读按钮

                if (null != data) {
                    List<Records> dataRecords = data.getRecords();
                    if (dataRecords != null && dataRecords.size() > 0) {
                        records.addAll(dataRecords);
                        // Example with pageSize 20: 20 records advance pageNum to 2 and keep
                        // load-more on; 7 records keep pageNum and turn load-more off with
                        // "没有更多数据了".
                        if (dataRecords.size() >= pageSize) {//要判断还有没有更多数据
                            pageNum++;
                            mLv.setPullLoadEnable(true);
                            mLv.setNoMoreData(false);
                        } else {
                            mLv.setPullLoadEnable(false);
                            mLv.setNoMoreData(true, "没有更多数据了");
                        }
                    }
                    adapter.notifyDataSetChanged();
                }

                // The empty state depends on the whole list, not this page, so an empty later page
                // still shows the records already loaded.
                if (records.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    emptyScrollView.setVisibility(View.GONE);
                    mLv.setVisibility(View.VISIBLE);
                } else {
                    //暂无数据
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyScrollView.setVisibility(View.VISIBLE);
                    mLv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Both indicators are stopped because the failed call may have come from either a
                // pull-refresh or a load-more; records stay as they were.
                mLv.stopRefresh();
                mLv.stopLoadMore();
                PromptUtils.showToast(NoticesActivity.this, "获取数据失败");
            }
        });
    }

    /**
     * 重新加载未读状态，并做相应地处理
     */
    private void loadUnreadStatus() {
        // The returned Integer is treated as a count: above 0 enables the mark-all button in the
        // important color, and 0 or less disables it and greys it.
        ApiRequester.getInstance().queryMessageTypes(3, "", new ResultCallback<BaseDataResponseBean<Integer>>() {
            @Override
            public void onResponse(BaseDataResponseBean<Integer> response, int id) {
                super.onResponse(response, id);
                // A null, failed or empty response leaves the button state as it was.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                Integer data = response.getData();
                if (data == null) {
                    return;
                }

                if (data > 0) {
                    getTv_right().setTextColor(getResources().getColor(R.color.new_color_text_important));
                    getTv_right().setEnabled(true);
                } else {
                    getTv_right().setTextColor(getResources().getColor(R.color.new_color_text_un_click));
                    getTv_right().setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so callbacks do not touch views after
        // destruction.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the count on each resume so the button reflects reads made on pages opened from
        // this list.
        loadUnreadStatus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged with the notice list URL whenever the screen leaves the
        // foreground.
        NetworkClient.getInstance().cancelTag(ApiUrls.NOTICE_LIST_URL);
    }

    /**
     * 兼容透明状态栏的处理
     */
    protected void setImmersionBar() {
        // Pads the top_layout title bar below the status bar, uses a white status bar with dark
        // icons, and lets the layout adjust for the soft keyboard.
        mImmersionBar.titleBar(R.id.top_layout).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }
}
