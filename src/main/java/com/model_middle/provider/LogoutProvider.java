/*
 * Declares the single logout action that a registered provider must implement.
 */
package com.model_middle.provider;

public interface LogoutProvider extends BaseProvider {
    void logout();
}
