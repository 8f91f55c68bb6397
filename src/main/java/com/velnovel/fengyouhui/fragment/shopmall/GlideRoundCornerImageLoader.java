/*
 * Banner adapter that gives each page a CustomRoundAngleImageView filling its parent and loads
 * that page's item with Glide. onCreateHolder builds the view through createImageView. onBindView
 * passes each page's data to displayImage, which center-crops it and shows a placeholder drawable
 * until loading ends.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velnovel.fengyouhui.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class GlideRoundCornerImageLoader extends BannerImageAdapter<Object> {

  @SuppressWarnings("unchecked")
  public GlideRoundCornerImageLoader(List<?> datas) {
    // The cast lets a list of any element type be passed; items are only read as Object and handed
    // to Glide's load.
    super((List<Object>) datas);
  }

  @Override
  public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
    ImageView imageView = createImageView(parent.getContext());
    // MATCH_PARENT in both directions makes each page fill the banner.
    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return new BannerImageHolder(imageView);
  }

  @Override
  public void onBindView(BannerImageHolder holder, Object data, int position, int size) {
    displayImage(holder.itemView.getContext(), data, holder.imageView);
  }

  public ImageView createImageView(Context context) {
    CustomRoundAngleImageView customRoundAngleImageView = new CustomRoundAngleImageView(context);
    return customRoundAngleImageView;
  }

  public void displayImage(Context context, Object path, ImageView imageView) {
    // The scale type is set on the view, and the request also center-crops, so the image fills the
    // view either way.
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    //Glide 加载图片简单用法
    Glide.with(context).load(path).placeholder(R.drawable.shape_cfcfcf_12).centerCrop().into(imageView);

  }
}
