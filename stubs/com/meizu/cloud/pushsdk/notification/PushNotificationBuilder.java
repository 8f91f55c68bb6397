// Stand-in for Meizu push's notification builder (com.meizu.cloud.pushsdk.notification.PushNotificationBuilder).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
