/*
 * Launches the gallery picker or the camera, and turns the Uri an activity result carries into a
 * file-system path. captureImage creates an empty image file first and records it in the static
 * currentImagePath and currentImageUri fields, which the caller reads back when the camera result
 * arrives. pickImageFromGallery resets the path to null. getPathFromIntent chooses among three
 * lookups by the Uri's scheme.
 */
package com.velnovel.fengyouhui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImagePickUtils {
    /**
     * Shared static state: it holds the last capture target until the next capture call overwrites
     * it.
     */
    public static Uri currentImageUri;
    public static String currentImagePath = "";

    //从相册中取
    public static void pickImageFromGallery(Activity activity,int requestCode) {
        currentImagePath = null;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent,requestCode);
    }

    //启动手机相机拍摄照片
    public static Uri captureImage(Activity activity,int requestCode) {
        try {
            String SAVED_IMAGE_DIR_PATH;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// "android.media.action.IMAGE_CAPTURE"
            // 判断存储卡是否可以用，可用进行存储

            SAVED_IMAGE_DIR_PATH = ViewUtils2.getExternalStoragePath(Environment.DIRECTORY_PICTURES);

            String state = Environment.getExternalStorageState();

            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                return null;
            }
            File saved_dir = new File(SAVED_IMAGE_DIR_PATH);
            if (!saved_dir.exists()) {
                saved_dir.mkdirs();
            }

            // The directory string and the timestamp are joined with no separator, so the file
            // lands inside that directory only if the returned path ends with one.
            File newFile = new File(SAVED_IMAGE_DIR_PATH + System.currentTimeMillis() + ".png");
            newFile.createNewFile();
            currentImagePath = newFile.getPath();

            //创建图片的Uri
            currentImageUri = Uri.fromFile(newFile);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {        //7.0的文件权限管理
                //指定图片的输出地址为newFile
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));

                activity.startActivityForResult(intent, requestCode);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, newFile.getAbsolutePath());

                currentImageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                //指定图片的输出地址为newFile
                intent.putExtra(MediaStore.EXTRA_OUTPUT, currentImageUri);
                activity.startActivityForResult(intent, requestCode);
                //开启一个带有返回值的Activity，requestCode传递请求码(自定义一个常量),用于区分
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null when storage is not mounted; if file creation throws, this returns whatever
        // Uri an earlier call left in the field.
        return currentImageUri;
    }

    /**
     * Returns null when the activity or the result's Uri is null; other schemes, such as document
     * Uris, go to the DocumentsContract lookup.
     */
    public static String getPathFromIntent(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (activity == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return getFilePath(activity, uri);
        }

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getContentPath(activity, uri);
        }
        return getDocumentPath(activity,uri);
    }

    @SuppressLint("NewApi")
    private static String getDocumentPath(Activity activity,Uri data) {
        String filePath = null;
        String wholeID = DocumentsContract.getDocumentId(data);

        // A document id has the form type:id, for example "image:42", and only the part after the
        // colon is matched against the MediaStore _ID column, so the id must contain a colon.
        String id = wholeID.split(":")[1];

        String[] column = { MediaStore.Images.Media.DATA };
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = activity.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[] { id }, null);
        int columnIndex = cursor.getColumnIndex(column[0]);

        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

    private static String getContentPath(Activity activity,Uri selectedImage) {
        String filePath = null;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };
        CursorLoader cl = new CursorLoader(activity, selectedImage,
                filePathColumn, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = cl.loadInBackground();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // getColumnIndex returns -1 when the provider has no DATA column, which leaves the
            // result null.
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return filePath;
    }

    // Strips the "scheme://" prefix from the uri
    private static String getFilePath(Activity activity,Uri uri) {
        String uriString = uri.toString();
        return uriString.substring(uriString.indexOf(":") + 3);
    }

}
