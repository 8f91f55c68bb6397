package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

import com.velnovel.fengyouhui.bean.homebean.BaseSkipBean

/**微健康列表*/
data class InfoFlowItemBean(

    var banner: BaseSkipBean,//轮播跳转路径

    var circle_name: String,
    var comment_num: Int,//评论数量
    var content_type: Int,//1-普通文字-文章，2-视频，3-单图，4-多图，5-转发，6话题
    var create_time: String,
    var doctor_hospital: String,//所在医院
    var doctor_office: String,//医生科室
    var doctor_positional: String,//所在部门
    var dynamic_content: String,
    var dynamic_id: Int,
    var dynamic_title: String,
    var illness_name: String,//病症名称
    var forward_id: String,
    var forward_img: String,
    var forward_title: String,

    var fysShareInfo: FysShareInfo, //分享相关的内容

    var img_type: Int, // 1长图 2方图
    var imgs: List<String>,
    var is_attention_user: Int,
    var is_vip: Int,//vip标识

    //是否点赞：0-为被点赞，1-为点赞，转发动态时为转发的动态是否被投票，2-初始值，没点赞状态
    var is_zan: Int,

    var live_status: Int,//直播状态(0-直播被删除,1-回看,2-直播中,3-预告,4-回看中)
    var share_num: Int,
    var start_time: Int,//如果是直播的话，直播开始的时间

    var topic_id: Int, //话题id
    var topic_name: String, //话题名称
    var user_id: String,
    var user_intro: String,//用户简介
    var user_name: String,
    var user_portrait: String,

    var video_id: Int, //视频id
    var video_style: Int, //视频类型
    var video_time: String, //视频时长
    var video_url: String, //视频url
    var view_info: String, //阅读数

    var video_layout: String,
    var zan_num: Int,
    var current_user_id: Int,//当前的用户ID
    var video_size: String, //视频宽高
    var refresh: Boolean = false//是否进行了刷新

) : CommonConfig()
