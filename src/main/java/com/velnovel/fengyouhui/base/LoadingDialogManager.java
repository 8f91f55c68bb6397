/*
 * Shows and dismisses loading dialogs through either a platform or a support FragmentManager,
 * chosen by factory method. An instance holds only the manager it was built with and leaves the
 * other field null. showLoading and showLoadingWithMessage need the support factory, and
 * showLoginLoading needs the platform one. dismiss and dismissAll close the latest dialog of each
 * kind.
 */
package com.velnovel.fengyouhui.base;

import android.app.FragmentManager;
import android.content.Context;

public class LoadingDialogManager {
    private final Context context;
    private FragmentManager platformFragmentManager;
    private androidx.fragment.app.FragmentManager supportFragmentManager;

    private int dialogCount = 0;

    private LoadingDialogFragment loadingDialog;
    private LoginLoadingDialogX loginLoadingDialog;

    private LoadingDialogManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        platformFragmentManager = fragmentManager;
    }

    private LoadingDialogManager(Context context, androidx.fragment.app.FragmentManager fragmentManager) {
        this.context = context;
        this.supportFragmentManager = fragmentManager;
    }

    public static LoadingDialogManager ofPlatformManager(Context context, FragmentManager fragmentManager) {
        return new LoadingDialogManager(context, fragmentManager);
    }

    public static LoadingDialogManager ofSupportManager(Context context, androidx.fragment.app.FragmentManager fragmentManager) {
        return new LoadingDialogManager(context, fragmentManager);
    }

    public void dismissAll() {
        if (loadingDialog != null)
            loadingDialog.dismissAllowingStateLoss();
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state.
        if (loginLoadingDialog != null)
            loginLoadingDialog.dismissAllowingStateLoss();
        dialogCount = 0;
    }

    /**
     * Has no separate behaviour and closes both kinds of dialog.
     */
    public void dismiss() {
        dismissAll();
    }

    public void showLoading() {
        // The previous dialog is dismissed before the reference is replaced, so dismissAll closes
        // the one still showing.
        if (loadingDialog != null)
            loadingDialog.dismissAllowingStateLoss();
        loadingDialog = (LoadingDialogFragment) LoadingDialogFragment.createDefault().show(supportFragmentManager);
    }


    public void showLoadingWithMessage(String message) {

        // The message dialog is built with setOutCancel(false) and shown on the support manager,
        // and it becomes the dialog that dismissAll later closes.
        loadingDialog = (LoadingDialogFragment) LoadingDialogFragment
                .createWithContent(message)
                .setOutCancel(false)
                .show(supportFragmentManager);
    }

    public void showLoginLoading() {
        // Only a manager built with ofPlatformManager has a non-null platform manager to show this
        // on.
        loginLoadingDialog = (LoginLoadingDialogX) LoginLoadingDialogX.newInstance().show(platformFragmentManager);
    }
}
