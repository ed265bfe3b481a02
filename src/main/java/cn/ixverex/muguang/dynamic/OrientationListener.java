/*
 * Pans the card canvas as the device turns. When not capturing and the pitch is negative, azimuth
 * and pitch are scaled into the card container's centre point. On every orientation event,
 * dragging is allowed only in capture mode.
 */
package cn.ixverex.muguang.dynamic;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class OrientationListener implements SensorEventListener {
    final MainFragment page;

    OrientationListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {

            // map azimuth and pitch onto the card canvas
            if (event.values[1] < 0 && !page.capturing) {
                // A full 360° of azimuth spans four screen widths and 180° of pitch spans three
                // screen heights. For example, azimuth 90 with screenWidth 1080 gives x 1080, and
                // pitch -30 with screenHeight 1920 gives y 960.
                float x = event.values[0] * page.screenWidth * 4 / 360;
                float y = Math.abs(event.values[1]) * page.screenHeight * 3 / 180;
                page.messageCardContainer.getCenterPoint().set((int) x, (int) y);
                page.messageCardContainer.refreshCards();
                page.messageCardContainer.requestLayout();
            }

            if (page.capturing) {
                page.messageCardContainer.setCouldDrag(true);
            } else {
                page.messageCardContainer.setCouldDrag(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
