/*
 * FrameLayout that watches touches on their way to its children and tells one listener when a
 * second pointer goes down and when a pointer lifts or the gesture is canceled. It never consumes
 * events. multiTouchActive keeps the state between events, so a listener set in the middle of a
 * gesture hears the start at once.
 */
package com.dradaza.stationdetaillib.ui.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

public class MapSurfaceLayer extends FrameLayout
{
	public interface MapSurfaceListener
	{
		void onMultiTouchStarted();
		void onMultiTouchStopped();
	}


	public MapSurfaceListener listener = null;;
	public boolean multiTouchActive = false;


	public MapSurfaceLayer(Context context)
	{
		super(context);
	}
	public MapSurfaceLayer (Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	public MapSurfaceLayer (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The masked action drops the pointer-index bits, and the action index tells which pointer
		// went down or up.
		int action = MotionEventCompat.getActionMasked( event );
		int index = MotionEventCompat.getActionIndex( event );
		int pointerCount = event.getPointerCount();

		switch (action)
		{
		// look for the second ACTION_POINTER_DOWN to know that a multi-touch event has started
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:
				// A first ACTION_DOWN carries one pointer and fails the count check. For example,
				// a second finger gives index 1 and count 2, which starts multi-touch.
				if (index > 0 && pointerCount > 1) {
					multiTouchActive = true;
					if (listener != null) {
						listener.onMultiTouchStarted();
					}
				}
				break;
			// a lifted finger or a cancel ends the multi-touch event
			case MotionEvent.ACTION_POINTER_UP:
			// Any lifted pointer ends multi-touch, even when two or more fingers are still down.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (multiTouchActive) {
					multiTouchActive = false;
					if (listener != null) {
						listener.onMultiTouchStopped();
					}
				}
		}

		// let super handle it (parent dispatch)
		return super.dispatchTouchEvent(event);
	}


	public void setListener(MapSurfaceListener listener) {
		this.listener = listener;
		// Sends the start again to a listener attached during an active gesture.
		if (multiTouchActive && listener != null) {
			listener.onMultiTouchStarted();
		}
	}

	/**
	 * Readable action names; any other action, including a masked one not listed, gives an empty
	 * string.
	 */
	public static String motionEventActionString(int action)
	{
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				return "ACTION_DOWN";
			case MotionEvent.ACTION_MOVE:
				return "ACTION_MOVE";
			case MotionEvent.ACTION_UP:
				return "ACTION_UP";
			case MotionEvent.ACTION_CANCEL:
				return "ACTION_CANCEL";
			case MotionEvent.ACTION_OUTSIDE:
				return "ACTION_OUTSIDE";
			case MotionEvent.ACTION_POINTER_DOWN:
				return "ACTION_POINTER_DOWN";
			case MotionEvent.ACTION_POINTER_UP:
				return "ACTION_POINTER_UP";
			default:
				return "";
		}
	}
}
