/*
 * Checks how PlayHelper judges each pose assigned to lessonData against a start action, with a
 * listener that records the name of each callback into calls in the order it fires. pose puts
 * every body part at the origin except the left shoulder at (1, 0) and the left wrist where the
 * test asks. The elbow at index 7 therefore stays at the origin, and the elbow angle depends only
 * on where the wrist lies. One test feeds poses until the start action is made; the other shows
 * that nothing is judged while the helper is disabled, has no start data, or has been released.
 */
package com.dalbevio.tflite

import android.graphics.PointF
import com.dalbevio.tflite.data.BodyPart
import com.dalbevio.tflite.data.KeyPoint
import com.dalbevio.tflite.data.Person
import com.dalbevio.tflite.socre.JointConfig
import com.dalbevio.tflite.socre.JudgeConfig
import com.dalbevio.tflite.socre.ScoreRule
import com.dalbevio.tflite.socre.StartActionData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayHelperTest {
    /**
     * Created fresh for each test, because JUnit builds a new instance of the class for every test
     * method.
     */
    private val calls = mutableListOf<String>()
    private val helper = PlayHelper(object : PlayHelper.PlayHelperListener {
        override fun onOutOfFrame() {
            calls.add("outOfFrame")
        }

        override fun onStartTraining() {
            calls.add("startTraining")
        }

        override fun onResumePlayer() {
            calls.add("resume")
        }
    })

    // Start pose: left elbow bent between 60 and 120 degrees.
    private val startData = StartActionData(
        0.5f,
        listOf(JointConfig(listOf(5, 7, 9), listOf(JudgeConfig(scoreRules = listOf(ScoreRule(1, 120, 60, 100))))))
    )

    private fun pose(wrist: PointF, score: Float): Person {
        // Every key point gets the same confidence score, so one argument sets the confidence of
        // the whole pose.
        val points = BodyPart.values().map { KeyPoint(it, PointF(0f, 0f), score) }.toMutableList()
        points[5] = KeyPoint(BodyPart.LEFT_SHOULDER, PointF(1f, 0f), score)
        points[9] = KeyPoint(BodyPart.LEFT_WRIST, wrist, score)
        return Person(points, score)
    }

    @Test
    fun posesAreJudgedAgainstTheStartActionUntilItIsMade() {
        helper.startActionData = startData
        helper.enabled = true

        // A right-angled pose, but with a score of 0.3, below the 0.5 passed to StartActionData.
        helper.lessonData = pose(PointF(0f, 1f), 0.3f)
        // Shoulder (1, 0) and wrist (-1, 0.0001) point almost opposite ways from the elbow, about
        // 180 degrees, outside the 60 to 120 range, so the start action is not yet made.
        helper.lessonData = pose(PointF(-1f, 0.0001f), 0.9f)
        assertFalse(helper.ready)
        // The wrist at (0, 1) makes a 90 degree elbow, inside the range.
        helper.lessonData = pose(PointF(0f, 1f), 0.9f)

        assertTrue(helper.ready)
        // Three callbacks in this exact order across the three poses, and each fires only once.
        assertEquals(listOf("outOfFrame", "startTraining", "resume"), calls)
    }

    @Test
    fun nothingIsJudgedWhileDisabledOrWithoutStartData() {
        // enabled is still false here, so this pose is ignored.
        helper.lessonData = pose(PointF(0f, 1f), 0.9f)
        helper.enabled = true
        // The helper is now enabled but has no start data yet, so this pose is ignored too.
        helper.lessonData = pose(PointF(0f, 1f), 0.9f)
        helper.startActionData = startData
        // release comes after both settings are in place, and the pose after it is still not
        // judged.
        helper.release()
        helper.lessonData = pose(PointF(0f, 1f), 0.9f)

        assertFalse(helper.ready)
        assertTrue(calls.isEmpty())
    }
}
