package com.velnovel.fengyouhui.fragment.shopmall;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner adapter whose pages show the image at each path (a URL or any model Glide loads).
 */
public class GlideImageLoader extends BannerImageAdapter<Object> {

    @SuppressWarnings("unchecked")
    public GlideImageLoader(List<?> datas) {
        super((List<Object>) datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, Object path, int position, int size) {
        Glide.with(holder.itemView.getContext()).load(path).into(holder.imageView);
    }
}
