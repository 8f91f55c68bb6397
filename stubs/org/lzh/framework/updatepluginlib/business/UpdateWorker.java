// Stand-in for UpdatePlugin's UpdateWorker (org.lzh.framework.updatepluginlib.business): the update check
// the app's worker implements against its CheckEntity.
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class UpdateWorker {
    protected abstract String check(CheckEntity checkEntity) throws Exception;
}
