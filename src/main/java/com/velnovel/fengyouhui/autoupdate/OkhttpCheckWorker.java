/*
 * Asks the update server whether a newer build exists by posting the installed versionCode as
 * version_code to the check URL, then returns the raw response body for the update framework to
 * parse. If the package lookup fails, the error is logged and the field's previous value is sent,
 * which is zero on first use.
 */
package com.velnovel.fengyouhui.autoupdate;

import android.content.pm.PackageManager;
import android.util.Log;

import com.lzy.okhttputils.OkHttpUtils;
import com.velnovel.fengyouhui.app.App;

import org.lzh.framework.updatepluginlib.business.UpdateWorker;
import org.lzh.framework.updatepluginlib.model.CheckEntity;

import okhttp3.Response;

public class OkhttpCheckWorker extends UpdateWorker {
    private int localVersion;//本地App版本

    @Override
    protected String check(CheckEntity checkEntity) throws Exception {
        try {
            localVersion = App.getInstance().getApplicationContext().getPackageManager().getPackageInfo("com.velnovel.fengyouhui", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("---", "获取本地App版本出错了：", e);
            e.printStackTrace();
        }
        Response response = OkHttpUtils.post(checkEntity.getUrl())
                .params("version_code", localVersion + "")
                .execute();
        return response.body().string();
    }


}
