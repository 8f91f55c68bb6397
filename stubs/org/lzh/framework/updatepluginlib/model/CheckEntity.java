// Stand-in for UpdatePlugin's CheckEntity (org.lzh.framework.updatepluginlib.model): where the update check goes.
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
