/*
 * Lets the user choose a utility company and a rate plan for the home charger named by a device
 * ID, and saves the choice on the server. downloadData fetches the rate plans, and bindView works
 * out the current utility and plan and fills three rows: utility, plan and address. Tapping a row
 * opens a dialog fragment, and the chosen index comes back as a bus event to onUtilitySelected or
 * onPlanSelected; these rebind the rows and call updateRatePlan, which sends the PUT and sets a
 * result carrying the utility name. The event handlers and the address result use the utilities,
 * selectedUtilityId and contentView fields, which bindView sets, so they rely on bindView having
 * run first. A changed address from AddressActivity marks the data stale, and the data is fetched
 * again in onPostResume.
 */
package com.cp.ui.activity.homecharger.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.homecharger.Utility;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.util.CPMessageHelper;
import com.dradaza.core.util.CollectionUtil;
import com.dradaza.core.util.ViewUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.data.Address;
import com.dradaza.network.data.homecharger.GetRatePlans;
import com.dradaza.network.data.homecharger.HomeChargerAddress;
import com.dradaza.network.data.homecharger.PutRatePlanResponse;
import com.dradaza.network.hcpo.charger.GetRatePlansRequest;
import com.dradaza.network.mapcache.homecharger.PutRatePlanRequest;
import com.dradaza.network.mapcache.homecharger.PutRatePlanRequestParams;
import com.coulombtech.R;
import com.cp.ui.activity.common.SimpleNetworkActivity;
import com.cp.ui.activity.homecharger.settings.address.AddressActivity;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.parceler.Parcels;

public class ChooseUtilityPlanActivity extends SimpleNetworkActivity<GetRatePlans> {
    /**
     * Read from EXTRA_DEVICE_ID in onCreate. updateRatePlan passes it to Long.parseLong, so it
     * must be numeric or that call throws NumberFormatException.
     */
    private String deviceId;
    /**
     * The selection is kept as an id, not an object, so that a lookup by id still finds it after a
     * refresh replaces the utilities list. It stays 0 until bindView or onUtilitySelected sets it.
     */
    private long selectedUtilityId;
    /**
     * onUtilitySelected indexes into this list by the position chosen in the dialog, so the dialog
     * has to be built from this same list.
     */
    private List utilities;
    /**
     * Set after an address change and cleared in onPostResume, so each address result causes
     * exactly one refresh.
     */
    private boolean needsRefresh;

    /**
     * Tells the AddressActivity result apart from results that are passed on to the superclass.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 2983;

    /**
     * Root view saved by bindView; event handlers and address results later rebind rows inside it.
     */
    private View contentView;

    public static Intent createIntent(Context context, String deviceId) {
        final Intent intent = new Intent(context, ChooseUtilityPlanActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        return intent;
    }

    @Override @NonNull
    public View newView(@NonNull ViewGroup parent) {
        return LayoutInflater.from(this).inflate(R.layout.choose_utility_plan_activity, parent, false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-to-refresh is off, so data is reloaded only through refresh() after an address
        // change.
        setSwipeRefreshEnabled(false);
        deviceId = getIntent().getStringExtra("EXTRA_DEVICE_ID");
    }

    @Override public void downloadData() {
        GetRatePlansRequest getRatePlansRequest = new GetRatePlansRequest(deviceId);
        getRatePlansRequest.makeAsync(new NetworkCallbackCP<GetRatePlans>() {
            @Override public void success(GetRatePlans getRatePlans) {
                // A null response or a null utilities list is reported as a download error with a
                // null error object, so bindView never receives null utilities.
                if (getRatePlans != null && getRatePlans.utilities != null) {
                    onDownloadSuccess(getRatePlans);
                } else {
                    onDownloadError(null);
                }
            }

            @Override public void failure(NetworkErrorCP error) {
                onDownloadError(error);
            }
        });
    }

    @Override public void bindView(@NonNull View view, @NonNull GetRatePlans getRatePlans) {
        contentView = view;
        utilities = getRatePlans.utilities;
        // If the server reports no saved plan, the previous selectedUtilityId is kept, so a
        // refresh does not clear a utility the user already picked on this screen.
        if (getRatePlans.selectedRatePlan != null) {
            selectedUtilityId = getRatePlans.selectedRatePlan.utilityId;
        }
        Utility selectedUtility = (Utility) CollectionUtil.findById(utilities, selectedUtilityId);
        // When no utility matches and exactly one exists, it is chosen automatically. For example,
        // utilities = [A] with no saved plan selects A and enables its plan row, but nothing is
        // sent to the server.
        if (selectedUtility == null && utilities != null && utilities.size() == 1) {
            selectedUtility = (Utility) utilities.get(0);
            selectedUtilityId = selectedUtility.id;
        }
        List plans = selectedUtility != null ? selectedUtility.plans : null;
        Utility.Plan selectedPlan = null;
        if (getRatePlans.selectedRatePlan != null) {
            // The saved plan is looked up only among the selected utility's plans; if its id is
            // not there, the plan row shows "select".
            selectedPlan = (Utility.Plan) CollectionUtil.findById(plans, getRatePlans.selectedRatePlan.ratePlanId);
        }
        bindUtilitySetting(view, getRatePlans.utilities, selectedUtility);
        bindPlanSetting(view, selectedUtility, selectedPlan);
        bindBasedOnAddress(view, getRatePlans.basedOnAddress);
    }

    private void bindUtilitySetting(View view, final List utilities, final Utility selectedUtility) {
        TextView utilitySettingValue = (TextView) view.findViewById(R.id.TextView_utilitySettingValue);
        View utilitySetting = view.findViewById(R.id.Layout_utilitySetting);
        if (selectedUtility == null) {
            utilitySettingValue.setText(R.string.select);
        } else {
            utilitySettingValue.setText(selectedUtility.name);
        }
        utilitySetting.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // indexOf returns -1 when no utility is selected, so the dialog opens with nothing
                // preselected.
                int index = utilities.indexOf(selectedUtility);
                showSelectUtilityDialog(utilities, index);
            }

        });
    }

    private void bindPlanSetting(View view, final Utility selectedUtility, final Utility.Plan selectedPlan) {
        TextView planSettingValue = (TextView) view.findViewById(R.id.TextView_planSettingValue);
        View planSetting = view.findViewById(R.id.Layout_planSetting);
        if (selectedPlan == null) {
            planSettingValue.setText(R.string.select);
        } else {
            planSettingValue.setText(selectedPlan.toString(false));
        }
        // The plan row is disabled until a utility is chosen; the click handler below also does
        // nothing when there are no plans.
        if (selectedUtility == null) {
            ViewUtil.disableSettingView(planSetting);
        } else {
            ViewUtil.enableSettingView(planSetting);
        }
        planSetting.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                List<Utility.Plan> plans = selectedUtility != null ? selectedUtility.plans : null;
                if (plans != null) {
                    // -1 when no plan is selected yet.
                    int index = plans.indexOf(selectedPlan);
                    showSelectPlanDialog(plans, index);
                }
            }

        });
    }

    private void bindBasedOnAddress(View view, Address address) {
        TextView basedOnAddress = (TextView) view.findViewById(R.id.TextView_basedOnAddress);
        if (address != null) {
            basedOnAddress.setText(address.toString());
        } else {
            basedOnAddress.setText(R.string.set_address);
        }
        basedOnAddress.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = AddressActivity.createIntent(ChooseUtilityPlanActivity.this,
                                1, deviceId);
                startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
            }
        });
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK is set even though no plan was changed, so the caller still learns
                // that something changed.
                setResult(RESULT_OK);
                needsRefresh = true;
                // Shows the new address at once. onActivityResult runs before onPostResume, so
                // needsRefresh is already set when the full reload there checks it.
                applyAddressResult(data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void applyAddressResult(Intent data) {
        if (data != null) {
            HomeChargerAddress addressWrapper = (HomeChargerAddress) Parcels
                            .unwrap(data.getParcelableExtra("SEARCHED_CLICKED_ITEM"));
            if (addressWrapper != null && addressWrapper.address != null) {
                bindBasedOnAddress(contentView, addressWrapper.address);
            }
        }
    }

    @Override public void onPostResume() {
        super.onPostResume();
        if (needsRefresh) {
            needsRefresh = false;
            refresh();
        }
    }

    @Subscribe
    public void onShowPushNotificationEvent(CPMessageHelper.ShowPushNotificationEvent event) {
        showPushNotificationAsDialog(this, event.message);
    }

    private void showSelectUtilityDialog(List utilities, int index) {
        final FragmentManager fm = getSupportFragmentManager();
        SelectUtilityDialogFragment dialogFragment = SelectUtilityDialogFragment.newInstance(utilities, index);
        dialogFragment.show(fm, "SelectUtilityDialogFragment");
    }

    @Subscribe
    public void onUtilitySelected(@NonNull SelectUtilityDialogFragment.NewUtilitySelectedEvent event) {
        // event.index is a position in the list the dialog received, which is this utilities list;
        // an index out of range throws.
        Utility selectedUtility = (Utility)utilities.get(event.index);
        selectedUtilityId = selectedUtility.id;
        bindUtilitySetting(contentView, utilities, selectedUtility);
        List<Utility.Plan> plans = selectedUtility.plans;
        Utility.Plan selectedPlan = null;
        // A utility with exactly one plan gets that plan chosen and saved immediately. With
        // several plans, or none, the plan row shows "select" and nothing is sent until the user
        // picks a plan.
        if (plans != null && plans.size() == 1) {
            selectedPlan = plans.get(0);
        }
        bindPlanSetting(contentView, selectedUtility, selectedPlan);
        if (selectedPlan != null) {
            updateRatePlan(selectedUtility, selectedPlan);
        }
    }

    private void showSelectPlanDialog(List plans, int index) {
        final FragmentManager fm = getSupportFragmentManager();
        SelectYourPlanDialogFragment dialogFragment = SelectYourPlanDialogFragment.newInstance(plans, index);
        dialogFragment.show(fm, "SelectYourPlanDialogFragment");
    }

    @Subscribe
    public void onPlanSelected(@NonNull SelectYourPlanDialogFragment.NewPlanSelectedEvent event) {
        // The utility is found by id rather than kept from the earlier event, so this works
        // whichever path set selectedUtilityId.
        Utility selectedUtility = (Utility) CollectionUtil.findById(utilities, selectedUtilityId);
        List<Utility.Plan> plans = selectedUtility != null ? selectedUtility.plans : null;
        Utility.Plan selectedPlan = CollectionUtil.get(plans, event.index);
        bindPlanSetting(contentView, selectedUtility, selectedPlan);
        // If either the utility or the plan is null, updateRatePlan does nothing.
        updateRatePlan(selectedUtility, selectedPlan);
    }

    private void updateRatePlan(final Utility utility, Utility.Plan plan) {
        if (utility != null && plan != null) {
            // Lets UI tests wait for the request. It is decremented in success() and failure().
            getGeneralPurposeIdlingResource().increment();
            // The request carries the numeric device id, the utility id and the plan id; a null or
            // non-numeric deviceId makes parseLong throw before any request is sent.
            PutRatePlanRequestParams ratePlanRequestParams = new PutRatePlanRequestParams(Long.parseLong(deviceId), utility.id, plan.id);
            PutRatePlanRequest ratePlanRequest = new PutRatePlanRequest(ratePlanRequestParams);

            ratePlanRequest.makeAsync(new NetworkCallbackCP<PutRatePlanResponse>() {
                @Override public void success(PutRatePlanResponse putRatePlanResponse) {
                    Intent data = new Intent();
                    // The name is resolved from the selection current when the response arrives,
                    // falling back to the utility this request was made for, or to an empty
                    // string.
                    Utility utilityPrime = (Utility) CollectionUtil.findById(utilities, selectedUtilityId);
                    String name = utilityPrime == null ? (utility == null ? "" : utility.name) : utilityPrime.name;
                    data.putExtra("EXTRA_UTILITY_NAME", name);
                    Toast.makeText(ChooseUtilityPlanActivity.this, R.string.your_schedule_and_cost_estimates_have_been_changed,
                                    Toast.LENGTH_SHORT).show();
                    // The caller receives EXTRA_UTILITY_NAME together with RESULT_OK.
                    setResult(RESULT_OK, data);
                    // Posts the server response on the app event bus so other subscribers can
                    // react to the new rate plan.
                    EventBus.post(putRatePlanResponse);
                    AnalyticsWrapper.mMainInstance.trackUtilityUpdatedEvent();
                    getGeneralPurposeIdlingResource().decrement();
                }

                @Override public void failure(NetworkErrorCP error) {
                    // The rows are not rebound on failure, so they keep showing the values the
                    // user picked.
                    Toast.makeText(ChooseUtilityPlanActivity.this, R.string.cp_global_message_network_error_try_again,
                                    Toast.LENGTH_SHORT).show();
                    getGeneralPurposeIdlingResource().decrement();
                }
            });
        }
    }
}
