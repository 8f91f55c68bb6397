/*
 * Fills one row per DoctorNewBean in the item_hospital_detailed layout through BaseQuickAdapter's
 * convert callback. The stored Context is used only to load the portrait. Each text field falls
 * back to a placeholder when empty. The score, service count and reply speed get their value
 * colored after a fixed label, and the price shows a free label at zero. Unlike
 * HospitalDetailed2Adapter, it has no separator lines, no price block and no click handling.
 */
package com.velnovel.fengyouhui.adapter.hospital;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class HospitalDetailedAdapter extends BaseQuickAdapter<DoctorNewBean, BaseViewHolder> {
    /**
     * Used by ImageLoader to load the portrait into each row.
     */
    private Context context;


    public HospitalDetailedAdapter(@Nullable ArrayList<DoctorNewBean> data, Context context) {
        super(R.layout.item_hospital_detailed, data);
        this.context = context;
    }


    /**
     * Called per bound row, possibly on a recycled view, so each branch sets its view in full
     * rather than leaving earlier content.
     */
    @Override
    protected void convert(BaseViewHolder helper, DoctorNewBean item) {
        //医生名字
        TextView tv_doctor_name = helper.getView(R.id.tv_name);
        //职位
        TextView tv_job_title = helper.getView(R.id.tv_job_title);
        //地址
        TextView tv_hospital_address = helper.getView(R.id.tv_hospital_address);
        //部门
        TextView tv_department = helper.getView(R.id.tv_department);
        //擅长
        TextView tv_goodat = helper.getView(R.id.tv_goodat);
        //评分
        TextView tv_grade = helper.getView(R.id.tv_grade);
        //服务人次
        TextView tv_service_people_num = helper.getView(R.id.tv_service_people_num);
        //回复速度
        TextView tv_reply_speed = helper.getView(R.id.tv_reply_speed);
        //图片
        CircleImageView iv_iconOfDoctor = helper.getView(R.id.iv_iconOfDoctor);


        //设置医生头像--->iv_iconOfDoctor
        String iconurlOfDoctor = item.getHeadPortrait();
        // An empty URL skips loading and clears the image, so a recycled row does not keep an old portrait.
        if (!TextUtils.isEmpty(iconurlOfDoctor)) {
            ImageLoader.loadImage(context, iconurlOfDoctor, iv_iconOfDoctor);
        } else {
            iv_iconOfDoctor.setImageDrawable(null);
        }

        //设置医生的名字--->tv_doctor_name
        String doctorName = item.getName();
        if (!TextUtils.isEmpty(doctorName)) {
            tv_doctor_name.setText(doctorName);
        } else {
            // An empty or null name clears the text; the other fields use '--' instead.
            tv_doctor_name.setText("");
        }

        //设置职位---->tv_job_title
        String professionalName = item.getProfessionalName();
        if (!TextUtils.isEmpty(professionalName)) {
            tv_job_title.setText(professionalName);
        } else {
            tv_job_title.setText("--");
        }

        //设置医院--->tv_hospital_address
        String hospitalName = item.getHospitalName();
        if (!TextUtils.isEmpty(hospitalName)) {
            tv_hospital_address.setText(hospitalName);
        } else {
            tv_hospital_address.setText("--");
        }

        //设置医生的部门--->tv_department
        String departmenName = item.getDeparmentName();
        if (!TextUtils.isEmpty(departmenName)) {
            tv_department.setText(departmenName);
        } else {
            tv_department.setText("--");
        }

        //设置医生的擅长---tv_goodat
        String goodAt = item.getGoodAt();
        if (!TextUtils.isEmpty(goodAt)) {
            tv_goodat.setText("擅长:" + goodAt);
        } else {
            tv_goodat.setText("擅长:--");
        }

        //设置评分---tv_grade
        String feedback = item.getFeedback();
        if (!TextUtils.isEmpty(feedback)) {
            String template = "评分: " + feedback;
            SpannableString spString = new SpannableString(template);
            int color = Color.parseColor("#ff6232");
            // Index 4 is the length of '评分: ', so the color covers only the feedback text appended
            // after the label.
            spString.setSpan(new ForegroundColorSpan(color), 4, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_grade.setText(spString);
        } else {
            tv_grade.setText("评分: " + "--");
        }

        //设置服务人次
        int serverNum = item.getServeNum();
        // A count of 0 shows '--'. Below 1000 the number is shown as is, and from 1000 up it is
        // shown in thousands.
        if (serverNum != 0) {
            String serverNumStr = "";
            if (serverNum < 1000) {
                serverNumStr = String.valueOf(serverNum);
            } else {
                Double tem = Double.valueOf(String.valueOf(serverNum / 1000.0));

                // Building the BigDecimal from the string keeps the printed decimal digits before
                // rounding half up. 1450 gives 1.45 and then 1.5K, and 2049 gives 2.049 and then
                // 2.0K.
                Double d = new BigDecimal(String.valueOf(tem)).setScale(1, RoundingMode.HALF_UP).doubleValue();

                serverNumStr = "" + d + "K";
            }
            String template = "服务人次:" + serverNumStr;
            SpannableString spString = new SpannableString(template);
            int color = Color.parseColor("#ff6232");
            // Index 5 skips the five-character label '服务人次:', so only the count is highlighted.
            spString.setSpan(new ForegroundColorSpan(color), 5, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_service_people_num.setText(spString);


        } else {
            tv_service_people_num.setText("服务人次:" + "--");
        }

        //设置回复速度
        String serveSpeed = item.getServeSpeed();
        if (!TextUtils.isEmpty(serveSpeed)) {
            String template = "回复速度:" + serveSpeed;
            SpannableString spString = new SpannableString(template);
            int color = Color.parseColor("#ff6232");
            // This uses the same offset as above, since '回复速度:' is also five characters.
            spString.setSpan(new ForegroundColorSpan(color), 5, spString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_reply_speed.setText(spString);
        } else {
            tv_reply_speed.setText("回复速度:" + "--");
        }

        //设置图文咨询价格
        TextView tv_doctor_price = helper.getView(R.id.tv_picture);
        double twPrice = item.getTwPrice();

        // This is an exact comparison with 0. Any non-zero price, however small, goes through
        // NumberFormatUtils.formatPrice and is appended right after the label with no separator.
        if (twPrice == 0) {
            tv_doctor_price.setText("图文：免费");
        } else {
            tv_doctor_price.setText("图文：" + NumberFormatUtils.formatPrice(twPrice));
        }


    }


}
