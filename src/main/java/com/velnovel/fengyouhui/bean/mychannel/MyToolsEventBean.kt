/*
 * Wraps a tool list as an event object; init assigns the constructor argument to the mutable
 * field.
 */
package com.velnovel.fengyouhui.bean.mychannel

import com.velnovel.fengyouhui.bean.toolkit.ToolKitResultBean

class MyToolsEventBean(toolsList: List<ToolKitResultBean.ToolBean>?) {

    var toolsList: List<ToolKitResultBean.ToolBean>? = null
    init {
        this.toolsList = toolsList
    }
}
