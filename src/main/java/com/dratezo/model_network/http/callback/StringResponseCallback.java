package com.dratezo.model_network.http.callback;

/**
 * Hands the body on as a string.
 */
public abstract class StringResponseCallback extends HeartSendCallback {
}
