/*
 * Serializable holder of one int attestationStatus, 0 until set, with no range check on stored
 * values.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class UserIsAuthentication implements Serializable {
    private int attestationStatus;

    public int getAttestationStatus() {
        return attestationStatus;
    }

    public void setAttestationStatus(int attestationStatus) {
        this.attestationStatus = attestationStatus;
    }
}
