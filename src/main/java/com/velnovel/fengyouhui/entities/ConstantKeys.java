package com.velnovel.fengyouhui.entities;

/**
 * Preference and extra keys of the main screen: the same strings as the AppConstants keys they stand for.
 */
public class ConstantKeys {

    public static final String TOKEN = AppConstants.tokenKey;
    public static final String IS_LOGIN = AppConstants.loginStateKey;
    public static final String DOCTOR_ID = AppConstants.doctorIdKey;
    /** The recommended-goods resource (JSON) the home booth stored for the goods dialog. */
    public static final String RECOMMENDED_GOODS_RESOURCE = "recommendedGoodsResource";
    /** Set while the recommended-goods dialog is showing, so it is shown once. */
    public static final String RECOMMENDED_GOODS_SHOWING = "recommendedGoodsShowing";
}
