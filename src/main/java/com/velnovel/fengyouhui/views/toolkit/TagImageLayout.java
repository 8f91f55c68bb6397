/*
 * Rebuilds a horizontal LinearLayout as a row of fixed-size icon slots, one per tool bean. Each
 * slot is a 26dp-wide, full-height ImageView with a 4dp left margin. addTags clears the row, then
 * adds a slot for each tool and loads its icon through resetImageData. It appends the fixed
 * bg_pingzi drawable when the list is cut short, and shows that drawable alone when the list is
 * null or empty. resetImageData chooses between a circle-cropped Glide load and ImageLoader, based
 * on the bean's skip page and banner type.
 */
package com.velnovel.fengyouhui.views.toolkit;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean;
import com.velnovel.fengyouhui.transform.CircleTransform;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.List;

//横向显示工具图标，最多显示5个，超出时在末尾显示品字形图标
public class TagImageLayout extends LinearLayout {

    /**
     * Set by every constructor. It is the context for the ImageViews created here and for each
     * Glide and ImageLoader call.
     */
    private Context context;

    public TagImageLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TagImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TagImageLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    //添加标签
    public void addTags(List<ToolKitResultBean.ToolBean> toolList) {
        // Clearing first means a second call replaces the row instead of appending to it. That
        // keeps the icon count tied to the latest list.
        removeAllViews();
        if (toolList != null && toolList.size() > 0) {
            boolean isLast = false;
            for (int i = 0; i < toolList.size(); i++) {
                ToolKitResultBean.ToolBean toolBean = toolList.get(i);
                ImageView imageView = new ImageView(context);
                // The width is a fixed 26dp in pixels, so the row grows with the icon count. With
                // six or more tools it holds six slots of 30dp each (26dp plus the 4dp margin),
                // about 180dp in all.
                LayoutParams params = new LayoutParams(DensityUtils3.dp2px(26.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = DensityUtils3.dp2px(4.0F);
                // The view is attached before its image is requested. The slot therefore takes its
                // space even while the load is pending or if it fails.
                addView(imageView, params);
                //加载图片
                resetImageData(toolBean, imageView);

                // isLast is set on the fifth item when more items follow. Five or fewer items give
                // that many icons; more than five give five icons plus the trailing one.
                if (i >= 4 && toolList.size() > 5) {
                    isLast = true;
                    break;
                }
            }

            // This is true only when the loop broke at index 4, so exactly five tool icons come
            // before this extra one.
            if (isLast) {
                ImageView imageView = new ImageView(context);
                LayoutParams params = new LayoutParams(DensityUtils3.dp2px(26.0F), ViewGroup.LayoutParams.MATCH_PARENT);
                params.leftMargin = DensityUtils3.dp2px(4.0F);
                addView(imageView, params);
                Glide.with(context).load(R.drawable.bg_pingzi).into(imageView);
            }
        } else {
            //没有数据时只显示品字形图标
            ImageView imageView = new ImageView(context);
            LayoutParams params = new LayoutParams(DensityUtils3.dp2px(26.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DensityUtils3.dp2px(4.0F);
            addView(imageView, params);
            Glide.with(context).load(R.drawable.bg_pingzi).into(imageView);
        }
    }

    /**
     * A circle crop is used only when the skip page is "banner" and the banner type equals
     * "doctorDeatails". Every other bean, including one with no banner or a null skip page, goes
     * through ImageLoader.loadImage. The null checks come before getType() is read, so a missing
     * banner falls through instead of throwing. A null toolBean itself throws at getSkipPage().
     */
    public void resetImageData(ToolKitResultBean.ToolBean toolBean, ImageView imageView){
        if ("banner".equals(toolBean.getSkipPage()) && toolBean.getBanner() != null && toolBean.getBanner().getType() != null && "doctorDeatails".equals(toolBean.getBanner().getType())) {
            CircleTransform circleTransform = new CircleTransform(context);
            // In the round case the crop is applied through CircleTransform, and iv_default_head
            // serves as both placeholder and error image. DiskCacheStrategy.ALL caches both the
            // source and the transformed result on disk.
            Glide.with(context).load(toolBean.getToolIcon()).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.iv_default_head).error(R.drawable.iv_default_head).diskCacheStrategy(DiskCacheStrategy.ALL).transform(circleTransform).into(imageView);
        } else {
            ImageLoader.loadImage(context, toolBean.getToolIcon(), imageView);
        }
    }
}
