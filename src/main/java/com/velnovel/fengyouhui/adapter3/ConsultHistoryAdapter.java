/*
 * Renders one past consultation per row and wires three click targets. bindItem takes the row's
 * bean from consumers, loads the doctor avatar with Glide as a circle and fills the text fields.
 * It then uses status to choose the action button's label and colours, and evaluationStatus to
 * show or hide the rate link, hiding the divider when both are gone. At click time the row opens a
 * detail screen chosen by consult type. The button opens either patient selection or the chat
 * screen, depending on the label set during binding, and the rate link opens the review screen;
 * every listener reports the click to the analytics helper.
 */
package com.velnovel.fengyouhui.adapter3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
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
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.HistoryConsumerBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DebouncedClickListener;
import com.velnovel.fengyouhui.utils.PromptUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class ConsultHistoryAdapter extends BaseAdapter2<HistoryConsumerBean>{

    /**
     * The same list passed to the base adapter; bindItem indexes it by position, so it must stay
     * the list the base adapter counts.
     */
    private List<HistoryConsumerBean> consumers;
    /**
     * Used as context for intents, Glide and resources, and as the caller of
     * startActivityForResult, so the patient-selection result returns to this activity.
     */
    private final Activity activity;

    public ConsultHistoryAdapter(Activity activity, @LayoutRes int layoutResId, @Nullable List<HistoryConsumerBean> data) {
        super(layoutResId, data);
        consumers = data;
        this.activity = activity;
    }

    @Override
    protected void bindItem(BaseViewHolder2 baseViewHolder, int pos) {
        ImageView ivHead = (ImageView) baseViewHolder.getView(R.id.iv_img);
        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_hospital_name = (TextView) baseViewHolder.getView(R.id.tv_hospital_name);
        TextView tv_content = (TextView) baseViewHolder.getView(R.id.tv_content);
        TextView tvTime = (TextView) baseViewHolder.getView(R.id.tv_time);
        TextView tv_patient_info = (TextView) baseViewHolder.getView(R.id.tv_patient_info);
        TextView tv_btn = (TextView) baseViewHolder.getView(R.id.tv_btn);
        TextView tvStatus = (TextView) baseViewHolder.getView(R.id.tv_status);
        TextView tv_evaluate = (TextView) baseViewHolder.getView(R.id.tv_evaluate);
        ImageView iv_line = (ImageView) baseViewHolder.getView(R.id.iv_line);

        // Both actions are reset to visible because row views are reused; the status and
        // evaluationStatus checks below hide them again where needed.
        tv_btn.setVisibility(View.VISIBLE);
        tv_evaluate.setVisibility(View.VISIBLE);

        // Captured as final so all three listeners act on this row's bean rather than whatever the
        // view shows later.
        final HistoryConsumerBean consumer = consumers.get(pos);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // consultType 0 opens the info screen with the id as a String; 2 opens the
                // consultation list, brought to front if already in the stack; any other type
                // navigates nowhere but the click is still tracked.
                if(consumer.getConsultType() == 0) {
                    Intent intent = new Intent(activity, ConsultInfoAct.class);
                    intent.putExtra("consult_type", 1);
                    intent.putExtra("isConsumerList", true);
                    intent.putExtra("consult_id", "" +consumer.getId());
                    activity.startActivity(intent);
                } else if(consumer.getConsultType() == 2) {
                    Intent intent = new Intent(activity, ConsultationListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("consultOrderId", ""+consumer.getId());
                    activity.startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The default head image is shown while loading and on failure; the result is
        // circle-cropped and cached on disk.
        Glide.with(activity).load(consumer.getDoctorHeadimgurl()).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.im_head_img_defult).error(R.drawable.im_head_img_defult).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(activity)).into(ivHead);
        if (!TextUtils.isEmpty(consumer.getDoctorName())) {
            tv_name.setText(consumer.getDoctorName());
        } else {
            tv_name.setText("");
        }

        if (!TextUtils.isEmpty(consumer.getDoctorHospital())) {
            tv_hospital_name.setText(consumer.getDoctorHospital());
        } else {
            tv_hospital_name.setText("");
        }

        if (!TextUtils.isEmpty(consumer.getInquiryTime() + "")) {
            String time = consumer.getInquiryTime() + "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The inquiry time is taken as seconds and multiplied by 1000 to get milliseconds,
            // e.g. 1700000000 becomes 1700000000000 before formatting as yyyy-MM-dd HH:mm;
            // Long.parseLong throws if the text is not a whole number.
            tvTime.setText(DateUtils.formatWith(Long.parseLong(time) * 1000L, formatter));
        } else {
            tvTime.setText("");
        }

        // Joins a patient label with name, sex and age, separated by two spaces.
        tv_patient_info.setText("患者：" + consumer.getSickName() + "  " + consumer.getSickSex() + "  " + consumer.getSickAge() + "");

        tv_content.setText(consumer.getMsg());

        // Statuses 2 and 5 get the continue-consultation label, blue content and grey name,
        // hospital and time.
        if (consumer.getStatus() == 2 || consumer.getStatus() == 5) {
            tv_content.setTextColor(activity.getResources().getColor(R.color.theme_blue));

            tv_name.setTextColor(Color.parseColor("#666666"));
            tv_hospital_name.setTextColor(Color.parseColor("#666666"));
            tvTime.setTextColor(Color.parseColor("#666666"));
            tvStatus.setTextColor(Color.BLACK);
            tv_btn.setVisibility(View.VISIBLE);

            tv_btn.setText("继续咨询");
            tv_btn.setTextColor(activity.getResources().getColor(R.color.theme_blue));
        } else if (consumer.getStatus() == 3 || consumer.getStatus() == 4
            || consumer.getStatus() == 6 || consumer.getStatus() == 7
            || consumer.getStatus() == 8 || consumer.getStatus() == 9
            || consumer.getStatus() == 10 || consumer.getStatus() == 11) {

            // Statuses 3, 4 and 6 to 11 get the consult-again label, a blue button and dark grey
            // for every other text.
            tv_btn.setVisibility(View.VISIBLE);
            tv_btn.setText("再次咨询");
            tv_btn.setTextColor(activity.getResources().getColor(R.color.theme_blue));
            tv_name.setTextColor(activity.getResources().getColor(R.color.black_333333));
            tv_hospital_name.setTextColor(activity.getResources().getColor(R.color.black_333333));
            tvTime.setTextColor(activity.getResources().getColor(R.color.black_333333));
            tvStatus.setTextColor(activity.getResources().getColor(R.color.black_333333));
            tv_content.setTextColor(activity.getResources().getColor(R.color.black_333333));
        } else {
            // Any other status hides the button; the text colours keep whatever this view was last
            // given.
            tv_btn.setVisibility(View.GONE);
        }

        int evaluationStatus = consumer.getEvaluationStatus();
        // Only value 1 shows the rate link; 0 and 2 hide it, and any other value keeps the visible
        // state set at the start of bindItem.
        if(evaluationStatus == 0) {
            tv_evaluate.setVisibility(View.GONE);
        } else if(evaluationStatus == 1) {
            tv_evaluate.setVisibility(View.VISIBLE);
        } else if(evaluationStatus == 2) {
            tv_evaluate.setVisibility(View.GONE);
        }

        // The divider stays only while at least one of the two actions is visible.
        if(tv_evaluate.getVisibility() == View.GONE && tv_btn.getVisibility() == View.GONE) {
            iv_line.setVisibility(View.GONE);
        } else {
            iv_line.setVisibility(View.VISIBLE);
        }

        // The button listener is wrapped in DebouncedClickListener with 2000L and a throttle
        // callback that does nothing.
        tv_btn.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The branch is chosen by the visible label, not by status, so these strings must
                // match the labels set in the status checks above.
                String btnTxt = tv_btn.getText().toString().trim();
                // Built before branching but used only by the consult-again path, which passes it
                // to patient selection.
                DoctorBean doctorBeanFromSearch = new DoctorBean();
                doctorBeanFromSearch.setDoctor_id("" + consumer.getDoctorId());
                doctorBeanFromSearch.setDoctor_name(consumer.getDoctorName());
                doctorBeanFromSearch.setDoctor_headimgurl(consumer.getDoctorHeadimgurl());
                if (TextUtils.equals(btnTxt, "再次咨询")) {
                    if (consumer == null) {
                        PromptUtils.showToast(activity, "医生信息为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    String doctorId = "" + consumer.getDoctorId();
                    if (TextUtils.isEmpty(doctorId)) {
                        PromptUtils.showToast(activity, "医生信息为空doctorId = " + doctorId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Request code 100; the hosting activity receives the selection in
                    // onActivityResult. The doctor id, consult type and doctor bean travel as
                    // extras.
                    activity.startActivityForResult(
                        new Intent(activity, PatientSelectorActivity.class).putExtra(AppConstants.doctorIdKey,
                            consumer.getDoctorId())
                            .putExtra("consultType", consumer.getConsultType())
                            .putExtra("doctorBean", doctorBeanFromSearch), 100);
                } else if (TextUtils.equals(btnTxt, "继续咨询")) {
                    // Continuing reopens the chat: the ids go as Strings inside a bundle under
                    // pushBundle, together with a back-to-page label and consultingType 3.
                    Intent consultIntent = new Intent(activity, ChatDetailActivity.class);
                    Bundle params = new Bundle();
                    params.putString(AppConstants.doctorIdKey, "" + consumer.getDoctorId());
                    params.putString("otherId", "" + consumer.getCatalogId());
                    params.putString("documentId", "" + consumer.getDocumentId());
                    params.putString("backToPage", "历史咨询");

                    consultIntent.putExtra("pushBundle", params);
                    consultIntent.putExtra("consultingType", 3);
                    activity.startActivity(consultIntent);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, 2000L, new DebouncedClickListener.ThrottleCallback() {
            @Override
            public void onSuperThrottle() {

            }
        }));

        // The rate link passes the doctor name, photo URL and consultation id (as a String) to the
        // review screen.
        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String doctorName = consumer.getDoctorName();
                String doctorHeadImg = consumer.getDoctorHeadimgurl();
                String consultId = String.valueOf(consumer.getId());

                activity.startActivity(
                    new Intent(activity, CommentDoctorAct.class).putExtra("doctorName", doctorName)
                        .putExtra("doctorPhotoUrl", doctorHeadImg)
                        .putExtra("consultId", consultId));

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
}
