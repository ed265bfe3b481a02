package cn.ixverex.muguang;

class PauseDelayRunnable implements Runnable {

    final AnimationEndResumeListener parent;

    PauseDelayRunnable(AnimationEndResumeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // mainFragment may be null by the time this runs, so it is checked.
        if (parent.activity.mainFragment != null) {
            parent.activity.mainFragment.onPause();
        }
    }
}
