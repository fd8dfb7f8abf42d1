/*
 * Provides remote configuration backed by Firebase Remote Config through a lazily created
 * FirebaseConfig. Creating it loads XML defaults, then applies a one-hour minimum fetch interval;
 * with the constructor's null relay the chain stops there and nothing is fetched. fetchRemote
 * resets Firebase and reruns that chain with a real relay, which adds fetchAndActivate and then a
 * live update listener. The relay is told true after defaults, the fetch result next, and true
 * again after each live update is activated; an update to the news-and-outage key also posts a
 * sticky OutageAlertEvent.
 */
package com.cp.session.config.firebase;

import androidx.annotation.NonNull;

import com.dradaza.baseandroidcomponents.inAppAlert.OutageAlertEvent;
import com.coulombtech.R;
import com.cp.framework.reactive.ActionRelay;
import com.cp.session.config.Remote;
import com.cp.util.log.Log;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.greenrobot.eventbus.EventBus;

import java.util.Set;

/**
 * Firebase-backed remote configuration, exposed as a lazily created singleton.
 */
public class FirebaseRemote
{

    // singleton instance
    public static FirebaseConfig config = null;

    /**
     * Each async step schedules the next from its completion listener, so the order is always
     * defaults, settings, fetch, then listener registration.
     */
    public static class FirebaseConfig implements Remote.Config
    {
        public final FirebaseRemoteConfig remoteConfig;

        /**
         * Holds at most one live update listener; registerUpdateListener removes the previous one
         * before adding a new one.
         */
        private ConfigUpdateListenerRegistration updateRegistration;

        /**
         * A null relay stops the chain here, which is why constructing a FirebaseConfig loads
         * defaults and settings but does not fetch.
         */
        public final void onSettingsSet(final ActionRelay<Boolean> relay, @NonNull Task<Void> task)
        {
            Log.d("Config.Firebase", "Config Settings set");
            if (task.isSuccessful() && relay != null)
            {
                fetchAndActivate(relay);
            }
        }

        /**
         * The relay gets true as soon as the defaults step completes and before settings are
         * applied, so subscribers hear from it before any fetch has run.
         */
        public final void onDefaultsSet(final ActionRelay<Boolean> relay, final FirebaseRemoteConfigSettings configSettings, @NonNull Task<Void> task)
        {
            Log.d("Config.Firebase", "Default value set");
            if (relay != null)
            {
                relay.accept(true);
            }
            applySettings(configSettings, relay);
        }

        public final void applySettings(FirebaseRemoteConfigSettings configSettings, final ActionRelay<Boolean> relay)
        {
            remoteConfig
                    .setConfigSettingsAsync(configSettings)
                    .addOnCompleteListener(task -> FirebaseConfig.this.onSettingsSet(relay, task));
        }

        /**
         * Only reached from onSettingsSet with a non-null relay; the relay is used without a null
         * check here.
         */
        public final void fetchAndActivate(final ActionRelay<Boolean> relay)
        {
            try
            {
                final Task<Boolean> configTask = remoteConfig.fetchAndActivate();
                configTask.addOnCompleteListener(new OnCompleteListener<Boolean>()
                {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task)
                    {
                        // Starts false so a failed fetch reports false, while a successful task
                        // passes on Firebase's result, which is true only when newly fetched
                        // values were activated.
                        boolean updated = false;
                        if (task.isSuccessful())
                        {

                            updated = task.getResult();
                        }
                        // Each completed fetch also re-registers the update listener, so live
                        // updates are listened for only after a first fetch completes.
                        relay.accept(updated);
                        //once app config is updated, register the firebase remote config update listener
                        registerUpdateListener(relay);
                    }
                });
            }
            catch (Exception e)
            {
            }
        }

        /**
         * 3600 seconds means Firebase can serve fetches from its cache for up to one hour after
         * the last successful fetch.
         */
        public final void setDefaults(final ActionRelay<Boolean> relay)
        {
            final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();

            remoteConfig
                    .setDefaultsAsync(R.xml.remote_config_default)
                    .addOnCompleteListener(task -> FirebaseConfig.this.onDefaultsSet(relay, configSettings, task));
        }

        /**
         * Returns the active value for the key, falling back to the XML defaults; Firebase gives
         * false, 0 or an empty string when neither has the key.
         */
        @Override
        public boolean getRemoteBoolean(@NonNull String key)
        {
            return remoteConfig.getBoolean(key);
        }

        @Override
        public long getRemoteLong(@NonNull String key)
        {
            return remoteConfig.getLong(key);
        }

        @Override
        public String getRemoteString(@NonNull String key)
        {
            return remoteConfig.getString(key);
        }

        /**
         * Dropping the old registration first keeps repeated fetchRemote calls from stacking
         * listeners that would each notify the relay.
         */
        public final void registerUpdateListener(final ActionRelay relay)
        {
            if (updateRegistration != null)
            {
                updateRegistration.remove();
            }
            updateRegistration = remoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener()
            {
                @Override
                public void onUpdate(ConfigUpdate configUpdate)
                {
                    // The changed keys are captured before activation so the outage check below
                    // uses the set that belongs to this update.
                    final Set<String> updatedKeys = configUpdate.getUpdatedKeys();
                    Log.d("Config.Firebase", "Updated keys: " + updatedKeys);
                    // Live updates are fetched but not yet active, so values read before
                    // activate() completes would still be the old ones.
                    remoteConfig.activate().addOnCompleteListener(
                            new OnCompleteListener<Boolean>()
                            {
                                @Override
                                public void onComplete(@NonNull Task<Boolean> task)
                                {
                                    Log.d("Config.Firebase", "onComplete:" + task.isSuccessful());
                                    if (task.isSuccessful())
                                    {
                                        // Posted sticky so a subscriber that registers later still
                                        // receives the latest outage value.
                                        if (updatedKeys.contains(Remote.CONFIG_KEY_NEWS_AND_OUTAGE_ALERT))
                                        {
                                            Log.d("Config.Firebase", "Updated Value:==> " + FirebaseConfig.this.getRemoteString(Remote.CONFIG_KEY_NEWS_AND_OUTAGE_ALERT));
                                            EventBus.getDefault().postSticky(new OutageAlertEvent(remoteConfig.getString(Remote.CONFIG_KEY_NEWS_AND_OUTAGE_ALERT)));
                                        }
                                        relay.accept(true);
                                    }
                                }
                            });
                }

                @Override
                public void onError(FirebaseRemoteConfigException error)
                {
                    Log.d("Config.Firebase", "onError: " + error.getMessage());
                }
            });
        }

        /**
         * Passing null loads defaults and settings only; callers must use fetchRemote to get
         * fetched values.
         */
        public FirebaseConfig()
        {
            remoteConfig = FirebaseRemoteConfig.getInstance();

            setDefaults(null);
        }

        @Override
        public void fetchRemote(ActionRelay<Boolean> relay)
        {
            // reset drops fetched values, defaults and settings, so setDefaults must run again
            // once the reset has completed (it clears on a background thread).
            remoteConfig.reset().addOnCompleteListener(task -> setDefaults(relay));
        }
    }

    /**
     * Creates the FirebaseConfig on first use, which also starts loading defaults, and returns
     * that same object afterwards.
     */
    public static Remote.Config getConfig()
    {
        if (null == config)
        {
            config = new FirebaseConfig();
        }

        return config;
    }
}
