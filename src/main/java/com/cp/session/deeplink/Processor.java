/*
 * Turns the intent that launched an activity into a launch intent that is delivered to whoever
 * subscribes to this observable. Subscribing hands the observer to an internal PublishSubject and
 * only then runs process on the activity's own intent, so the observer is in place before anything
 * is posted. Links that the parser resolves from the URI are routed at once; Branch links instead
 * wait for the Branch SDK callback, which races a timer that posts an empty result if Branch stays
 * silent. routeResolution picks a target for each destination, sometimes after an async network
 * lookup or a DeepLinkUtil helper that reports back through onDeepLinkDone. Each outcome leaves
 * through postResult or postError, and both of these end the stream.
 */
package com.cp.session.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.core.util.BundleUtil;
import com.dradaza.network.base.callback.NetworkCallbackCP;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceRequest.GooglePlacesSearchPlaceRequest;
import com.dradaza.network.googleplaces.GooglePlacesSearchPlaceResponse;
import com.dradaza.network.mapcache.stationdetail.StationDetailApiRequest;
import com.cp.CpApplication;
import com.cp.session.Schedulers;
import com.cp.session.Session;
import com.cp.session.analytics.BranchWrapper;
import com.cp.session.routes.Params;
import com.cp.session.waitlist.WaitlistSession;
import com.cp.ui.activity.login.CreateAccountOrLogInActivity;
import com.cp.ui.activity.map.MapActivityStatics;
import com.cp.ui.activity.webview.WebViewActivity;
import com.cp.util.CrashLog;
import com.cp.util.DeepLinkUtil;
import com.cp.util.NfcUtil;
import com.cp.util.RegexUtil;
import com.cp.util.log.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main logic for mapping deep links to intents.
 */
public class Processor extends Observable<DeepLink.DeeplinkIntent>
  implements Branch.BranchReferralInitListener, DeepLinkUtil.DeepLinkListener
{
    private static final String LOG_TAG = "DeepLinkProcessor";

    /**
     * Source of the launch intent that is parsed, and the context for the intents built here;
     * subscribeActual skips processing when it is null.
     */
    public final Activity activity;
    /**
     * Carries the result to subscribers. postResult completes it right after onNext, so any later
     * post, such as a Branch answer that arrives after the timeout has already posted, reaches no
     * observer.
     */
    public PublishSubject<DeepLink.DeeplinkIntent> resultSubject = PublishSubject.create();
    /**
     * When true, an unresolved link posts the default map launch intent; when false, it posts a
     * wrapper around a null intent. process clears this flag when the URI parses to nothing, so a
     * Branch link that also resolves to nothing yields null rather than the map launch.
     */
    public boolean fallbackToDefault = true;
    /**
     * Chooses between reInit of an existing Branch session and init of a new one.
     */
    public final boolean reinitializeSession;
    public static final long BRANCH_TIMEOUT_MILLISECONDS = 10 * 1000L;
    /**
     * Set by onInitFinished and read by onBranchTimeout, so a timeout that fires after Branch has
     * answered posts nothing.
     */
    public boolean branchInitFinished;
    /**
     * Raw JSON from the launch intent's branch_data extra. It is parsed only when Branch's own
     * callback data resolves to nothing, and it is cleared after that attempt or on a Branch
     * error.
     */
    public String branchData;
    /**
     * Handle for the pending timeout; it is held so that either onInitFinished or the timeout
     * itself can cancel it.
     */
    public Disposable branchTimeoutDisposable;

    /**
     * Does no work itself; parsing starts only when an observer subscribes.
     */
    public Processor(Activity activity, boolean reinitializeSession)
    {
        this.activity = activity;
        this.reinitializeSession = reinitializeSession;

    }

    /**
     * Entry point for one launch intent. It either posts a result synchronously, routes a resolved
     * link, or starts Branch and the timeout and leaves the answer to onInitFinished or
     * onBranchTimeout.
     */
    public void process(Intent intent)
    {
        Uri data = intent.getData();
        String action = intent.getAction();
        branchData = intent.getStringExtra("branch_data");

        // An intent with no action is not treated as a link, so the default launch intent is
        // posted without parsing the URI.
        if (action == null)
        {
            postResult(Default_Intent(activity));
            return;
        }

        // A null resolution means the URI holds no link the parser knows.
        DeepLink.LinkResolution resolution = new Parser().parseUri(data);
        if (resolution == null)
        {
            fallbackToDefault = false;
        }

        // Any resolved non-Branch scheme is routed synchronously. Branch links and resolutions
        // without a scheme fall through to the SDK.
        if (resolution != null && resolution.scheme != null && resolution.scheme != DeepLink.Scheme.BRANCH)
        {
            routeResolution(resolution, activity);
            return;
        }

        // With the Branch service disabled in analytics nothing can resolve the link, so a wrapper
        // around a null intent is posted and the stream ends.
        if (AnalyticsWrapper.mMainInstance.isServiceEnabled(AnalyticsWrapper.AnalyticsService.BRANCH))
        {
            Branch branchInstance = Branch.getInstance();
            // Tracking is switched on before the session starts; BranchWrapper may switch it off
            // again once the callback succeeds.
            branchInstance.disableTracking(false);
            if (reinitializeSession)
            {
                Log.d("DeepLinkProcessor", "Reinitializing existing branch session");
                Branch.sessionBuilder(activity).withCallback(this).reInit();
            }
            else
            {
                Log.d("DeepLinkProcessor", "Initializing new branch session");
                // The extra is put on the intent before init is called, so the request for a fresh
                // session is present when the session starts.
                intent.putExtra("branch_force_new_session", true);
                Branch.sessionBuilder(activity).withCallback(this).withData(intent.getData()).init();
            }

            // The timer is started after the Branch session call is made; if onInitFinished
            // arrives first, it disposes the timer.
            scheduleBranchTimeout();
        }
        else
        {
            postResult(null);
        }
    }

    /**
     * Order matters here: the observer joins the subject before process runs, because a
     * PublishSubject replays nothing and several paths in process post synchronously.
     */
    @Override
    public void subscribeActual(Observer<? super DeepLink.DeeplinkIntent> observer)
    {
        resultSubject.subscribe(observer);
        if (activity != null)
        {
            process(activity.getIntent());
        }
    }

    @Override
    public void onInitFinished(@Nullable JSONObject dataObj, @Nullable BranchError error)
    {
        // The flag is set first, so a timeout check that is already queued on the main handler
        // sees it and posts nothing.
        branchInitFinished = true;
        disposeBranchTimeOutDisposable(); // Dispose the timeout disposable now since we got Branch data
        // A Branch error logs the launch intent's extras and posts a null intent. Routing and the
        // default fallback are both skipped.
        if (error != null)
        {
            //clean up for garbage collection
            branchData = null;
            CrashLog.log("DeepLinkProcessor", "BranchError " + error.getErrorCode() + ":" + error.getMessage() + " for: " + BundleUtil.toString(activity.getIntent().getExtras()));
            postResult(null);
        }
        else
        {
            BranchWrapper.disableBranchTrackingIfRequired();

            Log.d("DeepLinkProcessor", "Branch tracking disabled:" + Branch.getInstance().isTrackingDisabled());
            Log.d("DeepLinkProcessor", dataObj.toString());
            // Branch's callback data is tried first. Only when it yields no resolution is the
            // branch_data extra parsed instead; a malformed extra is logged and leaves the
            // resolution null.
            DeepLink.LinkResolution resolution = new Parser().parseBranch(dataObj);
            if (resolution == null && !TextUtils.isEmpty(branchData))
            {
                try
                {
                    resolution = new Parser().parseBranch(new JSONObject(branchData));
                }
                catch (JSONException e)
                {
                    Log.e("DeepLinkProcessor", e.getMessage());
                }
                finally
                {
                    //clean up for garbage collection
                    branchData = null;
                }
            }
            // A null resolution still goes through routeResolution, which chooses between the
            // default intent and null according to fallbackToDefault.
            routeResolution(resolution, activity);
        }
    }

    /**
     * Wraps the intent, null included, and completes the stream, so a subscriber gets one value
     * followed by completion.
     */
    public void postResult(Intent result)
    {
        resultSubject.onNext(new DeepLink.DeeplinkIntent(result));
        resultSubject.onComplete();
    }

    /**
     * Ends the stream with the error and emits no value.
     */
    public void postError(Exception error)
    {
        resultSubject.onError(error);
    }

    /**
     * Maps a resolution to a target in two stages. The destination switch handles in-app targets,
     * and most of its cases post or hand off and then return. Destinations that break, or that are
     * not listed, fall to the scheme switch, where an HTTPS link becomes a browser intent and any
     * other scheme gets the default launch intent.
     */
    public final void routeResolution(DeepLink.LinkResolution resolution, Activity activity)
    {
        // With no resolution or no destination, fallbackToDefault decides between the map launch
        // and a null result.
        if (resolution == null || resolution.destination == null)
        {
            if (fallbackToDefault)
            {
                postDefaultResult(activity);
            }
            else
            {
                postResult(null);
            }

            return;
        }

        /*
         * Check to see if we should always launch a browser for this URL.  Certain deep-links
         * should always launch a browser (e.g. Monthly Statements) and for those resolution
         * destinations declare break; out of the switch.
         */
        Intent intent;
        // A web-only link is marked either by the parsed WEB_ONLY arg being "1" or by the raw
        // $WEB_ONLY param being "true". Either one skips the destination switch and leaves the
        // intent null, so the scheme switch decides.
        String webOnly = resolution.args.get(DeepLink.Param.WEB_ONLY);
        if (("1".equals(webOnly) || ("true".equals(resolution.originalParams.get("$WEB_ONLY")))))
        {
            intent = null;
        }
        else switch (resolution.destination)
        {
            // The search is resolved in this order: explicit coordinates, then a place name or
            // address looked up through Google Places, then nearby stations. Each branch posts its
            // own result and returns.
            case SEARCH_RESULT:
            {
                intent = null;
                // Stays null unless both coordinates parse, and the near-me branch passes that
                // null on.
                Location location = null;
                // if this is a lat/lng, launch the map activity with stations search nearby list
                if (!TextUtils.isEmpty(resolution.args.get(DeepLink.Param.STATIONLAT)) && !TextUtils.isEmpty(resolution.args.get(DeepLink.Param.STATIONLON)))
                {
                    AnalyticsWrapper.mMainInstance.trackSearchQueryViaGA("Address");

                    double stationLat;
                    double stationLong;
                    try
                    {
                        // Both values must parse. For example, a latitude of "37.4" with a
                        // longitude of "abc" posts the default intent instead of a map.
                        stationLat = Double.parseDouble(resolution.args.get(DeepLink.Param.STATIONLAT));
                        stationLong = Double.parseDouble(resolution.args.get(DeepLink.Param.STATIONLON));
                    }
                    catch (NumberFormatException e)
                    {
                        postDefaultResult(activity);
                        return;
                    }

                    location = new Location("searchLocation");
                    location.setLatitude(stationLat);
                    location.setLongitude(stationLong);
                    intent = MapActivityStatics.buildMapIntentToShowStationsListWithAutoZoom(CpApplication.getInstance()
                                                                                                          .getApplicationContext(), location);
                    postResult(intent);
                    return;
                }
                else if (!TextUtils.isEmpty(resolution.args.get(DeepLink.Param.STATIONNAME)) || !TextUtils.isEmpty(resolution.args.get(DeepLink.Param.STATIONADDRESS)))
                {
                    AnalyticsWrapper.mMainInstance.trackSearchQueryViaGA("POI");
                    //Given station name, find the location using google place API and then show. If place not found then show the nearby station list.
                    String stationName = resolution.args.get(DeepLink.Param.STATIONNAME);
                    String stationAddress = resolution.args.get(DeepLink.Param.STATIONADDRESS);

                    Log.d(LOG_TAG, "Station Name:" + stationName);
                    Log.d(LOG_TAG, "Station Address:" + stationAddress);

                    // The name wins over the address. A name of "Main St Garage" is searched
                    // whatever address is given; the address is used only when the name is empty.
                    String placeName = TextUtils.isEmpty(stationName) ? stationAddress : stationName;
                    GooglePlacesSearchPlaceRequest googlePlacesSearchPlaceRequest = new GooglePlacesSearchPlaceRequest(placeName);
                    // The result is posted from the callback. The return that follows keeps
                    // routing from posting anything else in the meantime.
                    googlePlacesSearchPlaceRequest.makeAsync(new NetworkCallbackCP<GooglePlacesSearchPlaceResponse>()
                    {
                        @Override
                        public void success(GooglePlacesSearchPlaceResponse response)
                        {
                            Intent intent = null;

                            // Only the first candidate's coordinates are used; any others are
                            // ignored.
                            if (response != null && response.candidates != null && response.candidates.size() > 0)
                            {
                                ///Get the location of first place found and update the map
                                Log.d(LOG_TAG, "Station Lat:" + response.candidates.get(0).geometry.location.lat);
                                Log.d(LOG_TAG, "Station Long:" + response.candidates.get(0).geometry.location.lng);

                                Location location = new Location("searchLocation");
                                location.setLatitude(response.candidates.get(0).geometry.location.lat);
                                location.setLongitude(response.candidates.get(0).geometry.location.lng);
                                intent = MapActivityStatics.buildMapIntentToShowStationsListWithAutoZoom(CpApplication.getInstance().getApplicationContext(), location);
                            }
                            else
                            {
                                Log.d(LOG_TAG, "Google Place Search returned with no candidates");
                                //If GooglePlace search API returns with 0 candidates
                                intent = MapActivityStatics.buildMapIntentToShowStationsListWithAutoZoom(CpApplication.getInstance().getApplicationContext(), null);
                            }

                            postResult(intent);
                        }

                        @Override
                        public void failure(NetworkErrorCP networkError)
                        {
                            //Failure in Google API so just open up the map with nearby list
                            Log.d(LOG_TAG, "Google Place Search Failed");
                            // A failed lookup also posts the null-location map intent; no error
                            // reaches the stream.
                            Intent intent = MapActivityStatics.buildMapIntentToShowStationsListWithAutoZoom(CpApplication.getInstance().getApplicationContext(), null);
                            postResult(intent);
                        }
                    });
                    return;
                }
                else
                {
                    //find nearby stations
                    AnalyticsWrapper.mMainInstance.trackSearchQueryViaGA("Near me");
                    intent = MapActivityStatics.buildMapIntentToShowStationsListWithAutoZoom(CpApplication.getInstance().getApplicationContext(), location);
                    postResult(intent);
                    return;
                }
            }
            // A missing station id keeps -1 and still builds the select-station intent. Only a
            // non-numeric id fails the stream; for example, "1234" gives 1234, while "12a" raises
            // a LinkResolutionException.
            case STATION:
            case CHARGE:
            {
                String stationString = resolution.args.get(DeepLink.Param.STATION_ID);
                long stationId = -1L;
                if (stationString != null)
                {
                    try
                    {
                        stationId = Long.valueOf(stationString);
                    }
                    catch (NumberFormatException e)
                    {
                        postError(new DeepLink.LinkResolutionException(resolution));
                        return;
                    }
                }
                // The tip reply id is passed on as it is and may be null.
                String tipReplyId = resolution.args.get(DeepLink.Param.DRIVER_TIP_REPLY_ID);
                intent = MapActivityStatics.createSelectStationIntent(CpApplication.getInstance().getApplicationContext(), stationId, tipReplyId);
                postResult(intent);
                return;
            }
            case VIEW:
            case CHARGE_POINT:
            {
                // The station id comes from STATION_ID, or else from the text after the first
                // colon of ID. For example, "station:5678" gives 5678, and an ID without a colon
                // leaves -1.
                String stationString = resolution.args.get(DeepLink.Param.STATION_ID);
                long stationId = -1L;
                try
                {
                    if (stationString != null)
                    {
                        stationId = Long.valueOf(stationString);
                    }
                    else
                    {
                        String uriString = resolution.args.get(DeepLink.Param.ID);
                        if (uriString != null)
                        {
                            String split[] = uriString.split(":");
                            if (split.length > 1)
                            {
                                stationId = Long.parseLong(split[1]);
                            }
                        }
                    }
                }
                catch (NumberFormatException e)
                {
                    // A non-numeric id leaves the station id at -1 and is reported below.
                    stationId = -1L;
                }

                // The link counts as a view when its action is VIEW or when its ACTION arg matches
                // VIEW's string form, ignoring case.
                boolean isViewAction = (resolution.action == DeepLink.LinkAction.VIEW);

                if (!isViewAction)
                {
                    String action = resolution.args.get(DeepLink.Param.ACTION);
                    if (action != null)
                    {
                        isViewAction = action.equalsIgnoreCase(DeepLink.LinkAction.VIEW.toString());
                    }
                }

                // Both a positive id and a view action are required. Only then are the station
                // details fetched asynchronously, and that callback posts the result.
                if ((stationId <= 0) || !isViewAction)
                {
                    postError(new DeepLink.LinkResolutionException(resolution));
                    return;
                }
                loadStationIntent(stationId);
                return;
            }
            // This destination and the helper calls below pass this processor as the
            // DeepLinkListener, whose onDeepLinkDone posts the outcome.
            case DEVICE_PAIR:
                DeepLinkUtil.handleDevicePairingRequest(activity, resolution.originalParams, this);
                return;
            case ACTIVATEFUELCARD:
                DeepLinkUtil.handleActivateFuelCardRequest(activity, resolution.originalParams, this);
                return;
            // Precedence: a code or an org id goes straight to adding connections with both
            // values. Without either, a company id, then a raw CONNECTION value, then a
            // CONNECTION_CODE is tried, and if all are absent the stream ends with a
            // LinkResolutionException.
            case CONNECTIONS:
                String code = resolution.args.get(DeepLink.Param.CODE);
                String orgId = resolution.args.get(DeepLink.Param.ORGID);
                String companyId = resolution.args.get(DeepLink.Param.COMPANY_ID);
                String connection = resolution.originalParams.get("CONNECTION");
                String connectionCode = resolution.originalParams.get("CONNECTION_CODE");
                if (TextUtils.isEmpty(code) && TextUtils.isEmpty(orgId))
                {
                    if (!TextUtils.isEmpty(companyId))
                    {
                        DeepLinkUtil.handleConnectionsRequest(activity, resolution.originalParams, this);
                    }
                    else if (!TextUtils.isEmpty(connection))
                    {
                        final HashMap<String, String> arrivalParams = new HashMap<>();
                        // The raw CONNECTION value is stored under the COMPANY_ID param name in
                        // the connections intent's params.
                        arrivalParams.put(DeepLink.Param.COMPANY_ID.name(), connection);
                        DeepLinkUtil.handleConnectionRequest(this, MapActivityStatics.createConnectionsIntent(activity, arrivalParams));
                    }
                    else if (!TextUtils.isEmpty(connectionCode))
                    {
                        DeepLinkUtil.handleAddConnectionsRequest(activity, this, connectionCode, orgId);
                    }
                    else
                    {
                        postError(new DeepLink.LinkResolutionException(resolution));
                    }
                }
                else
                {
                    DeepLinkUtil.handleAddConnectionsRequest(activity, this, code, orgId);
                }
                return;
            // A schedule id is required; without one the stream ends with a
            // LinkResolutionException.
            case DF:
                String scheduleId = resolution.args.get(DeepLink.Param.SCHEDULE_ID);
                if (scheduleId != null)
                {
                    DeepLinkUtil.handleMgeTouRequest(activity, this, scheduleId);
                }
                else
                {
                    postError(new DeepLink.LinkResolutionException(resolution));
                }
                return;
            case D:
                // The token is passed to the waitlist builder unchecked, with ACCEPT_PENDING as
                // the state.
                String dibNodeCpid = resolution.args.get(DeepLink.Param.TOKEN);
                intent = WaitlistSession.getInstance().buildWaitlistNotificationLaunch(activity, State.ACCEPT_PENDING, dibNodeCpid);
                postResult(intent);
                return;
            case P:
                // Reuses the variable declared in the previous case, because switch cases share
                // one scope; here the state is DIB_PLUG_OUT.
                dibNodeCpid = resolution.args.get(DeepLink.Param.TOKEN);
                intent = WaitlistSession.getInstance().buildWaitlistNotificationLaunch(activity, State.DIB_PLUG_OUT, dibNodeCpid);
                postResult(intent);
                return;
            case SIGNUP:
            {
                String email = resolution.args.get(DeepLink.Param.EMAIL);
                String firstName = resolution.args.get(DeepLink.Param.FIRSTNAME);
                String lastName = resolution.args.get(DeepLink.Param.LASTNAME);
                // Missing email and name values become empty strings, so the sign-up builder never
                // receives null.
                if (email == null)
                {
                    email = "";
                }
                if (firstName == null)
                {
                    firstName = "";
                }
                if (lastName == null)
                {
                    lastName = "";
                }

                intent = CreateAccountOrLogInActivity.createStartIntent(activity, activity.getIntent(), email, firstName, lastName);
                postResult(intent);
                return;
            }
            case CARDS:
            {
                // Tap-to-charge sends a signed-in user to the default launch intent, flagged when
                // the device lacks HCE support, and anyone else to sign-in with the walkthrough as
                // the post-login step. Both paths are tagged with the tap-to-charge launch
                // context. Any other CARDS action breaks to the scheme switch.
                if (resolution.action == DeepLink.LinkAction.TAPTOCHARGE)
                {
                    if (Session.hasActiveSession())
                    {
                        intent = Default_Intent(activity);
                        if (!NfcUtil.isHceSupported())
                        {
                            intent.putExtra("extra_hce_not_supported", true);
                        }
                    }
                    else
                    {
                        intent = CreateAccountOrLogInActivity.createStartIntent(activity, null);
                        intent.putExtra("extra_post_login_op", "post_login_op_walkthrough");
                    }
                    intent.putExtra(Params.ARG_LAUNCH_CONTEXT, Params.LAUNCH_CONTEXT_TAPTOCHARGE);
                    postResult(intent);
                    return;
                }
                else
                {
                    // fallthrough to WEB
                    break;
                }
            }
            case PAYMENT:
                DeepLinkUtil.handlePaymentRequest(activity, this);
                return;

            case MYEV:
            case HOMECHARGER:
                DeepLinkUtil.handleGeneralDeepLinkRequest(activity, resolution.destination, this);
                return;
            // With a valid month and year a specific statement is opened; otherwise the helper is
            // called with a null month and year.
            case MONTHLY_STATEMENTS:
                if (!resolveMonthlyStatements(resolution))
                {
                    DeepLinkUtil.handleMonthlyStatementsRequest(activity, null, null, this);
                }
                return;
            // Without a valid month and year this destination breaks to the scheme switch instead
            // of calling the helper.
            case MONTHLY_STATEMENT:
                if (resolveMonthlyStatements(resolution))
                {
                    return;
                }
                else
                {
                    // fallthrough to WEB
                    break;
                }
            case GET_CHARGEPOINT_CPF:
                DeepLinkUtil.handleHowToChargeCPF(activity, resolution.originalParams, this);

                return;
            case ACCOUNT:
                DeepLinkUtil.handleAccountTabSelection(activity, resolution.originalParams, this);
                return;
        }

        // Reached on the web-only path, by a CARDS or MONTHLY_STATEMENT break, or by a destination
        // the first switch does not list.
        switch (resolution.scheme)
        {
            case HTTPS:
                // The browser intent takes its URI from the activity's launch intent, not from the
                // resolution.
                intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
                intent.setData(activity.getIntent().getData());
                if (intent.getData() != null)
                {
                    // The query parameter is looked up by the lowercased name "$web_only".
                    String defaultToWebView = intent.getData().getQueryParameter("$WEB_ONLY".toLowerCase());
                    if ("true".equalsIgnoreCase(defaultToWebView))
                    {
                        // A WebView is used only when $web_only is "true" and no activity resolves
                        // the browser intent; in every other case the browser intent is posted as
                        // it is.
                        if (intent.resolveActivity(activity.getPackageManager()) == null)
                        {
                            Log.d(LOG_TAG, "Unable to open it in a browser. So open this in a webview");
                            intent = WebViewActivity.intent(WebViewActivity.class, activity.getApplicationContext(), intent.getData().toString(), "", true, true);
                        }
                    }
                }
                break;

            default:
                intent = null;
                break;
        }

        // A null intent here, from a non-HTTPS scheme, falls back to the default launch intent
        // rather than to null.
        if (intent == null)
        {
            postDefaultResult(activity);
            return;
        }

        postResult(intent);
    }

    /**
     * Returns true only when both month and year pass RegexUtil.isTextNumber, and by then it has
     * already handed off to the helper. For example, month "3" with year "abc" returns false and
     * hands off nothing.
     */
    public final boolean resolveMonthlyStatements(DeepLink.LinkResolution resolution)
    {
        String monthStr = resolution.args.get(DeepLink.Param.MONTHLY_STATEMENTS_MONTH);
        String yearStr = resolution.args.get(DeepLink.Param.MONTHLY_STATEMENTS_YEAR);

        if (RegexUtil.isTextNumber(monthStr) && RegexUtil.isTextNumber(yearStr))
        {
            DeepLinkUtil.handleMonthlyStatementsRequest(activity, monthStr, yearStr, this);
            return true;
        }

        return false;
    }

    /**
     * Fetches the station details and posts a map intent built from the returned device id and
     * coordinates. A null detail posts a null intent, and a network failure ends the stream with
     * that error.
     */
    public final void loadStationIntent(long stationId)
    {
        StationDetailApiRequest stationApi = new StationDetailApiRequest(Long.toString(stationId), false);
        stationApi.makeAsync(new NetworkCallbackCP<StationDetails>()
        {
            @Override
            public void success(StationDetails detail)
            {
                Intent intent = null;
                if (detail != null)
                {
                    intent = MapActivityStatics.buildMapStationIntent(getActivity(Processor.this), Long.parseLong(detail.deviceId), detail.latitude, detail.longitude, null);
                }
                postResult(intent);
            }

            @Override
            public void failure(NetworkErrorCP networkError)
            {
                postError(networkError);
            }
        });
    }

    /**
     * Gives the anonymous callback in loadStationIntent access to the processor's activity.
     */
    public static Activity getActivity(Processor dlProcessor)
    {
        return dlProcessor.activity;
    }

    /**
     * Posts the default result.
     */
    public final void postDefaultResult(Activity context)
    {
        postResult(Default_Intent(context));
    }

    /**
     * Default {@link Intent} that will be opened.
     */
    public static Intent Default_Intent(Activity context)
    {
        // Passes the activity's current launch intent to the map's initial launch builder.
        return MapActivityStatics.createInitialLaunchIntent(context, context.getIntent());
    }

    /**
     * Schedules the branch timeout. It fires a Boolean.TRUE event after a set timeout.
     */
    public final void scheduleBranchTimeout()
    {
        // Emits once after Session.getBranchTimeOutMillis() and delivers on the main scheduler.
        // The disposable is kept so that onInitFinished can cancel the timer first.
        branchTimeoutDisposable = Observable.just(Boolean.TRUE)
          .delay(Session.getBranchTimeOutMillis(), TimeUnit.MILLISECONDS)
          .subscribeOn(Schedulers.IO.scheduler())
          .observeOn(Schedulers.MAIN_SCHEDULER)
          .subscribe(timeTick -> onBranchTimeoutTick(timeTick));
    }

    /**
     * When the timer fires after the timeout, posts the timeout handling on the main thread queue
     */
    public final void onBranchTimeoutTick(Boolean val)
    {
        // Defers the check to a later message on the main handler instead of running it inside the
        // Rx callback.
        Schedulers.MAIN.handler().post(() -> onBranchTimeout());
    }

    /**
     * Posts an empty result if Branch has not answered in time while the app is in the foreground
     */
    public final void onBranchTimeout()
    {
        if (!branchInitFinished && CpApplication.getInstance().isAppRunningInTheForeground())
        {
            // The timeout is logged with its length, and a null result completes the stream, so a
            // Branch answer that arrives later is ignored.
            CrashLog.log(new Exception("Branch Initialization Timed out in " + Session.getBranchTimeOutMillis() + " ms"), "DeepLinkProcessor");
            postResult(null);
        }
        else
        {
            // Branch already answered or the app is not in the foreground
            disposeBranchTimeOutDisposable();
        }
    }

    /**
     * Safe to call when the timer is absent or already disposed; it nulls the field after
     * disposing, so a repeat call does nothing.
     */
    public void disposeBranchTimeOutDisposable()
    {
        if (branchTimeoutDisposable != null && !branchTimeoutDisposable.isDisposed())
        {
            Log.d("DeepLinkProcessor", "Disposing the Branch Timeout disposable");
            branchTimeoutDisposable.dispose();
            branchTimeoutDisposable = null;
        }
    }

    @Override
    public void onDeepLinkDone(Intent intent)
    {
        // A helper that produces no intent leads to the default launch intent, unlike the Branch
        // error and timeout paths, which post null.
        if (intent == null)
        {
            postDefaultResult(activity);
        }
        else
        {
            postResult(intent);
        }
    }
}
