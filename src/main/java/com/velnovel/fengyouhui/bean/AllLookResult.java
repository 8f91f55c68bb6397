/*
 * Standalone holder, not a ResultStatus subclass, with message and error strings plus HotTag, Ugc
 * and HotUser lists.
 */
package com.velnovel.fengyouhui.bean;

import java.util.List;

public class AllLookResult {

    public String msg;

    public String error_msg;
    public String error_code;

    public List<HotTag> topic_list;
    public List<Ugc> read_list;
    public List<HotUser> daren_list;
}
