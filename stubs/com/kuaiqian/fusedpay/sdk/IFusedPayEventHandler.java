// Stand-in for the Kuaiqian fused-pay SDK (com.kuaiqian.fusedpay, not served by any registry): the result callback.
package com.kuaiqian.fusedpay.sdk;

import com.kuaiqian.fusedpay.entity.FusedPayResult;

public interface IFusedPayEventHandler {
    void onResponse(FusedPayResult fusedPayResult);
}
