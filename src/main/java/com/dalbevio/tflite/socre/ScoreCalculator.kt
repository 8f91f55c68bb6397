/*
 * Scores a pose by its joint angles and builds timed frame markers for an action rule. Callers set
 * poseData first; scoreForAngle reads three key points, measures the angle at the middle one and
 * maps it to a score from the rule whose degree range contains it. averageScore averages those
 * scores over joint configs. applyActionRule stores the rule and fills frames, which are only
 * added or overwritten, never cleared.
 */
package com.dalbevio.tflite.socre

import android.graphics.PointF
import com.dalbevio.tflite.data.Person
import kotlin.math.abs
import kotlin.math.atan2

class ScoreCalculator {
    var poseData: Person? = null

    //评分
    private val defaultScore = 0

    /**
     * Keyed by time divided by 100, so times with the same quotient overwrite each other.
     */
    val frames = hashMapOf<Int, ActionTimeState>()

    var actionRule: ActionRuleData? = null
        private set

    // 以 total 为中心、前后各 step 的范围内按 step 记录帧状态
    private fun addFrames(step: Int, total: Int) {
        var start = total - step
        var end = total + step

        // step must be positive or the progression throws; e.g. step 100, total 500 gives t 400,
        // 500, 600, stored at keys 4, 5, 6 as begin, middle and end.
        for (t in start..end step step) {
            val currentT: ActionTimeState = ActionTimeState()
            currentT.currentIndex = t / 100
            currentT.timeState = ActionTimeEnum.MIDDLE_TIME_ACTION
            if (t == start) {
                currentT.timeState = ActionTimeEnum.BEGIN_TIME_ACTION
            } else if (t == end) {
                currentT.timeState = ActionTimeEnum.END_TIME_ACTION
            }
            currentT.totalCount = total
            frames[currentT.currentIndex] = currentT
        }
    }

    fun angleBetween(start: PointF, middle: PointF): Double {
        return atan2((start.y - middle.y).toDouble(), (start.x - middle.x).toDouble()) * 180 / Math.PI
    }

    fun angleDifference(start: PointF, middle: PointF, end: PointF): Double {
        return abs(angleBetween(start, middle) - angleBetween(end, middle))
    }

    /**
     * Skipped or null entries still count in the divisor: scores 80 and 70 plus one skipped entry
     * give 150 / 3 = 50 by integer division.
     */
    fun averageScore(jointConfigs: List<JointConfig?>): Int {
        if (jointConfigs.isEmpty()) return defaultScore
        var totalScore = 0

        for (jointConfig in jointConfigs) {
            val judgeConfigs = jointConfig?.judgeConfigs
            if (jointConfig == null || judgeConfigs == null || judgeConfigs.isEmpty()) {
                continue
            }
            val score = scoreForAngle(jointConfig.joints, judgeConfigs[0].scoreRules)
            totalScore += score ?: 0
        }

        return totalScore / jointConfigs.size
    }

    fun getAngle(point: List<Int>?): Int {
        // A missing pose or point yields 0, which callers then treat as a real angle.
        if (point == null || point.size != 3) return 0
        val person = this.poseData ?: return 0

        val keyPoint1 = person.keyPoints?.get(point[0]) ?: return defaultScore
        val keyPoint2 = person.keyPoints?.get(point[1]) ?: return defaultScore
        val keyPoint3 = person.keyPoints?.get(point[2]) ?: return defaultScore
        return angleDifference(
            keyPoint1.coordinate,
            keyPoint2.coordinate,
            keyPoint3.coordinate
        ).toInt()
    }

    fun scoreForAngle(point: List<Int>?, scoreList: List<ScoreRule>?): Int? {
        var angle = getAngle(point)
        // Larger differences are folded, so 270 scores as 90.
        if (angle > 180) angle = 360 - angle


        var score = defaultScore

        scoreList?.forEach { range ->
            val minDegreeVal = range.minDegreeVal
            val maxDegreeVal = range.maxDegreeVal
            val rangeScore = range.score
            // Each matching range overwrites score, so with overlapping ranges the last one in the
            // list wins.
            if (minDegreeVal != null && maxDegreeVal != null && minDegreeVal <= angle && maxDegreeVal >= angle && rangeScore != null) {
                score = rangeScore
            }
        }
        return score
    }

    fun applyActionRule(actionRule: ActionRuleData) {
        this.actionRule = actionRule
        actionRule.timeSeries?.forEach {
            // Throws if timeRange is null while timeSeries has entries.
            val countPeerTime = actionRule.timeRange!!
            addFrames(countPeerTime.toInt(), it)
        }
    }
}
