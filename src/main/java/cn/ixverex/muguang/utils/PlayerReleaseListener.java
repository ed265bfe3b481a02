/*
 * Releases each MediaPlayer once playback completes, freeing its resources.
 */
package cn.ixverex.muguang.utils;

import android.media.MediaPlayer;

final class PlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
