/*
 * Turns one semicolon-separated string of image URLs into the items of a nine-grid image view,
 * using each URL as both thumbnail and full-size image. When the string holds exactly one URL,
 * Glide also fetches that image as a bitmap so the grid can size its single cell to the picture's
 * real aspect ratio.
 */
package com.velnovel.fengyouhui.activity.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class NineGridViewUtils {
    /**
     * 加载多图
     *
     * @param context       上下文参数
     * @param article_image 接口返回图片数据
     * @param ngl_images    多图控件
     */
    public static void loadNineGridViewUtils(final Context context, final String article_image, final NineGridView ngl_images) {

        final ArrayList<ImageInfo> imageInfo = new ArrayList<>();

        String[] imageArray = null;
        List<String> images = new ArrayList<>();

        // A null or empty string leaves the list empty, so the grid still receives an adapter, but
        // with no items. Otherwise "a.jpg;b.jpg" becomes two entries in both lists.
        if (!"".equals(article_image) && article_image != null) {
            imageArray = article_image.split("\\;");
            for (int i = 0; i < imageArray.length; i++) {
                images.add(imageArray[i]);
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imageArray[i]);
                info.setBigImageUrl(imageArray[i]);
                imageInfo.add(info);
            }
        }

        // The adapter is set before any bitmap loads, so the grid shows at once and the
        // single-image ratio is applied later, when Glide delivers the bitmap.
        ngl_images.setAdapter(new NineGridViewClickAdapter(context, imageInfo));

        // Only a lone image needs its real size. With two or more, the grid lays them out in its
        // own cells.
        if (images != null && images.size() == 1) {
            Glide.with(context).asBitmap().load(images.get(0)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    Log.d("---", width + "----" + height);

                    // Width over height as a float, e.g. an 800×400 bitmap gives a ratio of 2.0
                    // and a 400×800 one gives 0.5.
                    ngl_images.setSingleImageRatio((width * 1.0f) / (height * 1.0f));
                }
            });
        }
    }

}
