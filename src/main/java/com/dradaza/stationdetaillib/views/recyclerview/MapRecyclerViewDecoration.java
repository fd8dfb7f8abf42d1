/*
 * Draws a divider under each station row while the bottom sheet is in station-list mode. The mode
 * comes from the shared library utility, and each child's adapter view type is compared with the
 * ordinal of the stations paginated view type; no other mode draws anything.
 */
package com.dradaza.stationdetaillib.views.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.StationDetailLib;
import com.dradaza.stationdetaillib.util.Mode;

public class MapRecyclerViewDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once, when the class is first loaded, from the library instance.
     */
    public static final boolean debugEnabled = StationDetailLib.getInstance().isDEBUG();
    public Drawable divider;

    public MapRecyclerViewDecoration(Context context) {
        Resources resources = context.getResources();
        divider = resources.getDrawable(R.drawable.list_divider);
    }

    /**
     * This will be always called after onDraw()
     *
     * @param canvas The canvas to draw on.
     * @param parent The RecyclerView being decorated.
     * @param state  The current RecyclerView state.
     */
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The switch acts only on STATION_LIST; every other mode falls through to default and
        // leaves the canvas untouched.
        Mode bottomSheetMode = StationDetailLib.getInstance().getUtility().getBottomSheetMode();
        switch (bottomSheetMode) {
            case STATION_LIST:
                int paddingLeft = parent.getPaddingLeft();
                // This is the right edge of the divider, not a padding width: for a width of 1080
                // and a right padding of 16 the divider ends at x = 1064.
                int paddingRight = parent.getWidth() - parent.getPaddingRight();

                int childCount = parent.getChildCount();
                int stationListType = MapPaginatedRecyclerView.PaginatedViewType.PAGINATED_VIEW_TYPE_STATIONS.ordinal();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    // Only draw dividers for station views
                    if (parent.getAdapter().getItemViewType(position) == stationListType) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                        // The divider starts just below the child's bottom margin and is as tall
                        // as the drawable's intrinsic height, so it sits in the gap under the row.
                        int top = child.getBottom() + params.bottomMargin;
                        int bottom = top + divider.getIntrinsicHeight();
                        divider.setBounds(paddingLeft, top, paddingRight, bottom);
                        canvas.save();
                        divider.draw(canvas);
                        canvas.restore();
                    }
                }
                break;
            default:
                break;
        }
    }

}
