/*
 * Public-field holder for a live page: viewer fields, the LiveInfo channel, and lists of gifts,
 * charges and share entries. Everything is read and written directly, with no accessors.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.activity.movement.ShareInfoList;

import java.util.List;

public class LiveInfoResult {
    //用户昵称(ss crm里面可用的有用户昵称)
    public String user_name;
    //用户虎币余额(ss crm里面可用的有用户虎币余额)
    public String user_total_fyb;
    /**
     * Stored as text, like the other ids here, so comparing it with numeric ids needs a conversion
     * by the caller.
     */
    public String cur_login_user_id;
    //送礼id列表
    public String gif_send_num;
    //用户是否登陆
    public boolean is_login;
    //直播频道信息
    public LiveInfo live;
    //直播礼物列表
    public List<Gift> gifts;
    //直播费用
    public List<Charge> charges;
    //直播分享信息
    public List<ShareInfoList> shareInfos;
}
