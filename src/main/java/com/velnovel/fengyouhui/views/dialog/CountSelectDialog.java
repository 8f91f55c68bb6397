/*
 * Shows a centered modal where the user picks a quantity for a shopping-cart goods entry, capped
 * by a stock count given at construction. Typed text and the plus/minus buttons both write into
 * the same EditText, and a TextWatcher rewrites whatever lands there into a value between 0 and
 * the stock, keeping currentSelectedCount in step with it. Button outcomes go to a caller-supplied
 * ClickListenerInterface, which must be set with setClicklistener before any button is pressed.
 * Dismissing also hides the soft keyboard that is opened when the dialog starts.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.mallbean.ShoppingCartListBean.CartInfoBean.GoodsBean;
import com.velnovel.fengyouhui.utils.PromptUtils;

public class CountSelectDialog extends Dialog {
    private Context context;

    EditText etCount;
    /**
     * Mirrors the number shown in etCount. The watcher writes it after every edit and the
     * plus/minus buttons step it, so both paths start from the last clamped value.
     */
    int currentSelectedCount;
    /**
     * Upper bound enforced by the watcher; any larger entry is replaced by this number.
     */
    int stockCount;
    private String confirmButtonText;
    private String cancelButtonText;
    private ClickListenerInterface clickListenerInterface;
    private GoodsBean item;

    /**
     * Callbacks for the dialog's buttons. doIncrease and doDecrease run before the count changes.
     * doConfirm receives the field's text rather than a parsed int. onIncreaseZero is called
     * instead of doConfirm when the confirmed quantity is zero.
     */
    public interface ClickListenerInterface {
        void doIncrease();

        void doDecrease();

        void doConfirm(String yourStoreNum, GoodsBean item);

        void doCancel();

        void onIncreaseZero(GoodsBean item);
    }

    /**
     * Only stores its arguments. Views are built later in onCreate, so etCount stays null until
     * the dialog has been created.
     */
    public CountSelectDialog(Context context, int storeNum, int currentSelectNum, GoodsBean item, String confirmString, String cancelString) {
        super(context, R.style.select_dialog);

        this.context = context;
        this.confirmButtonText = confirmString;
        this.cancelButtonText = cancelString;
        this.stockCount = storeNum;
        this.currentSelectedCount = currentSelectNum;
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.count_select_dialog, null);
        setContentView(view);

        TextView storeCount = view.findViewById(R.id.tv_tip);
        view.findViewById(R.id.tv_count_unit_pre);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        final ImageButton minus = view.findViewById(R.id.btn_count_minus);
        final ImageButton plus = view.findViewById(R.id.btn_count_plus);
        etCount = view.findViewById(R.id.et_count);
        // Seeds the field with the starting quantity and puts the cursor after it. The watcher is
        // attached only at the end of init, so this first value is not clamped against stock.
        etCount.setText(currentSelectedCount + "");
        etCount.setSelection(etCount.getText().toString().length());
        confirm.setText(confirmButtonText);
        cancel.setText(cancelButtonText);

        ClickListener clickListener = new ClickListener();
        confirm.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        minus.setOnClickListener(clickListener);
        plus.setOnClickListener(clickListener);

        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window spans the screen width minus 76dp and is a fixed 189dp tall. On a 1080px-wide
        // screen at 3x density, the width is 1080 - 228 = 852px.
        p.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(76);    // 设置宽度
        p.height = DensityUtil.dp2px(189);    // 设置高度
        dialogWindow.setAttributes(p);

        etCount.addTextChangedListener(textWatcher);


    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before closing. It uses etCount's window token, so it relies on
        // init having already run.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(etCount.getWindowToken(), 0);
        }

        super.dismiss();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher detaches itself while it rewrites the text; otherwise each setText below
            // would re-enter onTextChanged.
            etCount.removeTextChangedListener(textWatcher);

            if (!TextUtils.isEmpty(s.toString())) {
                int currentCount = Integer.parseInt(s.toString());
                // Clamps the value to the range 0 to stockCount. With a stock of 5, typing 8
                // leaves "5" and shows a low-stock toast, and "-1" becomes "0". "007" becomes "7"
                // because the value is reparsed and written back, which also strips leading zeros.
                if (currentCount > stockCount) {
                    etCount.setText(stockCount + "");
                    PromptUtils.showTipToast(context, "库存不足");
                } else if (currentCount < 0) {
                    etCount.setText("0");
                } else {
                    etCount.setText(currentCount + "");
                }

                // Rewriting the text moves the cursor, so it is put back at the end. The count is
                // then read back from the clamped text.
                etCount.setSelection(etCount.getText().toString().length());
                currentSelectedCount = Integer.parseInt(etCount.getText().toString());
            } else {
                // An emptied field counts as 0 but is left blank, so a following plus click shows
                // 1.
                currentSelectedCount = 0;
            }



            etCount.addTextChangedListener(textWatcher);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Forces the keyboard open and focuses the quantity field each time the dialog starts.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        etCount.requestFocus();
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_count_minus:
                    // Minus and plus notify the listener first, then step the count and write it
                    // into etCount, where the watcher clamps it. At 0, minus writes "-1", which
                    // the watcher turns back into 0. At a stock of 5, plus writes "6", which
                    // becomes 5 with the low-stock toast.
                    clickListenerInterface.doDecrease();
                    currentSelectedCount--;
                    etCount.setText(currentSelectedCount + "");
                    break;

                case R.id.btn_count_plus:
                    clickListenerInterface.doIncrease();
                    currentSelectedCount++;
                    etCount.setText(currentSelectedCount + "");
                    break;

                case R.id.tv_confirm:
                    // A blank field only shows a prompt to enter a quantity and keeps the dialog
                    // open.
                    if (TextUtils.isEmpty(etCount.getText().toString())) {
                        PromptUtils.showTipToast(context, "请输入商品件数");
                    } else {
                        String currentSelectCount = etCount.getText().toString();

                        // The watcher normalizes every zero entry to exactly "0", so this string
                        // test catches any zero quantity. It routes that case to onIncreaseZero
                        // instead of doConfirm, and both paths then dismiss.
                        if (currentSelectCount.equals("0")) {
                            clickListenerInterface.onIncreaseZero(item);
                            dismiss();
                        } else {
                            clickListenerInterface.doConfirm(etCount.getText().toString(), item);
                            dismiss();
                        }
                    }
                    break;


                case R.id.tv_cancel:
                    clickListenerInterface.doCancel();
                    dismiss();
                    break;
            }
            // Reports the click to the Sensors Data analytics SDK for every button, after the
            // matching case has run.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    }

    /**
     * Must be called before the user can tap a button, because onClick calls the listener without
     * a null check.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
