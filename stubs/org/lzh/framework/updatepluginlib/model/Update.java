// Stand-in for UpdatePlugin's Update (org.lzh.framework.updatepluginlib.model): an update check answer.
package org.lzh.framework.updatepluginlib.model;

public class Update {
    public Update(String original) {
    }
}
