/*
 * Holds desc, img, title and url strings; CommonConfig supplies JSON conversion.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

data class FysShareInfo(
    var desc: String,
    var img: String,
    var title: String,
    var url: String
): CommonConfig()
