/*
 * Binds DoctorBean search results into doctor rows: it colors occurrences of the search keyword in
 * the name, hospital and department text, loads the portrait with Glide, and opens the doctor's
 * page on tap. The keyword is set through setKeyword and read inside bindItem, so it has to be set
 * before rows with non-empty fields are bound. The context given to the constructor serves both
 * image loading and starting DoctorIndexActivity.
 */
package com.velnovel.fengyouhui.adapter.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.common.DoctorBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.HighlightUtils;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

public class SearchDoctorAdapter extends BaseAdapter2<DoctorBean> {

    /**
     * Context from the constructor, used by Glide and by the click handler to start the doctor
     * screen.
     */
    private Context context;
    /**
     * Search term to highlight. It is null until setKeyword runs, and String.contains throws
     * NullPointerException on null.
     */
    private String keyword;


    public SearchDoctorAdapter(Context context, int layoutResId, List<DoctorBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(final BaseViewHolder2 holder, final int position) {

        final DoctorBean data = getData(position);

        CircleImageView ivIcon = (CircleImageView) holder.getView(R.id.civ_doctor);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
        TextView tvHospital = (TextView) holder.getView(R.id.tv_hospital);
        TextView tvDiagnose = (TextView) holder.getView(R.id.tv_depart);

        View divider = holder.getView(io.rong.imlib.R.id.divider);
        // The last row's divider is INVISIBLE, which keeps the divider's layout space but draws no
        // line. GONE would also remove the space.
        divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        // An empty name clears the text to "" so a recycled row cannot show a previous doctor's
        // name, and the name view stays visible.
        if (!TextUtils.isEmpty(data.getDoctorName())) {
            if(data.getDoctorName().contains(keyword)){

                List<Integer> indexes = HighlightUtils.findIndexes(data.getDoctorName(), keyword);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getDoctorName());
                for(Integer index : indexes){
                    // Each offset from findIndexes gets its own span of keyword.length()
                    // characters. If it returns 2 for keyword "ab" in "xxab", the span covers
                    // [2,4).
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvName.setText(spannableString);

            }else{
                tvName.setText(data.getDoctorName());
            }

        } else {
            tvName.setText("");
        }

        // Hospital and department are highlighted the same way. When they are empty their text is
        // left as it was, but the visibility lines below hide them.
        if (!TextUtils.isEmpty(data.getDoctorHospital())) {

            if(data.getDoctorHospital().contains(keyword)){

                List<Integer> indexes = HighlightUtils.findIndexes(data.getDoctorHospital(), keyword);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getDoctorHospital());
                for(Integer index : indexes){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvHospital.setText(spannableString);

            }else{
                tvHospital.setText(TextUtils.isEmpty(data.getDoctorHospital())?"":data.getDoctorHospital());
            }


        }

        if(!TextUtils.isEmpty(data.getDoctorOffice())){

            if(data.getDoctorOffice().contains(keyword)){

                List<Integer> indexes = HighlightUtils.findIndexes(data.getDoctorOffice(), keyword);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(data.getDoctorOffice());
                for(Integer index : indexes){
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3F54D4")), index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvDiagnose.setText(spannableString);

            }else{
                tvDiagnose.setText(TextUtils.isEmpty(data.getDoctorOffice())?"":data.getDoctorOffice());
            }

        }

        // The portrait shows default_img both while loading and on failure, and dontAnimate makes
        // the loaded image appear with no transition.
        Glide.with(context)
                .load(data.getDoctorPortrait())
                .placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivIcon);

        tvRank.setText(!TextUtils.isEmpty(data.getDoctorPositional()) ? data.getDoctorPositional() : "");

        // Visibility is set after the text, so every empty field collapses with GONE whatever the
        // recycled row showed before.
        tvRank.setVisibility(TextUtils.isEmpty(data.getDoctorPositional()) ? View.GONE : View.VISIBLE);
        tvHospital.setVisibility(TextUtils.isEmpty(data.getDoctorHospital()) ? View.GONE : View.VISIBLE);
        tvDiagnose.setVisibility(TextUtils.isEmpty(data.getDoctorOffice()) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(position, null);
                }

                // Every tap first notifies the item listener, then opens DoctorIndexActivity with
                // getDoctorId under AppConstants.doctorIdKey.
                context.startActivity(new Intent(context, DoctorIndexActivity.class).putExtra(AppConstants.doctorIdKey, data.getDoctorId()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only stores the term. Rows already bound keep their old highlighting until they are bound
     * again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
