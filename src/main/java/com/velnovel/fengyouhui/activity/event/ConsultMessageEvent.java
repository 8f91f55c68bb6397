package com.velnovel.fengyouhui.activity.event;

/**
 * Posted when a consultation push message arrives.
 */
public class ConsultMessageEvent {
}
