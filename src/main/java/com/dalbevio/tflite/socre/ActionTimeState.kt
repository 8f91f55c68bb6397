/*
 * Mutable timing phase, defaulting to middle, with zeroed index and count.
 */
package com.dalbevio.tflite.socre

class ActionTimeState {
    var timeState: ActionTimeEnum = ActionTimeEnum.MIDDLE_TIME_ACTION
    var currentIndex: Int = 0
    var totalCount: Int = 0
}
