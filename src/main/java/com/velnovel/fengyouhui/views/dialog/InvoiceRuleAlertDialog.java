package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dratezo.call.R;

/**
 * The invoice rules in a dialog with one confirm button. Call builder() first, then the setters,
 * then show().
 */
public class InvoiceRuleAlertDialog {

    private final Context context;
    private Dialog dialog;
    private View btn_pos;

    public InvoiceRuleAlertDialog(Context context) {
        this.context = context;
    }

    public InvoiceRuleAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invoice_rule, null);
        btn_pos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.setContentView(view);
        return this;
    }

    public InvoiceRuleAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /** A click runs the listener if one is given, then always dismisses. */
    public InvoiceRuleAlertDialog setPositiveButton(final View.OnClickListener listener) {
        btn_pos.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
