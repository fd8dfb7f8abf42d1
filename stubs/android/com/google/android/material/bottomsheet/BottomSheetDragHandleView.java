// Stand-in for material's BottomSheetDragHandleView (com.google.android.material:material 1.7+;
// the build has 1.6.0). An image view that draws the bottom sheet's drag handle, a 32 x 4 dp pill,
// in a 48 dp tall touch area; a click expands the bottom sheet it sits in, or collapses it when
// expanded.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDragHandleView extends AppCompatImageView {

    public BottomSheetDragHandleView(Context context) {
        this(context, null);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getDrawable() == null) {
            GradientDrawable handle = new GradientDrawable();
            handle.setShape(GradientDrawable.RECTANGLE);
            handle.setCornerRadius(dp(2));
            // A fixed translucent black, while the real view takes its colour from the theme.
            handle.setColor(0x66000000);
            handle.setSize(Math.round(dp(32)), Math.round(dp(4)));
            setImageDrawable(handle);
        }
        setScaleType(ImageView.ScaleType.CENTER);
        setMinimumHeight(Math.round(dp(48)));
        // A fixed English label, not the localised string resource the library uses.
        setContentDescription("Drag handle");
        setOnClickListener(v -> toggleBottomSheet());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void toggleBottomSheet() {
        BottomSheetBehavior<?> behavior = findParentBehavior();
        if (behavior == null) {
            return;
        }
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
    }

    private BottomSheetBehavior<?> findParentBehavior() {
        View view = this;
        while (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) {
                return (BottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
