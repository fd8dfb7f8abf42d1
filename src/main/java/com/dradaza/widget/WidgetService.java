package com.dradaza.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Service to populate Widget ListView with Station Items.
 */

public class WidgetService extends RemoteViewsService {
    /**
     * Each bind gets a new adapter that holds the application context.
     */
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetStationListAdapter(this.getApplicationContext(), intent);
    }
}
