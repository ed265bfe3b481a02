/*
 * Turns barometer readings into an altitude estimate stored in page.height, which the nearby
 * queries send along with the coordinates.
 */
package cn.ixverex.muguang.dynamic;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class AltitudeListener implements SensorEventListener {
    final MainFragment page;

    AltitudeListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        //获取当前气压
        float pressure = event.values[0];
        //根据参考气压，计算海拔
        page.height = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
