// Stand-in for UpdatePlugin's Update (org.lzh.framework.updatepluginlib.model): an update check answer,
// keeping the raw text it was made from.
package org.lzh.framework.updatepluginlib.model;

public class Update {
    private final String original;

    public Update(String original) {
        this.original = original;
    }

    public String getOriginal() {
        return original;
    }
}
