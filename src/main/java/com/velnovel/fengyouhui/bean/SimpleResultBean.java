package com.velnovel.fengyouhui.bean;

/**
 * result_info is typed as Object because it is null on success and holds an error object on
 * failure.
 */
public class SimpleResultBean {
    public String result_status; // OK
    public Object result_info; // 成功返回null

    /*
        {
                "result_status": "FAILED",
                "result_info": {
                    "error_code": "0",
                    "error_msg": "验证码不匹配"
                        }
                }
       */
}
