package com.velnovel.fengyouhui.entities;

/**
 * Keys of stored preferences and of screen extras. Where a key is also named in AppConstants, the
 * value is the same, so both names reach the same entry.
 */
public class PrefKeys {

    public static final String TOKEN = "token";//AppConstants.tokenKey
    public static final String IS_LOGIN = "loginState";//AppConstants.loginStateKey
    public static final String CONSULT_DRAFT = "CONSULT_CONTENT_SAVED";//AppConstants.consultContentSavedKey
    public static final String DOCTOR_ID = "doctor_id";//AppConstants.doctorIdKey
    public static final String LOCATION_PERMISSION_DENIED = "DENIEDLOCATIONPERMISSION";//AppConstants.deniedLocationPermissionKey
    public static final String PATIENT_ID = "patientId";
    // The doctor search screen reads one entry type under ENTRY_TYPE; its callers set it under
    // CONDITION_TYPE or FROM_TYPE.
    public static final String ENTRY_TYPE = "entryType";
    public static final String CONDITION_TYPE = ENTRY_TYPE;
    public static final String FROM_TYPE = ENTRY_TYPE;
}
