/*
 * Department entry that Android can pass between components as a Parcelable. writeToParcel
 * flattens the twelve fields in a fixed order. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both lists must change together.
 */
package com.velnovel.fengyouhui.bean.department

import android.os.Parcel
import android.os.Parcelable

class DepartmentItemBean() : Parcelable {
    var id: Int = 0
    var commonId: Int = 0
    var departmentId: Int = 0
    var departmentName: String? = null
    var departmentIcon: String? = null
    var hospitalId: Int = 0
    var hospitalName: String? = null
    var introduction: String? = null
    var departmentPresence: String? = null
    var doctorId: Int = 0
    var source: Int = 0
    var createTime: String? = null

    /**
     * Reads values by position, because a Parcel stores no field names. Any reordering or type
     * mismatch against writeToParcel shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        commonId = parcel.readInt()
        departmentId = parcel.readInt()
        departmentName = parcel.readString()
        departmentIcon = parcel.readString()
        hospitalId = parcel.readInt()
        hospitalName = parcel.readString()
        introduction = parcel.readString()
        departmentPresence = parcel.readString()
        doctorId = parcel.readInt()
        source = parcel.readInt()
        createTime = parcel.readString()
    }

    /**
     * Writes ints and nullable strings in declaration order; the flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(commonId)
        parcel.writeInt(departmentId)
        parcel.writeString(departmentName)
        parcel.writeString(departmentIcon)
        parcel.writeInt(hospitalId)
        parcel.writeString(hospitalName)
        parcel.writeString(introduction)
        parcel.writeString(departmentPresence)
        parcel.writeInt(doctorId)
        parcel.writeInt(source)
        parcel.writeString(createTime)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR object to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DepartmentItemBean> {
        override fun createFromParcel(parcel: Parcel): DepartmentItemBean {
            return DepartmentItemBean(parcel)
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<DepartmentItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
