/*
 * Turns a numeric jump type into the start of an activity. Type 1 opens the doctor list, type 2
 * opens a doctor page whose id is parsed from url, type 4 opens the expert page, and types 3 and 5
 * open the main activity on its mall page.
 */
package com.velnovel.fengyouhui.home.utils;

import android.app.Activity;
import android.content.Intent;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorActivity;
import com.velnovel.fengyouhui.entities.AppConstants;

public class PageJumpHelper {
    /**
     * For any type not listed here the method does nothing. url is read only for type 2.
     */
    public static void jumpByType(Activity activity, int type, String url) {
        if (type == 1) {//全部医生
            Intent intent = new Intent(activity, FindDoctorActivity.class);
            activity.startActivity(intent);
        } else if (type == 2) {//医生详情
            // A null or non-numeric url makes parseInt throw. The exception is caught, so the
            // doctor page still opens with id 0.
            int doctorId = 0;
            try {
                doctorId = Integer.parseInt(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(activity, DoctorIndexActivity.class);
            intent.putExtra(AppConstants.doctorIdKey, doctorId);
            activity.startActivity(intent);
        } else if (type == 4) {//专家名医
            Intent intent = new Intent(activity, ExpertMedicalOfficerActivity.class);
            activity.startActivity(intent);
        } else if (type == 3 || type == 5) {//跳转到商城首页
            // These extras tell MainActivity to show the native mall home page without a login
            // check.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("messageType", 2);
            intent.putExtra("pageFlag", "mallHomePage");
            intent.putExtra("type", "native");
            intent.putExtra("needCheckLogin", false);
            activity.startActivity(intent);
        }
    }
}
