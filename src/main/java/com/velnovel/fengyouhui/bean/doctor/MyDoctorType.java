/*
 * Marker interface adding no members to those inherited from DoctorType.
 */
package com.velnovel.fengyouhui.bean.doctor;

public interface MyDoctorType extends DoctorType {
}
