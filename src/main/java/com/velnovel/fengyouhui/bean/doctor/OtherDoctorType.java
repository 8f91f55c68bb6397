/*
 * Declares no members of its own and only extends DoctorType.
 */
package com.velnovel.fengyouhui.bean.doctor;

public interface OtherDoctorType extends DoctorType {
}
