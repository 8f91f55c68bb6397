/*
 * Shows a paged, pull-to-refresh list of the user's consultations of a single type, taken from the
 * fragment argument "consult_type". loadConsults posts the saved token, the type and a 20-row
 * offset to the consult list endpoint, then either replaces or appends to the shared consults
 * list. ConsultAdapter reads that list to build each row, varying texts, colors and buttons by the
 * row's status and the fragment's type. Taps on a row open its detail screen, the comment screen,
 * the chat, a repeat consultation or a cancel confirmation. A successful cancel changes the row's
 * status in place without reloading.
 */
package com.velnovel.fengyouhui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.OrderConsultTimeActivity;
import com.velnovel.fengyouhui.activity.message.CommentDoctorAct;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.velnovel.fengyouhui.api.ConsultApi;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.Consult;
import com.velnovel.fengyouhui.bean.ConsultsBean;
import com.velnovel.fengyouhui.bean.ResultStatus;
import com.velnovel.fengyouhui.bean.ResultStatusError;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.FindDoctorInfoBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.task.StartConsultTask;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.DialogUtils;
import com.velnovel.fengyouhui.utils.JsonCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the state shared between the network callbacks and the adapter: pageIndex, consults and
 * consultType all live here and are read by the inner classes.
 */
public class ConsultFragment extends BaseLazyFragment {
    private XListView listView;
    private LinearLayout emptyLayout;
    private ConsultAdapter adapter;
    /**
     * Zero-based page number with 20 rows per page. Refresh resets it to 0 and load-more
     * increments it before requesting.
     */
    private int pageIndex = 0;
    /**
     * The single list the adapter reads. Only loadConsults' callback replaces or extends it, and
     * cancelConsult edits one item's status in place.
     */
    private List<Consult> consults = new ArrayList<>();
    /**
     * Sent as "type" on every list request and used per row: 3 hides the consult button and shows
     * a start-end time range, while 1 and 2 select the button labels and actions.
     */
    private int consultType;
    //进度dialog
    private ProDialoging progressDialog;

    /**
     * Created in initData and used only to run StartConsultTask when a type-1 row is consulted
     * again.
     */
    private ConsultApi consultPresenter;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the layout's root are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_consult, null);
        listView = view.findViewById(R.id.mLv);
        emptyLayout = view.findViewById(R.id.ll_no_data);
        progressDialog = new ProDialoging(getContext());
        return view;
    }

    @Override
    protected void initData() {
        consultPresenter = new ConsultApi();
        // Bundle.getInt yields 0 when "consult_type" is absent, which matches none of the types 1,
        // 2 or 3 handled below.
        consultType = getArguments().getInt("consult_type");
        // The first page is requested here, before the pull listeners are attached.
        loadConsults();
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the callback clears the list before adding the new
                // rows.
                pageIndex = 0;
                loadConsults();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request; if the request fails, the callback steps
                // it back.
                pageIndex++;
                loadConsults();
            }
        });
    }

    @Override
    protected void onLazyStop() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page zero, replacing the list, so rows reflect the server state
        // after returning from any screen opened from this list.
        pageIndex = 0;
        loadConsults();
    }

    private void loadConsults() {
        // The token comes from shared preferences and falls back to an empty string when none is
        // stored.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        // Captured so the callback acts on the page that was asked for, even if a refresh or
        // another load-more changes pageIndex before the response arrives.
        final int requestPage = pageIndex;
        OkHttpUtils.post()
                .url(ApiUrls.CONSULT_LIST)
                .addParams("token", token)
                .addParams("type", String.valueOf(consultType))
                .addParams("page_index", String.valueOf(requestPage * 20))
                .addParams("page_count", String.valueOf(20))
                .tag(getActivity())
                .build().execute(new JsonCallback() {

            @Override
            public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response2) {
                // The status is parsed with a small bean first; only "SUCCESS" leads to parsing
                // the full ConsultsBean.
                ResultStatus resultStatus = JsonUtils.parse(response, ResultStatus.class);
                if (resultStatus != null && TextUtils.equals(resultStatus.result_status, "SUCCESS")) {
                    ConsultsBean bean = JsonUtils.parse(response, ConsultsBean.class);
                    // The page captured when the request was sent decides this. A first-page
                    // request replaces the list. A load-more appends to the list instead.
                    if (requestPage == 0) {
                        consults.clear();
                    }
                    // A missing or empty result_info adds nothing; after a first-page clear, that
                    // leaves the list empty and shows the empty layout.
                    if (bean.result_info != null && !bean.result_info.isEmpty()) {
                        consults.addAll(bean.result_info);
                    }
                } else if (requestPage > 0 && pageIndex == requestPage) {
                    pageIndex--;
                }
                // Runs on success and on failure alike, switching between the list and the empty
                // layout based on whatever the list now holds.
                listView.setVisibility(consults.isEmpty() ? View.GONE : View.VISIBLE);
                emptyLayout.setVisibility(consults.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter is created on the first response and only notified afterwards.
                if (adapter == null) {
                    adapter = new ConsultAdapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Both indicators are stopped whichever gesture started the load.
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime(TimeUtils.getCurrentTime());
            }
        });

    }

    /**
     * Binds rows from the outer consults list; the row count is simply its size.
     */
    class ConsultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return consults.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is stored as the view's tag when a row is inflated and fetched back when
            // Android passes in a recycled view.
            ConsultViewHolder holder;
            if (convertView != null) {
                holder = (ConsultViewHolder) convertView.getTag();
            } else {
                holder = new ConsultViewHolder();
                convertView = View.inflate(getActivity(), R.layout.item_consult, null);
                convertView.setTag(holder);
                holder.avatarView = convertView.findViewById(R.id.iv);
                holder.doctorNameView = convertView.findViewById(R.id.tv_name);
                holder.hospitalView = convertView.findViewById(R.id.tv_hospital_name);
                holder.statusView = convertView.findViewById(R.id.tv_consult_status);
                holder.timeView = convertView.findViewById(R.id.tv_time);
                holder.patientInfoView = convertView.findViewById(R.id.tv_patient_info);
                holder.consultButton = convertView.findViewById(R.id.tv_consult);
                holder.commentButton = convertView.findViewById(R.id.tv_comment);
                holder.zxTimeView = convertView.findViewById(R.id.tv_zx_time);
            }
            // Recycled views keep the previous row's state, so each branch below sets every
            // visibility, text and color it touches.
            final Consult consult = consults.get(position);
            Glide.with(getActivity()).load(consult.doctor_headimgurl).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.ic_placeholder_nine)//占位图
                    .error(R.drawable.ic_placeholder_nine)//错误图
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(getContext()))
                    .into(holder.avatarView);
            holder.doctorNameView.setText(consult.doctor_name);
            holder.hospitalView.setText(consult.doctor_hospital);
            // inquiry_time is a string of seconds since the epoch; multiplying by 1000 gives
            // milliseconds, e.g. "1700000000" becomes 1700000000000.
            if (!TextUtils.isEmpty(consult.inquiry_time)) {
                holder.timeView.setText(TimeUtils.formatTime(Long.parseLong(consult.inquiry_time) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")));
            } else {
                holder.timeView.setText("");
            }
            holder.patientInfoView.setText("患者：" + consult.sick_name + "  " + consult.sick_sex + "  " + consult.sick_age);
            // Outside type 3, the reservation line appears only when zx_doctor_time is non-empty,
            // and its value is colored by status: 4, 1 or any other.
            if (consultType != 3) {
                if (!TextUtils.isEmpty(consult.zx_doctor_time)) {
                    holder.zxTimeView.setVisibility(View.VISIBLE);
                    String time = "";
                    if (consult.status == 4) {
                        // Html.fromHtml renders the font tag, so only the time value takes the
                        // status color while the label keeps zxTimeView's text color.
                        time = "预约时间：<font  color='#ff6232'>" + consult.zx_doctor_time + "</font>";
                    } else if (consult.status == 1) {
                        time = "预约时间：<font  color='#bebebe'>" + consult.zx_doctor_time + "</font>";
                    } else {
                        time = "预约时间：<font  color='#666666'>" + consult.zx_doctor_time + "</font>";
                    }
                    holder.zxTimeView.setText(Html.fromHtml(time));
                } else {
                    holder.zxTimeView.setVisibility(View.GONE);
                }
            } else {
                // Type 3 always shows a range built from yz_stime and yz_etime seconds: the start
                // with date and time, the end with only HH:mm.
                holder.zxTimeView.setVisibility(View.VISIBLE);
                String time = TimeUtils.formatTime(Long.parseLong(consult.yz_stime) * 1000, new SimpleDateFormat("yyyy-MM-dd HH:mm")) +
                        "-" + TimeUtils.formatTime(Long.parseLong(consult.yz_etime) * 1000, new SimpleDateFormat("HH:mm"));
                if (consult.status == 4) {
                    time = "预约时间：<font  color='#ff6232'>" + time + "</font>";
                } else if (consult.status == 1) {
                    time = "预约时间：<font  color='#bebebe'>" + time + "</font>";
                } else {
                    time = "预约时间：<font  color='#666666'>" + time + "</font>";
                }
                holder.zxTimeView.setText(Html.fromHtml(time));
            }
            // status is used directly as an index into Consult.status_des, and the same label is
            // sent with each tracking event below.
            holder.statusView.setText(Consult.status_des[consult.status]);
            // Status 4 and the default branch set the same text colors and differ only in the
            // status color, while status 1 grays out every text.
            if (consult.status == 4) {
                holder.statusView.setTextColor(getResources().getColor(R.color.text_red));
                holder.doctorNameView.setTextColor(Color.parseColor("#333333"));
                holder.hospitalView.setTextColor(Color.parseColor("#666666"));
                holder.timeView.setTextColor(Color.parseColor("#999999"));
                holder.zxTimeView.setTextColor(Color.BLACK);
                holder.patientInfoView.setTextColor(Color.parseColor("#333333"));
            } else if (consult.status == 1) {
                holder.doctorNameView.setTextColor(getResources().getColor(R.color.default_gray));
                holder.hospitalView.setTextColor(getResources().getColor(R.color.default_gray));
                holder.timeView.setTextColor(getResources().getColor(R.color.default_gray));
                holder.zxTimeView.setTextColor(getResources().getColor(R.color.default_gray));
                holder.statusView.setTextColor(getResources().getColor(R.color.default_gray));
                holder.patientInfoView.setTextColor(getResources().getColor(R.color.default_gray));
            } else {
                holder.doctorNameView.setTextColor(Color.parseColor("#333333"));
                holder.hospitalView.setTextColor(Color.parseColor("#666666"));
                holder.timeView.setTextColor(Color.parseColor("#999999"));
                holder.zxTimeView.setTextColor(Color.BLACK);
                holder.patientInfoView.setTextColor(Color.parseColor("#333333"));
                holder.statusView.setTextColor(getResources().getColor(R.color.themecolor));
            }
            // The comment button shows only for status 2 and 5, each with its own label; that
            // label is read back on tap to choose the comment mode.
            if (consult.status == 2 || consult.status == 5) {
                holder.commentButton.setVisibility(View.VISIBLE);
                if (consult.status == 2) {
                    holder.commentButton.setText("评价服务");
                }
                if (consult.status == 5) {
                    holder.commentButton.setText("查看评价");
                }
            } else {
                holder.commentButton.setVisibility(View.GONE);
            }
            // The label chosen below also decides the click action, because the consult button's
            // listener compares its text.
            holder.consultButton.setVisibility(consultType == 3 ? View.GONE : View.VISIBLE);
            // Type 1 rows in status 3, 4 or 9 get the enter-chat label, type 2 rows in status 4
            // get the cancel label, and all others get the consult-again label.
            if (consultType == 1 && (consult.status == 3 || consult.status == 4||consult.status==9)) {
                holder.consultButton.setText("进入咨询");
                holder.consultButton.setTextColor(getResources().getColor(R.color.colorWhite));
                holder.consultButton.setBackgroundResource(R.drawable.bg_main_r_3);
            } else if (consultType == 2 && consult.status == 4) {
                holder.consultButton.setText("取消服务");
                holder.consultButton.setTextColor(getResources().getColor(R.color.txt_title_detail));
                holder.consultButton.setBackgroundResource(R.drawable.bg_white_stroke_gray_r_3);
            } else {
                holder.consultButton.setText("再次咨询");
                holder.consultButton.setTextColor(getResources().getColor(R.color.themecolor));
                holder.consultButton.setBackgroundResource(R.drawable.bg_white_stroke_main_r_3);
            }
            // Tracking label: type 1 splits on fast_zx, type 2 has a label of its own, and any
            // other type sends an empty string.
            final String seekType = consultType == 1 ? (consult.fast_zx == 1 ? "快速咨询" : "图文咨询") :
                    (consultType == 2 ? "电话咨询" : "");
            // Listeners are set again on every bind so they capture this row's consult, replacing
            // those left from the row the view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("listClick",
                            "pageName", "订单列表页",
                            "seekType", seekType,
                            "listType", Consult.status_des[consult.status]);

                    Intent consultInfo = new Intent(getActivity(), ConsultInfoAct.class);
                    consultInfo.putExtra("consult_type", consultType);
                    consultInfo.putExtra("consult_id", consult.id);
                    startActivity(consultInfo);
                }
            });
            // Final copy of the holder so the anonymous listener can read the button's current
            // label.
            final ConsultViewHolder holder1 = holder;
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent("btnClick",
                            "pageName","订单列表页",
                            "seekType", seekType,
                            "listType", Consult.status_des[consult.status],
                            "btnName", holder1.commentButton.getText().toString().trim());

                    String btnText = holder1.commentButton.getText().toString().trim();
                    Intent intent = new Intent(getActivity(), CommentDoctorAct.class);
                    // comment_type is true only for the label shown on status 2 rows and false for
                    // the status 5 label; evaluate_id is passed in both cases.
                    if (TextUtils.equals(btnText, "评价服务")) {
                        intent.putExtra("comment_type", true);
                    } else {
                        intent.putExtra("comment_type", false);
                    }
                    intent.putExtra("consult_id", consult.id);
                    intent.putExtra("consult_type", consultType);
                    intent.putExtra("doctor_id", consult.doctor_id);
                    intent.putExtra("doctor_name", consult.doctor_name);
                    intent.putExtra("evaluate_id", consult.evaluate_id);
                    startActivity(intent);
                }
            });
            final ConsultViewHolder holder2 = holder;
            // Wrapped so that repeated taps within 2 seconds are ignored
            holder.consultButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    trackEvent("btnClick",
                            "pageName","订单列表页",
                            "seekType", seekType,
                            "listType",Consult.status_des[consult.status],
                            "btnName", holder2.consultButton.getText().toString().trim());

                    String btnText = holder2.consultButton.getText().toString().trim();
                    // The same DoctorBean, built from the row's doctor fields, serves all three
                    // actions below.
                    final DoctorBean doctorBean = new DoctorBean();
                    doctorBean.setDoctor_id(consult.doctor_id);
                    doctorBean.setDoctor_name(consult.doctor_name);
                    doctorBean.setDoctor_headimgurl(consult.doctor_headimgurl);
                    if (TextUtils.equals(btnText, "再次咨询")) {
                        // fast_zx of 1 starts a fast consultation whatever the type; otherwise
                        // type 2 checks the doctor first and type 1 starts a consultation for the
                        // row's inquirer.
                        if (consult.fast_zx == 1) {
                            new ConsultApi().startFastConsult(getContext(),"我的咨询","");
                        } else if (consultType == 2) {
                            new ConsultApi().getDoctorInfo(getContext(), doctorBean.getDoctor_id(), new ConsultApi.ConsultCallback() {
                                @Override
                                public void onFailure(Object object) {
                                    // The failure object is cast to FindDoctorInfoBean to show its
                                    // error_msg.
                                    FindDoctorInfoBean doctorInfo = (FindDoctorInfoBean) object;
                                    Toast.makeText(getContext(), doctorInfo.getError_msg(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    FindDoctorInfoBean infoBean = (FindDoctorInfoBean) object;

                                    // The booking screen opens only when
                                    // doctor_is_support_telvisit is 1; any other value shows a
                                    // toast instead.
                                    if (infoBean.getDoctor_is_support_telvisit() == 1) {
                                        Intent intent = new Intent(getContext(), OrderConsultTimeActivity.class);
                                        intent.putExtra("doctorBean", doctorBean);
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(getContext(), "医生已关闭电话咨询服务", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if (consultType == 1) {
                            consultPresenter.runTask(getActivity(), new StartConsultTask(getActivity(), 1, doctorBean, new PatientItemBean(consult.inquirer_id), "我的咨询", ""));
                        }
                    } else if (TextUtils.equals(btnText, "进入咨询")) {
                        // The consult id is passed as chatId to open the existing conversation.
                        startActivity(new Intent(getActivity(), ChatDetailActivity.class)
                                .putExtra("doctorBean", doctorBean)
                                .putExtra("fromPage", "我的咨询")
                                .putExtra("chatId", consult.id));
                    } else {
                        // The only other label set above is the cancel label on type 2 status 4
                        // rows. The first dialog button has a null listener, and only the confirm
                        // button calls cancelConsult.
                        DialogUtils.showConfirmDialog(
                                getActivity(),
                                "是否取消本次咨询",
                                "继续咨询",
                                null,
                                "确认取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelConsult(consult);
                                    }
                                }, false, 0.75f);

                    }
                }
            }, 2000, new DebouncedClickListener.ThrottleCallback() {
                @Override
                public void onFastClick() {

                }
            }));
            return convertView;
        }

        /**
         * Posts the consult id with the stored token; this request is tagged with the adapter
         * rather than the activity.
         */
        private void cancelConsult(final Consult consult) {
            String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
            OkHttpUtils.post().url(ApiUrls.CANCEL_CONSULT)
                    .addParams("token", token)
                    .addParams("id", consult.id).tag(this)
                    .build().execute(new JsonCallback() {
                @Override
                public void onResponse(boolean isSuccess, String response, Request request, @Nullable Response response2) {
                    SimpleResultBean statusBean = JsonUtils.parse(response, SimpleResultBean.class);
                    if (statusBean != null) {
                        if (TextUtils.equals(statusBean.result_status, "SUCCESS")) {
                            //处理成功
                            Toast.makeText(getContext(), (String) statusBean.result_info, Toast.LENGTH_SHORT).show();
                            consult.status = 1;
                            notifyDataSetChanged();
                        } else {
                            // A non-success reply is parsed again as ResultStatusError, and a
                            // toast appears only when error_msg is non-empty; an unparseable reply
                            // shows nothing.
                            ResultStatusError error = JsonUtils.parse(response, ResultStatusError.class);
                            if (error != null && error.result_info != null) {
                                if (!TextUtils.isEmpty(error.result_info.error_msg)) {
                                    Toast.makeText(getActivity(), error.result_info.error_msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Cached child views of one item_consult row, stored as the row view's tag.
     */
    class ConsultViewHolder {
        ImageView avatarView;
        TextView doctorNameView;
        TextView hospitalView;
        TextView statusView;
        TextView timeView;
        TextView patientInfoView;
        TextView consultButton;
        TextView commentButton;
        TextView zxTimeView;
    }
}
