/*
 * Gives fragments a shared wrapper layout, lifecycle hooks and login gating. onCreateView inflates
 * a common base layout and keeps its root group; onViewCreated then inflates the subclass's
 * getMainLayout() and swaps it into that root at mainViewIndex through updateMainView, which
 * finally calls the onMainViewUpdated hook. onResume registers with two event buses and records
 * the resume time, onPause unregisters, and onStop turns the elapsed time into a time-on-page
 * analytics event. When the host is MapActivity, the root is padded for the action bar and bottom
 * bar, and map-specific UI is hidden on resume. onCreate loads the login request code that
 * onActivityResult later compares against before calling fetchDataAfterLoginCheck.
 */
package com.cp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradaza.baseandroidcomponents.ui.activity.BaseActivity;
import com.dradaza.baseandroidcomponents.util.EspressoIdlingResource;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.framework.events.EventBus;
import com.dradaza.core.log.Log;
import com.dradaza.core.threading.Schedulers;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.TimeUtil;
import com.coulombtech.R;
import com.cp.bottomtabs.ui.CPBottomNavigationView;
import com.cp.session.Session;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.fragment.charging.ChargingListFragment;
import com.cp.ui.fragment.charging.ChargingListFragmentDirections;
import com.cp.ui.fragment.homecharger.HomeChargerFragment;
import com.cp.ui.fragment.homecharger.HomeChargerFragmentDirections;
import com.cp.ui.fragment.myspots.MySpotsFragment;
import com.cp.ui.fragment.myspots.MySpotsFragmentDirections;

/**
 * Base class for most similar fragments that get used
 */
public abstract class BaseFragment extends Fragment {

    /* Static Constants. */
    public static final String TAG = BaseFragment.class.getCanonicalName();

    /**
     * Default LayoutParams for the main content view, placed below the toolbar
     */
    public static final RelativeLayout.LayoutParams contentLayoutParams = createContentLayoutParams();

    /**
     * Time of the last onResume(), used to report the time spent on the page
     */
    public long resumeTimeMillis;
    /**
     * True from the registration in onResume until onPause; it keeps the fragment from registering
     * twice with the buses or unregistering when it was never registered.
     */
    public boolean eventBusRegistered;

    //RootView group of the application-wide layout
    protected ViewGroup mRootViewGroup;
    /**
     * Child index inside mRootViewGroup that holds the main content view; updateMainView replaces
     * whatever sits at this index, so with the default 0 the main view is always the first child.
     */
    public int mainViewIndex = 0;

    /**
     * Set to true in onDestroy().
     */
    protected boolean mDestroyed = false;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Builds new match-parent params placed below R.id.toolbar; it is used once for the static
     * field and again on every updateMainView, so no two views share one params object.
     */
    private static RelativeLayout.LayoutParams createContentLayoutParams() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.toolbar);
        return lp;
    }

    //espresso idle resource per fragment
    public EspressoIdlingResource generalPurposeIdlingResource;

    /**
     * Stays 0 until onCreate loads it from resources, so a result arriving before onCreate would
     * be compared against 0.
     */
    protected int REQUEST_CODE_LOGIN;
    /**
     * The name is "GeneralPurpose" plus the runtime subclass name, for example
     * "GeneralPurposeMySpotsFragment"; it is called from onCreateView, so a new resource replaces
     * the old one each time the view is re-created.
     */
    private void createGeneralPurposeIdlingResource() {
        generalPurposeIdlingResource = new EspressoIdlingResource("GeneralPurpose" + this.getClass().getSimpleName());
    }

    /**
     * Returns null until onCreateView has run for the first time.
     */
    public EspressoIdlingResource getGeneralPurposeIdlingResource() {
        return generalPurposeIdlingResource;
    }

    /**
     * Layout resource of the subclass content; onViewCreated inflates it into mRootViewGroup.
     */
    @LayoutRes
    public abstract int getMainLayout();

    /**
     * Hook read by addFragmentPadding; returning true adds the action bar height as top padding.
     */
    public boolean addDefaultTopPaddingOnMapActivity() {
        return false;
    }

    /**
     * Hook read by addFragmentPadding; returning false drops the MapActivity bottom bar padding.
     */
    public boolean addBottomPaddingOnMapActivity() {
        return true;
    }

    /**
     * Replaces all four paddings of the root: left and right become 0, top is the action bar size
     * or 0, and bottom is the MapActivity bottom bar height or 0, so any earlier addTopPadding
     * value is lost.
     */
    public void addFragmentPadding() {
        int statusBarHeight = 0;
        int bottomBarHeight = 0;
        final TypedValue styledAttributes = new TypedValue();
        // resolveAttribute returns false when the theme has no actionBarSize, leaving the top at
        // 0; otherwise the dimension is converted to pixels for the current display, so 56dp at
        // density 2 gives 112px.
        if (getActivity() != null && getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, styledAttributes, true)) {
            statusBarHeight = TypedValue.complexToDimensionPixelSize(styledAttributes.data, getResources().getDisplayMetrics());
        }

        if (getActivity() instanceof MapActivity) {
            bottomBarHeight = ((MapActivity)getActivity()).getBottomBarHeight();
        }

        // The root is only set once onCreateView has run, so calls made before that do nothing.
        if(mRootViewGroup != null) {
            mRootViewGroup.setPadding(0, addDefaultTopPaddingOnMapActivity() ? statusBarHeight : 0, 0, addBottomPaddingOnMapActivity() ?bottomBarHeight : 0);
        }
    }

    /**
     * Keeps the current bottom padding but resets left and right padding to 0.
     */
    public void addTopPadding(int paddingValue) {
        if(mRootViewGroup != null) {
            mRootViewGroup.setPadding(0, paddingValue, 0,  mRootViewGroup.getPaddingBottom());
        }
    }

    public ViewGroup getRootViewGroup() {
        return mRootViewGroup;
    }

    /**
     * @return true if login is required and navigated to the login screen else return false
     */
    public final boolean navigateToLoginIfRequired() {
        // Login is needed only when the tab mapping requires it and there is no session; the
        // method returns true in that case even when the fragment is none of the three types
        // below, and then no navigation happens.
        boolean ifLoginReqd = CPBottomNavigationView.loginRequiredForTab(this.getClass()) && !Session.hasActiveSession();
        if (ifLoginReqd) {
            NavDirections action = null;
            if (this instanceof ChargingListFragment) {
                // The simple class name is passed as the originating fragment, and
                // InterstitialLoginFragment matches it case-insensitively to navigate back here
                // after login.
                action = ChargingListFragmentDirections.actionClistDestToLoginFragment(ChargingListFragment.class.getSimpleName());
            } else if (this instanceof HomeChargerFragment) {
                action = HomeChargerFragmentDirections.actionHchargerDestToLoginFragment(HomeChargerFragment.class.getSimpleName());
            } else if (this instanceof MySpotsFragment) {
                action = MySpotsFragmentDirections.actionMyspotDestToLoginFragment(MySpotsFragment.class.getSimpleName());
            }

            if (action != null) {
                NavHostFragment.findNavController(this).navigate(action);
            }

        }
        return ifLoginReqd;
    }

    public final void loadLoginRequestCode() {
        // Needs attached resources, which is why onCreate calls it and not the constructor.
        REQUEST_CODE_LOGIN = getResources().getInteger(R.integer.request_code_login_activity_bottom_tab);
    }

    /**
     * No-op hook; onActivityResult calls it when the login request returns RESULT_OK.
     */
    public void fetchDataAfterLoginCheck(){}

    /**
     * Return whether login is required for this bottom tab when hosted in the MapActivity.
     * If login is required and there is no active session, navigates to the login page.
     */
    public boolean ifLoginRequiredForBottomTab() {
        boolean loginReqd;
        // Outside MapActivity the result is false without checking the session, so no login
        // navigation happens there.
        if(getActivity() != null && getActivity() instanceof MapActivity) {
            loginReqd = navigateToLoginIfRequired();
        } else {
            loginReqd = false;
        }
        return loginReqd;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the code loaded from resources with RESULT_OK triggers the hook; cancelled results
        // and other request codes are ignored here.
        if(requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            fetchDataAfterLoginCheck();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any activity result can arrive, so the comparison in onActivityResult uses
        // the resource value.
        loadLoginRequestCode();
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The shared wrapper is returned to the framework, and fragment_RootView inside it is the
        // container whose child the main view becomes.
        View view = inflater.inflate(R.layout.base_fragment_layout, container, false);
        mRootViewGroup = view.findViewById(R.id.fragment_RootView);

        // Padding is computed once at view creation, and only inside MapActivity.
        if(getActivity() instanceof MapActivity) {
            addFragmentPadding();
        }

        createGeneralPurposeIdlingResource();

        return view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
    }

    /**
     * Call back when result with the requestCode indicated that it is a dialog result
     */
    public void onDialogResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * callback when main view updated
     */
    public void onMainViewUpdated(View mainView) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
        // Both buses are left together, and the flag is reset so the next onResume registers
        // again.
        if (eventBusRegistered) {
            EventBus.unregister(this);
            Schedulers.MAIN.eventbus().unregister(this);
            eventBusRegistered = false;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // Start time read by onStop to compute time spent on the page.
        resumeTimeMillis = System.currentTimeMillis();
        if (!eventBusRegistered) {
            EventBus.register(this);
            Schedulers.MAIN.eventbus().register(this);
            eventBusRegistered = true;
        }
        if(getActivity() != null && getActivity() instanceof MapActivity) {
            // Marks this fragment as the selected tab, refreshes the options menu, and hides the
            // waitlist status, empty status, location button, map layer and map toolbar so the tab
            // content replaces the map UI. A class missing from the click mapping yields null as
            // the event name.
            AnalyticsWrapper.mMainInstance.trackNavigatedFromEvent(CPBottomNavigationView.tabsClickEventMapping.get(this.getClass()) , "Bottom Nav Tabs");
            ((MapActivity)getActivity()).mMapAccess.setSelectedTabFragment(this);
            getActivity().invalidateOptionsMenu();
            ((MapActivity)getActivity()).mMapAccess.getMapWaitlist().hideWaitlistStatus();
            ((MapActivity)getActivity()).mMapAccess.getMapWaitlist().showEmptyStatus(false);
            ((MapActivity)getActivity()).mapRecyclerViewAdapter.showHideMyLocationFab(false);
            ((MapActivity)getActivity()).showMapLayer(false);
            ((MapActivity)getActivity()).mMapAccess.setToolBarVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        super.onStop();
        if(CPBottomNavigationView.tabsExitEventMapping.get(this.getClass()) != null) {
            // Elapsed milliseconds since the last onResume are converted to minutes by TimeUtil;
            // only classes with an exit mapping are reported.
            double timeSpent = TimeUtil.getMinutesFromMillis(System.currentTimeMillis() - resumeTimeMillis);
            AnalyticsWrapper.mMainInstance.trackTimeSpentOnPage(CPBottomNavigationView.tabsExitEventMapping.get(this.getClass()), timeSpent);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Insets are applied to the wrapper before the main view is inflated into it.
        AndroidUtil.applyInsetTo(view, null, getActivity(), AndroidUtil.InsetCallFrom.DEFAULT);

        // Inflated with the root as parent only so its layout params are generated, and not
        // attached; updateMainView does the attaching, which relies on onCreateView having set
        // mRootViewGroup.
        View mainView = LayoutInflater.from(getActivity()).inflate(getMainLayout(), mRootViewGroup, false);
        updateMainView(mainView);

    }
    public void selectMapTab() {
        // Switches the host back to the map tab; it does nothing outside MapActivity.
        if (getActivity() instanceof MapActivity) {
            ((MapActivity) getActivity()).mMapAccess.setSelectedTab(R.id.fragment_supportMapFragment);
        }
    }
    public void setTitle(String title) {
        // The title is set only when the host has a support action bar, and the host must also be
        // a BaseActivity for the toolbar colour call that follows.
        if (getActivity() instanceof AppCompatActivity) {
            final ActionBar bar = (((AppCompatActivity) getActivity()).getSupportActionBar());
            if (bar != null) {
                bar.setDisplayShowTitleEnabled(true);
                bar.setTitle(title);
                ((BaseActivity)getActivity()).setTitleTextColorForLightThemeToolBar();
            }
        }
    }

    public void showPushNotificationAsDialog(Context context, String msg) {
        // Uses the passed context, not the fragment's, so it can be called with any activity; OK
        // only logs, and the dialog closes through the default button behaviour.
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(context.getString(R.string.cp_global_message_ok),
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "Pressed OK on Push notif dialog");
                }
            }).create().show();
    }

    /**
     * Replaces the main content view at mainViewIndex with the given view
     * and then calls onMainViewUpdated().
     */
    public void updateMainView(@NonNull View mainView) {
        // getChildAt returns null when the index is past the last child, such as on a fresh empty
        // root; passing the current main view again returns early and skips onMainViewUpdated.
        View oldMainView = mRootViewGroup.getChildAt(mainViewIndex);
        if (oldMainView == mainView) {
            // It's already added, so nothing to do
            return;
        } else if (oldMainView instanceof SwipeRefreshLayout) {
            // detach the children of the old SwipeRefreshLayout before it is removed
            ((SwipeRefreshLayout) oldMainView).removeAllViews();
        }

        // The old child is removed only if one exists, and the new view goes back in at the same
        // index, so sibling order is kept.
        if(oldMainView != null) {
            mRootViewGroup.removeViewAt(mainViewIndex);
        }
        // Every main view gets its own LayoutParams instance, which fills the parent
        // below R.id.toolbar.
        mainView.setLayoutParams(createContentLayoutParams());
        mRootViewGroup.addView(mainView, mainViewIndex);
        // Called once the view is attached, so subclasses can look up children and wire listeners.
        onMainViewUpdated(mainView);
    }
}
