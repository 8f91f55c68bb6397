/*
 * Login loading dialog that inflates login_dialog_loading, shows no dimming behind the window, and
 * plays a Lottie animation over a logo background once its view is bound.
 */
package com.velnovel.fengyouhui.base;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.airbnb.lottie.LottieAnimationView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.dialog.BaseDialogFragmentX;
import com.velnovel.fengyouhui.views.dialog.DialogViewHolder;

public class LoginLoadingDialogX extends BaseDialogFragmentX {

    public static LoginLoadingDialogX newInstance() {
        Bundle bundle = new Bundle();
        LoginLoadingDialogX fragment = new LoginLoadingDialogX();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override

    public int intLayoutId() {
        return R.layout.login_dialog_loading;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStart() {
        // The dim amount is set before super.onStart, so the value is already in place when the
        // base class's onStart runs.
        setDimAmount(0f);
        super.onStart();

    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialogFragmentX dialog) {

        LottieAnimationView lottieAnimationView = holder.getView(R.id.login_logo_anima);

        // The background is set before playAnimation, so the logo background shows as the
        // animation starts.
        lottieAnimationView.setBackgroundResource(R.drawable.login_loading_logo_bg);
        lottieAnimationView.playAnimation();
    }

}
