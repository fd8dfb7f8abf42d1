/*
 * get() hands out one shared service built at class load. initialize must run before
 * createTransaction. Each createTransaction call makes a fresh P-256 key pair and a random
 * transaction id, then bundles them into AuthenticationRequestParameters with base64url device
 * data and an app id kept per installation. The context, locale and warnings are shared state read
 * and written only inside the service's synchronized methods. cleanup clears that state so
 * initialize can run again. A transaction keeps its key pair until close. While it is open,
 * doChallenge only posts runtimeError to the receiver on the main thread.
 */
package com.albedor.threeds.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.albedor.threeds.sdk.api.AuthenticationRequestParameters;
import com.albedor.threeds.sdk.api.ChallengeParameters;
import com.albedor.threeds.sdk.api.ChallengeStatusReceiver;
import com.albedor.threeds.sdk.api.RuntimeErrorEvent;
import com.albedor.threeds.sdk.api.ThreeDS2Service;
import com.albedor.threeds.sdk.api.Transaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Holds the SDK's single ThreeDS2Service.
 * Stand-in for the service of the 3-D Secure SDK, whose code is not in this source: it keeps the
 * SDK app id of the installation, makes each transaction's id and ephemeral P-256 key and collects
 * the device data (encoded, not encrypted: no directory server key is at hand). It has no issuer
 * challenge screen, so a challenge ends in runtimeError.
 */
public final class ThreeDS2ServiceInstance {
    /**
     * Created once, so every caller of get() shares one initialization state and one warning list.
     */
    private static final ThreeDS2Service INSTANCE = new StandInService();

    private ThreeDS2ServiceInstance() {
    }

    /** Always the same service. */
    public static ThreeDS2Service get() {
        return INSTANCE;
    }

    private static final class StandInService implements ThreeDS2Service {
        private static final String PREFS = "threeds_sdk";
        private static final String KEY_SDK_APP_ID = "sdk_app_id";
        private static final String SDK_REFERENCE_NUMBER = "3DS_SDK_STAND_IN";

        /**
         * Null until initialize and again after cleanup; it is the initialized mark that
         * initialize and createTransaction test.
         */
        private Context context;
        private String locale;
        /**
         * Filled by initialize and copied into every transaction's device data under the "SW" key.
         */
        private final List<String> warnings = new ArrayList<>();

        @Override
        public synchronized void initialize(Context applicationContext, String licenseKey, String locale) {
            // A second initialize without cleanup in between is refused, so the context and
            // warnings are never silently replaced.
            if (context != null) {
                throw new IllegalStateException("The 3-D Secure SDK is already initialized");
            }
            if (licenseKey == null || licenseKey.isEmpty()) {
                throw new IllegalArgumentException("The 3-D Secure SDK needs its licence key");
            }
            // The application context is kept, so an activity passed in is not held by this
            // long-lived object.
            this.context = applicationContext.getApplicationContext();
            this.locale = locale;
            warnings.clear();
            // The security warnings of the 3-D Secure SDK specification that can be seen here.
            if (Build.FINGERPRINT == null || Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("robolectric")) {
                warnings.add("SW02: The app runs on an emulator");
            }
            if (Debug.isDebuggerConnected()) {
                warnings.add("SW04: A debugger is attached to the app");
            }
        }

        @Override
        public synchronized List<String> getWarnings() {
            // A read-only copy, so callers cannot change the list and do not see a later cleanup
            // or initialize.
            return Collections.unmodifiableList(new ArrayList<>(warnings));
        }

        @Override
        public synchronized Transaction createTransaction(String directoryServerID, String messageVersion) {
            if (context == null) {
                throw new IllegalStateException("The 3-D Secure SDK is not initialized");
            }
            if (directoryServerID == null || directoryServerID.isEmpty()) {
                throw new IllegalArgumentException("A transaction needs the card's directory server id");
            }
            try {
                // Every call makes a new key pair, so no two transactions share an ephemeral key;
                // a missing EC provider or curve ends in the IllegalStateException below.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair keyPair = generator.generateKeyPair();
                // deviceData and sdkAppId run under the service lock, so warnings, locale and
                // context cannot change while the parameters are built.
                AuthenticationRequestParameters parameters = new AuthenticationRequestParameters(
                        UUID.randomUUID().toString(), deviceData(), publicKeyJwk((ECPublicKey) keyPair.getPublic()),
                        sdkAppId(), SDK_REFERENCE_NUMBER, messageVersion);
                return new StandInTransaction(parameters, keyPair);
            } catch (GeneralSecurityException | JSONException e) {
                throw new IllegalStateException("The 3-D Secure transaction could not be created", e);
            }
        }

        @Override
        public synchronized void cleanup(Context applicationContext) {
            // createTransaction throws again after this, while initialize is allowed; the app id
            // stored in preferences survives.
            context = null;
            warnings.clear();
        }

        // One id per installation, kept until the app's data is cleared.
        private String sdkAppId() {
            // The first call stores a random UUID, and later calls return it, even across cleanup
            // and initialize. apply writes to disk later, but the in-memory preferences already
            // hold the value for the next read.
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String sdkAppId = prefs.getString(KEY_SDK_APP_ID, null);
            if (sdkAppId == null) {
                sdkAppId = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_SDK_APP_ID, sdkAppId).apply();
            }
            return sdkAppId;
        }

        /**
         * Builds {"DV":"1.0","DD":{...},"SW":[...]} and returns it base64url-encoded. A null
         * locale makes JSONObject.put drop the C005 key.
         */
        private String deviceData() throws JSONException {
            JSONObject device = new JSONObject();
            device.put("C001", "Android");
            // Manufacturer and model are joined by two bars.
            device.put("C002", Build.MANUFACTURER + "||" + Build.MODEL);
            device.put("C003", "Android " + Build.VERSION.RELEASE);
            device.put("C004", Build.VERSION.RELEASE);
            device.put("C005", locale);
            device.put("C006", TimeZone.getDefault().getID());
            JSONObject data = new JSONObject();
            data.put("DV", "1.0");
            data.put("DD", device);
            data.put("SW", new JSONArray(warnings));
            return base64Url(data.toString().getBytes(StandardCharsets.UTF_8));
        }

        private static String publicKeyJwk(ECPublicKey publicKey) throws JSONException {
            JSONObject jwk = new JSONObject();
            jwk.put("kty", "EC");
            jwk.put("crv", "P-256");
            jwk.put("x", base64Url(coordinate(publicKey.getW().getAffineX())));
            jwk.put("y", base64Url(coordinate(publicKey.getW().getAffineY())));
            return jwk.toString();
        }

        // A P-256 coordinate as its 32 big-endian bytes (BigInteger may add a sign byte or drop zeros).
        private static byte[] coordinate(BigInteger value) {
            byte[] bytes = value.toByteArray();
            byte[] out = new byte[32];
            int length = Math.min(bytes.length, 32);
            System.arraycopy(bytes, bytes.length - length, out, 32 - length, length);
            return out;
        }

        /**
         * URL-safe alphabet, with no line breaks and no "=" padding, as the JWK's x and y values
         * use.
         */
        private static String base64Url(byte[] bytes) {
            return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }

    private static final class StandInTransaction implements Transaction {
        private final AuthenticationRequestParameters parameters;
        /**
         * Not final: close sets it to null, which is the closed mark that doChallenge tests.
         */
        private KeyPair keyPair;

        StandInTransaction(AuthenticationRequestParameters parameters, KeyPair keyPair) {
            this.parameters = parameters;
            this.keyPair = keyPair;
        }

        @Override
        public AuthenticationRequestParameters getAuthenticationRequestParameters() {
            return parameters;
        }

        @Override
        public void doChallenge(Activity currentActivity, ChallengeParameters challengeParameters,
                                ChallengeStatusReceiver challengeStatusReceiver, int timeOut) {
            // Both checks throw on the caller's thread; a time-out of 4 or less is refused.
            // Otherwise the result is posted, so it reaches the receiver only after doChallenge
            // has returned, even when called on the main thread.
            if (keyPair == null) {
                throw new IllegalStateException("The 3-D Secure transaction is closed");
            }
            if (timeOut < 5) {
                throw new IllegalArgumentException("The challenge time-out is at least 5 minutes");
            }
            // No issuer challenge screen in the stand-in: the challenge cannot run.
            new Handler(Looper.getMainLooper()).post(() -> challengeStatusReceiver.runtimeError(
                    new RuntimeErrorEvent("CHALLENGE_UNAVAILABLE", "The issuer's challenge screen is not available")));
        }

        @Override
        public void close() {
            // Closing twice does nothing more; the parameters stay readable after close, but
            // doChallenge throws.
            keyPair = null;
        }
    }
}
