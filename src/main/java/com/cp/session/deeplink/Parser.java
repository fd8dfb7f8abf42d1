/*
 * Turns deep-link input into a DeepLink.LinkResolution, from Branch JSON metadata, from a Branch
 * key/value map, or from a URI's scheme, host, path segments and query. Each path builds a fresh
 * resolution. It records accepted keys upper-cased in originalParams, puts typed values in args,
 * and sets action, destination and authorization. When a path reaches its normal end with a usable
 * result, it calls applyArgDefaults to derive station and region ids from a combined id. A
 * connection code matching either constant ends parsing early, with a fixed destination, action
 * and authorization.
 */
package com.cp.session.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import com.dradaza.core.util.CollectionUtil;
import com.cp.session.deeplink.DeepLink.Authorization;
import com.cp.session.deeplink.DeepLink.Destination;
import com.cp.session.deeplink.DeepLink.LinkAction;
import com.cp.session.deeplink.DeepLink.Param;
import com.cp.session.deeplink.DeepLink.Scheme;
import com.cp.util.ObjectsUtil;
import com.cp.util.RegexUtil;
import com.cp.util.log.Log;

import io.branch.indexing.BranchUniversalObject;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class used to interpret deep link intents and branch parameters
 * and establish what destinations and arguments they map onto.
 */
public class Parser {

    /**
     * Log tag for the JSON read errors caught in parseBranch(JSONObject).
     */
    public final static String TAG = Parser.class.getSimpleName();

    // Connection codes used for key matching
    public final static String CONNECTION_CODE_CP = "cp1234";
    /**
     * Both codes are compared case-insensitively against "code" values in the two parseBranch
     * overloads. The CP code maps to ADD_CONNECTION, NEW and DRIVER and keeps the code in args.
     * The TOU code maps to MGE_TOU, UNKNOWN and DRIVER without storing the code.
     */
    public final static String CONNECTION_CODE_TOU = "mge-tou";

    /*
     * Known values of the "context" key
     */
    public String contextKey = "context";
    public String addConnectionContext = "add_connection";
    public String mgeTouContext = "mge_tou";
    public String vasContext = "vas";

    /*
     * Keys found in branch's parameters.
     */
    public String firstSessionKey = "+is_first_session";
    public String clickedBranchLinkKey = "+clicked_branch_link";

    /* ---------------------------------------------------------------------------------------*/
    /* ----------------------------------- BRANCH DEEP LINKS -------------------------------- */
    /* ---------------------------------------------------------------------------------------*/

    /**
     * Parse DeepLink.LinkResolution data from a BranchUniversalObject.
     *
     * @param object The BranchUniversalObject to be parsed
     * @return The parsed link resolution; null if object is null.
     */
    public DeepLink.LinkResolution parseBranch(BranchUniversalObject object) {
        // A null object gives null, which matches the JSON overload but not the Map overload,
        // which returns an empty resolution.
        if (object == null) {
            return null;
        }
        return parseBranch(object.getMetadata());
    }

    /**
     * Parse DeepLink.LinkResolution data from branch's content meta data propagated through the
     * content item as a JSON Object.
     *
     * @param data JSONObject containing the link parameters
     * @return The parsed link resolution; null if data is null or has neither an action nor a destination
     */
    public DeepLink.LinkResolution parseBranch(JSONObject data) {
        DeepLink.LinkResolution resolution = new DeepLink.LinkResolution();
        if (data == null) {
            return null;
        }
        // Set only by "action" or "destination" keys. Without either, the method returns null even
        // if args were collected, so metadata of just {"station":"42"} yields null. A matching
        // connection code returns before this flag is checked.
        boolean hasActionOrDestination = false;
        resolution.scheme = Scheme.BRANCH;
        final Iterator<String> it = data.keys();
        while (it.hasNext()) {
            final String key = it.next();
            if (key == null) {
                continue;
            }
            try {
                final Object value = data.get(key);
                // Only String and Integer values are recorded. Values of other JSON types, such as
                // booleans, nested objects or other number types, are skipped entirely, even for
                // known keys.
                if ((value instanceof String) || (value instanceof Integer)) {
                    if (value instanceof Integer) {
                        // Integers are stored as decimal strings, so originalParams holds only
                        // strings. Upper-casing with Locale.ROOT keeps the stored key independent
                        // of the device locale.
                        resolution.originalParams.put(key.toUpperCase(Locale.ROOT), String.valueOf(value));
                    } else {
                        resolution.originalParams.put(key.toUpperCase(Locale.ROOT), (String) value);
                    }
                    // Matching is on the lower-cased key, so "Action" and "ACTION" both reach the
                    // "action" case.
                    switch (key.toLowerCase(Locale.ROOT)) {
                        case "action":
                            hasActionOrDestination = true;
                            resolution.action = LinkAction.actionForMetadata(String.valueOf(value));
                            break;
                        case "destination":
                            hasActionOrDestination = true;
                            resolution.destination = Scheme.BRANCH.destinationOf(String.valueOf(value));
                            break;
                        case "auth":
                        case "authorization":
                            resolution.authorization = Authorization.authorizationForMetadata(String.valueOf(value));
                            break;
                        case "station": // station id
                        case "station_id": // station id
                            resolution.args.put(Param.STATION_ID, String.valueOf(value));
                            break;
                        case "driver_tip_reply":
                            resolution.args.put(Param.DRIVER_TIP_REPLY_ID, String.valueOf(value));
                            break;
                        case "context":
                            // The context value is read, but none of its values changes the
                            // resolution; it only survives in originalParams.
                            final String context = String.valueOf(value);
                            switch (context) {
                                case "add_connection":
                                case "mge_tou":
                                case "vas":
                                    /* Known context values; no destination is assigned for them */

                                    break;
                            }
                            break;
                        case "code":
                            /* Using the known connection code strings, we can map to known destinations */
                            final String code = String.valueOf(value);
                            // The early returns skip every key not yet iterated and also skip
                            // applyArgDefaults. Which other keys were already recorded therefore
                            // depends on the JSONObject's key iteration order.
                            if (CONNECTION_CODE_CP.equalsIgnoreCase(code)) {
                                resolution.destination = Destination.ADD_CONNECTION;
                                resolution.action = LinkAction.NEW;
                                resolution.authorization = Authorization.DRIVER;
                                resolution.args.put(Param.CODE, code);
                                return resolution; // do not parse other arguments
                            }
                            if (CONNECTION_CODE_TOU.equalsIgnoreCase(code)) {
                                resolution.destination = Destination.MGE_TOU;
                                resolution.action = LinkAction.UNKNOWN;
                                resolution.authorization = Authorization.DRIVER;
                                return resolution; // do not parse other arguments
                            }
                            break;
                        default:
                            // Any other key is looked up by its lower-cased name. An unknown key
                            // remains only in originalParams.
                            final Param param = Param.paramForMetadata(key.toLowerCase(Locale.ROOT));
                            if (param != null) {
                                if (value instanceof Integer) {
                                    resolution.args.put(param, String.valueOf(value));
                                } else {
                                    resolution.args.put(param, (String) value);
                                }
                            }
                            break;
                    }
                }
            } catch (JSONException e) {
                // A failing read of one key is logged, and the loop continues with the next key.
                Log.e(TAG, e.getMessage());
            }
        }
        if (hasActionOrDestination) {
            // Defaults are derived only for resolutions that are going to be returned.
            applyArgDefaults(resolution);
            return resolution;
        }
        return null;
    }

    /**
     * Creates a new link resolution from the specified link parameters.
     *
     * @param linkParams The parameters used to parse the deep link arguments
     * @return The parsed Link Resolution; an empty one if linkParams is null
     */
    public DeepLink.LinkResolution parseBranch(Map<String, String> linkParams) {
        // Unlike the JSON overload, a null map gives an empty resolution with no scheme set, not
        // null.
        DeepLink.LinkResolution resolution = new DeepLink.LinkResolution();
        if (linkParams == null) {
            return resolution;
        }
        resolution.scheme = Scheme.BRANCH;
        for (Map.Entry<String, String> keyValuePair : linkParams.entrySet()) {
            if (keyValuePair.getKey() == null) {
                continue;
            }
            final String key = keyValuePair.getKey();
            if (key == null) {
                continue;
            }
            // Map values may be null and are stored as they are. Unlike the JSON overload, this
            // method returns a resolution even when no action or destination key is present.
            resolution.originalParams.put(key.toUpperCase(Locale.ROOT), keyValuePair.getValue());
            switch (key.toLowerCase(Locale.ROOT)) {
                case "action":
                    resolution.action = LinkAction.actionForMetadata(keyValuePair.getValue());
                    break;
                case "auth":
                case "authorization":
                    resolution.authorization = Authorization.authorizationForMetadata(keyValuePair.getValue());
                    break;
                case "destination":
                    resolution.destination = Scheme.BRANCH.destinationOf(keyValuePair.getValue());
                    break;
                case "station":
                case "station_id":
                    resolution.args.put(Param.STATION_ID, keyValuePair.getValue());
                    break;
                case "driver_tip_reply":
                    resolution.args.put(Param.DRIVER_TIP_REPLY_ID, keyValuePair.getValue());
                    break;
                case "context":
                    final String context = keyValuePair.getValue();
                    // A switch on a null String throws NullPointerException, so a null context
                    // value must leave the case first.
                    if (context == null) {
                        break;
                    }
                    switch (context) {
                        case "add_connection":
                        case "mge_tou":
                        case "vas":
                            /* Known context values; no destination is assigned for them */

                            break;
                    }
                    break;
                case "code":
                    final String code = keyValuePair.getValue();
                    // Same null guard as for context: switching on or comparing a null code would
                    // fail or never match.
                    if (code == null) {
                        break;
                    }
                    if (CONNECTION_CODE_CP.equalsIgnoreCase(code)) {
                        resolution.destination = Destination.ADD_CONNECTION;
                        resolution.action = LinkAction.NEW;
                        resolution.authorization = Authorization.DRIVER;
                        resolution.args.put(Param.CODE, code);
                        return resolution; // do not parse other arguments
                    }
                    if (CONNECTION_CODE_TOU.equalsIgnoreCase(code)) {
                        resolution.destination = Destination.MGE_TOU;
                        resolution.action = LinkAction.UNKNOWN;
                        resolution.authorization = Authorization.DRIVER;
                        return resolution; // do not parse other arguments
                    }
                    break;
                default:
                    final Param param = Param.paramForMetadata(key.toLowerCase(Locale.ROOT));
                    if (param != null) {
                        // The value may be null here, so args can hold null for a known Param.
                        resolution.args.put(param, keyValuePair.getValue());
                    }
                    break;
            }
        }
        // The boolean result is ignored. When the destination is still null, nothing is derived.
        applyArgDefaults(resolution); // derive parameters from ID if not explicitly assigned
        return resolution;
    }

    /**
     * Sets default values for select parameters (like station id and action),
     * given the value of other parameters (such as ID)
     */
    public boolean applyArgDefaults(DeepLink.LinkResolution resolution) {
        // Returns false only when no destination is set; otherwise it returns true.
        boolean supported = true;
        final Destination destination = resolution.destination;
        if (destination == null) {
            return false;
        }
        switch (resolution.destination) {
            case CHARGE_POINT:
            case VIEW: { // the id param may carry "region:station"; split it into region id and station id
                // An explicit STATION_ID wins, and the ID split runs only when it is absent.
                final String stationId = resolution.args.get(Param.STATION_ID);
                if (stationId == null) {
                    final String id = resolution.args.get(Param.ID);
                    if (id != null) {
                        // For example, ID "7:1234" gives REGION_ID "7" and STATION_ID "1234". ID
                        // "1234" or "a:b:c" splits into a count other than 2 and leaves both
                        // unset.
                        final String[] idArray = id.split(":");
                        if (idArray.length == 2) {
                            resolution.args.put(Param.REGION_ID, idArray[0]);
                            resolution.args.put(Param.STATION_ID, idArray[1]);
                        }
                    }
                }
                // The ACTION arg fills the action only when it is exactly UNKNOWN. A null action
                // is left null.
                if (resolution.action == LinkAction.UNKNOWN) {
                    final String action = resolution.args.get(Param.ACTION);
                    if (action != null) {
                        resolution.action = LinkAction.actionFor(action);
                    }
                }
            }
            break;
        }
        return supported;
    }

    /**
     * Adds query parameters into the Link Resolution object, simplifying by not setting action and authorization values
     *
     * @param resolution resolution object into which the query params will be added
     * @param uri        Link data
     */
    public void addQueryParams(DeepLink.LinkResolution resolution, Uri uri) {
        // Keys with empty or missing values are skipped. Recognised keys overwrite any arg of the
        // same Param already set, which in parseUri includes values taken from the path.
        final Set<String> keys = uri.getQueryParameterNames();
        for (String key : keys) {
            final String value = uri.getQueryParameter(key);
            if (!TextUtils.isEmpty(value)) {
                resolution.originalParams.put(key.toUpperCase(Locale.ROOT), value); // generic map
                // Keys unknown to paramForQuery stay only in the generic originalParams map.
                final Param param = Param.paramForQuery(key); // typed known params
                if (param == null) {
                    continue;
                }
                resolution.args.put(param, value);
            }
        }
    }

    /**
     * Reads the two segments after index, so the caller must ensure index + 2 < segments.size(),
     * or get throws IndexOutOfBoundsException. Both values are stored URL-encoded, and only when
     * both pass RegexUtil.isTextNumber. If either fails the check, for example month "12" with
     * year "abc", neither is stored.
     */
    public final void putMonthYear(final DeepLink.LinkResolution resolution, final int index, final List<String> segments) {
        final String month = segments.get(index + 1);
        final String year = segments.get(index + 2);
        if (RegexUtil.isTextNumber(month) && RegexUtil.isTextNumber(year)) {
            resolution.args.put(Param.MONTHLY_STATEMENTS_MONTH, Uri.encode(month));
            resolution.args.put(Param.MONTHLY_STATEMENTS_YEAR, Uri.encode(year));
        }
    }


    /**
     * Builds Link Resolution containing link parameters, parsed from a Uri.
     *
     * @param uri The Uri containing link data
     * @return The LinkResolution parsed from the URI; null if the URI is null or its scheme is unknown
     */
    public DeepLink.LinkResolution parseUri(Uri uri) {
        // Stays null until the path scan finds an action segment; null is later turned into
        // UNKNOWN.
        LinkAction action = null;
        if (uri == null) {
            return null;
        }
        String uriHost = uri.getHost();
        // The URI scheme is matched case-insensitively against the Scheme constants. An
        // unrecognised scheme gives null.
        final Scheme scheme = ObjectsUtil.valueOfIgnoreCase(Scheme.values(), uri.getScheme());
        if (scheme == null) {
            return null;
        }
        final DeepLink.LinkResolution resolution = new DeepLink.LinkResolution(scheme);
        Destination destination = null;
        // Only the CHARGEPOINT scheme derives a destination from the host. Other schemes leave the
        // destination to the path scan.
        switch (scheme) {
            default:
                break;
            case CHARGEPOINT:
                // Returns at once with the scheme switched to BRANCH, so neither the path nor the
                // query is parsed.
                if ("open".equalsIgnoreCase(uriHost)) {   // the "open" host is implicitly a branch link
                    resolution.scheme = Scheme.BRANCH;
                    return resolution;
                }
                resolution.destination = resolution.scheme.destinationOf(uriHost);
                break;
        }
        List<String> segments = uri.getPathSegments();
        // Without path segments only the query is read. Action and authorization keep their
        // constructor values, the host-derived destination stays, and applyArgDefaults is not run.
        if ((segments == null) || (segments.size() == 0)) {
            final Set<String> params = uri.getQueryParameterNames();
            if ((params == null) || (params.size() <= 0)) {
                return resolution;
            }
            for (String param : params) {
                final String value = uri.getQueryParameter(param);
                // Values go in as returned, so a key present with no value may store null or an
                // empty string. addQueryParams is not used on this path.
                resolution.originalParams.put(param.toUpperCase(Locale.ROOT), value); // populate generic params

                // These two keys are mapped directly. Every other key goes through paramForQuery,
                // which is called twice for a match.
                if ("driver_tip_reply".equalsIgnoreCase(param)) {
                    resolution.args.put(Param.DRIVER_TIP_REPLY_ID, value);
                    continue;
                }
                if ("station".equalsIgnoreCase(param)) {
                    resolution.args.put(Param.STATION_ID, value);
                    continue;
                }
                if (DeepLink.Param.paramForQuery(param) != null) {
                    resolution.args.put(DeepLink.Param.paramForQuery(param), value);
                }
            }
            return resolution;
        }
        if (!CollectionUtil.isEmpty(segments)) {
            // Authorization is decided by the first path segment only.
            Authorization authorization = Authorization.authorizationForPath(segments.get(0));
            final int count = segments.size();
            // Scans from the last segment back to the first. The first action match met on the way
            // is kept. The last segment is tried as a destination only when it is not an action,
            // and earlier segments only while no destination has been found.
            for (int i = count - 1; i > -1; i -= 1) {
                if (action == null) {
                    action = LinkAction.actionFor(segments.get(i));
                }
                if (i == (count - 1)) {
                    if (action == null) {
                        destination = Destination.destinationFor(segments.get(i));
                    }
                } else if (destination == null) {
                    destination = Destination.destinationFor(segments.get(i));
                    if (destination != null) {
                        switch (destination) {
                            default:
                                break;
                            case MONTHLY_STATEMENTS:
                                // Month and year must follow the segment. The i + 2 check keeps
                                // putMonthYear's reads in range.
                                if (i + 2 < segments.size()) {
                                    putMonthYear(resolution, i, segments);
                                }
                                break;
                            case MONTHLY_STATEMENT:
                                // The statement segment must be preceded by a segment equal,
                                // ignoring case, to the WEBVIEW param name, and followed by month
                                // and year.
                                if ((i >= 1) && (i + 2 < segments.size())) {
                                    final String monthlyStatementWebview = segments.get(i - 1);
                                    if ((Param.WEBVIEW.name()).equalsIgnoreCase(monthlyStatementWebview)) {
                                        putMonthYear(resolution, i, segments);
                                    }
                                }
                                break;
                            case P:
                            case D:
                                final String tokenDestination = segments.get(i + 1);
                                resolution.args.put(Param.TOKEN, Uri.encode(tokenDestination));
                                break;
                            case STATION:
                            case CHARGE:
                                // The segment right after the destination is taken as the station
                                // id, and the tip id is taken from the last two segments. For
                                // example, [station, 42, driver_tip_reply, 9] gives STATION_ID
                                // "42" and DRIVER_TIP_REPLY_ID "9".
                                final String station = segments.get(i + 1);
                                resolution.args.put(Param.STATION_ID, station);

                                if (segments.size() >= 2) {
                                    if ("driver_tip_reply".equalsIgnoreCase(segments.get(segments.size() - 2))) {
                                        final String tipId = segments.get(segments.size() - 1);
                                        resolution.args.put(Param.DRIVER_TIP_REPLY_ID, tipId);
                                    }
                                }
                                break;
                            case CHARGE_POINT:
                                if (action == null) {
                                    // When no path segment named an action, the action comes from
                                    // the query's ACTION parameter, read through actionForQuery.
                                    final String anyActionStr = uri.getQueryParameter(DeepLink.Param.ACTION.key());
                                    if (anyActionStr != null) {
                                        action = LinkAction.actionForQuery(anyActionStr);
                                    }
                                }
                                break;
                            case CONNECTIONS:
                                final String chargePointConnectionOrgId = segments.get(i + 1);
                                resolution.args.put(Param.ORGID, chargePointConnectionOrgId);
                                break;
                        }
                    }
                }
                // The scan stops once all three values are known. A first segment that names no
                // authorization keeps the scan running through every segment.
                if ((action != null) && (destination != null) && (authorization != null)) {
                    break;
                }
            }
            resolution.action = action == null ? LinkAction.UNKNOWN : action;
            // Overwrites any destination taken from the host. A path that names no destination
            // yields UNKNOWN, even when the host gave one.
            resolution.destination = destination == null ? Destination.UNKNOWN : destination;
            resolution.authorization = authorization == null ? Authorization.ANONYMOUS : authorization;
        }
        // Query parameters are merged after the path, so recognised query keys replace args of the
        // same Param set from the path.
        addQueryParams(resolution, uri);

        // Runs last, so a STATION_ID from the path or the query keeps the ID split from running.
        applyArgDefaults(resolution); // derive parameters from ID if not explicitly assigned
        return resolution;
    }

}
