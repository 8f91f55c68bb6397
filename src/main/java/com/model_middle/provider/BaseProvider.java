package com.model_middle.provider;

/**
 * What the app offers the web module: every provider is registered in AppModelHolder under its type.
 */
public interface BaseProvider {
}
