/*
 * Checks the name and ID number entered in the certificate dialog when the user confirms. An empty
 * name shows a fill-in-name tip first. A non-empty name with an ID that IdCardChecker does not
 * pass (check() other than 0) shows a tip to fix the ID. Otherwise the name, ID, dialog and time
 * group bean go to ChatDetailActivity.submitCheckResult. The activity and bean come from the
 * AuthStatusCallback that built this listener.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.text.TextUtils;

import com.velnovel.fengyouhui.utils.IdCardChecker;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.views.dialog.CertificateDialog;

class CertificateConfirmListener implements CertificateDialog.OnYesOnclickListener {
    final AuthStatusCallback authStatusCallback;
    final CertificateDialog dialog;

    CertificateConfirmListener(AuthStatusCallback authStatusCallback, CertificateDialog dialog) {
        this.authStatusCallback = authStatusCallback;
        this.dialog = dialog;
    }

    @Override
    public void onYesClick(String name, String identityId) {
        // The checker is built for every click, but check() runs only when the name is not empty.
        IdCardChecker idCardChecker = new IdCardChecker(identityId);
        if (!TextUtils.isEmpty(name)) {
            // Only a check result of 0 counts as valid; every other value takes the invalid-ID
            // branch.
            if (idCardChecker.check() == 0) {
                authStatusCallback.activity.submitCheckResult(name, identityId, dialog, authStatusCallback.timeGroupBean);
            } else {
                PromptUtils.showTipToast(authStatusCallback.activity, "请填写正确身份证号");
            }
        } else {
            PromptUtils.showTipToast(authStatusCallback.activity, "请填写姓名");
        }
    }
}
