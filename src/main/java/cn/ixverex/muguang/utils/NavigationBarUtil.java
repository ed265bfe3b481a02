/*
 * Hides the navigation bar by reflection, but only on devices that hasSmartBar reports as having
 * one. Any exception thrown by the reflective lookups or calls is caught.
 */
package cn.ixverex.muguang.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 隐藏底部导航条
 * @ClassName: NavigationBarUtil
 */

public class NavigationBarUtil
{
    /**
     * Looks up a static hasSmartBar() on android.os.Build by reflection and returns its answer. If
     * the lookup or the call throws, it falls back to Build.DEVICE, where only "mx2" yields true.
     */
    public static boolean hasSmartBar()
    {
        try
        {
            Method method = Class.forName("android.os.Build").getMethod("hasSmartBar");
            return ((Boolean) method.invoke(null)).booleanValue();
        } catch (Exception e)
        {
        }
        if (Build.DEVICE.equals("mx2"))
        {
            return true;
        }
        else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9"))
        {
            return false;
        }
        else
        {
            return false;
        }
    }

    @SuppressLint("NewApi")
    public static void hideNavigationBar(View view)
    {
        if (hasSmartBar())
        {
            try
            {
                Method method = View.class.getMethod("setSystemUiVisibility", int.class);
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                // setSystemUiVisibility replaces the view's whole flag set, so any other system UI
                // flags on this view are cleared.
                method.invoke(view, field.get(null));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
