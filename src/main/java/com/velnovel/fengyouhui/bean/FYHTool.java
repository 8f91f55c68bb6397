/*
 * Holds one tool icon: name, image address, web link and a skip_page value.
 */
package com.velnovel.fengyouhui.bean;

public class FYHTool {
    public String name;  //ICON名称
    public String img;   //图片地址
    public String url;   //网页链接地址（若跳转内页，不需要此字段）

    public String skip_page;
}
