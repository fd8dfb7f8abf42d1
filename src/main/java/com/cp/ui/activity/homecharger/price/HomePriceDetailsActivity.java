/*
 * Shows one station's price details on a toolbar screen. The station travels inside the launching
 * intent as a Parceler-wrapped extra. startActivity packs it, and onMainViewUpdated unpacks it and
 * binds it to the inflated layout together with the session's public-charging reimbursement flag.
 * Push-notification events received through the Otto subscriber are shown as dialogs.
 */
package com.cp.ui.activity.homecharger.price;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.util.CPMessageHelper;
import com.coulombtech.R;
import com.cp.session.Session;
import com.squareup.otto.Subscribe;
import com.rallarix.station.PriceDetailView;

import org.parceler.Parcels;

public class HomePriceDetailsActivity extends ToolbarActivity
{

    /**
     * Key shared by startActivity, which writes the extra, and onMainViewUpdated, which reads it
     * back; both must use the same constant.
     */
    public static final String EXTRA_STATION_DETAILS = "extra-station-details";

    /**
     * Starts the HomePriceDetailsActivity showing the price details of the given station.
     *
     * @param activity Reference to the activity launching HomePriceDetailsActivity.
     * @param stationDetails The station whose price details are shown.
     */
    public static void startActivity(Activity activity, StationDetails stationDetails)
    {
        Intent intent = new Intent(activity, HomePriceDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(HomePriceDetailsActivity.EXTRA_STATION_DETAILS,
                Parcels.wrap(stationDetails));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override public int getMainLayout()
    {
        return R.layout.station_price_section;
    }

    @Override public void onMainViewUpdated(View mainView)
    {
        StationDetails stationDetails = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_STATION_DETAILS));
        // The cast requires the root of station_price_section to be a PriceDetailView; any other
        // root throws ClassCastException here.
        PriceDetailView priceDetailView = (PriceDetailView) mainView;

        priceDetailView.bind(stationDetails, Session.shouldReimbursePublicCharging());
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event)
    {
        showPushNotificationAsDialog(this, event.message);
    }
}
