package com.dalbevio.tflite

import com.dalbevio.tflite.data.Person
import com.dalbevio.tflite.socre.ScoreCalculator
import com.dalbevio.tflite.socre.StartActionData

/**
 * Checks the poses handed in while training is held: tells when the person is not fully in frame
 * (the pose score is below the start data's confidence score), asks for the start pose while the
 * pose misses a joint rule of the start data, and once every rule is met becomes ready and has the
 * player resumed.
 */
class PlayHelper(private val listener: PlayHelperListener) {

    /** Poses are checked only while enabled. */
    var enabled = false

    /** The start pose was made. */
    var ready = false

    var startActionData: StartActionData? = null

    /** The latest pose; each new one is checked while enabled. */
    var lessonData: Person? = null
        set(value) {
            field = value
            if (enabled) {
                check(value)
            }
        }

    private val calculator = ScoreCalculator()

    /** Checks the pose held now, so a start pose already made counts at once. */
    fun start() {
        if (enabled) {
            check(lessonData)
        }
    }

    /** Drops the pose just checked, so the next check waits for a new one. */
    fun stop() {
        lessonData = null
    }

    /** Ends the checks. */
    fun release() {
        enabled = false
        lessonData = null
    }

    private fun check(person: Person?) {
        val startData = startActionData ?: return
        if (person == null || ready) {
            return
        }
        if (startData.confidenceScore > person.score) {
            listener.onOutOfFrame()
            return
        }
        calculator.poseData = person
        val missed = startData.jointConfigs?.any {
            calculator.scoreForAngle(it.joints, it.judgeConfigs?.firstOrNull()?.scoreRules) == 0
        } ?: false
        if (missed) {
            listener.onStartTraining()
            return
        }
        ready = true
        listener.onResumePlayer()
    }

    interface PlayHelperListener {
        fun onOutOfFrame()
        fun onStartTraining()
        fun onResumePlayer()
    }
}
