/*
 * Carries a single int, userFollowId, which reads 0 until set; the class is Serializable with a
 * fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class DoctorStatusBean implements Serializable {

    private static final long serialVersionUID = -3061838981762838817L;

    private int userFollowId;

    public int getUserFollowId() {
        return userFollowId;
    }

    public void setUserFollowId(int userFollowId) {
        this.userFollowId = userFollowId;
    }
}
