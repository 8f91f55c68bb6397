package com.velnovel.fengyouhui.activity.event;

/**
 * Posted after a change that other lists show, so they reload.
 */
public class RefreshEvent {
}
