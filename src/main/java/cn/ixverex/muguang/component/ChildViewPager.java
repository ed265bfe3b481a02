/*
 * A ViewPager that claims every touch for itself and reports taps to a listener.
 * onInterceptTouchEvent takes the whole gesture. onTouchEvent records the down point and lets the
 * parent intercept only on a clearly vertical drag. On release it either fires notifySingleTouch
 * or passes the event on to normal paging.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 自定义ViewPager类，拦截全部触摸事件并识别单击
 */

public class ChildViewPager extends ViewPager{

	/**
	 * downPos is set on ACTION_DOWN and compared on ACTION_UP with currentPos, which every event
	 * overwrites.
	 */
	PointF downPos;
	PointF currentPos;
	public interface OnSingleTouchListener{
		public void onSingleTouch(); 
	}
	
	OnSingleTouchListener listener;
	
	public ChildViewPager(Context context) {
		super(context);
		downPos=new PointF();
		currentPos=new PointF();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		downPos=new PointF();
		currentPos=new PointF();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every event to onTouchEvent here, so views inside the pages never
		// receive touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret=true;
		currentPos.x=event.getX();
		currentPos.y=event.getY();
		
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			downPos.x=event.getX();
			downPos.y=event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE)
		{
			float currX=event.getX();
			float currY=event.getY();
			// With dx 5 and dy 20, the difference is 15, which exceeds 10, so the parent may take
			// the drag. With dx 20 and dy 25, the difference is 5, so the pager keeps it.
			float dx=Math.abs(currX-downPos.x);
			float dy=Math.abs(currY-downPos.y);
			// 纵向滑动明显时交还给父控件处理
			if((dy-dx)>10)
			{
				
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			else {
				
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		if(event.getAction()==MotionEvent.ACTION_UP)
		{
			// For a tap, super.onTouchEvent never sees this ACTION_UP.
			int touchSlop=ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if(Math.abs(downPos.x-currentPos.x)<=touchSlop&&Math.abs(downPos.y-currentPos.y)<=touchSlop)//按下与抬起位置在触摸阈值内，视为单击
			{
				notifySingleTouch();
				
			}else {
				
				ret=super.onTouchEvent(event);
			}
			
		}else ret=super.onTouchEvent(event);
		return ret;
	}


	public void notifySingleTouch() {

			if(listener!=null){
				listener.onSingleTouch();
			}
	}
	
	public void setOnSingleTouchListener(OnSingleTouchListener listener){
		this.listener=listener;
	}


}
