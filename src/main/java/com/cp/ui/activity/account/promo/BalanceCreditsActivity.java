/*
 * Shows an account's credit total and its list of promo programs. downloadData gets a Balances in
 * one of two ways: it parses JSON passed in the launching intent under EXTRAS_USER_BALANCES, or it
 * makes an asynchronous AccountBalanceRequest. The result goes to onDownloadSuccess, and a network
 * failure goes to onDownloadError. newView inflates the layout and attaches a PromoProgramsAdapter
 * to the RecyclerView. bindView then shows or hides the total and hands the whole Balances to that
 * adapter. An idling-resource counter brackets each load so that tests can wait for it.
 */
package com.cp.ui.activity.account.promo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradaza.core.data.account.CurrencyAmount;
import com.dradaza.core.util.UnitsUtil;
import com.dradaza.network.account.AccountBalanceRequest;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.account.Balances;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.util.JsonUtil;

public class BalanceCreditsActivity extends SimpleNetworkActivity<Balances>
{
    /**
     * Intent extra key for a Balances serialized as JSON. When it is present, downloadData parses
     * it and sends no request.
     */
    public static final String EXTRAS_USER_BALANCES = "EXTRAS_USER_BALANCES";

    /**
     * Assigned in newView, along with the fields below. bindView dereferences balanceView and
     * adapter, so newView must run before any bindView.
     */
    public RecyclerView recyclerView;
    public PromoProgramsAdapter adapter;

    public View rootView;

    public View balanceView;
    public TextView creditsTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe refresh is switched off for this screen, so pulling down does not start a reload.
        setSwipeRefreshEnabled(false);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void bindView(@NonNull View view, @NonNull Balances item) {
        // show the total out of credits;
        CurrencyAmount total = item.total;
        // A null total, a null amount or a zero amount hides the balance row. For example, an
        // amount of 12.5 shows the row with the value formatted in the total's currency, while 0.0
        // hides it.
        if (total != null && total.amount != null && !total.amount.equals(0.0)) {
            balanceView.setVisibility(View.VISIBLE);
            // The amount view is looked up inside balanceView on each bind rather than kept in a
            // field.
            TextView balance = balanceView.findViewById(R.id.amountTv);
            balance.setText(UnitsUtil.formatCurrency(item.total.currency, item.total.amount, false));
        } else {
            balanceView.setVisibility(View.GONE);
        }

        // pass data for the recyclerview
        adapter.setData(item);
    }

    @Override
    public void downloadData() {
        // The counter is raised before either branch. The extras path lowers it right after
        // delivering the data, and the network path lowers it in success or failure.
        getDownloadDataIdlingResource().increment();
        // When the activity is started without extras, balancesStr stays null and the network
        // request below is used.
        String balancesStr = null;
        if (getIntent().getExtras() != null) {
            balancesStr = getIntent().getExtras().getString(EXTRAS_USER_BALANCES);
        }

        if (balancesStr != null) {
            // The parsed object is delivered right away on the calling thread, before the counter
            // is lowered.
            Balances balances = JsonUtil.fromJson(balancesStr, Balances.class);
            onDownloadSuccess(balances);
            getDownloadDataIdlingResource().decrement();
        } else {
            // The callback sends each outcome to the enclosing activity's success or error
            // handler.
            new AccountBalanceRequest().makeAsync(
                    new NetworkCallbackCP<Balances>()
                    {
                        @Override
                        public void success(Balances balances) {
                            // The qualified BalanceCreditsActivity.this is needed because a bare
                            // this inside the anonymous callback would be the callback itself.
                            BalanceCreditsActivity.this.onDownloadSuccess(balances);
                            BalanceCreditsActivity.this.getDownloadDataIdlingResource().decrement();
                        }

                        @Override
                        public void failure(NetworkErrorCP error) {
                            BalanceCreditsActivity.this.onDownloadError(error);
                            BalanceCreditsActivity.this.getDownloadDataIdlingResource().decrement();
                        }
                    }
            );
        }
    }

    @NonNull
    @Override
    public View newView(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot false, the layout gets the parent's layout params but is not added to
        // it, and rootView is returned unattached.
        rootView = inflater.inflate(R.layout.balance_promo_credits_layout, parent, false);

        recyclerView = rootView.findViewById(R.id.balanceCreditsRecyclerViewId);
        balanceView = rootView.findViewById(R.id.balanceItem);

        creditsTitleTv = rootView.findViewById(R.id.creditsTitle);

        // The adapter uses this activity only for its LayoutInflater. It holds no data until
        // bindView calls setData.
        adapter = new PromoProgramsAdapter(this);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager =  new LinearLayoutManager(this);
        // LinearLayoutManager built from a context lays rows out vertically. Without a layout
        // manager, RecyclerView shows no rows.
        recyclerView.setLayoutManager(layoutManager);
        return rootView;
    }
}
