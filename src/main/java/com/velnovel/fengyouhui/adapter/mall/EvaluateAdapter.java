/*
 * Binds one product review per row of a list view built on CommonAdapter. Each row shows a
 * circular avatar loaded with a crossfade, the user name, and a row of star images whose count
 * comes from the evaluation field. Below these come the comment text and an optional strip of
 * review photos. Tapping anywhere in the row calls the OnEvaluateClickListener registered through
 * setOnEvaluateClickListener, if one is set, and records the click for analytics.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.EvaluateBean;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class EvaluateAdapter extends CommonAdapter<EvaluateBean> {

    public EvaluateAdapter(Context context, int layoutId, List<EvaluateBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final EvaluateBean evaluateBean, int position) {
        final ImageView ivPortrait = holder.getView(R.id.iv_portrait);
        final LinearLayout starLayout = holder.getView(R.id.star_layout);
        final LinearLayout imagesLayout = holder.getView(R.id.images_layout);
        //圆形处理
        CircleTransform transform = new CircleTransform(mContext);
        RequestBuilder<Drawable> builder = Glide.with(mContext).load(evaluateBean.getPortrait()).transition(DrawableTransitionOptions.withCrossFade()).transform(transform);
        builder.into(ivPortrait);

        holder.setText(R.id.tv_username, evaluateBean.getUser_name());
        // Rows are recycled, so the previous review's stars are removed before new ones are added;
        // otherwise the count would grow with each bind.
        starLayout.removeAllViews();
        // The evaluation string is parsed on every loop check and must be an integer, or
        // NumberFormatException is thrown. A value of 0 or below adds no stars. For "3" this adds
        // three 12dp stars, the second and third with a 4dp left gap.
        for (int i = 0; i < Integer.parseInt(evaluateBean.getEvaluation()); i++) {
            ImageView star = new ImageView(mContext);
            star.setImageResource(R.drawable.teame_xzos3x18x);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils3.dp2px(12.0F), DensityUtils3.dp2px(12.0F));
            if (i != 0) {
                layoutParams.setMargins(DensityUtils3.dp2px(4.0F), 0, 0, 0);
            }
            star.setLayoutParams(layoutParams);
            starLayout.addView(star);
        }

        holder.setText(R.id.tv_comment, evaluateBean.getComment());
        //根据是否有图加载不同的布局
        if (TextUtils.isEmpty(evaluateBean.getEvaluation_imgs())) {
            imagesLayout.setVisibility(View.GONE);
        } else {
            imagesLayout.setVisibility(View.VISIBLE);
            imagesLayout.removeAllViews();

            String[] images_array = evaluateBean.getEvaluation_imgs().split(";");
            for (int i = 0; i < images_array.length; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils3.dp2px(72.0F), DensityUtils3.dp2px(72.0F));
                layoutParams.setMargins(0, 0, DensityUtils3.dp2px(6.0F), 0);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.loadImage(mContext, images_array[i], imageView);
                imagesLayout.addView(imageView);
            }
        }

        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set later still applies to rows already on screen.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEvaluateClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public interface OnEvaluateClickListener {
        void onEvaluateClick();
    }

    /**
     * Null until setOnEvaluateClickListener is called; until then, row taps only reach the
     * analytics call.
     */
    private OnEvaluateClickListener listener;

    public void setOnEvaluateClickListener(OnEvaluateClickListener listener) {
        this.listener = listener;
    }
}
