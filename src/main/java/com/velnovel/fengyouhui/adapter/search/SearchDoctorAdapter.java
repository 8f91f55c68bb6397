/*
 * Binds doctor search results into rows. Each row shows a hospital level label, a round avatar
 * loaded with Glide, and the name, title, hospital and department decoded as HTML. It also shows
 * an optional specialty line and a stats row built from rating, service count and reply speed.
 * Each value that has an orange bold span gets its label prefix left uncoloured. A click notifies
 * the optional listener and sends a Sensors click event. That event carries the search word and
 * search id read from preferences plus the doctor's id and name. The click then navigates to the
 * doctor detail screen through WhiteListNavigator.
 */
package com.velnovel.fengyouhui.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.homeSearch.HomeSerchWholeResultListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.utils.FontManager;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.WhiteListNavigator;
import com.velnovel.fengyouhui.utils.WhiteListType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter2<HomeSerchWholeResultListBean.DoctorBean> {
    private Activity activity;
    private Context context;
    private String keyword;


    public SearchDoctorAdapter(Activity activity, Context context, int layoutId, List<HomeSerchWholeResultListBean.DoctorBean> dataSource) {
        super(layoutId, dataSource);
        this.context = context;
        this.activity = activity;
    }


    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, final int index) {
        final HomeSerchWholeResultListBean.DoctorBean data = getData(index);
        if (data != null) {
            View line_top = viewHolder.getView(R.id.line_top);
            // The top divider is visible only above the first row.
            if (index == 0) {
                line_top.setVisibility(View.VISIBLE);
            } else {
                line_top.setVisibility(View.GONE);
            }
            // Levels 1 to 8 index the array at level minus one; for example, level 4 gives "二甲".
            // Any other value, including 0 or a negative number, leaves "-", and the range check
            // keeps the index inside the eight entries.
            String[] arrType = {"三甲", "三乙", "三丙", "二甲", "二乙", "二丙", "一级", "专科"};
            String strType = "-";
            if (data.getHospitalLevel() < 1 || data.getHospitalLevel() > 8) {
            } else {
                strType = arrType[data.getHospitalLevel() - 1];
            }
            TextView tv_type = (TextView) viewHolder.getView(R.id.tv_type);
            tv_type.setText(strType);
            CircleImageView iv = (CircleImageView) viewHolder.getView(R.id.iv_head_icon);
            // Loading into the view ties the request to this row, so placeholder and error show.
            Glide.with(context).load(data.getHeadPortrait()).dontAnimate().placeholder(R.drawable.mine_ic_default_avatar)
                    .error(R.drawable.mine_ic_default_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);

            TextView tv_Name = (TextView) viewHolder.getView(R.id.tv_Name);
            TextView tv_Title = (TextView) viewHolder.getView(R.id.tv_Title);
            TextView tv_Hospital = (TextView) viewHolder.getView(R.id.tv_Hospital);
            TextView tv_position = (TextView) viewHolder.getView(R.id.tv_position);
            ConstraintLayout lv1 = (ConstraintLayout) viewHolder.getView(R.id.lv1);
            View help_line = viewHolder.getView(R.id.help_line);
            TextView doctor_bean_goodat = (TextView) viewHolder.getView(R.id.doctor_bean_goodat);


            // Each setTypeface replaces the previous one. Name, title and specialty end up with
            // the default bold typeface, the hospital keeps the FontManager typeface, and the
            // department is bold only.
            tv_Name.setTypeface(FontManager.getInstance().getTypeface());
            tv_Name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_Title.setTypeface(FontManager.getInstance().getTypeface());
            tv_Title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            doctor_bean_goodat.setTypeface(FontManager.getInstance().getTypeface());
            doctor_bean_goodat.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_Hospital.setTypeface(FontManager.getInstance().getTypeface());
            tv_position.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The literal string "null" counts as missing, just like null or empty. Present text
            // is parsed as HTML, so any tags in it render as styling instead of showing as text.
            if (data.getName() == null || TextUtils.isEmpty(data.getName()) || "null".equals(data.getName()))
                tv_Name.setText("");
            else
                tv_Name.setText(Html.fromHtml(String.valueOf(data.getName())));

            if (data.getProfessionalName() == null || TextUtils.isEmpty(data.getProfessionalName()) || "null".equals(data.getProfessionalName()))
                tv_Title.setText("");
            else
                tv_Title.setText(Html.fromHtml(String.valueOf(data.getProfessionalName())));

            if (data.getHospitalName() == null || TextUtils.isEmpty(data.getHospitalName()) || "null".equals(data.getHospitalName()))
                tv_Hospital.setText("");
            else
                tv_Hospital.setText(Html.fromHtml(String.valueOf(data.getHospitalName())));

            if (data.getDeparmentName() == null || TextUtils.isEmpty(data.getDeparmentName()) || "null".equals(data.getDeparmentName()))
                tv_position.setText("");
            else
                tv_position.setText(Html.fromHtml(String.valueOf(data.getDeparmentName())));

            // This check looks only at null or empty. A department equal to "null" keeps the
            // helper line visible while the department text above is blank.
            if (data.getDeparmentName() == null || data.getDeparmentName().isEmpty()) {
                help_line.setVisibility(View.GONE);
            } else {
                help_line.setVisibility(View.VISIBLE);
            }

            if (data.getGoodAt() == null || TextUtils.isEmpty(data.getGoodAt()) || "null".equals(data.getGoodAt())) {
                doctor_bean_goodat.setVisibility(View.GONE);
            } else {
                // Specialty text also goes through HTML parsing, with the "擅长:  " prefix prepended
                // before parsing.
                doctor_bean_goodat.setText(Html.fromHtml("擅长:  " + data.getGoodAt()));
                doctor_bean_goodat.setVisibility(View.VISIBLE);
            }
            TextView tv_feedback = (TextView) viewHolder.getView(R.id.tv_feedback);
            TextView tv_GivenServeNum = (TextView) viewHolder.getView(R.id.tv_GivenServeNum);
            TextView tv_manDeal = (TextView) viewHolder.getView(R.id.tv_manDeal);
            // A null or empty rating hides the view. The flag is reused below to decide whether
            // the stats row shows.
            Boolean has_feedback = data.getFeedback() != null && !data.getFeedback().equals("");
            if (has_feedback) {
                String str_feedback = "好评: " + data.getFeedback();
                SpannableString sp = new SpannableString(str_feedback);
                int color = Color.parseColor("#ff6232");
                // Offset 4 skips the four characters of "好评: ", so only the value is coloured and
                // bold; for example, "好评: 98%" highlights "98%".
                sp.setSpan(new ForegroundColorSpan(color), 4, str_feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 4, str_feedback.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_feedback.setText(sp);
                tv_feedback.setVisibility(View.VISIBLE);
            } else {
                tv_feedback.setVisibility(View.GONE);
            }

            // 服务人次
            Boolean has_person_num = data.getServeNum() > 0;
            // Counts below 1000 show as they are. Larger counts are divided by 1000 and rounded
            // half-up to one decimal. The BigDecimal is built from the double's string form, so
            // 1150 becomes 1.15 and then "1.2K". Building it from the binary double would round
            // 1.1499… down to 1.1. A count of 2000 shows "2.0K", because the double's text keeps
            // the ".0".
            int person_num = data.getServeNum();
            if (has_person_num) {
                String number = "";
                if (person_num < 1000) {
                    number = String.valueOf(person_num);
                } else {
                    double serveCount = person_num;
                    double thousands = serveCount / 1000.0;
                    String thousandsText = String.valueOf(thousands);
                    BigDecimal decimal = new BigDecimal(thousandsText);
                    decimal = decimal.setScale(1, RoundingMode.HALF_UP);
                    double rounded = decimal.doubleValue();
                    number = rounded + "K";
                }
                String str_manDeal = "服务人次: " + number;
                SpannableString sp = new SpannableString(str_manDeal);
                int color = Color.parseColor("#ff6232");
                // Offset 6 is the length of "服务人次: ", which is four characters plus the colon and
                // the space.
                sp.setSpan(new ForegroundColorSpan(color), 6, str_manDeal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 6, str_manDeal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_GivenServeNum.setText(sp);
                tv_GivenServeNum.setVisibility(View.VISIBLE);
            } else {
                // Placeholder text is set even though the view is hidden, so a recycled row never
                // shows a stale count if it is made visible.
                tv_GivenServeNum.setText("服务人次: " + "--");
                tv_GivenServeNum.setVisibility(View.GONE);
            }
            // 回复速度
            if (data.getServeSpeed() != null && !data.getServeSpeed().equals("")) {
                String serveSpeed = "回复速度: " + data.getServeSpeed();
                SpannableString sp = new SpannableString(serveSpeed);
                int color = Color.parseColor("#ff6232");
                // Offset 6 matches the length of "回复速度: ", the same as the service-count prefix.
                sp.setSpan(new ForegroundColorSpan(color), 6, serveSpeed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sp.setSpan(new StyleSpan(Typeface.BOLD), 6, serveSpeed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_manDeal.setText(sp);
                // 好评和服务人次必须要有一个
                if (!has_person_num && !has_feedback) {
                    // Reply speed on its own never shows the stats row. lv1 is visible in both
                    // branches only when a service count or a rating is present.
                    tv_manDeal.setVisibility(View.GONE);
                    lv1.setVisibility(View.GONE);
                } else {
                    tv_manDeal.setVisibility(View.VISIBLE);
                    lv1.setVisibility(View.VISIBLE);
                }
            } else {
                tv_manDeal.setText("回复速度: " + "--");
                tv_manDeal.setVisibility(View.GONE);
                // Without a reply speed, the row visibility still follows the rating and
                // service-count flags alone.
                lv1.setVisibility(has_person_num || has_feedback ? View.VISIBLE : View.GONE);
            }
            viewHolder.itemView.setOnClickListener(v -> {
                onDoctorClick(index, data, v);
            });
        }
    }

    @SensorsDataInstrumented
    private void onDoctorClick(int index, HomeSerchWholeResultListBean.DoctorBean bean, View v) {
        //如果绑定了事件
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(index, null);
        }
        // Search word and search id are read back from preferences, with an empty string when
        // absent. position_num is sent as "1" for every row whatever its index. The doctor name is
        // passed through HTML parsing, so tags are stripped from the reported text, and a null
        // name is reported as "null".
        SensorsTracker.obtainInstance().trackClick("17_013_004_001_01",
                "患者APP主端_首页搜索结果页_搜医生_医生列表_点击", "search_word", String.valueOf(SpUtils.getPreference(context, AppConstants.searchContentKey, "")),
                "search_id", String.valueOf(SpUtils.getPreference(context, AppConstants.systemCurrentTimeMillisKey, "")),
                "position_num", "1",
                "position_name", "医生",
                "doctor_id", String.valueOf(bean.getId()),
                "doctor_name", String.valueOf(Html.fromHtml("" + bean.getName())),
                "pageName", "首页搜索结果页");
        // The doctor id is the only data passed to the navigator.
        WhiteListNavigator.getInstance().navigate(WhiteListType.DOCTORINFO, context, bean.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
