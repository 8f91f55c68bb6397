/*
 * Serializable holder of one lesson record whose fields are all public strings, so numeric-looking
 * values such as scores and counts arrive unparsed.
 */
package com.velnovel.fengyouhui.bean.backbone;

import java.io.Serializable;

public class ListUserLessonBean implements Serializable {
    public String curriculumId;
    public String status;
    public String latestScore;
    public String lessonId;
    public String finishTimes;
    public String actionNum;
    public String lessonSeq;
    //课时时长
    public String lessonDuration;
}
