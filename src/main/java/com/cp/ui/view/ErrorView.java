/*
 * A vertical layout holding an error message and an optional retry button; a click on the button
 * is forwarded to the ErrorViewListener that was set, and is ignored when none is. The message
 * comes from an XML attribute at construction or from setErrorMessage later. initView inflates the
 * layout, so every setter relies on a constructor having run.
 */
package com.cp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coulombtech.R;

public class ErrorView extends LinearLayout
{

  public TextView          messageView;
  public ErrorViewListener listener = null;


  public ErrorView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context, attrs);
  }


  public ErrorView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }


  public void setErrorMessage(int resid)
  {
    // resid must be a string resource id, since it goes through TextView's resource setter.
    messageView.setText(resid);
  }


  public final void initView(Context context, AttributeSet attrs)
  {
    inflate(getContext(), R.layout.error_layout, this);
    messageView = (TextView) findViewById(R.id.textView_errorMessage);
    Button retryButton = (Button) findViewById(R.id.Button_retry);
    // The layout may omit the button, and in that case no retry event can ever be raised.
    if (retryButton != null)
    {
      retryButton.setOnClickListener(new OnClickListener()
      {

        @Override
        public void onClick(View v)
        {
          // The listener is read at click time, so setListener may be called before or after
          // inflation.
          if (listener != null)
          {
            listener.onRetryClicked();
          }
        }
      });
    }
    TypedArray a = context.obtainStyledAttributes(attrs, com.dradaza.app.R.styleable.ErrorView);
    final int n = a.getIndexCount();
    for (int i = 0; i < n; i++)
    {
      int attr = a.getIndex(i);
      switch (attr)
      {
        // Styleable index 0 holds the message; a missing or zero resource leaves the layout's text
        // unchanged.
        case 0:
          int messageResourceId = a.getResourceId(attr, 0);
          if (messageResourceId != 0)
          {
            messageView.setText(messageResourceId);
          }
          break;
      }
    }
    a.recycle();
    // This runs after the super constructor, so it replaces any orientation declared in XML.
    this.setOrientation(LinearLayout.VERTICAL);
  }


  public static ErrorViewListener getListener(ErrorView errorView)
  {
    return errorView.listener;
  }


  public interface ErrorViewListener
  {
    void onRetryClicked();
  }


  public void setListener(ErrorViewListener listener)
  {
    this.listener = listener;
  }
}
