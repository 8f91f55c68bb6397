package com.velnovel.fengyouhui.base;

/**
 * The doctor of the video being played, read for tracking events.
 */
public class DoctorInfo {
    public static String doctorName;
    public static String doctorClass;
    public static String doctorHospital;
}
