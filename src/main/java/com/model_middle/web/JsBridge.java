package com.model_middle.web;

/**
 * Runs a script in the web view cached under reffererKey.
 */
public interface JsBridge {
    void evaluateScript(String script, String reffererKey);
}
