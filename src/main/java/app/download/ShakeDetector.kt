/*
 * Reads accelerometer events, keeping at most one sample per 100 ms, and measures how far each
 * accepted reading moved from the previous one. The previous axis values and the sample time are
 * kept between calls.
 */
package app.download

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.garrizo.nfclock.MainActivity
import kotlin.math.sqrt

class ShakeDetector(context: MainActivity) : SensorEventListener {
    private val threshold = 50f // 震动强度阈值
    /**
     * The previous values start at zero, so the first accepted sample measures the whole reading,
     * for example about 9.8 for gravity on a device at rest.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f

    private var lastSampleTime = 0L

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val currentTime = System.currentTimeMillis()
                // A dropped sample leaves the stored axes untouched, so the next delta is taken
                // from the last accepted reading.
                if (currentTime - lastSampleTime < 100) return // 采样间隔
                lastSampleTime = currentTime

                val x = it.values[0]
                val y = it.values[1]
                val z = it.values[2]
                // This is the Euclidean distance between readings: previous (0,0,9.8) and current
                // (3,4,9.8) give 5.
                val intensity = sqrt((x - lastX) * (x - lastX) +
                        (y - lastY) * (y - lastY) +
                        (z - lastZ) * (z - lastZ))
                if (intensity > threshold) {
                    // 超过阈值时不做处理
                }
                lastX = x
                lastY = y
                lastZ = z
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
