/*
 * Shows a loading dialog from the dialog_loading layout and starts the Lottie animation in it when
 * the view is bound. The two factories put a content string into the arguments bundle under the
 * key "content", and onCreate copies it back into a field, so a fragment made with the bare
 * constructor keeps content null.
 */
package com.velnovel.fengyouhui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.dialog.BaseDialogFragment;
import com.velnovel.fengyouhui.views.dialog.DialogViewHolder;

/**
 * 加载弹框
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    private String content;

    public static LoadingDialogFragment createDefault() {
        return createWithContent("加载中…");
    }

    public static LoadingDialogFragment createWithContent(String content) {
        Bundle data = new Bundle();
        data.putString("content", content);
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialogFragment dialog) {
        ((LottieAnimationView) holder.getView(R.id.lav_loading)).playAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments the method returns early and content stays null.
        if (arguments == null)
            return;

        content = arguments.getString("content");
    }

    @Override
    public void onStart() {
        setDimAmount(0);
        super.onStart();
    }

}
