/*
 * Checks ScoreCalculator: the angle at the elbow of the left arm given as key point indexes 5, 7
 * and 9, the score that angle earns under a list of rules, the average over several joint configs,
 * and the frames an action rule marks. pose places the three arm points where the test asks and
 * every other point at the origin, all with score 0.9. The tests show an angle with no pose,
 * angles past half a turn, angles that match no rule, and joints without rules.
 */
package com.dalbevio.tflite.socre

import android.graphics.PointF
import com.dalbevio.tflite.data.BodyPart
import com.dalbevio.tflite.data.KeyPoint
import com.dalbevio.tflite.data.Person
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoreCalculatorTest {
    // Left arm: shoulder, elbow, wrist; the angle is taken at the elbow.
    private val leftArm = listOf(5, 7, 9)

    private fun pose(shoulder: PointF, elbow: PointF, wrist: PointF): Person {
        val points = BodyPart.values().map { KeyPoint(it, PointF(0f, 0f), 0.9f) }.toMutableList()
        points[5] = KeyPoint(BodyPart.LEFT_SHOULDER, shoulder, 0.9f)
        points[7] = KeyPoint(BodyPart.LEFT_ELBOW, elbow, 0.9f)
        points[9] = KeyPoint(BodyPart.LEFT_WRIST, wrist, 0.9f)
        return Person(points, 0.9f)
    }

    /**
     * As the tests bear out, an angle from a rule's third value up to its second earns the fourth.
     * For example, 90 falls in 61 to 120 for 100, and 0 falls in 0 to 60 for 40. An angle between
     * 121 and 169 matches none of these rules.
     */
    private val rules = listOf(
        ScoreRule(1, 60, 0, 40),
        ScoreRule(2, 120, 61, 100),
        ScoreRule(3, 180, 170, 70)
    )

    @Test
    fun rightAngledElbowScoresTheRuleItFallsIn() {
        val calculator = ScoreCalculator()
        // The shoulder lies along +x and the wrist along +y from an elbow at the origin, so the
        // angle is 90 degrees.
        calculator.poseData = pose(PointF(1f, 0f), PointF(0f, 0f), PointF(0f, 1f))

        assertEquals(90, calculator.getAngle(leftArm))
        assertEquals(100, calculator.scoreForAngle(leftArm, rules))
    }

    @Test
    fun anglesOverHalfATurnFoldBackToTheBentAngle() {
        val calculator = ScoreCalculator()
        // About 270 degrees between the two limbs: a right-angled elbow measured the long way.
        calculator.poseData = pose(PointF(-1f, 0.0001f), PointF(0f, 0f), PointF(0f, -1f))

        // Folded back, the reading of about 270 becomes about 90, which lands in the 61 to 120
        // rule for 100; unfolded, it would match none of the rules.
        assertEquals(100, calculator.scoreForAngle(leftArm, rules))
    }

    @Test
    fun missingPoseReadsAsZeroDegreesAndNoMatchingRuleScoresZero() {
        val calculator = ScoreCalculator()
        // With poseData never set, the angle reads 0. That falls in the 0 to 60 rule, so the score
        // is 40 rather than 0.
        assertEquals(0, calculator.getAngle(leftArm))
        assertEquals(40, calculator.scoreForAngle(leftArm, rules))

        calculator.poseData = pose(PointF(1f, 0f), PointF(0f, 0f), PointF(0f, 1f))
        // 90 lies outside the only rule, 0 to 30, so the score is 0.
        assertEquals(0, calculator.scoreForAngle(leftArm, listOf(ScoreRule(1, 30, 0, 40))))
    }

    @Test
    fun averageCountsJointsWithoutRulesAsZero() {
        val calculator = ScoreCalculator()
        calculator.poseData = pose(PointF(1f, 0f), PointF(0f, 0f), PointF(0f, 1f))
        val judged = JointConfig(leftArm, listOf(JudgeConfig(90.0, "angle", rules)))
        val unjudged = JointConfig(leftArm, listOf())

        // The judged joint scores 100 at 90 degrees and the joint with no judge configs counts as
        // 0, so (100 + 0) / 2 = 50.
        assertEquals(50, calculator.averageScore(listOf(judged, unjudged)))
    }

    @Test
    fun actionRuleMarksTheFramesAroundEachTime() {
        val calculator = ScoreCalculator()
        // The assertions put time 500 at frame 5, which is 500 divided by the 100.0. The frame
        // before is marked as the beginning, the frame after as the end, and the end frame carries
        // 500 as its total count.
        calculator.applyActionRule(ActionRuleData(1, listOf(), 100.0, listOf(500)))

        assertEquals(ActionTimeEnum.BEGIN_TIME_ACTION, calculator.frames[4]!!.timeState)
        assertEquals(ActionTimeEnum.MIDDLE_TIME_ACTION, calculator.frames[5]!!.timeState)
        assertEquals(ActionTimeEnum.END_TIME_ACTION, calculator.frames[6]!!.timeState)
        assertEquals(500, calculator.frames[6]!!.totalCount)
    }
}
