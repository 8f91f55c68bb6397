/*
 * Binds one doctor row per call from the DoctorNewBean at that position. Missing text becomes an
 * empty string or "--", and hospital level codes become grade names. Feedback, service count and
 * reply speed are colored after their fixed labels, and service counts of 1000 or more are shown
 * in thousands with one decimal. A row click goes to the base adapter's itemClickListener and then
 * to the analytics tracker.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DoctorListAdapter extends BaseAdapter2<DoctorNewBean> {
    /**
     * Used only to load the doctor's head image.
     */
    private Context context;

    public DoctorListAdapter(Context context, int layoutResourceId, List<DoctorNewBean> data) {
        super(layoutResourceId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        // Every view is rewritten on each bind, including empty fallbacks, so a recycled row never
        // keeps the previous doctor's text.
        DoctorNewBean mList = getData(position);
        TextView mDoctorName = holder.getView(R.id.doctor_name);
        TextView mDoctorPrice = holder.getView(R.id.doctor_tw_price);
        TextView mDoctorTitle = holder.getView(R.id.doctor_specialty_name);
        TextView mDoctorHospital = holder.getView(R.id.doctor_hospital_name);
        TextView mDoctorCategory = holder.getView(R.id.doctor_category_name);
        TextView mDoctorGoodAt = holder.getView(R.id.doctor_in_good_at);
        TextView mPraiseRate = holder.getView(R.id.doctor_praise_rate);
        TextView mServeNumTv = holder.getView(R.id.doctor_serve_num);
        TextView mServeSpeed = holder.getView(R.id.doctor_serve_speed);
        TextView mCllevel = holder.getView(R.id.doctor_cllevel_name);
        CircleImageView mDoctorHead = holder.getView(R.id.doctor_head);
        ImageLoader.loadImage(context, mList.getHeadPortrait(), mDoctorHead, 0);

        String doctor_name = mList.getName();      //名字
        if (!TextUtils.isEmpty(doctor_name)) {
            mDoctorName.setText(doctor_name);
        } else {
            mDoctorName.setText("");
        }

        String specialty_name = mList.getProfessionalName();   //职称
        if (!TextUtils.isEmpty(specialty_name)) {
            mDoctorTitle.setText(specialty_name);
        } else {
            mDoctorTitle.setText("");
        }
        // Level codes outside 1 to 8 leave this field empty.
        mCllevel.setText(levelText(mList.getHospitalLevel()) + "");

        String hospital_name = mList.getHospitalName();   //医院名称
        if (!TextUtils.isEmpty(hospital_name)) {
            mDoctorHospital.setText(hospital_name);
        } else {
            mDoctorHospital.setText("");
        }

        String category_name = mList.getDeparmentName();   //科室名称
        if (!TextUtils.isEmpty(category_name)) {
            mDoctorCategory.setText(category_name);
        } else {
            mDoctorCategory.setText("");
        }

        String goodAt = mList.getGoodAt(); //擅长
        if (!TextUtils.isEmpty(goodAt)) {
            // The "擅长:" label is always shown; an empty value leaves only the label.
            mDoctorGoodAt.setText("擅长:" + goodAt);
        } else {
            mDoctorGoodAt.setText("擅长:");
        }

        String praiseRate = mList.getFeedback();   //好评度
        if (!TextUtils.isEmpty(praiseRate)) {
            String praise_consult = "好评: " + praiseRate;
            SpannableString spanString = new SpannableString(praise_consult);
            // The span starts after the label, so only the value is colored; e.g. "好评: 98%" colors
            // just "98%".
            int start = "好评: ".length();
            int textColor = Color.parseColor("#ff6232");
            ForegroundColorSpan span = new ForegroundColorSpan(textColor);
            spanString.setSpan(span, start, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mPraiseRate.setText(spanString);
        } else {
            mPraiseRate.setText("好评: " + "--");
        }

        // A count of 0 shows "--" rather than a number.
        int num = mList.getServeNum();
        if (num != 0) {
            String number;
            if (num < 1000) {
                number = String.valueOf(num);
            } else {
                //保留一位小数
                String bigNumber = String.valueOf((double) num / 1000);
                BigDecimal bigDecimal = new BigDecimal(bigNumber);
                double subNumber = bigDecimal
                        .setScale(1, RoundingMode.HALF_UP)
                        .doubleValue();
                number = subNumber + "K";

            }
            String str_num = "服务人次:" + number;
            SpannableString spanString = new SpannableString(str_num);
            int numLength = "服务人次:".length();
            int textColor = Color.parseColor("#ff6232");
            ForegroundColorSpan span = new ForegroundColorSpan(textColor);
            spanString.setSpan(span, numLength, spanString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mServeNumTv.setText(spanString);

        } else {
            mServeNumTv.setText("服务人次:" + "--");
        }
        String serveSpeed = mList.getServeSpeed();   //回复速度
        if (!TextUtils.isEmpty(serveSpeed)) {
            String praise_consult = "回复速度:" + serveSpeed;
            SpannableString spanString = new SpannableString(praise_consult);
            int start = "回复速度:".length();
            int textColor = Color.parseColor("#ff6232");
            ForegroundColorSpan span = new ForegroundColorSpan(textColor);
            spanString.setSpan(span, start, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mServeSpeed.setText(spanString);
        } else {
            mServeSpeed.setText("回复速度:" + "--");
        }

        double mPrice = mList.getTwPrice();
        // Only an exact 0 shows as free; other prices are truncated, not rounded, e.g. 19.9 shows
        // as 19元.
        if (mPrice == 0) {
            mDoctorPrice.setText("图文：免费");
        } else {
            int price = (int) mPrice;
            mDoctorPrice.setText("图文：" + price + "元");
        }
        // A new listener is set on every bind and captures the position passed to that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(position, v);
                }
                // The analytics click is recorded after the adapter's own callback, even when no
                // listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Codes 1 to 3 are third-level grades A, B and C, codes 4 to 6 are the second-level grades, 7
     * is a first-level hospital and 8 a specialty hospital; any other code returns "".
     */
    private String levelText(int level) {
        String s = "";
        switch (level) {
            case 1:
                s = "三级甲等";
                break;
            case 2:
                s = "三级乙等";
                break;
            case 3:
                s = "三级丙等";
                break;
            case 4:
                s = "二级甲等";
                break;
            case 5:
                s = "二级乙等";
                break;
            case 6:
                s = "二级丙等";
                break;
            case 7:
                s = "一级医院";
                break;
            case 8:
                s = "专科医院";
                break;
            default:

        }
        return s;
    }

}
