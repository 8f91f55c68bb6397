/*
 * Integer codes that tag each item in the info flow data. Negative values mark list-status rows
 * (refresh, no more data, auto load more, bad network), and positive values mark content kinds
 * from article to topic, so the two ranges never overlap.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

/**
 * AI健康助手 - 拉取信息流数据接口 - 数据里文件对应类型标记
 *
 */
class InfoFlowType {

    /**
     * Being const vals in a companion object, the codes are compile-time constants read as
     * InfoFlowType.Type_Article without an instance, and they can serve as when branches.
     */
    companion object{
        /**
         * 文件类型，刷新状态显示
         */
        const val Type_Refresh = -1
        /**
         * 文件类型，加载完成，暂无更多数据
         */
        const val Type_NO_MORE_DATA = -2
        /**
         * 文件类型，自动加载状态
         */
        const val Type_AUTO_LOAD_MORE = -3
        /**
         * 文件类型，网络差状态显示
         */
        const val Type_BAD_NET = -4
        /**
         * 文件类型， 文章
         */
        const val Type_Article = 1
        /**
         * 文件类型，邀请回答
         */
        const val Type_Invitation = 2
        /**
         * 文件类型，医生文章
         */
        const val Type_Doctor_Article = 3
        /**
         * 文件类型，视频
         */
        const val Type_Video = 4
        /**
         * 文件类型，疾病百科
         */
        const val Type_Diseases_Encyclopedia = 5
        /**
         * 文件类型，广告
         */
        const val Type_AD = 6
        /**
         * 文件类型，直播
         */
        const val Type_Live = 7
        /**
         * 文件类型，话题
         */
        const val Type_TOPIC = 8

    }
}
