/*
 * Success-or-error listener; SearchModel reports every error with an empty code string.
 */
package com.velnovel.fengyouhui.home.model;

public interface SearchCallback <T>{
    public void onSuccess(T data);

    public void onError(String code);
}
