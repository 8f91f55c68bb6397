package com.velnovel.fengyouhui.activity.event;

/**
 * Posted after the interest topics are chosen.
 */
public class InterestTopicEvent {
}
