/*
 * Posted to run later, it asks the publish screen to register its keyboard layout listener.
 */
package cn.ixverex.muguang;

class PublishDynamicRunnable implements Runnable {
	
	final PublishDynamicActivity activity;

	PublishDynamicRunnable(
			PublishDynamicActivity publishdynamicactivity) {
		activity = publishdynamicactivity;
	}

	@Override
	public void run() {
		activity.addKeyboardLayoutListener();
	}

}
