/*
 * Three float blood sugar targets that can be sent in a Parcel. writeToParcel writes bloodSugar,
 * fastingBloodSugar and postprandialBloodGlucose, and the Parcel constructor reads them in that
 * same order. All three are floats, so an order mismatch produces no error, only swapped values;
 * any new field must be added at the same position in both methods.
 */
package com.velnovel.fengyouhui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodSugarTarget implements Parcelable {

    public float bloodSugar;
    public float fastingBloodSugar;
    public float postprandialBloodGlucose;

    public BloodSugarTarget() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeFloat(this.bloodSugar);
        dest.writeFloat(this.fastingBloodSugar);
        dest.writeFloat(this.postprandialBloodGlucose);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected BloodSugarTarget(Parcel in) {
        this.bloodSugar = in.readFloat();
        this.fastingBloodSugar = in.readFloat();
        this.postprandialBloodGlucose = in.readFloat();
    }

    public static final Parcelable.Creator<BloodSugarTarget> CREATOR = new Parcelable.Creator<BloodSugarTarget>() {
        @Override
        public BloodSugarTarget createFromParcel(Parcel source) {
            return new BloodSugarTarget(source);
        }

        @Override
        public BloodSugarTarget[] newArray(int size) {
            return new BloodSugarTarget[size];
        }
    };
}
