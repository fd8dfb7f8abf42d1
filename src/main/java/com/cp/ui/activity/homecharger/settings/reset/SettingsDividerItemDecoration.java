/*
 * Vertical RecyclerView divider for settings lists; it draws the app's divider drawable and
 * reserves room for it under each item.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;

public class SettingsDividerItemDecoration extends DividerItemDecoration
{

    public Drawable divider;

    public SettingsDividerItemDecoration(Context context)
    {
        super(context, DividerItemDecoration.VERTICAL);
        divider = ContextCompat.getDrawable(context, R.drawable.divider);
        setDrawable(divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Without the drawable, no space is reserved. Otherwise each item gets the content margin
        // on the left and right and the drawable's intrinsic height below it. For example, a 16 px
        // margin and a 1 px divider give offsets (16, 0, 16, 1).
        if (divider == null)
        {
            outRect.set(0, 0, 0, 0);
        }
        else
        {
            int dividerLeft = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.content_margin);
            int dividerRight = dividerLeft;
            int dividerTop = 0;
            int dividerBottom = divider.getIntrinsicHeight();

            outRect.set(dividerLeft, dividerTop, dividerRight, dividerBottom);
        }
    }
}
