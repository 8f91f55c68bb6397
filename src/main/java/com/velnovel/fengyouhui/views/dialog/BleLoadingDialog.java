package com.velnovel.fengyouhui.views.dialog;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.velnovel.fengyouhui.R;

/**
 * A spinner with a line of text, shown while a Bluetooth device is being reached.
 */
public class BleLoadingDialog extends BaseDialogFragment {
    private FragmentManager fragmentManager;
    private String text;
    private TextView textView;
    private boolean showPending;

    public static BleLoadingDialog with(FragmentActivity activity, String text, FragmentManager fragmentManager) {
        BleLoadingDialog dialog = new BleLoadingDialog();
        dialog.text = text;
        dialog.fragmentManager = fragmentManager;
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_ble_loading;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialogFragment dialog) {
        textView = holder.getView(R.id.tv_ble_loading);
        textView.setText(text);
    }

    /** Shows the dialog with the text, or only changes the text while it is shown. */
    public void show(String text) {
        this.text = text;
        if (isAdded() || showPending) {
            if (textView != null) {
                textView.setText(text);
            }
        } else {
            showPending = true;
            show(fragmentManager);
        }
    }

    @Override
    public void dismiss() {
        if (isAdded() || showPending) {
            showPending = false;
            super.dismissAllowingStateLoss();
        }
    }
}
