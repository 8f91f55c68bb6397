package com.velnovel.fengyouhui.activity.event;

/**
 * Posted after following or unfollowing a user.
 */
public class FollowEvent {
}
