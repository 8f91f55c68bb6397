package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader that gives every page a rounded-corner image view.
 */
public class GlideRoundCornerImageLoader extends ImageLoader {

  @Override
  public ImageView createImageView(Context context) {
    CustomRoundAngleImageView customRoundAngleImageView = new CustomRoundAngleImageView(context);
    return customRoundAngleImageView;
  }

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    // CENTER_CROP fills the whole rounded view and crops any edges that do not fit.
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    //Glide 加载图片简单用法
    Glide.with(context).load(path).placeholder(R.drawable.shape_cfcfcf_12).centerCrop().into(imageView);

  }
}
