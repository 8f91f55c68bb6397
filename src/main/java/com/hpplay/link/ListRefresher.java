/*
 * A refresh request on this listener finishes the activity it was built with, which closes the
 * picker.
 */
package com.hpplay.link;

/**
 * HpplayLinkControl.dismissHpplayWindow closes the picker through this.
 */
class ListRefresher implements HpplayLinkActivity.RefreshListener {
    final HpplayLinkActivity activity;

    ListRefresher(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        this.activity.finish();
    }
}
