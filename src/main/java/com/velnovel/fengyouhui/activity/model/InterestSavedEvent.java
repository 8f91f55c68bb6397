/*
 * Has no data; SubscriptionManagerAct posts one on the default EventBus after a save succeeds.
 */
package com.velnovel.fengyouhui.activity.model;

public class InterestSavedEvent {
}
