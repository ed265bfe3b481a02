// Stand-in for android-spinnerwheel's AbstractWheelTextAdapter (obfuscated as antistatic.spinnerwheel.a.b, the class
// that the app's antistatic/spinnerwheel/a/c.java extends): makes the view of an item from its text.
package antistatic.spinnerwheel.a;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {

    protected final Context context;
    private int itemResourceId;
    private int itemTextResourceId;

    protected b(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The view of the item at index: the item layout (or a plain TextView) showing the item's text. */
    public View getItem(int index, ViewGroup parent) {
        // This stub does not check index against getItemsCount(), whereas the library's text
        // adapter returns null for an index outside its items.
        View view = itemResourceId != 0
                ? LayoutInflater.from(context).inflate(itemResourceId, parent, false) : null;
        TextView text;
        if (view == null) {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            view = text;
        } else if (itemTextResourceId != 0) {
            text = (TextView) view.findViewById(itemTextResourceId);
        } else {
            text = (TextView) view;
        }
        text.setText(getItemText(index));
        return view;
    }
}
