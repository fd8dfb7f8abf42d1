package com.cp.util.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose links are clickable. A link's URL can be given its own click action, and the
 * view can be set to take only the touches that land on a link, so the rest reach its parent.
 */
public class CPLinkTextView extends AppCompatTextView
{
	/**
	 * When set, a touch that hits no link is left to the parent.
	 */
	public boolean linkTouchesOnly;

	public CPLinkTextView(Context context)
	{
		super(context);
	}

	public CPLinkTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CPLinkTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Replaces the URL span with clickable over the same text, keeping its flags.
	 */
	public void makeLinkClickable(SpannableStringBuilder strBuilder, URLSpan span, ClickableSpan clickable)
	{
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);
	}

	/**
	 * @param linkTouchesOnly true to take only touches on a link; false to take every touch, as
	 *                        a TextView with a movement method does
	 */
	public void setLinkMovementMethod(MovementMethod movementMethod, boolean linkTouchesOnly)
	{
		this.linkTouchesOnly = linkTouchesOnly;
		setMovementMethod(movementMethod);
		if (linkTouchesOnly)
		{
			// setMovementMethod makes the view focusable and clickable; only links should react.
			setFocusable(false);
			setClickable(false);
			setLongClickable(false);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (linkTouchesOnly && !(getText() instanceof Spanned && hasLinkAt(event)))
		{
			return false;
		}
		return super.onTouchEvent(event);
	}

	public final boolean hasLinkAt(MotionEvent event)
	{
		Layout layout = getLayout();
		if (layout == null)
		{
			return false;
		}
		int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
		int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
		int line = layout.getLineForVertical(y);
		int offset = layout.getOffsetForHorizontal(line, x);
		ClickableSpan[] links = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
		return links.length > 0;
	}
}
