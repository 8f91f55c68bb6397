package com.velnovel.fengyouhui.activity.event;

/**
 * Posted when a push message arrives so the unread badges refresh.
 */
public class PushArrivedEvent {
}
