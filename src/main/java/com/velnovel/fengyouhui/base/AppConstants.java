/*
 * Process-wide static holder of string keys, default values, two video layout references, three
 * boolean flags and a list of bottom URL beans. Every member is public and static, so any class
 * can read or reassign it with no synchronization.
 */
package com.velnovel.fengyouhui.base;

import com.dratezo.call.views.TRTCVideoLayout;
import com.velnovel.fengyouhui.bean.BottomUrlBean;

import java.util.List;

public class AppConstants {

    public static String homeAppUpdateDialogKey = "HOME_APP_UPATE_DIALOG";
    public static String whiteListKey = "WHITE_LIST_KEY";
    public static String entranceDetailKey = "ENTRANCE_DETAIL_KEY";
    public static String appJumpFamilyConsultUrlKey = "APP_JUMP_H5_FAMILY_CONSULT_URL";
    public static String eboModelKey = "EBO_Model_kEY";
    /**
     * Only this key is final; every other field here can be reassigned at runtime.
     */
    public static final String MSG_UNREAD_COUNT = "MSG_UNREAD_COUNT";

    public static String defaultFlag = "0";

    public static String familyDoctorActivateStatusKey = "FAMILY_DOCTOR_TO_ACTIVATE_STATUS";
    public static String defaultText = "";

    public static TRTCVideoLayout localVideoLayout;
    public static TRTCVideoLayout remoteVideoLayout;

    public static boolean isEnabled = false;
    public static boolean isReady = false;
    public static boolean isDefaultOn = true;
    
    public static List<BottomUrlBean> bottomUrlBeans;
    
}
