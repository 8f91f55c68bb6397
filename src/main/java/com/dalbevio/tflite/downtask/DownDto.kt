/*
 * Serializable download record carrying URL, id, progress, an Action and lesson ids that default
 * to empty.
 */
package com.dalbevio.tflite.downtask

import com.dalbevio.tflite.socre.Action
import java.io.Serializable

class DownDto(
    var action: Action?,
    var downloadId: String,
    var downloadProgress: Float,
    var url: String,
    var lessonId: String = "",
    var userLessonId:String = ""
)  : Serializable{
}
