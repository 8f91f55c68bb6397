/*
 * Shows examination-sheet images in a three-column grid of up to nine, with an optional trailing
 * add cell. Unless mode is 1, setImagesWithAddButton appends a blank CheckPaperBean to the list as
 * that add cell and records this in hasAddButton. getDisplayDatas hides the placeholder from
 * callers and from the image viewer. A tap on the add cell goes to AddListener, and a tap on an
 * image opens ShowBigImageDialog over all images. Delete removes a row, rebuilds the placeholder
 * and calls DeleteListener.
 */
package com.velnovel.fengyouhui.adapter3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.CheckPaperBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.dialog.ShowBigImageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择检查单的适配器
 */
public class CheckPaperAdapter extends BaseAdapter2<CheckPaperBean> {
    private final Activity activity;
    private final int screenWidth;
    private ColorDrawable placeholderDrawable = new ColorDrawable(Color.parseColor("#f5f5f5"));
    private ColorDrawable placeholderDrawableAlt = new ColorDrawable(Color.parseColor("#f5f5f5"));
    private AddListener addListener;
    private DeleteListener deleteListener;
    private final int mode; // 1 表示只展示，不显示加号和删除按钮
    /**
     * True while the last row is the blank add cell rather than an image; every add-cell check
     * compares the position with the last index, guarded by this flag.
     */
    private boolean hasAddButton = false;

    public CheckPaperAdapter(Activity activity, int layoutResId, List<CheckPaperBean> checkPaperList, int mode) {
        super(layoutResId, checkPaperList);
        this.mode = mode;
        this.activity = activity;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Display-only mode leaves the list unchanged; in any other mode the caller's own list
        // gains the placeholder.
        if (mode != 1) {
            setImagesWithAddButton(checkPaperList);
        }
    }

    @NonNull
    private String[] getCheckImages() {
        List<String> checkImages = new ArrayList<>();
        // Reads the display data, so the placeholder is left out and image indexes match row
        // positions.
        for (CheckPaperBean checkPaperBean : getDisplayDatas()) {
            checkImages.add(checkPaperBean.getCheck_img());
        }
        return checkImages.toArray(new String[0]);
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
        String imageUrl = getData(position).getCheck_img();
        ivDelete.setVisibility(mode == 1 || (hasAddButton && position == getItemCount() - 1) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = ivPicture.getLayoutParams();
        // Makes three equal square cells from the screen width less 42dp of spacing. On a 1080px
        // screen at 3x density that is (1080 - 126) / 3 = 318px.
        layoutParams.width = (screenWidth - DensityUtils3.dp2px(42.0f)) / 3;
        layoutParams.height = (screenWidth - DensityUtils3.dp2px(42.0f)) / 3;
        ivPicture.setLayoutParams(layoutParams);
        if (hasAddButton && position == getItemCount() - 1) {
            ivPicture.setScaleType(ImageView.ScaleType.FIT_XY);
            ivPicture.setImageResource(R.drawable.icon_publish_consultation_add);
        } else if (ImageLoader.isContextValid(ivPicture.getContext())) {
            ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(ivPicture.getContext(), imageUrl, ivPicture);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Removes the row, takes the images without any placeholder, then re-adds one. For
                // example, nine images with no add cell become eight images plus the add cell.
                removeItem(position);
                List<CheckPaperBean> checkPaperBeans = getDisplayDatas();
                setImagesWithAddButton(checkPaperBeans);
                if (deleteListener != null) deleteListener.onDelete();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (hasAddButton && position == getItemCount() - 1) {
                    if (addListener != null) addListener.onAdd();
                } else {
                    String[] checkImages = getCheckImages();
                    new ShowBigImageDialog(activity, checkImages, position).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 回去图片显示的数据，忽略掉加号按钮
     */
    public List<CheckPaperBean> getDisplayDatas() {
        List<CheckPaperBean> allData = getDatas();
        if (hasAddButton) {
            // Copies the sublist, so later changes to the adapter's list do not show through the
            // returned list.
            return new ArrayList<>(allData.subList(0, allData.size() - 1));
        } else {
            return allData;
        }
    }

    /**
     * 设置带有加号的9宫格图片列表
     */
    public void setImagesWithAddButton(List<CheckPaperBean> datas) {
        // The list is set before getItemCount is read, so the count tested is the new list's. With
        // fewer than nine images, a blank bean is appended to the same list and the list is set
        // again. Three images give four rows, the last being the add cell; nine images give nine
        // rows and no add cell.
        setDatas(datas);
        if (getItemCount() < 9) {
            datas.add(new CheckPaperBean());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        setDatas(datas);
    }

    /**
     * 添加监听器
     */
    public void setOnAddListener(AddListener listener) {
        this.addListener = listener;
    }

    public void setOnDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface DeleteListener {
        public void onDelete();
    }


    public interface AddListener {
        public void onAdd();
    }
}
