/*
 * Shows a paged history of consultation records from the server in a pull-to-refresh list, with
 * doctor, patient, time, type and a status-dependent action button on each row. initData starts
 * the first load and wires refresh and load-more to loadConsults. loadConsults uses the shared
 * pageNum and loadMode fields to decide whether a response replaces or extends consults, the list
 * the adapter reads by position. A row opens a detail screen, its action button either picks a
 * patient for a new consultation or reopens the chat, and its comment button opens the review
 * screen. Screens started with request code 100 trigger a reload from page one when they return
 * result 100.
 */
package com.velnovel.fengyouhui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.ConsultationListActivity;
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.Consult;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * listView is assigned in createView and used by initData and every load callback, so createView
 * must have run before any load starts.
 */
public class ConsultListFragment extends ImmersiveLazyFragment {

    /**
     * Stays null until the first successful response creates it and attaches it to the list; later
     * responses only notify it.
     */
    private ConsultAdapter adapter;
    /**
     * The only data source for ConsultAdapter; a refresh clears it once a response succeeds, and a
     * load-more appends to it.
     */
    private List<Consult> consults = new ArrayList<>();
    private AreaDataLoader consultManager;
    private LinearLayout emptyView;
    /**
     * Also the full-page threshold: a response with at least this many rows is taken to mean
     * another page may follow.
     */
    private int pageSize = 20;// 每页的数据量
    /**
     * Value 1 makes a successful response clear consults before adding rows; any other value
     * appends. It starts at 1, so the first load replaces.
     */
    private int loadMode = 1;// 1:刷新 2：加载
    /**
     * One-based page to request next; it advances only after a full page, and refresh or a result
     * of 100 resets it to 1.
     */
    private int pageNum = 1;
    private ProDialoging loadingDialog;
    private XListView listView;

    @Override
    protected void initImmersionBar2() {

    }

    /**
     * An inner class that reads the fragment's consults directly, so the count always follows the
     * list at call time.
     */
    class ConsultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return consults.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the Consult, so code that needs the record
            // must index consults.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a new row inflates its layout once and keeps the looked-up
            // views in the holder stored as the row's tag.
            ViewHolder2 holder;
            if (convertView != null) {
                holder = (ViewHolder2) convertView.getTag();
            } else {
                holder = new ViewHolder2();
                convertView = View.inflate(getActivity(), R.layout.item_consult_info, null);
                convertView.setTag(holder);
                holder.avatarView = convertView.findViewById(R.id.iv_doctor_avatar);
                holder.doctorNameView = convertView.findViewById(R.id.tv_doctor_name);
                holder.hospitalView = convertView.findViewById(R.id.tv_doctor_hospital);
                holder.messageView = convertView.findViewById(R.id.tv_consult_message);
                holder.timeView = convertView.findViewById(R.id.tv_consult_time);
                holder.patientInfoView = convertView.findViewById(R.id.tv_patient_info);
                holder.actionButton = convertView.findViewById(R.id.tv_action_button);
                holder.statusView = convertView.findViewById(R.id.tv_consult_status);
                holder.commentButton = convertView.findViewById(R.id.tv_comment_button);
                holder.typeView = convertView.findViewById(R.id.tv_consult_type);
                holder.dividerView = convertView.findViewById(R.id.iv_line);
                // Each text view caches its original ColorStateList in its own tag, so the default
                // status branch can restore colours that another status set on a recycled row.
                holder.messageView.setTag(holder.messageView.getTextColors());
                holder.doctorNameView.setTag(holder.doctorNameView.getTextColors());
                holder.hospitalView.setTag(holder.hospitalView.getTextColors());
                holder.timeView.setTag(holder.timeView.getTextColors());
                holder.statusView.setTag(holder.statusView.getTextColors());
                holder.patientInfoView.setTag(holder.patientInfoView.getTextColors());
            }
            // Bound fresh on every call, and the click listeners below capture it, so each
            // recycled view acts on the record it currently shows.
            Consult consult = consults.get(position);

            // 设置头像
            Glide.with(getActivity())
                    .load(consult.getDoctorHeadimgurl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.placeholder1)
                    .error(R.drawable.placeholder1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(getContext()))
                    .into(holder.avatarView);
            // 设置名字
            String doctorName = consult.getDoctorName();
            if (!TextUtils.isEmpty(doctorName)) {
                // Both branches set text, so a recycled row never keeps the previous doctor's
                // name.
                holder.doctorNameView.setText(doctorName);
            } else {
                holder.doctorNameView.setText("");
            }
            // 设置医院
            String doctorHospital = consult.getDoctorHospital();
            if (!TextUtils.isEmpty(doctorHospital)) {
                holder.hospitalView.setText(doctorHospital);
            } else {
                holder.hospitalView.setText("");
            }
            // 咨询时间
            if (!TextUtils.isEmpty(consult.getInquiryTime() + "")) {
                // Inquiry time is read as seconds and multiplied by 1000 for milliseconds, e.g. 90
                // becomes 90000 ms, then shown as yyyy-MM-dd HH:mm; Long.parseLong throws if the
                // text is not a whole number.
                holder.timeView.setText(DateUtils.formatWith(Long.parseLong(consult.getInquiryTime() + "") * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            } else {
                holder.timeView.setText("");
            }

            // 设置患者信息
            holder.patientInfoView.setText("患者：" + consult.getSickName() + "  " + consult.getSickSex() + "  " + consult.getSickAge());
            // 咨询信息
            String msg = consult.getMsg();
            holder.messageView.setText(msg);
            // 设置状态颜色
            if (consult.getStatus() == 2 || consult.getStatus() == 5) {

                // Statuses 2 and 5 get grey text and a blue-bordered 继续咨询 button; the button label
                // is what the action click handler compares, so it must match that handler's
                // string exactly.
                holder.messageView.setTextColor(getResources().getColor(R.color.text_color_gray2));
                holder.doctorNameView.setTextColor(Color.parseColor("#666666"));
                holder.hospitalView.setTextColor(Color.parseColor("#666666"));
                holder.timeView.setTextColor(Color.parseColor("#666666"));
                holder.statusView.setTextColor(Color.BLACK);
                holder.patientInfoView.setTextColor(Color.parseColor("#666666"));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("继续咨询");
                holder.actionButton.setTextColor(getResources().getColor(R.color.text_color_blue_day));
                holder.actionButton.setBackgroundResource(R.drawable.shape_border1_blue);

            } else if (consult.getStatus() == 3 ||
                    consult.getStatus() == 4 ||
                    consult.getStatus() == 6 ||
                    consult.getStatus() == 7 ||
                    consult.getStatus() == 8 ||
                    consult.getStatus() == 9 ||
                    consult.getStatus() == 10 ||
                    consult.getStatus() == 11
            ) {
                // Statuses 3, 4 and 6 through 11 get the 再次咨询 button and theme-blue text on every
                // field.
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setText("再次咨询");
                holder.actionButton.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.actionButton.setBackgroundResource(R.drawable.shape_edit_bg);
                holder.messageView.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.doctorNameView.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.hospitalView.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.timeView.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.statusView.setTextColor(getResources().getColor(R.color.theme_blue));
                holder.patientInfoView.setTextColor(getResources().getColor(R.color.theme_blue));
            } else {
                // Any other status hides the action button and puts back the colours cached in
                // each view's tag when the row was inflated.
                holder.actionButton.setVisibility(View.GONE);
                holder.messageView.setTextColor((ColorStateList) holder.messageView.getTag());
                holder.doctorNameView.setTextColor((ColorStateList) holder.doctorNameView.getTag());
                holder.hospitalView.setTextColor((ColorStateList) holder.hospitalView.getTag());
                holder.timeView.setTextColor((ColorStateList) holder.timeView.getTag());
                holder.statusView.setTextColor((ColorStateList) holder.statusView.getTag());
                holder.patientInfoView.setTextColor((ColorStateList) holder.patientInfoView.getTag());
            }
            // 设置评论按钮状态 如果可评论评论按钮显示，否则不显示
            int evaluationStatus = consult.getEvaluationStatus();
            // Only 1 shows the comment button; any value other than 0, 1 or 2 leaves its
            // visibility as the recycled view had it.
            if (evaluationStatus == 0) {
                // 已评论状态不显示
                holder.commentButton.setVisibility(View.GONE);
            } else if (evaluationStatus == 1) {
                // 可评论状态可以显示
                holder.commentButton.setVisibility(View.VISIBLE);
            } else if (evaluationStatus == 2) {
                // 不可评论状态不显示
                holder.commentButton.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on each bind. Type 0 opens the text consultation
            // detail and type 2 the consultation list; other types open nothing but the click is
            // still reported.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 进入详情
                    int consultType = consult.getConsultType();
                    if (consultType == 0) {
                        // 图文订单详情
                        Intent intent = new Intent(getActivity(), ConsultInfoAct.class);
                        // The detail screen is always told type 1 and that it was opened from this
                        // consumer list, whatever the record's own type.
                        intent.putExtra("consult_type", 1);
                        intent.putExtra("isConsumerList", true);
                        intent.putExtra("consult_id", consult.getId() + "");
                        // Request code 100 lets onActivityResult reload the list when the detail
                        // screen finishes with result 100.
                        startActivityForResult(intent, 100);
                    } else if (consultType == 2){
                        // 会诊订单详情
                        Intent intent = new Intent(getActivity(), ConsultationListActivity.class);
                        // REORDER_TO_FRONT brings an existing instance of that activity forward
                        // instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("consultOrderId",consult.getId()+"");
                        startActivityForResult(intent,100);
                    }
                    // Reports the click to the Sensors Data analytics SDK; the handlers below call
                    // it before each early return as well, so every exit path is tracked.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            View.OnClickListener handleClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 点击事件的处理
                    String tag = holder.actionButton.getText().toString().trim();
                    // Built before the branch but passed on only by the 再次咨询 path, as the
                    // doctorBean extra for the patient selector.
                    DoctorBean bean = new DoctorBean();
                    bean.setDoctor_id(consult.getDoctorId() + "");
                    bean.setDoctor_name(consult.getDoctorName());
                    bean.setDoctor_headimgurl(consult.getDoctorHeadimgurl());
                    if (TextUtils.equals(tag, "再次咨询")) {
                        // 选择患者后再次咨询
                        if (consult == null) {
                            PromptUtils.showToast(getActivity(), "医生信息为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        String doctorId = consult.getDoctorId() + "";
                        if (TextUtils.isEmpty(doctorId)) {
                            PromptUtils.showToast(getActivity(), "医生信息为空doctorId = " + doctorId);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Sends the doctor id, the record's consult type and the bean to the
                        // patient selector with code 100, so a result of 100 reloads the list.
                        startActivityForResult(
                                new Intent(getActivity(), PatientSelectorActivity.class)
                                        .putExtra(AppConstants.doctorIdKey, consult.getDoctorId())
                                        .putExtra("consultType", consult.getConsultType())
                                        .putExtra("doctorBean", bean)
                                , 100);
                    } else if (TextUtils.equals(tag, "继续咨询")) {
                        // 直接进入聊天详情 继续咨询
                        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);
                        // The chat screen receives its ids in a nested bundle under pushBundle,
                        // with 历史咨询 as the page to go back to.
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstants.doctorIdKey, consult.getDoctorId() + "");
                        bundle.putString("otherId", consult.getCatalogId() + "");
                        bundle.putString("documentId", consult.getDocumentId() + "");
                        bundle.putString("backToPage", "历史咨询");
                        intent.putExtra("pushBundle", bundle);
                        intent.putExtra("consultingType", 3);
                        // Started without a request code, so coming back from the chat never
                        // reloads the list.
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            // Wrapped in DebouncedClickListener with 2000 and an onThrottled callback that does
            // nothing, so a throttled tap gives the user no feedback.
            holder.actionButton.setOnClickListener(new DebouncedClickListener(handleClickListener, 2000, new DebouncedClickListener.ThrottleCallback() {
                @Override
                public void onThrottled() {
                }
            }));
            // 跳转评论页面
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 我要评论 or 查看评论
                    String doctorName = consult.getDoctorName();
                    String doctorHeadimgurl = consult.getDoctorHeadimgurl();
                    // The numeric id is sent as a string extra, and code 100 again lets a result
                    // of 100 refresh the list.
                    String consultId = String.valueOf(consult.getId());
                    startActivityForResult(
                            new Intent(getActivity(), CommentDoctorAct.class)
                                    .putExtra("doctorName", doctorName)
                                    .putExtra("doctorPhotoUrl", doctorHeadimgurl)
                                    .putExtra("consultId", consultId)
                            , 100);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Has to run after both button visibilities are set above; INVISIBLE hides the divider
            // but keeps its space, so row height stays the same.
            if (holder.commentButton.getVisibility() == View.GONE && holder.actionButton.getVisibility() == View.GONE) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            int consultType = consult.getConsultType();
            // Types 0, 1 and 2 each get a label; any other type keeps whatever label the recycled
            // view had.
            if (consultType == 0) {
                // 图文咨询
                holder.typeView.setText("图文咨询");
            } else if (consultType == 1) {
                // 电话咨询
                holder.typeView.setText("电话咨询");
            } else if (consultType == 2) {
                holder.typeView.setText("视频咨询");
            }
            return convertView;
        }

    }

    /**
     * One instance per inflated row, held in the row's tag so rebinding skips findViewById.
     */
    class ViewHolder2 {
        ImageView avatarView; // 用户头像
        TextView doctorNameView; // 名字
        TextView statusView; // 进度状态
        TextView typeView; // 类型
        TextView hospitalView; // 医院
        TextView timeView; // 咨询时间
        TextView patientInfoView; // 患者信息
        TextView messageView; // 咨询内容
        TextView actionButton; // 再次咨询 继续咨询按钮
        TextView commentButton; // 我要评论 or 查看评论
        ImageView dividerView; // 分割线
    }

    /**
     * Requests page pageNum of pageSize rows, then on success merges the rows into consults
     * according to loadMode and updates the paging state. Every response and error path stops both
     * the refresh and load-more indicators, so the list never stays in a loading state.
     */
    private void loadConsults() {
        showLoading();
        ApiRequester.getInstance().queryPagedList(pageSize, pageNum, new ResultCallback<BaseDataResponseBean<List<Consult>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<Consult>> response, int id) {
                super.onResponse(response, id);
                dismissLoading();
                // A null or failed response returns before consults is touched, so the rows
                // already shown and pageNum stay as they were.
                if (response == null) {
                    PromptUtils.showToast(getActivity(), "获取数据失败");
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    return;
                }
                if (!response.isSuccess()) {
                    PromptUtils.showToast(getActivity(), "获取数据失败 code =" + response.getStatus());
                    listView.stopLoadMore();
                    listView.stopRefresh();
                    return;
                }
                if (loadMode == 1) // 刷新加载
                {
                    // Clearing waits until after the success checks, so a failed refresh still
                    // shows the old rows.
                    consults.clear();
                }
                List<Consult> consultList = response.getData();
                if (consultList != null && consultList.size() > 0) {
                    // With pageSize 20, a page of 20 rows moves pageNum from 1 to 2 and keeps
                    // load-more on, while 7 rows marks the end. When the last page has exactly 20
                    // rows, the next load-more gets an empty page and ends there.
                    if (consultList.size() >= pageSize) {
                        pageNum++;
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setNoMoreData(true);
                        listView.setPullLoadEnable(false);
                    }
                    consults.addAll(consultList);
                } else {
                    // A null or empty page ends paging; a load-more keeps the rows already shown.
                    listView.setNoMoreData(true);
                    listView.setPullLoadEnable(false);
                }
                // The adapter is created and attached on the first successful response; later
                // calls only notify it because it reads consults directly.
                if (adapter == null) {
                    adapter = new ConsultAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // 停止刷新
                listView.stopLoadMore();
                listView.stopRefresh();
                // Runs only on success, so the list's refresh time shows when data last arrived.
                listView.setRefreshTime(DateUtils.currentDateTimeString());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoading();
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });

    }

    @Override
    protected void initData() {
        consultManager = new AreaDataLoader();
        // The first load starts before the pull listener is set; its response comes back through
        // the callback after initData returns.
        loadConsults();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current pageNum, which the last full page already advanced,
                // so it asks for the next unseen page.
                loadMode = 2;
                loadConsults();
            }

            @Override
            public void onRefresh() {
                // Both values must be reset together so the reply to page 1 replaces the list
                // instead of adding to it.
                pageNum = 1;
                loadMode = 1;
                loadConsults();
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout's own layout parameters are not applied
        // from a container.
        View layout = inflater.inflate(R.layout.fragment_consult_info, null);
        listView = layout.findViewById(R.id.mlistview);
        emptyView = layout.findViewById(R.id.liner_empty);
        loadingDialog = new ProDialoging(getContext());
        // This button opens the consultation detail for a fixed id without a request code, so
        // returning from it never reloads the list.
        layout.findViewById(R.id.btn_jump_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConsultInfoAct.class);
                intent.putExtra("consult_type", 1);
                intent.putExtra("consult_id","11");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return layout;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result code 100 reloads the list from page one; any other
        // result leaves it as it is.
        if (requestCode == 100 && resultCode == 100) {
            // 进行刷新操作 继续咨询时候刷新
            pageNum = 1;
            loadMode = 1;
            loadConsults();
        }
    }
}
