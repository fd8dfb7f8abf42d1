/*
 * Builds and fires Android intents that leave the app: a store listing, feedback and error-report
 * mail, a share chooser, the app's system settings pages, and mail to request account deletion or
 * report a bug. Each ShortCut constant overrides the abstract intent methods to assemble its own
 * Intent. The base launch methods hand that Intent to Launcher.launchShortcut with a request code,
 * which is -1 by default or one of the interface's request-code constants for the settings and
 * account-mail shortcuts. The one-argument intent and launch overloads pass a null attachment, so
 * each constant's two-argument intent decides what a missing attachment means. Mail bodies that
 * name the user read Session.getActiveUser when the intent is built, not when the constant is
 * created.
 */
package com.cp.session.routes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.data.account.User;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.processor.CommonTasks;
import com.cp.util.LocalizedResourcesUtil;

import java.util.ArrayList;
import java.util.List;

import static android.content.Intent.ACTION_SEND;
import static android.content.Intent.ACTION_SENDTO;
import static android.content.Intent.ACTION_SEND_MULTIPLE;
import static android.content.Intent.ACTION_VIEW;
import static android.content.Intent.EXTRA_EMAIL;
import static android.content.Intent.EXTRA_INITIAL_INTENTS;
import static android.content.Intent.EXTRA_STREAM;
import static android.content.Intent.EXTRA_SUBJECT;
import static android.content.Intent.EXTRA_TEXT;
import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;
import static android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS;
import static android.provider.Settings.EXTRA_APP_PACKAGE;

/**
 *
 * Known shortcuts in the app, which are above paths of user navigation, yet
 * shortcuts a long way to a destination outside the app
 */
public interface Shortcuts
{
    String TAG = "Shortcuts";

    /**
     * Request codes passed to Launcher.launchShortcut by the notification settings, permission
     * settings and account-deletion shortcuts; MAIL_TO_REPORT_BUG reuses the account-deletion
     * code. As interface fields they are implicitly public static final.
     */
    int REQUEST_CODE_OS_NOTIFICATIONS_ENABLE = 4001;
    int REQUEST_CODE_OS_PERMISSIONS_ENABLE = 4003;
    int REQUEST_CODE_DELETE_ACCOUNT = 4005;

    /*
     * simple references to shortcuts in code organization
     */
    ShortCut VIEW_APP_RATING = ShortCut.VIEW_MARKET_APP;
    /**
     * Aliases that expose enum constants directly on the interface. VIEW_APP_RATING above is the
     * only alias whose name differs from its constant, and APP_DETAILS_SETTINGS has no alias.
     */
    ShortCut MAILTO_ERROR_REPORT = ShortCut.MAILTO_ERROR_REPORT;
    ShortCut MAILTO_FEEDBACK = ShortCut.MAILTO_FEEDBACK;
    ShortCut SEND_APP_SHARE = ShortCut.SEND_APP_SHARE;
    ShortCut APP_DETAILS_SETTINGS_PERMISSIONS = ShortCut.APP_DETAILS_SETTINGS_PERMISSIONS;
    ShortCut APP_DETAILS_SETTINGS_NOTIFICATIONS = ShortCut.APP_DETAILS_SETTINGS_NOTIFICATIONS;

    ShortCut MAIL_TO_DELETE_ACCOUNT = ShortCut.MAIL_TO_DELETE_ACCOUNT;
    ShortCut MAIL_TO_REPORT_BUG = ShortCut.MAIL_TO_REPORT_BUG;

    /**
     *
     * Supported launches -- paths leaving the app to some other interaction
     *                       assembled from the other abstractions of this
     *                       package
     */
    enum ShortCut
    {
        /**
         * Start the app for reviewing on the Google Play Store
         */
        VIEW_MARKET_APP {
            // Ignores the attachment and builds a view intent for this app's listing through the
            // market scheme, with no extras.
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                return Launcher.buildIntent(ACTION_VIEW,
                                            Schemes.MARKET.makeUri("details?id=com.coulombtech"),
                                            null);
            }

            // The list form has no use here and returns null, as it does in every constant except
            // MAIL_TO_REPORT_BUG.
            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }
        },

        /**
         * Start the mail composer for providing feedback
         */
        MAILTO_FEEDBACK
        {
            // Declared only inside this constant's body, so only code in this body can call it.
            // The subject is the feedback title, " - ", then the username, or "Anonymous" when no
            // user is active; for user "sam" it reads "<feedback title> - sam".
            public Bundle buildFeedbackBundle(final Context context,
                                              final Uri attachmentUri)
            {
                final User activeUser = Session.getActiveUser();
                final String username = (activeUser == null) ? "Anonymous"
                                                             : activeUser.username;
                final String subject = context.getString(R.string.chargepoint_mobile_feedback) + " - " + username;
                final String body = CommonTasks.formatFeedbackEmailBody(context);
                final Bundle bundle = new Bundle();
                bundle.putString(EXTRA_SUBJECT, subject);
                bundle.putString(EXTRA_TEXT, body);

                // The stream extra is added only for a real attachment, so a null Uri never enters
                // the bundle.
                if (attachmentUri != null)
                {
                    bundle.putParcelable(EXTRA_STREAM, attachmentUri);
                }

                return bundle;
            }

            /**
             * Create an "Email" intent for providing feedback
             *
             * @param context Android UI context.
             *
             * @return an "Email" {@link Intent} instance for providing feedback
             */
            @Override
            public Intent intent(final Context context,
                                 final Uri attachmentUri)
            {
                // A localized "sendUsFeedback" URI takes priority. TextUtils.isEmpty is true for
                // both null and "", and in either case the address falls back to mailto: plus the
                // support_email string.
                final String uri = LocalizedResourcesUtil.getLocalizedResourceUri("sendUsFeedback");
                final String mailTo = (TextUtils.isEmpty(uri)) ? "mailto:" + context.getString(R.string.support_email)
                                                               : uri;
                final Bundle mailtoExtras = buildFeedbackBundle(context,
                                                                attachmentUri);
                final Intent sendIntent = Launcher.buildIntent(ACTION_SENDTO,
                                                               Uri.parse(mailTo),
                                                               mailtoExtras);
                // Runs after the intent is built because the helper receives sendIntent itself;
                // without an attachment there is nothing to grant access to.
                if (attachmentUri != null)
                {
                    CommonTasks.setMailAttachmentUriPermissions(context,
                                                                attachmentUri,
                                                                sendIntent);
                }

                return sendIntent;
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }

            /**
             * Start an "Email" {@link Activity} for providing feedback
             *
             * @param context Android UI context.
             *
             * @return true when the email {@link Intent} fires, false otherwise.
             */
            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                // Passes -1 as the request code, the same as the base launch.
                return Launcher.launchShortcut(context,
                                               intent(context, attachmentUri),
                                               -1);
            }
        },

        /**
         * Start the mail composer for providing error reports
         */
        MAILTO_ERROR_REPORT
        {
            // Reuses the feedback title as the subject but, unlike the feedback bundle, adds no
            // username and no body text.
            public Bundle buildErrorReportBundle(final Context context,
                                                 final Uri attachmentUri)
            {
                final String subject = context.getString(R.string.chargepoint_mobile_feedback);
                final Bundle mailtoExtras = new Bundle();
                mailtoExtras.putString(EXTRA_SUBJECT, subject);

                if (attachmentUri != null)
                {
                    mailtoExtras.putParcelable(EXTRA_STREAM, attachmentUri);
                }

                return mailtoExtras;
            }

            /**
             * Create an "Email" intent for reporting an error
             *
             * @param context Android UI context.
             *
             * @param attachmentUri an optional file Uri to attach to the intent
             *
             * @return an "Email" {@link Intent} instance for reporting an error
             */
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                final Bundle mailtoExtras = buildErrorReportBundle(context,
                                                                   attachmentUri);
                // The recipient always comes from support_email through the MAILTO scheme; no
                // localized resource is consulted here.
                final Intent sendIntent = Launcher.buildIntent(ACTION_SENDTO,
                                                               Schemes.MAILTO.makeUri(context.getString(R.string.support_email)),
                                                               mailtoExtras);
                if (attachmentUri != null)
                {
                    CommonTasks.setMailAttachmentUriPermissions(context,
                                                                attachmentUri,
                                                                sendIntent);
                }

                return sendIntent;
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }

            /**
             * Start an "Email" {@link Activity} for reporting an error
             *
             * @param context Android UI context.
             * @param attachmentUri an optional file Uri to attach to the intent
             *
             * @return true when the email {@link Intent} fires, false otherwise.
             */
            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                return Launcher.launchShortcut(context,
                                               intent(context, attachmentUri),
                                               -1);
            }
        },

        /**
         * Start the "Share" {@link Activity} for telling people about the app
         */
        SEND_APP_SHARE {
            // The share text and subject come from string resources and the store URL, and the
            // attachment is ignored.
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                final String sharePrompt = context.getString(R.string.checkout_the_chargepoint_app);
                final String appShareUrl = getPlayStoreUrl();
                // The base ACTION_SEND intent starts with only a subject and the text/plain type.
                // It serves as the chooser's target and as the query used to find share-capable
                // apps.
                Intent emailIntent = new Intent(ACTION_SEND);

                emailIntent.putExtra(EXTRA_SUBJECT, sharePrompt);
                emailIntent.setType("text/plain");
                final PackageManager packageManager = context.getPackageManager();
                // The chooser is created before the loop, and the matches found below are attached
                // to it afterwards as extra entries.
                final Intent chooserIntent = Intent.createChooser(emailIntent,
                                                                  context.getString(R.string.title_activity_chooser_share));
                // queryIntentActivities with flags 0 returns a raw List here, so the loop casts it
                // to List<ResolveInfo>.
                final List resolvedInfoList = packageManager.queryIntentActivities(emailIntent,
                                                                                   0);
                List<LabeledIntent> intentList = new ArrayList<>();

                for (ResolveInfo resolveInfo: (List<ResolveInfo>) resolvedInfoList)
                {
                    final String packageName = resolveInfo.activityInfo.packageName;

                    // Package names are matched by substring. An "android.email" match writes the
                    // store URL and that package onto the base intent; if several packages match,
                    // the last one's package name remains.
                    if (packageName.contains("android.email"))
                    {
                        emailIntent.putExtra(EXTRA_TEXT, appShareUrl);
                        emailIntent.setPackage(packageName);
                    }
                    else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms") || packageName.contains("foursquared") || packageName.contains("android.gm"))
                    {
                        Intent intent = new Intent(ACTION_SEND);
                        ComponentName component = new ComponentName(packageName,
                                                                    resolveInfo.activityInfo.name);

                        intent.setComponent(component);
                        intent.setType("text/plain");
                        intent.putExtra(EXTRA_TEXT, appShareUrl);

                        // Only "android.gm" packages also receive the subject line.
                        if (packageName.contains("android.gm"))
                        {
                            intent.putExtra(EXTRA_SUBJECT, sharePrompt);
                        }

                        // LabeledIntent keeps the package as its source and carries the resolved
                        // label and icon, so the chooser can show each extra entry with the app's
                        // own name and icon.
                        intentList.add(new LabeledIntent(intent,
                                                         packageName,
                                                         resolveInfo.loadLabel(packageManager),
                                                         resolveInfo.icon));
                    }
                }

                // The extra entries are attached only when at least one matched. For example, a
                // device with a "twitter" app and an "android.gm" app yields two LabeledIntents,
                // while a device with neither leaves the chooser as it is.
                if (intentList.size() > 0)
                {
                    chooserIntent.putExtra(EXTRA_INITIAL_INTENTS,
                                           intentList.toArray(new LabeledIntent[intentList.size()]));
                }

                return chooserIntent;
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }
        },

        /**
         * Launch the device detail page in settings from within the app
         */
        APP_DETAILS_SETTINGS {
            // Builds the system app-details settings intent for this app's own package through the
            // package scheme, with no extras. This constant does not override launch, so it uses
            // the base request code of -1.
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                final String packageName = context.getPackageName();
                return Launcher.buildIntent(ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Schemes.PACKAGE.makeUri(packageName),
                                            null);
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }
        },

        /**
         * Launch the device detail page in settings directly to permissions
         * from within the app
         */
        APP_DETAILS_SETTINGS_PERMISSIONS {
            // Permissions have no separate page here, so this returns the same app-details intent
            // as APP_DETAILS_SETTINGS.
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachemntUri)
            {
                return APP_DETAILS_SETTINGS.intent(context);
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }

            /**
             * Start an "App Details" {@link Activity} for user follow-up of
             * granting permissions
             *
             * @param context Android UI context.
             *
             * @return true when the settings {@link Intent} fires, false
             *              otherwise
             */
            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                // Goes through intent(context), i.e. the override above, and tags the launch with
                // the permissions request code; the attachment is ignored.
                return Launcher.launchShortcut(context,
                                               intent(context),
                                               REQUEST_CODE_OS_PERMISSIONS_ENABLE);
            }

            // super.launch is the enum's base launch. It still calls intent(context, null) on this
            // constant, so the same settings page opens but with -1 in place of the permissions
            // request code. Calling launch here would bring the request code back.
            @Override
            public boolean launchNoResult(@NonNull final Context context)
            {
                return super.launch(context, null);
            }
        },

        /**
         * Launch the device detail page in settings directly to notifications
         * from within the app
         */
        APP_DETAILS_SETTINGS_NOTIFICATIONS {
            // The package name goes under both "app_package" and Settings.EXTRA_APP_PACKAGE, and
            // the app's uid under "app_uid", so a receiver reading any of these keys finds the
            // app.
            public final Bundle buildAppInfoBundle(final Context context)
            {
                final Bundle bundle = new Bundle();

                bundle.putString("app_package",
                                 context.getPackageName());
                bundle.putString(EXTRA_APP_PACKAGE,
                                 context.getPackageName());
                bundle.putInt("app_uid",
                              context.getApplicationInfo().uid);
                return bundle;
            }

            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                final Bundle appInfoBundle = buildAppInfoBundle(context);

                // The notification settings action carries no data Uri; the app is identified only
                // through the extras bundle.
                final Intent notifySettings = Launcher.buildIntent(ACTION_APP_NOTIFICATION_SETTINGS,
                                                                   null,
                                                                   appInfoBundle);
                final PackageManager packageManager = context.getPackageManager();

                /*
                 * fall back to the app details page when nothing handles the
                 * notification settings action
                 */
                final ComponentName componentName = notifySettings.resolveActivity(packageManager);

                // resolveActivity returns null when no activity on the device handles the action.
                // In that case the general app-details page from APP_DETAILS_SETTINGS is returned
                // instead.
                if (componentName != null)
                {
                    return notifySettings;
                }
                return APP_DETAILS_SETTINGS.intent(context);
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }

            /**
             * Start an "App Details" {@link Activity} for user follow-up of
             * granting permissions
             *
             * @param context Android UI context.
             *
             *
             * @return true when the settings {@link Intent} fires, false
             *              otherwise
             */
            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                // Because intent(context) may return the app-details fallback, that page can open
                // while still tagged with the notifications request code.
                return Launcher.launchShortcut(context,
                                               intent(context),
                                               REQUEST_CODE_OS_NOTIFICATIONS_ENABLE);
            }
        },

        /**
         * Start the mail composer for requesting the deletion of the account
         */
        MAIL_TO_DELETE_ACCOUNT {

            // The ACTION_SEND intent carries the recipient, subject and body. Its selector is an
            // ACTION_SENDTO mailto intent, so the system picks the target activity by the selector
            // while the extras travel on the outer intent. The selector's address is always the
            // delete_account_privacy_email string, whatever sendTo holds; the caller below passes
            // that same string.
            public Intent buildDeleteAccountIntent(Context context,
                                                   String sendTo,
                                                   String subject,
                                                   String body)
            {
                String[] email_to_address = new String[]{ sendTo };
                Uri email_parse_url = Schemes.MAILTO.makeUri(context.getString(R.string.delete_account_privacy_email));
                Intent emailIntent = new Intent(ACTION_SENDTO,
                                                email_parse_url);
                Intent deleteIntent = new Intent(ACTION_SEND);

                deleteIntent.putExtra(EXTRA_EMAIL,
                                      email_to_address);
                deleteIntent.putExtra(EXTRA_SUBJECT,
                                      subject);
                deleteIntent.putExtra(EXTRA_TEXT,
                                      body);
                deleteIntent.setSelector(emailIntent);

                return deleteIntent;
            }

            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                final User activeUser = Session.getActiveUser();
                final String deleteAccountEmailBody = context.getString(R.string.delete_account_email_body) + "\n\n" +
                                                      context.getString(R.string.delete_account_key_name) + " " + activeUser.fullName + "\n" +
                                                      context.getString(R.string.delete_account_key_email) + " " + activeUser.email + "\n" +
                                                      context.getString(R.string.delete_account_key_username) + " " + activeUser.username;

                final String deleteAccountEmailSubject = context.getString(R.string.delete_account_email_subject);
                final Intent intent = buildDeleteAccountIntent(context,
                                                               context.getString(R.string.delete_account_privacy_email),
                                                               deleteAccountEmailSubject,
                                                               deleteAccountEmailBody);

                // Returns the intent as it is when some activity resolves it; otherwise it wraps
                // the intent in a chooser with an empty title.
                if (intent.resolveActivity(context.getPackageManager()) != null)
                {
                    return intent;
                }
                return Intent.createChooser(intent, "");
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int count)
            {
                return null;
            }

            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                // The attachment is passed along but this constant's intent ignores it. The launch
                // uses the account-deletion request code.
                final Intent intent = intent(context, attachmentUri);
                if (intent != null)
                {
                    return Launcher.launchShortcut(context,
                                                   intent,
                                                   REQUEST_CODE_DELETE_ACCOUNT);
                }
                else
                {
                    return false;
                }
            }
        },

        /**
         * Start the mail composer for reporting a bug with file attachments
         */
        MAIL_TO_REPORT_BUG
        {
            // Same selector pattern as the delete-account intent, but with ACTION_SEND_MULTIPLE so
            // the list of attachment Uris can travel as EXTRA_STREAM. The selector's mailto
            // address comes from delete_account_privacy_email, independent of sendTo.
            public Intent buildReportBugIntent(Context context,
                                               String sendTo,
                                               String subject,
                                               String body,
                                               ArrayList<Uri> attachmentUris)
            {
                String[] emailToAddress = new String[]{ sendTo };
                Intent emailIntent = new Intent(ACTION_SENDTO,
                                                Schemes.MAILTO.makeUri(context.getString(R.string.delete_account_privacy_email)));
                Intent reportBugIntent = new Intent(ACTION_SEND_MULTIPLE);

                reportBugIntent.putExtra(EXTRA_EMAIL,
                                         emailToAddress);
                reportBugIntent.putExtra(EXTRA_SUBJECT,
                                         subject);
                reportBugIntent.putExtra(EXTRA_TEXT,
                                         body);
                reportBugIntent.putParcelableArrayListExtra(EXTRA_STREAM,
                                                            attachmentUris);
                reportBugIntent.setSelector(emailIntent);

                return reportBugIntent;
            }

            @Override
            public Intent intent(final Context context,
                                 final ArrayList<Uri> attachmentUris,
                                 final int filesCount)
            {
                // The body lists the user's full name, email and username on separate lines, then
                // a blank line, then the prompt asking for a description, followed by a newline.
                final User activeUser = Session.getActiveUser();

                final String reportBugEmailBody =
                        context.getString(R.string.delete_account_key_name) + " " + activeUser.fullName + "\n" +
                        context.getString(R.string.delete_account_key_email) + " " + activeUser.email + "\n" +
                        context.getString(R.string.delete_account_key_username) + " " + activeUser.username + "\n\n" +
                        context.getString(R.string.report_bug_describe) +  "\n";

                // The subject resource is formatted with filesCount. A launch with one attachment
                // passes 1; a launch with no attachment passes 0.
                final String reportBugEmailSubject = context.getString(R.string.report_bug_email_subject,
                                                                       filesCount);
                final Intent intent = buildReportBugIntent(context,
                                                           context.getString(R.string.report_bug_email),
                                                           reportBugEmailSubject,
                                                           reportBugEmailBody,
                                                           attachmentUris);

                // Same fallback as the delete-account shortcut: the intent is returned directly if
                // some activity resolves it, otherwise it is wrapped in an untitled chooser.
                if (intent.resolveActivity(context.getPackageManager()) != null)
                {
                    return intent;
                }
                return Intent.createChooser(intent, "");
            }

            @Override
            public boolean launch(@NonNull final Context context,
                                  @Nullable Uri attachmentUri)
            {
                // Turns the single-Uri launch into the list form. A null attachment gives an empty
                // list, so the count becomes 0 and EXTRA_STREAM holds an empty list.
                final ArrayList<Uri> attachmentUris = new ArrayList<>();
                if (attachmentUri != null)
                {
                    attachmentUris.add(attachmentUri);
                }
                final Intent intent = intent(context, attachmentUris, attachmentUris.size());
                if (intent != null)
                {
                    // Reuses the account-deletion request code for bug reports.
                    return Launcher.launchShortcut(context,
                                                   intent,
                                                   REQUEST_CODE_DELETE_ACCOUNT);
                }
                else
                {
                    return false;
                }
            }

            // Returns null for the single-Uri form. The base intent(context) therefore yields null
            // for this constant, and only the launch override above reaches the list form.
            @Override
            public Intent intent(final Context context,
                                 @Nullable final Uri attachmentUri)
            {
                return null;
            }
        };

        /**
         * The share text used by SEND_APP_SHARE reads this public static field through
         * getPlayStoreUrl. The field is not final, so the getter returns whatever value the field
         * holds at that moment.
         */
        public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.coulombtech";
        public static String getPlayStoreUrl()
        {
           return playStoreUrl;
        }

        /**
         * Generates an Intent for the shortcut
         *
         * @param context Android UI context for context to accept Intent the
         *                {@link Activity}
         *
         * @return the Intent given by {@link #intent(Context, Uri)} without
         *         an attachment
         */
        public Intent intent(final Context context)
        {
            // Passes a null attachment to the constant's override. For MAIL_TO_REPORT_BUG that
            // override returns null.
            return intent(context, null);
        }

        /**
         * Generates an Intent for the shortcut
         *
         * @param context Android UI context for context to accept Intent the
         *                {@link Activity}
         *
         * @param attachmentUri a uri to be used as an attachment someway
         *
         * @return an Intent for this shortcut to use
         */
        public abstract Intent intent(final Context context,
                                      final Uri attachmentUri);

        /**
         * The count is used only by MAIL_TO_REPORT_BUG, as the subject's format argument. Every
         * other constant returns null from this form.
         */
        public abstract Intent intent(final Context context,
                                      final ArrayList<Uri> attachmentUris,
                                      final int count);

        /**
         * Start an {@link Activity} for the shortcut
         *
         * @param context Android UI context for context to accept Intent the
         *                {@link Activity}
         *
         * @return true when an Intent fires, false otherwise
         */
        public boolean launch(@NonNull final Context context)
        {
            // Dispatches to launch(context, null) on the constant, so any constant that overrides
            // that method, for example to add a request code, applies its override here as well.
            return launch(context, null);
        }

        /**
         * Start an {@link Activity} for the shortcut
         *
         * @param context Android UI context for context to accept Intent the
         *                {@link Activity}
         *
         * @return true when an Intent fires, false otherwise
         */
        public boolean launch(@NonNull final Context context,
                              @Nullable Uri attachmentUri)
        {
            // Used by VIEW_MARKET_APP, SEND_APP_SHARE and APP_DETAILS_SETTINGS, which do not
            // override launch. It passes whatever intent(context, attachmentUri) returns, with -1
            // as the request code.
            return Launcher.launchShortcut(context,
                                           intent(context, attachmentUri),
                                           -1);
        }

        /**
         * Calls launch(context, null) through normal dispatch. The notification settings,
         * delete-account and report-bug constants therefore still launch with their request codes
         * here; only APP_DETAILS_SETTINGS_PERMISSIONS overrides this method to bypass its own
         * code.
         */
        public boolean launchNoResult(@NonNull final Context context)
        {
            return launch(context, null);
        }
    }
}
