/*
 * Pairs one list of doctor search results with their total count.
 */
package com.velnovel.fengyouhui.bean.homeSearch

data class HomeSearchDoctorData(
        val list: List<HomeSerchWholeResultListBean.DoctorBean>? = null,
        val total: Int = 0)
