/*
 * Names three phases of an action's timing: begin, middle and end.
 */
package com.dalbevio.tflite.socre

enum class ActionTimeEnum {
    BEGIN_TIME_ACTION,
    MIDDLE_TIME_ACTION,
    END_TIME_ACTION

}
