package com.velnovel.fengyouhui.bean;

/**
 * Only is_attention == 1 means followed; the unset default 0 is neither state.
 */
public class HotUser {
    public String daren_id; //达人id
    public String portrait; //头像
    public String user_name;    //达人昵称
    public int fans_num;        //粉丝数量
    public int article_num;     //文章数量
    public int is_attention;    //是否关注 1表示已关注 2表示未关注
}
