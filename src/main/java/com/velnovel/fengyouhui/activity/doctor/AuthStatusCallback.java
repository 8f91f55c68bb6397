/*
 * Reacts to the server's answer on whether the user's identity is verified, as a ResultCallback
 * run for ChatDetailActivity. A network error, a null body, an unsuccessful status or null data
 * each end with a toast and nothing more. Attestation status 0 opens a CertificateDialog whose
 * confirm button goes to a CertificateConfirmListener built with this callback, so that listener
 * can reach the activity and the time group bean kept here. Status 1 shows a tip that the identity
 * is already verified; any other status gives no feedback.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;

import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.UserIsAuthentication;
import com.velnovel.fengyouhui.bean.wechat.TimeGroupListBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.dialog.CertificateDialog;

import okhttp3.Call;

class AuthStatusCallback extends ResultCallback<BaseDataResponseBean<UserIsAuthentication>> {
    /**
     * Package-visible so CertificateConfirmListener can call submitCheckResult on this activity
     * through the callback it is given.
     */
    final ChatDetailActivity activity;
    /**
     * Not used here; kept only to be passed through the confirm listener to submitCheckResult once
     * the entered ID passes its check.
     */
    final TimeGroupListBean timeGroupBean;

    AuthStatusCallback(ChatDetailActivity activity, Context context, ProDialoging proDialoging, TimeGroupListBean timeGroupBean) {
        super(context, proDialoging);
        this.activity = activity;
        this.timeGroupBean = timeGroupBean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        PromptUtils.showToast(activity, "请求失败");
    }

    @Override
    public void onResponse(BaseDataResponseBean<UserIsAuthentication> bean, int id) {
        if (null == bean) {
            PromptUtils.showToast(activity, "请求失败");
            return;
        }

        if (!bean.isSuccess()) {
            // The toast text joins the server's status and message with a colon.
            PromptUtils.showToast(activity, bean.getStatus() + ":" + bean.getMessage());
            return;
        }

        UserIsAuthentication userIsAuthentication = bean.getData();
        if (null == userIsAuthentication) {
            PromptUtils.showToast(activity, "请求失败");
            return;
        }

        if (userIsAuthentication.getAttestationStatus() == 0) {
            // 未认证
            CertificateDialog dialog = new CertificateDialog(activity);
            // Passing this callback, not the activity, gives the listener both the activity and
            // the time group bean.
            dialog.setYesOnclickListener(new CertificateConfirmListener(this, dialog));
            dialog.show();
        } else if (userIsAuthentication.getAttestationStatus() == 1) {
            // 已认证
            PromptUtils.showTipToast(activity, "您的身份信息已认证");
        }
    }
}
