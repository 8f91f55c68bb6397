package com.velnovel.fengyouhui.home.model

import java.io.Serializable

/**
 * description:处方平台调整配置相关信息
 */
 data class RXConfigInfo(
        val rxComplianceFlag: Int? = null
)   :Serializable
