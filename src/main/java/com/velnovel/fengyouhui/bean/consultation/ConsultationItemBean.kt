/*
 * Mutable record of one consultation entry with time, expert name, position, price, an id and two
 * status integers, all null until assigned.
 */
package com.velnovel.fengyouhui.bean.consultation

class ConsultationItemBean {
    /**
     * 会诊时间
     */
    var time: String? = null
    /**
     * 专家名字
     */
    var expertsName: String? = null
    /**
     * 职位
     */
    var positional: String? = null
    /**
     * 会诊费用
     */
    var consultationPrice: Double? = null
    /**
     * 会诊状态
     */
    var stauts: Int? = null
    /**
     * 会诊id
     */
    var consultationId: Int? = null
    /**
     * 会诊状态
     */
    var consultationStatus: Int? = null
}
