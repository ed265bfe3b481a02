/*
 * Tags are identified by their index, and a move reports integer coordinates rather than
 * fractions.
 */
package cn.ixverex.muguang.callbacks;

import android.view.View;

/**
 * A tag on the picture was dragged to (x, y) or tapped.
 */
public interface TagActionListener {

    void onTagMoved(int index, int x, int y);

    void onTagClicked(int index, View view);
}
