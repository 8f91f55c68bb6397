/*
 * Holds a nullable id, state code and message, all starting as null.
 */
package com.velnovel.fengyouhui.bean.consultation

class ConsultationStateBean {
    var id: Int? = null
    var state: Int? = null
    var msg: String? = null
}
