// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ImagePicker): the picker settings, the camera shot
// and the crop of a picked image, shared by the picker screens and the app.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImagePicker {
    public static final int REQUEST_CODE_TAKE = 1001;
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";

    private static ImagePicker instance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean showCamera = true;
    private boolean saveRectangle = false;
    private int outPutX = 800;
    private int outPutY = 800;
    private int focusWidth = 280;
    private int focusHeight = 280;
    private ImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private File takeImageFile;

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public File getTakeImageFile() {
        return takeImageFile;
    }

    /** Opens the camera, which writes the picture to a new file (getTakeImageFile()). */
    public void takePicture(Activity activity, int requestCode) {
        File folder = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            folder = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        folder.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        takeImageFile = new File(folder, "IMG_" + name + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Tells the media scanner of a new picture, so galleries list it. */
    public static void galleryAddPic(Context context, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Crops the middle of the image to the frame's proportions (focusWidth x focusHeight, a circle of
     * the smaller side for the CIRCLE style unless saveRectangle is set) and scales it to outPutX x outPutY.
     * Returns the new item, or the same item when the image cannot be read.
     */
    public ImageItem cropImage(Context context, ImageItem item) {
        // The crop area is always the middle of the picture in this stub, whereas in lzy
        // ImagePicker the user moves and zooms the picture under the crop frame in its crop screen
        // before it is saved.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return item;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outPutX
                && bounds.outHeight / (options.inSampleSize * 2) >= outPutY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(item.path, options);
        if (source == null) {
            return item;
        }
        boolean circle = style == CropImageView.Style.CIRCLE;
        float frameRatio = circle ? 1f : focusWidth * 1f / focusHeight;
        int cropWidth = source.getWidth();
        int cropHeight = (int) (cropWidth / frameRatio);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = (int) (cropHeight * frameRatio);
        }
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        int outWidth = outPutX;
        int outHeight = circle ? outPutX : outPutY;
        Bitmap output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF target = new RectF(0, 0, outWidth, outHeight);
        boolean roundOutput = circle && !saveRectangle;
        if (roundOutput) {
            canvas.drawOval(target, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight), target, paint);
        source.recycle();

        File folder = new File(context.getCacheDir(), "ImagePicker/cropTemp");
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + (roundOutput ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(roundOutput ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return item;
        } finally {
            output.recycle();
        }
        ImageItem cropped = new ImageItem();
        cropped.name = file.getName();
        cropped.path = file.getAbsolutePath();
        cropped.size = file.length();
        cropped.width = outWidth;
        cropped.height = outHeight;
        cropped.mimeType = roundOutput ? "image/png" : "image/jpeg";
        cropped.addTime = System.currentTimeMillis();
        return cropped;
    }
}
