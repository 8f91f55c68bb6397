/*
 * Builds a small modal dialog from the dialog_binding_progress layout. The constructor first
 * inflates the content and paints its layout_bg container white with 4 dp rounded corners. It then
 * sizes the window to a centred 90 by 90 dp square. Touches outside the window leave it open,
 * while the back key can still cancel it.
 */
package com.velnovel.fengyouhui.respirator.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ShapeDrawables;
import com.velnovel.fengyouhui.views.dialog.DalbevioBaseDialog;

import org.jetbrains.annotations.NotNull;

    public class BindingProgressDialog extends DalbevioBaseDialog {

        public BindingProgressDialog(@NonNull @NotNull Context context) {
            super(context, R.style.tools_dialog);
            initContentView(context);
            configureWindow();
        }

        /**
         * If the window attributes come back null, none of the gravity, size or cancel settings
         * are applied, and the dialog keeps the defaults of the tools_dialog style.
         */
        private void configureWindow() {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                lp.width = DensityUtils3.dpToPx(90);
                lp.height = DensityUtils3.dpToPx(90);
                window.setAttributes(lp);
                setCanceledOnTouchOutside(false);
                setCancelable(true);
            }
        }

        private void initContentView(Context context) {
            // The layout is inflated with a null parent, so its root layout params are dropped and
            // the 90 dp window size from configureWindow decides the final size.
            View mlayout = LayoutInflater.from(context).inflate(R.layout.dialog_binding_progress, null);

            GradientDrawable whiteDrawable = ShapeDrawables.createSolidDrawable(R.color.white, DensityUtils3.dpToPx(4.0f));
            LinearLayout bgContainer = mlayout.findViewById(R.id.layout_bg);
            bgContainer.setBackground(whiteDrawable);
            setContentView(mlayout);
        }
    }
