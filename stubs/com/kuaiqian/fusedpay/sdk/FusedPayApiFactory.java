// Stand-in for the Kuaiqian fused-pay SDK (com.kuaiqian.fusedpay, not served by any registry).
// No pay client is reached: pay() hands the result straight back to the activity named by the request's
// callback scheme id, and that result is "cancelled" (unpaid) unless a test has set another with setNextResult
// for its one next call.
package com.kuaiqian.fusedpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kuaiqian.fusedpay.entity.FusedPayRequest;
import com.kuaiqian.fusedpay.entity.FusedPayResult;

public class FusedPayApiFactory {
    public static final String STATUS_CANCEL = "cancel";
    private static final String EXTRA_STATUS = "fusedpay_result_status";
    private static final String EXTRA_MESSAGE = "fusedpay_result_message";

    private static String nextStatus = STATUS_CANCEL;
    private static String nextMessage = "支付取消";

    /** Sets the answer of the next pay() call only (tests only); later calls answer cancelled again. */
    public static void setNextResult(String status, String message) {
        nextStatus = status;
        nextMessage = message;
    }

    public static PayApi createPayApi(Context context) {
        return new PayApi(context);
    }

    public static class PayApi {
        private final Context context;

        PayApi(Context context) {
            this.context = context;
        }

        public void pay(FusedPayRequest request) {
            Intent intent = new Intent().setClassName(context, request.getCallbackSchemeId())
                    .putExtra(EXTRA_STATUS, nextStatus)
                    .putExtra(EXTRA_MESSAGE, nextMessage);
            nextStatus = STATUS_CANCEL;
            nextMessage = "支付取消";
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        public void handleIntent(Intent intent, IFusedPayEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_STATUS)) return;
            handler.onResponse(new FusedPayResult(intent.getStringExtra(EXTRA_STATUS), intent.getStringExtra(EXTRA_MESSAGE)));
        }
    }
}
