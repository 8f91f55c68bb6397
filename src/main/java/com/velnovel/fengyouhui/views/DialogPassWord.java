package com.velnovel.fengyouhui.views;

import android.content.Context;

import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog;

/**
 * The account-cancellation dialog: cancelling the account goes through customer service, so the
 * confirm button reports "联系客服" and the other one "取消".
 */
public class DialogPassWord extends ConfirmCancelDialog {

    public DialogPassWord(Context context, ClickListenerInterface listener) {
        super(context, "注销账号", "注销账号需联系客服办理", "联系客服", "取消");
        setClicklistener(listener);
    }
}
