package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

/**
 *
 * 说明: 刷新信息流数据 eventbus event
 */
class RefreshInfoFlowCountEvent(var msg: String? = "")
