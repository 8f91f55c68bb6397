/*
 * Detects a shake of the device from accelerometer readings and reports it through
 * OnDevModeListener.onShake. The listener is registered with the sensor service as soon as the
 * object is built, and readings keep arriving until unregisterSensor is called. Each reading is
 * compared with the last one sampled, and samples are taken at least 70 ms apart. No check is made
 * for 2 seconds after a shake, so one shake is reported once.
 */
package com.milatro.enviromentswitch

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

class EnvSwitchHelper(private val context: Context) : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var accelerometer: Sensor? = null
    private var lastUpdateTime: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    /**
     * 上次摇动时间
     */
    private var lastShakeTime: Long = 0

    //摇一摇事件监听
    private var listener: OnDevModeListener? = null

    init {
        registerSensor()
    }

    fun setOnDevModeListener(listener: OnDevModeListener?) {
        this.listener = listener
    }

    fun registerSensor() {
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager?.apply {
            accelerometer = this.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        }
        // With no accelerometer on the device nothing is registered, and onShake is never called.
        accelerometer?.let {
            sensorManager?.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun unregisterSensor() {
        sensorManager?.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentUpdateTime = System.currentTimeMillis()
        // On the first event lastUpdateTime is 0, so the interval is very large and the speed is
        // far below the threshold.
        val timeInterval = currentUpdateTime - lastUpdateTime

        // 两次检测的时间间隔
        if (timeInterval < 70) {
            return
        }

        //上次摇动后2秒内不再检测
        if (currentUpdateTime - lastShakeTime < 2000) {
            return
        }

        // Only events that pass both checks move the time forward, so skipped events do not
        // shorten the next interval.
        lastUpdateTime = currentUpdateTime

        event.apply {
            val x = values[0]
            val y = values[1]
            val z = values[2]

            val deltaX = x - lastX
            val deltaY = y - lastY
            val deltaZ = z - lastZ

            lastX = x
            lastY = y
            lastZ = z

            // Change in acceleration per millisecond, scaled by 10000. A change of 21 over 70 ms
            // gives 21 / 70 * 10000 = 3000, just enough for a shake. A change of 2.1 over the same
            // time gives 300.
            val speed =
                sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / timeInterval * 10000
            // 达到速度阀值时，回调
            if (speed >= 3000) {
                lastShakeTime = System.currentTimeMillis()
                listener?.onShake()
            }

        }

    }

    companion object

    interface OnDevModeListener {
        fun onShake()
    }
}
