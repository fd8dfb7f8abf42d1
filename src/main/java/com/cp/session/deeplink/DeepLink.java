/*
 * Defines the vocabulary for resolving incoming deep links. It covers schemes and the destinations
 * each accepts, the actions valid per destination, authorization levels, query and metadata
 * parameters, Branch key names, and intent extra and post-login constants. The string parsing
 * helpers hand their lookups to ObjectsUtil.valueOfIgnoreCase. A LinkResolution gathers the
 * scheme, destination, action, authorization and arguments for one link, and
 * LinkResolutionException carries such an object inside an exception.
 */
package com.cp.session.deeplink;

import android.content.Intent;

import com.cp.util.ObjectsUtil;

import io.branch.referral.BranchError;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as a namespace of nested types and constant strings, with no abstract methods of its own.
 */
public interface DeepLink {

    enum Authorization {
        DRIVER, GUEST, ANONYMOUS;

        /**
         * authorizationForPath and authorizationForMetadata pass the same constant set to the same
         * lookup, so they resolve a given string identically.
         */
        public static Authorization authorizationForPath(String path) {
            return ObjectsUtil.valueOfIgnoreCase(values(), path);
        }

        public static Authorization authorizationForMetadata(String metadata) {
            return ObjectsUtil.valueOfIgnoreCase(values(), metadata);
        }
    }

    /**
     * HTTPS keeps the default destinations(), which accepts every Destination. CHARGEPOINT and
     * BRANCH override it with fixed subsets.
     */
    enum Scheme {
        HTTPS, CHARGEPOINT {
            // Reachable only through destinations(), which returns this array itself rather than a
            // copy, so callers must not modify it.
            public final Destination[] destinationList =  new Destination[]{
                    Destination.SIGNUP, Destination.CHARGE_POINT,
                    Destination.HOMECHARGER, Destination.STATION, Destination.CHARGE, Destination.SEARCH_RESULT
            };

            @Override
            public Destination[] destinations() {
                return destinationList;
            }

        }, BRANCH {
            // HOMECHARGER, STATION and CHARGE appear in both subsets. SIGNUP, CHARGE_POINT and
            // SEARCH_RESULT appear only in CHARGEPOINT's, and PAYMENT, CARDS and the rest only
            // here.
            public final Destination[] destinationList = new Destination[]{
                    Destination.PAYMENT, Destination.CARDS,
                    Destination.ADD_CONNECTION, Destination.MGE_TOU,
                    Destination.HOMECHARGER, Destination.STATION, Destination.CHARGE, Destination.MYEV,
                    Destination.CONNECTIONS,Destination.ACTIVATEFUELCARD,Destination.VIEW
            };

            @Override
            public Destination[] destinations() {
                return destinationList;
            }
        };

        /**
         * @return a list of destinations that are supported for this scheme.
         */
        public Destination[] destinations() {
            // Default used by HTTPS: a fresh array of all 23 Destination constants from values().
            return Destination.values();
        }

        /**
         * The name is searched only against this scheme's destinations(), so PAYMENT cannot come
         * back for a CHARGEPOINT link even though Destination defines it.
         */
        public Destination destinationOf(final String name) {
            return ObjectsUtil.valueOfIgnoreCase(destinations(), name);
        }
    }

    /**
     * actionFor, actionForMetadata and actionForQuery are the same lookup over all five constants
     * and behave identically.
     */
    enum LinkAction {
        UNKNOWN, VIEW, NEW, SEARCH, TAPTOCHARGE;

        public static LinkAction actionFor(String action) {
            return ObjectsUtil.valueOfIgnoreCase(values(), action);
        }

        public static LinkAction actionForMetadata(String action) {
            return ObjectsUtil.valueOfIgnoreCase(values(), action);
        }

        public static LinkAction actionForQuery(String action) {
            return ObjectsUtil.valueOfIgnoreCase(values(), action);
        }
    }

    /**
     * Constant bodies override actions() or doesRequireLocationPermission(). Every other constant
     * keeps the defaults of an empty action array and no location permission.
     */
    enum Destination {
        UNKNOWN,
        ACCOUNT,
        PAYMENT,
        STATION,
        CHARGE,
        MYEV,
        DEVICE_PAIR,
        SEARCH_RESULT {
            @Override
            public boolean doesRequireLocationPermission() { return true; } // Needs location information
        },
        ACTIVATEFUELCARD,
        CHARGE_POINT {
            // CHARGE_POINT, VIEW and HOMECHARGER all return the same shared one-element VIEW
            // array.
            @Override
            public LinkAction[] actions() {
                return DeepLink.Actions.VIEW;
            }
        },
        VIEW {
            @Override
            public LinkAction[] actions() {
                return DeepLink.Actions.VIEW;
            }
        },
        HOMECHARGER {
            @Override
            public LinkAction[] actions() {
                return DeepLink.Actions.VIEW;
            }
        },
        SIGNUP,
        CARDS {
            @Override
            public LinkAction[] actions() {
                return DeepLink.Actions.TAPTOCHARGE;
            }
        },
        MGE_TOU,
        DF,
        D,
        P,
        CONNECTIONS,
        MONTHLY_STATEMENTS,
        MONTHLY_STATEMENT,
        ADD_CONNECTION {
            @Override
            public LinkAction[] actions() {
                return DeepLink.Actions.NEW;
            }
        },
        GET_CHARGEPOINT_CPF;

        // URL paths may use "-" where the enum names use "_"
        public static Destination destinationFor(final String name) {
            // replace all the "-" with "_"
            final String nameFixed = name.replaceAll("-", "_");
            // A null name throws NullPointerException at the replaceAll call, before any lookup.
            // For example, "add-connection" becomes "add_connection" before it is matched against
            // the constant names.
            return ObjectsUtil.valueOfIgnoreCase(values(), nameFixed);
        }

        /**
         * Unlike destinationFor, the name is looked up exactly as given, so "add-connection" is
         * not rewritten, and a null name goes straight to the lookup.
         */
        public static Destination destinationForMetadata(final String name) {
            return ObjectsUtil.valueOfIgnoreCase(values(), name);
        }

        /**
         * Returns a shared array from Actions, not a copy.
         */
        public LinkAction[] actions() {
            return Actions.EMPTY;
        }

        /**
         * @return get true if this destination requires location permission
         */
        public boolean doesRequireLocationPermission() { return false; }
    }

    // Used like an enum of arrays. Each destination can have an array of valid actions
    interface Actions {
        /**
         * These arrays are shared by every destination that returns them and remain mutable, so
         * writing into one alters the actions of all of those destinations.
         */
        LinkAction[] EMPTY = {};
        LinkAction[] VIEW = {LinkAction.VIEW};
        LinkAction[] NEW = {LinkAction.NEW};
        LinkAction[] TAPTOCHARGE = {LinkAction.TAPTOCHARGE};
    }

    enum Param {
        LINK_CLICK_ID,
        ORGID,
        CODE,
        EMAIL, FIRSTNAME, LASTNAME, REGION_ID,
        STATION_ID,
        DRIVER_TIP_REPLY_ID,
        COMPANY_ID, UNIT_NUMBER, PARKING_SPACE, LICENSE_PLATE, CAR_MAKE_AND_MODEL, PINCODE, DEVICENAME, STATIONLAT, STATIONLON, STATIONNAME, STATIONADDRESS, ID, LANGUAGE,
        ACTION,
        SCHEDULE_ID, // MGE TOU param
        TOKEN,
        WEB_ONLY,
        MONTHLY_STATEMENTS_MONTH,
        WEBVIEW,
        MONTHLY_STATEMENTS_YEAR;

        public static Param paramForMetadata(String param) {
            return ObjectsUtil.valueOfIgnoreCase(values(), param);
        }

        public static Param paramForQuery(String param) {
            return ObjectsUtil.valueOfIgnoreCase(values(), param);
        }

        /**
         * Lower-cases with Locale.ROOT, so STATION_ID gives "station_id" under any device locale.
         * A Turkish default locale would otherwise turn the "I" into a dotless i.
         */
        public String key() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    //Branch link aliases
    class BranchKey {
        public static final String DESTINATION = "destination";
        public static final String ACTION = "action";
        public static final String STATION_ID = "station_id";

        public static final String DRIVER_TIP_REPLY = "driver_tip_reply";
        public static final String CONTEXT = "context";
        public static final String STATION = "station";
        public static final String CODE = "code";

        /**
         * AUTH and AUTHORIZATION are two separate key strings.
         */
        public static final String AUTH = "auth";
        public static final String AUTHORIZATION = "authorization";
    }

    class DeeplinkIntent {
        /**
         * Holds the exact Intent reference passed to the constructor.
         */
        public final Intent intent;

        public DeeplinkIntent(Intent intent) {
            this.intent = intent;
        }
    }

    class LinkResolution {
        /**
         * Mutable result filled in while one link is resolved. Until set, scheme is null,
         * destination and action are UNKNOWN, authorization is ANONYMOUS, and both maps are empty.
         */
        public Scheme scheme = null;
        public Destination destination = Destination.UNKNOWN;
        public LinkAction action = LinkAction.UNKNOWN;
        public Authorization authorization = Authorization.ANONYMOUS;
        public EnumMap<Param, String> args = new EnumMap<>(Param.class);
        /**
         * Keyed by plain String, so it can hold keys that have no Param constant, unlike args.
         */
        public HashMap<String, String> originalParams = new HashMap<>();

        public LinkResolution() {
        }

        public LinkResolution(final Scheme scheme) {
            this.scheme = scheme;
        }
    }

    class BranchException extends Exception {
        public BranchError branchError;

        public BranchException(BranchError branchError) {
            // The message is "BranchError: " followed by the error's message, and a null
            // branchError throws here.
            super("BranchError: " + branchError.getMessage());
            this.branchError = branchError;
        }

        public BranchError getBranchError() {
            return branchError;
        }
    }

    class LinkResolutionException extends Exception {
        public LinkResolution linkResolution;

        public LinkResolutionException(LinkResolution linkResolution) {
            // No message is passed to the superclass, so getMessage() returns null and the payload
            // is the only content.
            this.linkResolution = linkResolution;
        }

        public LinkResolution getLinkResolution() {
            return linkResolution;
        }
    }

    String CHARGEPOINT_SCHEME_BRANCH_HOST = "open";
    String CHARGEPOINT_SCHEME_CHARGEPOINT_HOST = "charge_point";
    String EXTRA_POST_LOGIN_OP = "extra_post_login_op";
    String EXTRA_BRANCH_CONNECTION_DATA = "extra_branch_connection_data";
    String EXTRA_ADD_CONNECTION_CODE = "extra_add_connection_code";
    String EXTRA_ADD_CONNECTION_ORGID = "extra_add_connection_orgid";
    String EXTRA_FINAL_INTENT = "extra_final_intent";
    String EXTRA_HCE_NOT_SUPPORTED = "extra_hce_not_supported";
    String POST_LOGIN_OP_PAYMENT = "post_login_op_payment";
    String POST_LOGIN_OP_ACTIVATE_FUEL_CARD = "post_login_op_activate_fuelcard";
    String POST_LOGIN_OP_ADD_CONNECTION = "post_login_op_add_connection";
    String POST_LOGIN_OP_CONNECTION = "post_login_op_connections";
    String POST_LOGIN_OP_GENERAL = "post_login_op_general";
    String POST_LOGIN_OP_WALKTHROUGH = "post_login_op_walkthrough";
    String POST_LOGIN_OP_DEVICE_PAIRING = "post_login_op_device_pairing";
    String POST_LOGIN_OP_MGE_TOU = "post_login_op_mge_tou";
    String EXTRA_MGE_TOU_SCHEDULE_ID = "extra_mge_tou_schedule_id";
    /**
     * OPEN_IN_BROWSER uses "1" while the Branch $WEB_ONLY flag uses "true", so the two encodings
     * of the same setting differ.
     */
    String OPEN_IN_BROWSER = "1";
    String BRANCH_PARAM_OPEN_IN_BROWSER_KEY = "$WEB_ONLY";
    String BRANCH_PARAM_OPEN_IN_BROWSER_VALUE_TRUE = "true";
}
