/*
 * Gathers one home screen's data in public fields: banners, circles, users, topics, articles, top
 * articles and error details.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.homebean.BannerBean;

import java.util.List;

public class FYSHomeResult {
    public String current_user_name;
    public String current_user_id;
    public List<BannerBean> banner_list;
    public List<FYSCircleInfo> circle_list;
    public List<HotUser> daren_list;
    public List<HotTag> topic_list;
    public List<Ugc> article_list;
    public String community_name;
    public List<Ugc> top_list;
    public String error_code;
    public String error_msg;
    public String msg;

    /**
     * Non-static inner class, so each instance must be created through an enclosing FYSHomeResult
     * object.
     */
    public class FYSCircleInfo {
        public String circle_id;
        public String circle_name;
        public String circle_image;
        public boolean whetherJoin;
        public int fans_num;
        public int circle_person_num;
        public int article_num;
    }
}
