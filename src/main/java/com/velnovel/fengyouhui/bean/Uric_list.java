/*
 * Holds one uric reading (detection time, value, article type and article id) and implements
 * Parcelable so it can be passed in an Android Parcel. The protected constructor and writeToParcel
 * must keep the same field order, or values land in the wrong fields.
 */
package com.velnovel.fengyouhui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Uric_list implements Parcelable {

    public String uric_detection_time; // 创建时间	檢測日期
    public double uric_value; // 尿酸值
    public int article_type;
    public String article_id;

    /**
     * No-argument constructor for building a reading directly; numbers stay 0 and strings stay
     * null.
     */
    public Uric_list() {

    }

    // Parcelling part
    protected Uric_list(Parcel in) {
        // Reads in exactly the order writeToParcel writes: a double, an int, then two strings;
        // reordering either side misassigns values.
        this.uric_value = in.readDouble();
        this.article_type = in.readInt();
        this.uric_detection_time = in.readString();
        this.article_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a new field must be written and
        // read at the same position on both sides.
        dest.writeDouble(this.uric_value);
        dest.writeInt(this.article_type);
        dest.writeString(this.uric_detection_time);
        dest.writeString(this.article_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances: createFromParcel for each
     * item and newArray for typed arrays.
     */
    public static final Creator<Uric_list> CREATOR = new Creator<Uric_list>() {

        @Override
        public Uric_list createFromParcel(Parcel source) {
            return new Uric_list(source);
        }

        @Override
        public Uric_list[] newArray(int size) {
            return new Uric_list[size];
        }
    };

}
