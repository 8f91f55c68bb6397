/*
 * Holds the Gson-mapped home data for the expert live page: a list of live sessions and a list of
 * videos, each with its own "more" jump URL. The nested beans bind server field names to local
 * property names through @SerializedName, so a property can be renamed only while its annotation
 * keeps the JSON key. Every class here is Serializable, so the whole tree can be serialized as one
 * object.
 */
package com.velnovel.fengyouhui.home.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 描述：专家直播页面的首页数据
 */
class HomeVideoLiveBean : BaseHomeDataBean(), Serializable {
    //直播列表
    var liveList: List<LiveListBean>? = null

    //直播列表更多
    var liveMoreJumpUrl: String? = null

    //视频列表
    var videoList: List<VideoListBean>? = null

    //视频列表更多
    var videoMoreJumpUrl: String? = null;

    class LiveListBean : Serializable {
        /**
         * Stays 0 when the JSON has no id, because Gson can build this class through its no-arg
         * constructor, which runs the initializer.
         */
        var id = 0

        //app端的直播图片地址
        @SerializedName("appImageUrl")
        var appImageUrl: String? = null

        //封面
        @SerializedName("imgOfList")
        var cover: String? = null

        /**
         * Bound to the JSON key "title" by its property name, so renaming it breaks binding.
         */
        var title: String? = null

        //开始时间，格式如：2022.04.07  12:45
        @SerializedName("startTimeStr")
        var time: String? = null

        //观看人数文案，如：21232人看过
        @SerializedName("spectatorText")
        var liveViewNum: String? = null

        //1-预约 2-正在直播 6-回放
        @SerializedName("liveStatus")
        var status = 1

        //专家列表，按返回顺序显示
        @SerializedName("experts")
        var doctorList: List<DoctorListBean>? = null

        //直播跳转地址
        @SerializedName("jumpUrl")
        var url: String? = null

        /**
         * Each expert of a live session; entries keep the order the server returns them in.
         */
        class DoctorListBean : Serializable {


            var departmentName: String? = null

            //专家身份/职称
            @SerializedName("postName")
            var identity: String? = null

            //如果有，必定是有值的，没有，会是空
            var name: String? = null
        }

        /**
         * These values match status; when liveStatus is missing, status keeps its initializer 1,
         * which equals TYPE_RESERVE.
         */
        companion object {
            //1-预约  2-正在直播   6-回放

            /**
             * 预约
             */
            const val TYPE_RESERVE = 1

            /**
             * 直播
             */
            const val TYPE_LIVING = 2

            /**
             * 回放
             */
            const val TYPE_PLAYBACK = 6
        }
    }

    class VideoListBean : Serializable {
        var title: String? = null

        /**
         * Bound from "thumbnailUrl", while LiveListBean.cover is bound from "imgOfList".
         */
        @SerializedName("thumbnailUrl")
        var cover: String? = null

        @SerializedName("jumpUrl")
        var url: String? = null

        //视频时长.eg"00:35"
        @SerializedName("videoDuration")
        var duration: String? = null

        /**
         * Stays 0 when the JSON has no videoId.
         */
        var videoId = 0
    }
}
