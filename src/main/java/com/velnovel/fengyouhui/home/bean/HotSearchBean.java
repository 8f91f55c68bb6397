/*
 * Holds the hot search response: a total count and a list of keywords, each with hot and new
 * flags, a jump type, page, param and url.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable
{

    public int total;
    public List<HotSearchItemBean> hotListVOList;

    public static class HotSearchItemBean implements Serializable
    {

        public int appPage;
        public boolean ifHot;
        public boolean ifNew;
        public int jumpType;
        public String keyword;
        public String param;
        public String url;

    }
}
