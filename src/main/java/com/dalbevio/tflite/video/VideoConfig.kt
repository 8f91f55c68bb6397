/*
 * A mutable holder for one video's name, enabled flag, URLs, subtitle and retry count, which
 * defaults to 5.
 */
package com.dalbevio.tflite.video

class VideoConfig {
    companion object

    var name: String? = null
    var enabled: Boolean = false
    var videoUrl: String? = null
    var retryCount: Int = 5
    var subtitle: String? = null
    var coverUrl: String? = null
}
