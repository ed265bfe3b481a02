// Stand-in for android-spinnerwheel's ArrayWheelAdapter: the app's own copy (antistatic.spinnerwheel.a.c) under its real name.
package antistatic.spinnerwheel.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> extends antistatic.spinnerwheel.a.c<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
