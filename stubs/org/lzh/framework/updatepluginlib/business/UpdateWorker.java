// Stand-in for UpdatePlugin's UpdateWorker (org.lzh.framework.updatepluginlib.business): runs the
// app's update check against its CheckEntity and keeps the raw answer or the error.
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

public abstract class UpdateWorker implements Runnable {
    protected CheckEntity entity;
    private String response;
    private Exception error;

    public UpdateWorker setEntity(CheckEntity entity) {
        this.entity = entity;
        return this;
    }

    public String getResponse() {
        return response;
    }

    public Exception getError() {
        return error;
    }

    @Override
    public void run() {
        try {
            response = check(entity);
        } catch (Exception e) {
            error = e;
        }
    }

    protected abstract String check(CheckEntity checkEntity) throws Exception;
}
