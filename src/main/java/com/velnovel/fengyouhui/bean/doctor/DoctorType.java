package com.velnovel.fengyouhui.bean.doctor;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface DoctorType {
}
