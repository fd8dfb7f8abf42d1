/*
 * Floating action button behavior that keeps the button shown by turning off the Material
 * library's automatic hiding.
 */
package com.cp.ui.activity.stationDetails;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NoAutoHideFabBehavior extends FloatingActionButton.Behavior
{
  public NoAutoHideFabBehavior(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setAutoHideEnabled(false);
  }
}
