/*
 * Carries a doctor's name and URL between Android components through a Parcel.
 */
package com.velnovel.fengyouhui.bean.doctor;

import android.os.Parcel;
import android.os.Parcelable;

public class PushDoctorInfoBean implements Parcelable {
    public PushDoctorInfoBean() {
    }
    private String doctorName;
    private String doctorUrl;

    /**
     * Writes doctorName and then doctorUrl. The Parcel constructor must read them back in the same
     * order, or the two values swap.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctorName);
        dest.writeString(doctorUrl);
    }

    protected PushDoctorInfoBean(Parcel in) {
      this.doctorName = in.readString();
      this.doctorUrl=in.readString();
    }

    /**
     * Parcelable requires this field so the platform can rebuild single instances and typed arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PushDoctorInfoBean> CREATOR = new Parcelable.Creator<PushDoctorInfoBean>() {
        @Override
        public PushDoctorInfoBean createFromParcel(Parcel source) {
            return new PushDoctorInfoBean(source);
        }

        @Override
        public PushDoctorInfoBean[] newArray(int size) {
            return new PushDoctorInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }
}
