// Stand-in for android-spinnerwheel's OnWheelChangedListener.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
