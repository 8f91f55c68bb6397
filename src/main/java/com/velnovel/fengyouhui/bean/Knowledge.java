/*
 * Public-field holder for one knowledge item: id, title, URL and thumbnail.
 */
package com.velnovel.fengyouhui.bean;

public class Knowledge {
    public String id;
    public String title;
    public String url;
    public String thumbnail;
}
