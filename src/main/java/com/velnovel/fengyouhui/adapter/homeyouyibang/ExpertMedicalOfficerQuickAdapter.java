/*
 * Binds each DoctorNewBean to a row of the layout passed to the constructor, through
 * BaseQuickAdapter's convert callback. The stored Context drives Glide loading of the portrait.
 * The hospital level number becomes a text label, the feedback percentage becomes a star score,
 * and the other fields are copied into text views as they are.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.StarBarAssessLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ExpertMedicalOfficerQuickAdapter extends BaseQuickAdapter<DoctorNewBean, BaseViewHolder> {
    private Context context;

    public ExpertMedicalOfficerQuickAdapter(@LayoutRes int layoutResId,
                                            List<DoctorNewBean> data,
                                            Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DoctorNewBean item) {

        String[] doctorLevelNames = new String[] {"三甲", "三乙", "三丙", "二甲", "二乙", "二丙", "一级", "专科"};
        String doctorLevel = "- -";
        // Levels 1 to 8 pick a label at index level minus one, so level 1 gives the first label
        // and 8 the last; 0, negatives or anything above 8 keep the '- -' placeholder.
        if (item.getHospitalLevel() >= 1 && item.getHospitalLevel() <= 8) {
            doctorLevel = doctorLevelNames[item.getHospitalLevel() - 1];
        }

        CircleImageView ivAvatar = helper.getView(R.id.iv_doctor_avater);
        // Glide shows the default doctor head drawable when the portrait fails to load.
        Glide.with(context)
                .load(item.getHeadPortrait())
                .error(R.drawable.cdn_doctor_default_head)
                .into(ivAvatar);


        StarBarAssessLayout starAssess = helper.getView(R.id.starAssess);
        double feedbackValue = 0.0;
        // getFeedback() must not be null because isEmpty is called on it directly; an empty string
        // leaves the score at 0.0.
        if (!item.getFeedback().isEmpty()) {
            String matchFeedback = item.getFeedback().replace("%", "");
            // Only a whole number may remain after the '%' is removed: '98%' gives 98, while
            // '97.5%' makes parseInt throw NumberFormatException.
            int feedbackPercent = Integer.parseInt(matchFeedback);
            feedbackValue = 1.0 * feedbackPercent / 100;
        }
        String feedback = String.valueOf(feedbackValue);
        starAssess.setStarStyle(DensityUtils3.dp2px(15), DensityUtils3.dp2px(15), DensityUtils3.dp2px(0));
        // The double passes through its string form into a float: 98 becomes 0.98, then '0.98',
        // then 0.98f as the star score.
        starAssess.setAssessScore(Float.parseFloat(feedback));

        TextView tvDoctorName = helper.getView(R.id.tv_doctor_name);
        TextView tvDoctorJob = helper.getView(R.id.tv_doctor_job);
        TextView tvDoctorDepartment = helper.getView(R.id.tv_doctor_department);
        TextView tvDoctorGoodAt = helper.getView(R.id.tv_doctor_good_at);
        TextView tvDoctorDisease = helper.getView(R.id.tv_doctor_serve_num);
        TextView tvDoctorReplayTime = helper.getView(R.id.tv_doctor_reply_time);
        TextView tvDoctorLevel = helper.getView(R.id.tv_doctor_level);
        TextView tvDoctorHospital = helper.getView(R.id.tv_doctor_hospital);

        tvDoctorName.setText(item.getName());
        tvDoctorName.setTypeface(FontManager.getInstance().getTypeface());
        tvDoctorJob.setText(item.getProfessionalName());
        tvDoctorDepartment.setText(item.getDeparmentName());
        tvDoctorGoodAt.setText("擅长:  " + item.getGoodAt());
        tvDoctorDisease.setText(item.getServeNum() + "");
        tvDoctorReplayTime.setText(item.getServeSpeed());
        tvDoctorLevel.setText(doctorLevel);
        tvDoctorHospital.setText(item.getHospitalName());
    }
}
