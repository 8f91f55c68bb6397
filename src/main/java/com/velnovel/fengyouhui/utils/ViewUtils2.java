/*
 * View and app helpers used across screens: a login gate that opens the login flow when the stored
 * flag is false, grayscale filters for views, lookup of the newest tracked activity, a
 * minute-precision timestamp, an external storage path and a string joiner. getExternalStoragePath
 * depends on getTopActivity from Android Q on. applyGrayWithConfig falls back to a JSON config
 * stored in MMKV when none is passed.
 */
package com.velnovel.fengyouhui.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.bean.HomePageGrayConfig;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class ViewUtils2 {

    public static boolean checkLoggedIn(Activity activity) {
        // A missing key reads as false, which starts the login flow and returns false.
        boolean loginState = (boolean) SpUtils.getPreference(activity, AppConstants.loginStateKey, false);
        if (!loginState) {
            LoginViewModel.loginHelper.startLogin(activity);
            return false;
        } else {
            return true;
        }
    }

    public static void setViewGrayscale(boolean isGrayScale, View view) {
        // 开启硬件加速
        WeakReference<View> cache = new WeakReference<>(view);
        if (cache.get() != null) {
            // 设置颜色过滤，初始化画笔
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 removes all colour and 1 leaves colours unchanged. The filter takes
            // effect because the paint is applied to a hardware layer.
            colorMatrix.setSaturation(isGrayScale ? 0 : 1);  // 饱和度 0：灰色，1：原态
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            cache.get().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public static Activity getTopActivity() {
        Activity activity = null;
        try {
            if (App.getInstance().activityList != null && App.getInstance().activityList.size() > 0) {
                // The last entry of activityList is taken as the top. An empty or null list, or
                // any exception, gives null.
                activity = App.getInstance().activityList.get(App.getInstance().activityList.size() - 1);
            }
        } catch (Exception e) {
            //ignore
        }
        return activity;
    }


    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDateTime() {
        // Minutes are the finest unit, with no seconds, in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /** 获取外部路径
     * @param dirName 子目录名称,可以为 null
     */
    public static String getExternalStoragePath(String dirName) {
        try {
            File dir;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // From Android Q on, the app-specific external files dir of the top activity
                    // is used. With no activity, dir is null, so the toString below throws and the
                    // method returns null.
                    dir = getTopActivity()!=null?getTopActivity().getExternalFilesDir(null):null;
                } else {
                    dir = Environment.getExternalStorageDirectory();
                }
            } else {
                dir = Environment.getRootDirectory();
            }

            String dirPath = dir.toString();
            if (TextUtils.isEmpty(dirName)) {
                return dirPath;
            }
            // A null or empty dirName returns the base path. Otherwise, base /x with "logs" gives
            // /x/logs.
            return dirPath + File.separator + dirName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String joinWithSeparator(List<String> stringList, String sep) {
        String result = null;
        // A null or empty list returns null rather than "". For example, ["a","b","c"] with ","
        // gives "a,b,c", because no separator follows the last item.
        if (stringList != null && stringList.size() > 0) {
            StringBuilder buffer = new StringBuilder();

            for (int i = 0; i < stringList.size(); ++i) {
                if (i < stringList.size() - 1) {
                    buffer.append(stringList.get(i) + sep);
                } else {
                    buffer.append(stringList.get(i));
                }
            }

            result = buffer.toString();
        }

        return result;
    }

    public static void applyGray(View view) {
      applyGrayWithConfig(null,view);
    }

    public static void applyGrayWithConfig(HomePageGrayConfig pageGrayConfig, View view) {
        WeakReference<View> cache = new WeakReference<>(view);
        if (cache.get() != null) {
            String grayConfig = "";
            if (pageGrayConfig==null){
                // With no config passed, the JSON stored in MMKV is parsed. A missing value or a
                // parse failure leaves the config null, which means no gray.
                grayConfig = MMKV.defaultMMKV().decodeString(com.velnovel.fengyouhui.base.AppConstants.eboModelKey,"");
                if (!TextUtils.isEmpty(grayConfig)){
                    try {
                        pageGrayConfig = GsonUtils2.fromJson2(grayConfig,HomePageGrayConfig.class);
                    }catch (Exception ignored){}
                }
            }

            boolean showGray = false;
            if (pageGrayConfig!=null&&pageGrayConfig.getStatus()){
                String effectiveDate = pageGrayConfig.getEffectiveDate();
                String expireDate = pageGrayConfig.getExpireDate();
                if (!TextUtils.isEmpty(effectiveDate) && !TextUtils.isEmpty(expireDate)) {
                    // Gray needs the status flag on and both dates non-empty, and
                    // DateUtils2.isInDateRange decides the range.
                    showGray = DateUtils2.isInDateRange(effectiveDate,expireDate);
                }
            }
            // 设置颜色过滤，初始化画笔
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(showGray ? 0 : 1);  // 饱和度 0：灰色，1：原态
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            // The paint is set even when showGray is false, so calling this again with an inactive
            // config restores normal colours.
            cache.get().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }
}
