/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class NewDoctorTalkBean implements Serializable {
}
