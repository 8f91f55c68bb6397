/*
 * Blood sugar reading that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, glyx, measurementTime,
 * status and id; changing one without the other misreads every following field.
 */
package com.velnovel.fengyouhui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodSugar implements Parcelable {

    /**
     * Nine labels; status values 1 to 9 map to indexes 0 to 8.
     */
    public static final String[] STATUS = {"早餐前", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨", "随机"};

    public String id;
    /**
     * 血糖值
     */
    public float glyx;

    /**
     * 测量时间
     */
    public long measurementTime;

    /**
     * 血糖状态位，从 1 开始，对应 STATUS 中的顺序
     */
    public int status;

    public BloodSugar(float glyx, int status) {
        this.glyx = glyx;
        this.status = status;
    }

    public BloodSugar() {
    }

    public String getStringStatus() {
        // status is 1-based: status 1 gives STATUS[0] and status 9 gives STATUS[8]. The no-arg
        // constructor leaves status at 0, and 0 or any value above 9 throws
        // ArrayIndexOutOfBoundsException.
        String statusStr = STATUS[status - 1];
        return statusStr;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back.
        dest.writeFloat(this.glyx);
        dest.writeLong(this.measurementTime);
        dest.writeInt(this.status);
        dest.writeString(this.id);
    }

    protected BloodSugar(Parcel in) {
        this.glyx = in.readFloat();
        this.measurementTime = in.readLong();
        this.status = in.readInt();
        this.id = in.readString();

    }

    public static final Creator<BloodSugar> CREATOR = new Creator<BloodSugar>() {
        @Override
        public BloodSugar createFromParcel(Parcel source) {
            return new BloodSugar(source);
        }

        @Override
        public BloodSugar[] newArray(int size) {
            return new BloodSugar[size];
        }
    };
}
