// Stand-in for lzy ImagePicker ImageGridActivity (com.lzy.imagepicker.ui): the grid of the device's
// pictures (camera first when shown). In multi mode the user ticks up to selectLimit pictures and
// confirms; in single mode one tap picks (and crops when crop is set). The extra "TAKE" opens the
// camera at once. The result is RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker imagePicker;
    private GridAdapter adapter;
    private TextView completeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        int barHeight = Utils.dp2px(this, 48);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#303135"));
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = barText("图片");
        completeButton = barText("完成");
        completeButton.setOnClickListener(v -> returnItems(selected));
        completeButton.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(completeButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        GridView grid = new GridView(this);
        grid.setNumColumns(Utils.GRID_COLUMNS);
        int gap = Utils.dp2px(this, Utils.GRID_GAP_DP);
        grid.setHorizontalSpacing(gap);
        grid.setVerticalSpacing(gap);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateComplete();

        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
        }
        new Thread(this::loadImages).start();
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int padding = Utils.dp2px(this, 12);
        view.setPadding(padding, 0, padding, 0);
        return view;
    }

    /** Reads the pictures of the media store, newest first. */
    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        ArrayList<ImageItem> found = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                if (item.path != null && item.size > 0) {
                    found.add(item);
                }
            }
        } catch (RuntimeException e) {
            // no readable media store (no permission): the grid stays empty
        }
        runOnUiThread(() -> {
            images.clear();
            images.addAll(found);
            adapter.notifyDataSetChanged();
        });
    }

    private void onCellClick(int position) {
        if (imagePicker.isShowCamera()) {
            if (position == 0) {
                imagePicker.takePicture(this, ImagePicker.REQUEST_CODE_TAKE);
                return;
            }
            position--;
        }
        ImageItem item = images.get(position);
        if (!imagePicker.isMultiMode()) {
            pick(item);
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(item);
        }
        adapter.notifyDataSetChanged();
        updateComplete();
    }

    private void updateComplete() {
        completeButton.setText(selected.isEmpty() ? "完成"
                : "完成(" + selected.size() + "/" + imagePicker.getSelectLimit() + ")");
        completeButton.setEnabled(!selected.isEmpty());
    }

    /** One picture in single mode or from the camera: cropped when crop is set in single mode. */
    private void pick(ImageItem item) {
        ImageItem result = item;
        if (imagePicker.isCrop() && !imagePicker.isMultiMode()) {
            result = imagePicker.cropImage(this, item);
        }
        ArrayList<ImageItem> items = new ArrayList<>(selected);
        items.add(result);
        returnItems(items);
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ImagePicker.REQUEST_CODE_TAKE) {
            return;
        }
        File file = imagePicker.getTakeImageFile();
        if (resultCode == RESULT_OK && file != null && file.exists()) {
            ImagePicker.galleryAddPic(this, file);
            ImageItem item = new ImageItem();
            item.name = file.getName();
            item.path = file.getAbsolutePath();
            item.size = file.length();
            item.addTime = System.currentTimeMillis();
            pick(item);
        } else if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            finish();
        }
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = Utils.getImageItemWidth(ImageGridActivity.this);
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            if (imagePicker.isShowCamera() && position == 0) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍摄照片");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.parseColor("#3C3C3C"));
                camera.setTextColor(Color.WHITE);
                cell.addView(camera, new FrameLayout.LayoutParams(size, size));
                return cell;
            }
            ImageItem item = images.get(imagePicker.isShowCamera() ? position - 1 : position);
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            if (imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, image, size, size);
            }
            if (imagePicker.isMultiMode()) {
                TextView check = new TextView(ImageGridActivity.this);
                int index = selected.indexOf(item);
                check.setText(index >= 0 ? String.valueOf(index + 1) : "");
                check.setGravity(Gravity.CENTER);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(index >= 0 ? Color.parseColor("#1AAD19") : Color.parseColor("#66000000"));
                int side = Utils.dp2px(ImageGridActivity.this, 22);
                cell.addView(check, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
