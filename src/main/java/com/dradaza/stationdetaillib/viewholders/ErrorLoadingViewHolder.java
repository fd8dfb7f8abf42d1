/*
 * Shows an error row with a message chosen by the Mode given at construction and a retry button. A
 * tap on the button asks the owning MapPaginatedRecyclerView to download again for that same mode.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.util.Mode;
import com.dradaza.stationdetaillib.views.recyclerview.MapPaginatedRecyclerView;

public class ErrorLoadingViewHolder extends RecyclerView.ViewHolder {

    public final MapPaginatedRecyclerView recyclerView;
    public final Button retryButton;
    public final Mode mode;

    public ErrorLoadingViewHolder(Context context, ViewGroup parent, MapPaginatedRecyclerView recyclerView, Mode mode) {
        super(LayoutInflater.from(context).inflate(R.layout.list_view_error_loading, parent, false));

        this.mode = mode;
        this.recyclerView = recyclerView;
        retryButton = itemView.findViewById(R.id.Button_retryLoading);

        TextView errorMessageTextView = itemView.findViewById(R.id.TextView_errorMessage);
        // Only STATION_LIST and STATION_DETAILS set a message; any other mode keeps whatever text
        // the layout inflates with.
        switch (mode) {
            case STATION_LIST:
                errorMessageTextView.setText(context.getString(R.string.stations_loading_failed));
                break;
            case STATION_DETAILS:
                errorMessageTextView.setText(context.getString(R.string.tips_loading_failed));
                break;
            default:
                break;
        }

        // Uses the final mode field, so retries always target the mode this holder was built for.
        retryButton.setOnClickListener(v -> recyclerView.retryDownloading(this.mode));
    }
}
