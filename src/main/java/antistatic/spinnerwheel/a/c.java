/*
 * Adapts a fixed array to the wheel adapter base class, reporting the array length as the item
 * count and turning one element at a time into display text.
 */
package antistatic.spinnerwheel.a;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            the element type
 */
public class c<T> extends b {

	private T[] f;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public c(Context context, T[] items) {
		super(context);
		this.f = items;
	}

	@Override
	public CharSequence getItemText(int i) {
		CharSequence text = null;
		// An out-of-range index, such as -1 or f.length, yields null rather than throwing.
		if (i >= 0 && i < f.length) {
			T item = f[i];
			if (item instanceof CharSequence) {
				text = (CharSequence) item;
			} else {
				text = item.toString();
			}
		}
		return text;
	}

	@Override
	public int getItemsCount() {
		return f.length;
	}
}
