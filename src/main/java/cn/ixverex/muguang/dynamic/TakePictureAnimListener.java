/*
 * Listens to the reveal animation of the page held by RevealClickListener. The reveal layout
 * becomes visible at start and is hidden again if the animation is cancelled. When the animation
 * ends, the picture-taking activity opens with overridePendingTransition(0, 0), which turns off
 * the transition animation. That launch happens only while page.firstLoad is true, a flag the
 * capture callbacks and ClearBitmapRunnable set.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ixverex.muguang.TakePicture2Activity;

import io.codetail.animation.SupportAnimator;

class TakePictureAnimListener
	implements SupportAnimator.AnimatorListener
{
	final RevealClickListener host;

	TakePictureAnimListener(RevealClickListener revealClickListener)
	{
		host = revealClickListener;
	}

	@Override
	public void onAnimationStart()
	{
		host.page.revealLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd()
	{
		if (host.page.firstLoad)
		{
			Intent intent = new Intent(host.page.context, TakePicture2Activity.class);
			host.page.context.startActivity(intent);
			((Activity)host.page.context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onAnimationCancel()
	{
		host.page.revealLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat()
	{
	}
}
