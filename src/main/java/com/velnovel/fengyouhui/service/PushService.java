/*
 * A second empty subclass of the push library's JCommonService, with no extra behaviour.
 */
package com.velnovel.fengyouhui.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
