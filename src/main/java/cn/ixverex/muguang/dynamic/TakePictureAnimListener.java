package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.ixverex.muguang.TakePicture2Activity;

class TakePictureAnimListener
	implements io.codetail.a.b.a_2
{
	final RevealClickListener host;

	TakePictureAnimListener(RevealClickListener revealClickListener)
	{
		host = revealClickListener;
	}

	@Override
	public void a()
	{
		host.page.revealView.setVisibility(View.VISIBLE);
	}

	@Override
	public void b()
	{
		if (host.page.firstLoad)
		{
			Intent intent = new Intent(host.page.context, TakePicture2Activity.class);
			host.page.context.startActivity(intent);
			((Activity)host.page.context).overridePendingTransition(0, 0);
		}
	}

	@Override
	public void c()
	{
		host.page.revealView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void d()
	{
	}
}
