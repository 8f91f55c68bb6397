/*
 * Binds each DoctorBean into a reusable list row for an AbsListView-based CommonAdapter, whose
 * convert is invoked once per shown row. convert fills the header image, names, rating, service
 * count, reply text, prices, discount, source badge and tags. Because rows are recycled, most
 * branches set text or visibility in both directions so that nothing from the previously bound
 * doctor is left behind. The mode value set through setMode is read inside convert to choose
 * whether the phone price may appear, and fillTags rebuilds the tag chips for each row.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * @description: 医生列表
 */
public class DoctorAdapter extends CommonAdapter<DoctorBean> {

    /**
     * Kept for Glide requests and for inflating tag views in fillTags.
     */
    private Context context;
    //0问诊列表页面 1搜问医生页面
    private int mode = 0;

    /**
     * The context is passed to the base adapter and also stored here, because convert and fillTags
     * need it directly.
     */
    public DoctorAdapter(Context context, int layoutId, List<DoctorBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    /**
     * 填充标签
     */
    private void fillTags(Context context, CustomFlowLayout doctor_tags_layout, List<DoctorBean.TagListBean> tagList) {
        //清除子布局
        doctor_tags_layout.removeAllViews();
        //填充新的布局
        for (int i = 0; i < tagList.size(); i++) {
            // Inflated with attachToRoot false so the flow layout's parameters are applied, then
            // added explicitly; the removeAllViews call above stops tags from an earlier bound
            // doctor from piling up on a recycled row.
            View tag_item = LayoutInflater.from(context).inflate(R.layout.item_doctor_info_tag, doctor_tags_layout, false);
            TextView tag1 = tag_item.findViewById(R.id.doctor_item_name_tv);
            tag1.setText(tagList.get(i).getTagName());
            doctor_tags_layout.addView(tag_item);
        }
    }

    /**
     * Runs for every row shown, possibly on a recycled view, so each field below is written again
     * rather than assumed blank.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void convert(ViewHolder holder, DoctorBean entity, int position) {
        View divider = holder.getView(io.rong.imlib.R.id.divider);
        // The divider is hidden only on the last row, for example position 9 of 10 items.
        divider.setVisibility(position == mDatas.size() - 1 ? View.GONE : View.VISIBLE);
        ImageView doctor_header = holder.getView(R.id.doctor_item_header_ig);
        // Shows the default avatar while loading and after a failed load, fades the image in, and
        // caches both the original and the resized image on disk.
        Glide.with(context).asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade())
                .load(entity.getDoctor_headimgurl())//加载的数据
                .placeholder(R.drawable.default_avatar_doc)//等待时候显示的图片
                .error(R.drawable.default_avatar_doc)//加载错误显示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(doctor_header);
        holder.setText(R.id.doctor_item_name_tv, entity.getDoctor_name());
        holder.setText(R.id.doctor_item_position_tv, entity.getDoctor_positional());
        holder.setText(R.id.doctor_item_hospital_tv, entity.getDoctor_hospital());
        holder.setText(R.id.doctor_item_department_tv, entity.getDoctor_office());
        // A null or empty speciality hides the whole line instead of showing a bare label.
        if (!TextUtils.isEmpty(entity.getDoctor_good_at())) {
            holder.getView(R.id.doctor_item_jianjie_tv).setVisibility(View.VISIBLE);
            holder.setText(R.id.doctor_item_jianjie_tv, "擅长:  " + entity.getDoctor_good_at());
        } else {
            holder.getView(R.id.doctor_item_jianjie_tv).setVisibility(View.GONE);
        }
        TextView doctor_item_pingfen_tv = holder.getView(R.id.doctor_item_pingfen_tv);
        TextView doctor_item_renci_tv = holder.getView(R.id.doctor_item_renci_tv);
        TextView doctor_item_haoping_tv = holder.getView(R.id.doctor_item_haoping_tv);
        doctor_item_pingfen_tv.setText(entity.getDoctor_grade() != 0 ? String.valueOf(entity.getDoctor_grade()) : "暂无");
        // The enabled state comes from the grade alone (enabled only when it is nonzero) and stays
        // as set here even though the text is replaced below from the evaluate rate.
        doctor_item_pingfen_tv.setEnabled(entity.getDoctor_grade() != 0 ? true : false);
        //评分
        if (entity.getEvaluateRate() != null && !entity.getEvaluateRate().equals("")) {
            String evaluate = "评分: " + entity.getEvaluateRate();
            SpannableString spannableString = new SpannableString(evaluate);
            // "评分: " is 4 characters, so the span from 4 to the end colours only the value; for
            // "评分: 4.9" (length 7) that is the "4.9".
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctor_item_pingfen_tv.setText(spannableString);
        } else {
            // Shown when the rate is null or empty.
            doctor_item_pingfen_tv.setText("评分: " + "--");
        }

        //人次
        int num = entity.getZx_user_num();
        //不为0时显示人次
        if (num != 0){
            String numStr = "";
            // Counts below 1000 are shown exactly, for example 856 gives "856".
            if (num < 1000) {
                numStr = String.valueOf(num);
            } else {
                // Counts of 1000 and above are shown in thousands with one decimal: 1250 gives
                // 1.25, which HALF_UP rounds to 1.3, so the text is "1.3K". Building the
                // BigDecimal from the string form avoids the binary expansion of the double; 1000
                // gives "1.0K".
                double tempNum = (double) num / 1000;
                BigDecimal b = new BigDecimal(String.valueOf(tempNum));
                tempNum = b.setScale(1, RoundingMode.HALF_UP).doubleValue();
                numStr = tempNum + "K";
            }
            String personTime = "服务人次:" + numStr;
            SpannableString spannableString = new SpannableString(personTime);
            // "服务人次:" is 5 characters, so only the number is coloured.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), 5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctor_item_renci_tv.setText(spannableString);
        }else{
            doctor_item_renci_tv.setText("服务人次:" + "--");
        }
        //好评
        String haopingStr = entity.getDoctor_reply_percent_text() + ":";
        if (entity.getReplayEvaluate() != null && !entity.getReplayEvaluate().equals("")) {
            String haoping = haopingStr + entity.getReplayEvaluate();
            SpannableString spannableString = new SpannableString(haoping);
            // The span starts at the prefix length, so only the value is coloured whatever label
            // text the bean supplies.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6232")), haopingStr.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            doctor_item_haoping_tv.setText(spannableString);
        } else {
            doctor_item_haoping_tv.setText(haopingStr + "--");
        }

        //如果支持图文问诊
        if (entity.getDoctor_is_support_twvisit() == 1) {
            holder.getView(R.id.doctor_item_tuwen_price_ll).setVisibility(View.VISIBLE);
            //如果是免费
            if (entity.getTw_price() == 0.0) {
                holder.setText(R.id.doctor_item_tuwen_price_tv, "图文:免费");
            } else {
                holder.setText(R.id.doctor_item_tuwen_price_tv, "图文:" + NumberFormatUtils.formatPrice(entity.getTw_price()) + "元");
            }
        } else {
            holder.getView(R.id.doctor_item_tuwen_price_ll).setVisibility(View.GONE);
        }

        //判断 mode
        if (mode == 1){
            //搜问页面
            holder.getView(R.id.doctor_item_dianhua_price_tv).setVisibility(View.GONE);
        }else{
            //问诊列表页面
            //如果支持电话问诊
            if (entity.getDoctor_is_support_telvisit() == 1) {
                // Reached only in mode 0; mode 1 always hides the phone price.
                holder.getView(R.id.doctor_item_dianhua_price_tv).setVisibility(View.VISIBLE);
                //如果是免费
                if (entity.getTel_price() == 0.0) {
                    holder.setText(R.id.doctor_item_dianhua_price_tv, "电话:免费");
                } else {
                    holder.setText(R.id.doctor_item_dianhua_price_tv, "电话:" + NumberFormatUtils.formatPrice(entity.getTel_price()) + "元");
                }
            }else {
                holder.getView(R.id.doctor_item_dianhua_price_tv).setVisibility(View.GONE);
            }
        }

        //图文电话都不支持
        if ((entity.getDoctor_is_support_twvisit() == 0) && (entity.getDoctor_is_support_telvisit() == 0)) {
            // When both flags are 0, this block overrides the GONE set above and shows a disabled
            // "not opened" entry. It must therefore run after the support checks.
            holder.getView(R.id.doctor_item_tuwen_price_ll).setVisibility(View.VISIBLE);
            holder.setText(R.id.doctor_item_tuwen_price_tv, "图文:暂未开通");
            holder.getView(R.id.doctor_item_tuwen_price_tv).setEnabled(false);
        } else {
            // Re-enabled because a recycled row may have been disabled by an earlier doctor.
            holder.getView(R.id.doctor_item_tuwen_price_tv).setEnabled(true);
        }

        //可减价格tv
        TextView doctor_item_jianjia_tv = holder.getView(R.id.doctor_item_jianjia_tv);
        // Hidden when the discount is exactly 0.0; the text is still set either way.
        doctor_item_jianjia_tv.setVisibility(entity.getDiscount_tel_price() == 0.0 ? View.GONE : View.VISIBLE);
        String discount_tel_price = "可减" + NumberFormatUtils.formatPrice(entity.getDiscount_tel_price());
        doctor_item_jianjia_tv.setText(discount_tel_price);


        TextView doctor_item_onlineQZ_tv = holder.getView(R.id.doctor_item_onlineQZ_tv);
        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // rows.
        doctor_item_onlineQZ_tv.setVisibility(entity.getDoctor_source_type() == 1 ? View.VISIBLE : View.INVISIBLE);

        //添加标签
        List<DoctorBean.TagListBean> tagList = entity.getTagList();
        CustomFlowLayout doctor_tags_layout = holder.getView(R.id.doctor_tags_layout);
        // With a null or empty list the layout is only hidden, not cleared; its old chips stay
        // until fillTags next runs.
        doctor_tags_layout.setVisibility(tagList != null && tagList.size() > 0 ? View.VISIBLE : View.GONE);
        //如果有标签，则显示
        if (tagList != null && tagList.size() > 0) {
            fillTags(context, doctor_tags_layout, tagList);
        }
    }

    /*医生列表页面0   搜问页面1*/
    public void setMode(int mode) {
        // Takes effect from the next convert call; rows already bound keep their phone-price state
        // until they are bound again.
        this.mode = mode;
    }
}
