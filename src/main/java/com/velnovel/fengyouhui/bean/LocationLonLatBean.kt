/*
 * Holds a longitude and latitude as nullable strings, plus an isSuccess integer that stays zero
 * unless the three-argument constructor sets it.
 */
package com.velnovel.fengyouhui.bean

class LocationLonLatBean {
    var isSuccess: Int = 0
    /**
     * 经度
     */
    var longitude: String? = null
    /**
     * 纬度
     */
    var latitude: String? = null

    constructor(longitude: String?, latitude: String?) {
        this.longitude = longitude
        this.latitude = latitude
    }

    constructor(isSuccess: Int, longitude: String?, latitude: String?) {
        this.isSuccess = isSuccess
        this.longitude = longitude
        this.latitude = latitude
    }
}
