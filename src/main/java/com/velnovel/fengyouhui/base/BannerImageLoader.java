/*
 * Banner adapter that shows one image per page. Each page's image URL comes from a
 * MallHomeBannerBean and is loaded with Glide into the holder's image view.
 */
package com.velnovel.fengyouhui.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.bean.mallbean.MallHomeBannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class BannerImageLoader extends BannerImageAdapter<Object> {

    private static final long serialVersionUID = 2328697365682791375L;

    @SuppressWarnings("unchecked")
    public BannerImageLoader(List<?> datas) {
        // The unchecked cast lets a list of any element type be passed in.
        super((List<Object>) datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
        displayImage(holder.itemView.getContext(), data, holder.imageView);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
        // Page items of any other type keep this initial value, which is still handed to Glide.
        String imgUrl = "";
        if (path instanceof MallHomeBannerBean) {
            imgUrl = ((MallHomeBannerBean) path).getImgUrl();
        }

        Glide.with(context).load(imgUrl).into(imageView);
    }
}
