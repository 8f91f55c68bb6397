/*
 * Handles the yes button of the delete-illness confirmation. It reaches the activity through the
 * DeleteIllnessClickListener that opened the dialog, removes that listener's bean from the illness
 * list and updates the save button.
 */
package com.velnovel.fengyouhui.activity.personal;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ConfirmDeleteClickListener implements View.OnClickListener
{
    final DeleteIllnessClickListener deleteListener;
    
    ConfirmDeleteClickListener(DeleteIllnessClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        deleteListener.illnessAdapter.activity.removeIllness(deleteListener.bean);
        deleteListener.illnessAdapter.activity.refreshSaveButton();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
