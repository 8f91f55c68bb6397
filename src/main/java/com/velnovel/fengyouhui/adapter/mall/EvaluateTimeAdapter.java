/*
 * Binds one product review per list row, like EvaluateAdapter, but adds the review time and
 * purchase time and uses smaller stars. The avatar is loaded only when ImageLoader.isContextValid
 * accepts the context. Review photos are handed to ImageRowBuilder, and no click handling is
 * attached to the row.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.EvaluateBean;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class EvaluateTimeAdapter extends CommonAdapter<EvaluateBean> {

    public EvaluateTimeAdapter(Context context, int layoutId, List<EvaluateBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final EvaluateBean evaluateBean, int position) {
        final ImageView ivPortrait = holder.getView(R.id.iv_portrait);
        final LinearLayout starLayout = holder.getView(R.id.star_layout);
        final LinearLayout imagesLayout = holder.getView(R.id.images_layout);
        final TextView tvBuyTime = holder.getView(R.id.tv_buy_time);
        // When the context check fails, the avatar view is not touched, so a recycled row keeps
        // whatever image it held before.
        if (ImageLoader.isContextValid(mContext)) {
            //圆形处理
            CircleTransform transform = new CircleTransform(mContext);
            RequestBuilder<Drawable> builder = Glide.with(mContext).load(evaluateBean.getPortrait()).transition(DrawableTransitionOptions.withCrossFade()).transform(transform);
            builder.into(ivPortrait);
        }

        holder.setText(R.id.tv_username, evaluateBean.getUser_name());
        // Stars from a recycled row are cleared first. The count comes from the integer evaluation
        // string, so "5" gives five 10dp stars with 3dp gaps between them, and a non-integer value
        // throws.
        starLayout.removeAllViews();
        for (int i = 0; i < Integer.parseInt(evaluateBean.getEvaluation()); i++) {
            ImageView star = new ImageView(mContext);
            star.setImageResource(R.drawable.teame_xzos3x18x);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils3.dp2px(10.0F), DensityUtils3.dp2px(10.0F));
            if (i != 0) {
                layoutParams.setMargins(DensityUtils3.dp2px(3.0F), 0, 0, 0);
            }
            star.setLayoutParams(layoutParams);
            starLayout.addView(star);
        }

        String evaluationTime = evaluateBean.getEvaluation_time();
        // A null or empty time is shown as an empty string.
        holder.setText(R.id.tv_time,TextUtils.isEmpty(evaluationTime)?"":evaluationTime);
        holder.setText(R.id.tv_comment, evaluateBean.getComment());

        //根据是否有图加载不同的布局
        if (TextUtils.isEmpty(evaluateBean.getEvaluation_imgs())) {
            imagesLayout.setVisibility(View.GONE);
        } else {
            imagesLayout.setVisibility(View.VISIBLE);
            String[] images_array = evaluateBean.getEvaluation_imgs().split(";");
            // The layout, context and split paths go to the ImageRowBuilder constructor; the
            // instance is not kept.
            new ImageRowBuilder(imagesLayout, mContext, images_array);
        }
        //购买时间
        tvBuyTime.setText(String.format(mContext.getResources().getString(R.string.evaluation_buy_time),evaluateBean.getPay_time()));
    }
}
