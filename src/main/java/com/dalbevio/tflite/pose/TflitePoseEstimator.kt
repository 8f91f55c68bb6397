/*
 * Runs a single-person pose model through TensorFlow Lite and tracks the person from frame to
 * frame. estimatePose cuts a region from each frame and squares and resizes it for the
 * interpreter. It then reads one (y, x, score) triple per keypoint, maps the points back to
 * full-frame pixels and stores a new crop around the hips for the next call. The crop falls back
 * to a centered square when hips and shoulders are not found with confidence, or when the person
 * fills too much of the frame. All calls share the crop state, so each frame's crop depends on the
 * frame before it.
 */
package com.dalbevio.tflite.pose

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.SystemClock
import com.dalbevio.tflite.data.BodyPart
import com.dalbevio.tflite.data.KeyPoint
import com.dalbevio.tflite.data.Person
import com.dalbevio.tflite.data.TorsoAndBodyDistance
import com.dalbevio.tflite.download.VideoDownloadManager
import java.io.File
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.tensorflow.lite.DataType
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.image.ImageProcessor
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.image.ops.ResizeOp
import org.tensorflow.lite.support.image.ops.ResizeWithCropOrPadOp
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class TflitePoseEstimator(
    private val interpreter: Interpreter,
    private var gpuDelegate: GpuDelegate?
): PoseEstimator {
    companion object Factory {
        fun create(gpu: Boolean): TflitePoseEstimator {
            val opt = Interpreter.Options()
            opt.setNumThreads(4)
            var gpuDelegate: GpuDelegate? = null
            // With gpu true, the delegate is added to the options and passed to the estimator,
            // which closes it in close().
            if (gpu) {
                gpuDelegate = GpuDelegate()
                opt.addDelegate(gpuDelegate)
            }
            // If the interpreter cannot be built, no estimator exists to close the delegate later,
            // so it is closed here and the error is rethrown.
            try {
                return TflitePoseEstimator(Interpreter(loadModel(), opt), gpuDelegate)
            } catch (e: Throwable) {
                gpuDelegate?.close()
                throw e
            }
        }

        /**
         * Memory-maps the whole model file read-only; the mapping stays valid after use closes the
         * stream and its channel.
         */
        fun loadModel(): MappedByteBuffer {
            // Open the model using an input stream, and memory map it to load

            val file = File(VideoDownloadManager.manager.getModelFilePath())
            FileInputStream(file).use { inputStream ->
                val fileChannel = inputStream.channel
                val startOffset: Long = 0
                val declaredLength: Long = fileChannel.size()
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        }
    }

    /**
     * Crop for the next frame as fractions of the frame size, which may fall below 0 or above 1
     * where the square runs past the frame; null before the first call and after close.
     */
    private var cropRect:RectF?=null
    /**
     * Duration of the latest estimatePose call in nanoseconds; -1 before any call.
     */
    private var lastInferenceTime: Long = -1
    /**
     * Model input size, read from dimensions 1 and 2 of the first input tensor.
     */
    private val inputWidth = interpreter.getInputTensor(0).shape()[1]
    private  val inputHeight = interpreter.getInputTensor(0).shape()[2]
    /**
     * Dimension 2 is used as the keypoint count, with three floats per keypoint.
     */
    private var outputShape: IntArray = interpreter.getOutputTensor(0).shape()

    override fun close() {
        interpreter.close()
        gpuDelegate?.close()
        cropRect = null
    }

    override fun estimatePose(bitmap: Bitmap): Person {
        val startTime = SystemClock.elapsedRealtimeNanos()
        if (cropRect == null) {
            cropRect = defaultCropRect(bitmap.width, bitmap.height)
        }

        // Keypoint count, also the divisor for the average score at the end.
        val dstWidth = outputShape[2]
        val keyPoints = mutableListOf<KeyPoint>()

        var totalScore = 0.0f

        cropRect?.let { rect ->
            // 裁切图片
            val detectRect = RectF(
                rect.left * bitmap.width,
                rect.top * bitmap.height,
                rect.right * bitmap.width,
                rect.bottom * bitmap.height
            )
            // Drawing at a negative offset copies the crop region, and parts outside the frame
            // stay transparent. Example: a 640x480 frame with the default crop gives detectRect
            // (0,-80,640,560), so a 640x640 bitmap with 80 empty rows above and below.
            val detectBitmap = Bitmap.createBitmap(detectRect.width().toInt(), detectRect.height().toInt(), Bitmap.Config.ARGB_8888)
            Canvas(detectBitmap).drawBitmap(bitmap, -detectRect.left, -detectRect.top, null)
            // 图片预处理，使其适合模型格式
            val tensorImage = preprocess(detectBitmap, inputWidth, inputHeight)
            val outputTensor = TensorBuffer.createFixedSize(outputShape, DataType.FLOAT32)

            // Factors from model-input pixels back to crop pixels; a 480-wide crop with a 192-wide
            // input gives 2.5.
            val scaledX = detectBitmap.width.toFloat() / inputWidth
            val scaledY = detectBitmap.height.toFloat() / inputHeight
            val flattenedList = mutableListOf<Float>()
            tensorImage?.let { it ->
                interpreter.run(it.buffer, outputTensor.buffer.rewind())
                val outpuData = outputTensor.floatArray
                for (index in 0 until dstWidth) {
                    // Outputs are normalized and ordered y, x, score; an x of 0.5 becomes
                    // 0.5*192*2.5 = 240 crop pixels.
                    val x = outpuData[index * 3 + 1] * inputWidth * scaledX
                    val y = outpuData[index * 3 + 0] * inputHeight * scaledY
                    flattenedList.add(x)
                    flattenedList.add(y)
                }
                // The second pass pairs each keypoint index with its crop coordinates and
                // confidence, summing the confidences for the Person score.
                for (index in 0 until dstWidth) {
                    val score = outpuData[index * 3 + 2]
                    keyPoints.add(
                        KeyPoint(
                            BodyPart.fromInt(index),
                            PointF(
                                flattenedList[index * 2 + 0],
                                flattenedList[index * 2 + 1]
                            ),
                            score
                        )
                    )
                    totalScore += score
                }
            }

            // Shifts crop-local points by the crop's top-left corner into frame pixels; with the
            // crop above, a y of 100 becomes 100 + (-80) = 20.
            val matrix = Matrix()
            val mappedPoints = flattenedList.toFloatArray()
            matrix.postTranslate(detectRect.left, detectRect.top)
            matrix.mapPoints(mappedPoints)

            // Puts frame coordinates on the keypoints, so the next crop is computed in frame
            // pixels.
            keyPoints.forEachIndexed { index, keyPoint ->
                keyPoint.coordinate = PointF(
                    mappedPoints[index * 2 + 0],
                    mappedPoints[index * 2 + 1]
                )
            }
            // 计算下一张图像去裁剪
            cropRect = computeCropRect(keyPoints, bitmap.width, bitmap.height)
            detectBitmap.recycle()
        }

        lastInferenceTime = SystemClock.elapsedRealtimeNanos() - startTime

        // 计算得分
        return Person(keyPoints, totalScore / dstWidth)
    }

    /**
     * True only when at least one hip and one shoulder score above 0.2. The list is indexed by
     * BodyPart position, so it must hold every keypoint.
     */
    private fun hasEnoughKeypoints(keyPoints: List<KeyPoint>): Boolean {
        // 确保我们有足够的关键点来跟踪人。
        // 臀部和肩部各至少有一个关键点的得分超过阈值。
        var torsoAndBodyKeyPointsCount = 0
        torsoAndBodyKeyPointsCount = (torsoAndBodyKeyPointsCount
                + if (keyPoints[BodyPart.LEFT_HIP.position].score > 0.2f ||
                     keyPoints[BodyPart.RIGHT_HIP.position].score > 0.2f) 1 else 0)
        torsoAndBodyKeyPointsCount = (torsoAndBodyKeyPointsCount
                + if (keyPoints[BodyPart.LEFT_SHOULDER.position].score > 0.2f ||
                     keyPoints[BodyPart.RIGHT_SHOULDER.position].score > 0.2f) 1 else 0)

        return torsoAndBodyKeyPointsCount == 2
    }

    /**
     * Builds the next normalized crop: a square centered between the hips with half-side
     * cropLength, or the default crop when tracking is weak or the square would be too large.
     */
    private fun computeCropRect(
        keyPoints: List<KeyPoint>,
        imageWidth: Int, imageHeight: Int
    ): RectF {
        // Copy of the keypoints, used for the hip center and the torso distances.
        val kp = ArrayList<KeyPoint>()
        keyPoints.forEach { keyPoint ->
            kp.add(KeyPoint(keyPoint.bodyPart, PointF(keyPoint.coordinate.x, keyPoint.coordinate.y), keyPoint.score))
        }
        if (!hasEnoughKeypoints(keyPoints)) {
            return defaultCropRect(imageWidth, imageHeight)
        }
        // 计算质心(即臀部之间的中间点)的位置。
        val ctr_x = (kp[BodyPart.LEFT_HIP.position].coordinate.x + kp[BodyPart.RIGHT_HIP.position].coordinate.x) / 2f
        val ctr_y = (kp[BodyPart.LEFT_HIP.position].coordinate.y + kp[BodyPart.RIGHT_HIP.position].coordinate.y) / 2f

        val bodyExtent = computeBodyExtent(keyPoints, kp, ctr_x, ctr_y)

        // 计算躯干和全身的最大扩展距离。
        val maxDistances = listOf<Float>(
            bodyExtent.maxTorsoXDistance * 1.9f,
            bodyExtent.maxTorsoYDistance * 1.9f,
            bodyExtent.maxBodyXDistance * 1.2f,
            bodyExtent.maxBodyYDistance * 1.2f
        )
        // Torso extents get a 1.9 margin and confident body extents a 1.2 margin; the largest
        // becomes the half-side.
        val maxTorsoValue = maxDistances.maxOrNull() ?: 0.0f

        // 确保整个人位于图像内。
        val maxDimensions = listOf<Float>(ctr_x, imageWidth - ctr_x,  ctr_y, imageHeight - ctr_y)
        // Caps the half-side at the center's largest distance to any frame edge.
        val maxValue = maxDimensions.maxOrNull() ?: 0.0f

        // Example on 640x480 with center (320,240), torso extent 100 and body extent 150:
        // max(190,180) = 190, under the cap of 320, so cropLength is 190.
        val cropLength = min(maxTorsoValue, maxValue)

        val cropCorner = Pair(ctr_y - cropLength, ctr_x - cropLength)

        // A half-side above half the larger frame side (320 for 640x480) falls back to the default
        // crop; 190 passes.
        return if (cropLength > (max(imageWidth, imageHeight)) / 2f) {
            defaultCropRect(imageWidth, imageHeight)
        } else {
            // Corner and size are divided by the frame size; the example gives left 130/640≈0.203,
            // top 50/480≈0.104, right 510/640≈0.797, bottom 430/480≈0.896.
            val cropSize = cropLength * 2
            RectF(
                    cropCorner.second / imageWidth,
                    cropCorner.first / imageHeight,
                    (cropCorner.second + cropSize) / imageWidth,
                    (cropCorner.first + cropSize) / imageHeight
            )
        }
    }

    /**
     * Finds the largest distances from the center along each axis, first over the four torso
     * joints whatever their score, then over all keypoints scoring at least 0.2, and returns them
     * in the order TorsoAndBodyDistance takes them.
     */
    private fun computeBodyExtent(
        keyPoints: List<KeyPoint>,
        keyPoint: List<KeyPoint>,
        ctrX: Float,
        ctrY: Float
    ): TorsoAndBodyDistance {
        val torsoJoints = listOf(
                BodyPart.LEFT_SHOULDER.position,
                BodyPart.RIGHT_SHOULDER.position,
                BodyPart.LEFT_HIP.position,
                BodyPart.RIGHT_HIP.position
        )

        var maxTorsoXDistance = 0.0f
        var maxTorsoYDistance = 0.0f

        torsoJoints.forEach { joint ->
            val distY = abs(ctrY - keyPoint[joint].coordinate.y)
            val distX = abs(ctrX - keyPoint[joint].coordinate.x)

            if (distY > maxTorsoXDistance) {
                maxTorsoXDistance = distY
            }

            if (distX > maxTorsoYDistance) {
                maxTorsoYDistance = distX
            }
        }

        var maxBodyXDist = 0.0f
        var maxBodyYDist = 0.0f

        for (i in 0 until keyPoints.size) {
            // Low-confidence keypoints are left out of the body extent only; the torso pass above
            // keeps them.
            if (keyPoints[i].score < 0.2f) continue
            val distY = abs(ctrY - keyPoints[i].coordinate.y)
            val distX = abs(ctrX - keyPoints[i].coordinate.x)

            if (distY > maxBodyXDist) {
                maxBodyXDist = distY
            }

            if (distX>maxBodyYDist) {
                maxBodyYDist=distX;
            }
        }
        return TorsoAndBodyDistance(maxTorsoXDistance,
            maxTorsoYDistance, maxBodyXDist, maxBodyYDist)
    }

    /**
     * Square crop as large as the longer side and centered on the frame, in fractions of the frame
     * size. The shorter axis gets values beyond 0..1; for 640x480, top is -0.1667 and bottom
     * 1.1667.
     */
    private fun defaultCropRect(imageWidth: Int, imageHeight: Int): RectF {
        val rectLeft: Float
        val rectTop: Float
        val rectRight: Float
        val rectBottom: Float
        if (imageWidth > imageHeight) {
            rectLeft = 0.0f
            rectTop = (imageHeight / 2.0f - imageWidth / 2.0f) / imageHeight.toFloat()
            rectRight = 1.0f
            rectBottom = imageWidth / imageHeight.toFloat() + rectTop
        } else {
            rectLeft = (imageWidth / 2.0f - imageHeight / 2) / imageWidth.toFloat()
            rectTop = 0.0f
            rectRight = imageHeight / imageWidth.toFloat() + rectLeft
            rectBottom = 1.0f
        }
        return RectF(rectLeft, rectTop, rectRight, rectBottom)
    }

    /**
     * Center-crops or pads to a square of the shorter side, then bilinearly resizes to the model
     * input as UINT8 pixels.
     */
    private fun preprocess(bitmap: Bitmap, dstWidth: Int, dstHeight: Int): TensorImage? {
        val minDim = Math.min(bitmap.width, bitmap.height)
        val builder = ImageProcessor.Builder()

        // 首先，截取一个方形图像
        val cropOp = ResizeWithCropOrPadOp(minDim, minDim)

        builder.add(cropOp)
        builder.add(ResizeOp(dstWidth, dstHeight, ResizeOp.ResizeMethod.BILINEAR))

        // 创建一个处理器，将上述操作链接起来
        val processor = builder.build()
        // 创建一个包含输入图像的张量缓冲区
        var tensorImage = TensorImage(DataType.UINT8)
        tensorImage.load(bitmap)
        // 处理张量缓冲区
        tensorImage = processor.process(tensorImage)
        return tensorImage
    }
}
