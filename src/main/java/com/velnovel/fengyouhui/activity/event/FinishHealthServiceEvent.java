package com.velnovel.fengyouhui.activity.event;

/**
 * Posted when a health service task is finished, so the home page reloads it.
 */
public class FinishHealthServiceEvent {
}
