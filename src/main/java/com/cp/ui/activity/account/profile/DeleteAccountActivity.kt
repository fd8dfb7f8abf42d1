/*
 * Shows what account deletion means as a bulleted list, and enables the delete button only while
 * the confirmation checkbox is ticked. On a tap, a dynamic config flag picks the path. On the API
 * path, a confirmation dialog leads to sendDeleteAccountMfaCode and then deleteAccount, either
 * directly when MFA is not required or after the MFA validation screen returns RESULT_OK to
 * onActivityResult. On the email path, a mail shortcut is launched, and the screen finishes when
 * the user comes back to it. Listener logic lives in companion functions that take the activity as
 * an argument, and failures from either network call are shown in dialogs posted through the main
 * scheduler.
 */
package com.cp.ui.activity.account.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.style.BulletSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.threading.Schedulers
import com.dradaza.network.account.DeleteAccountRequest
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.coulombtech.R
import com.cp.session.config.Config
import com.cp.session.routes.Shortcuts
import com.cp.ui.activity.login.PhoneNumberCodeMFAValidateActivity
import com.cp.util.log.Log

class DeleteAccountActivity : ToolbarActivity()
{
    private val logTag = DeleteAccountActivity::class.java.name
    /**
     * Bullets appear in this array's order, and each id becomes one TextView.
     */
    private val bulletStringIds = arrayOf( R.string.delete_account_bullet_one,
                                           R.string.delete_account_bullet_two,
                                           R.string.delete_account_bullet_three,
                                           R.string.delete_account_bullet_four,
                                           R.string.delete_account_bullet_five )
    private lateinit var mLinearLayoutSubheadingContainer: LinearLayout
    private lateinit var mDeleteCheckBox: CheckBox
    private lateinit var mDeleteButton: Button
    
    override fun getMainLayout() = R.layout.activity_delete_account
    /**
     * Holds the mail launch result from onDeleteButtonClicked. onRestart reads it to close the
     * screen after the user returns from the mail client.
     */
    private var mailClientLaunched = false

    override fun onCreate( savedInstanceState: Bundle? )
    {
        super.onCreate( savedInstanceState )
        // bindViews must run before populateBullets, because addBulletItem uses the lateinit
        // container that bindViews assigns.
        bindViews()
        populateBullets()
    }

    override fun onActivityResult( requestCode: Int, resultCode: Int, data: Intent? )
    {
        when( requestCode ) {
            PhoneNumberCodeMFAValidateActivity.REQUEST_PHONE_NUMBER_MFA_VALIDATE -> {
                // Any other result code from the MFA screen leaves the user on this screen without
                // deleting.
                if(resultCode == Activity.RESULT_OK) {
                    deleteAccount()
                }
            }
            Shortcuts.REQUEST_CODE_DELETE_ACCOUNT -> {
                // This result is only tracked for analytics. Nothing else happens here.
                AnalyticsWrapper.mMainInstance.track("Account Deletion Requested")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRestart()
    {
        Log.d( logTag, "onRestart" )
        // If the mail launch failed, the flag is false and the screen stays open.
        if( mailClientLaunched )
        {
            finish()
        }
        super.onRestart()
    }

    companion object {
        /**
         * Every bullet span starts at the first character and runs to the end of its item text.
         */
        private const val spanStart = 0

        @JvmStatic
        fun createIntent( source: Context ) = Intent( source, DeleteAccountActivity::class.java )

        private fun onDeleteCheckChanged( activity: DeleteAccountActivity, buttonView: CompoundButton, isChecked: Boolean ) {
            // A checked box enables the button and turns it orange. An unchecked box disables it
            // and turns it gray.
            if( buttonView.isChecked ) {
                activity.mDeleteButton.isEnabled = true
                activity.mDeleteButton.setBackgroundColor( ContextCompat.getColor( activity, R.color.orange2 ) )

            }
            else {
                activity.mDeleteButton.isEnabled = false
                activity.mDeleteButton.setBackgroundColor( ContextCompat.getColor( activity, R.color.gray3 ) )
            }
        }

        private fun onDeleteButtonClicked(activity: DeleteAccountActivity, view: View) {
            AnalyticsWrapper.mMainInstance.track("Tapped Delete Account Confirmation")
            // This flag chooses between deleting through the API with an MFA step and requesting
            // deletion by email.
            if (Config.Dynamic.DELETE_ACCOUNT_THROUGH_API()) {
                // Choosing Delete starts the MFA step. Choosing Cancel only dismisses the dialog.
                DialogUtil.getAlertDialog(
                    activity,
                    false,
                    "",
                    activity.getString(R.string.delete_account_confirmation),
                    R.string.delete,
                    R.string.cancel,
                    { di, _ -> onDeleteConfirmed(activity, di) },
                    { di, _ -> onDeleteCancelled(di) }
                ).show()
            } else {
                // launch reports whether a mail client was started. The result is kept for
                // onRestart.
                activity.mailClientLaunched = Shortcuts.MAIL_TO_DELETE_ACCOUNT.launch(activity)
                if (!activity.mailClientLaunched) {
                    // This dialog is shown only when no mail client could be launched.
                    DialogUtil.getAlertDialogWithPositiveBtnOnly(
                        activity,
                        "",
                        activity.getString(R.string.delete_account_email_no_client),
                    ) { di, _ -> onEmailDialogDismissed(di) }.show()
                }
            }
        }

        private fun onDeleteConfirmed(activity: DeleteAccountActivity, di: DialogInterface) {
            // The delete call is not made here. It runs from mfaNotRequired, or from
            // onActivityResult once MFA validation returns RESULT_OK.
            activity.sendDeleteAccountMfaCode()
        }

        private fun onDeleteCancelled(di: DialogInterface) {
            di.dismiss()
        }

        private fun onEmailDialogDismissed(di: DialogInterface) {
            di.dismiss()
        }

        /**
         * Both error helpers show a single-button dialog with an empty title and no button
         * listener.
         */
        private fun showMfaError( activity: DeleteAccountActivity, message: String ) {
            DialogUtil.getAlertDialogWithPositiveBtnOnly( activity, "", message, null ).show()
        }

        private fun showDeleteAccountError( activity: DeleteAccountActivity, error: NetworkErrorCP) {
            DialogUtil.getAlertDialogWithPositiveBtnOnly( activity, "", error.message, null ).show()
        }
    }

    private fun addBulletItem( lparams: ViewGroup.LayoutParams, item: String ) {
        // Every bullet gets its own TextView, but all of them share the one LayoutParams object
        // passed in.
        val tv = TextView( this ).apply {
            layoutParams = lparams
        }
        val bItem = SpannableString( item ) 
        // The BulletSpan constructor that takes a bullet radius (6 here) exists only from API 28.
        // Older versions use the default radius with the same 20-pixel gap and colour.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val span = BulletSpan( 20, ContextCompat.getColor( this, R.color.text_dark ), 6 )

            bItem.setSpan( span, spanStart, item.length, 0)
        } else {
            val span = BulletSpan( 20, ContextCompat.getColor( this, R.color.text_dark ) )

            bItem.setSpan( span, spanStart, item.length, 0 )
        }
        tv.setTextColor( ContextCompat.getColor( this, R.color.text_dark ) )
        tv.text = bItem
        mLinearLayoutSubheadingContainer.addView( tv )
    }

    private fun setupListeners() {
        mDeleteCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDeleteCheckChanged( this, buttonView, isChecked )
        }
        mDeleteButton.setOnClickListener { view ->
            onDeleteButtonClicked( this, view )
        }
    }

    private fun populateBullets() {
        // Full width, with height wrapped to each bullet's text.
        val params = ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT )
        bulletStringIds.forEach { stringId -> addBulletItem( params, getString( stringId ) ) }
    }

    private fun sendDeleteAccountMfaCode() {
        // "delete_account" is the purpose passed to the MFA wrapper. Only failure and the
        // no-MFA-needed case are handled in this callback.
        MfaVerificationSendCodeApiWrapper().sendMfaVerificationCode(this, "delete_account", object : MfaVerificationSendCodeApiWrapper.MfaVerificationSendCodeCallback{
            override fun onFailure(error: NetworkErrorCP) {
                Log.d(logTag, "Failed to send MFA Verification Code")
                // A null error message shows no dialog. Otherwise the dialog is posted through the
                // main scheduler's handler rather than shown from the callback directly.
                error.message?.let { Schedulers.MAIN.handler().post { showMfaError( this@DeleteAccountActivity, it ) } }
            }

            override fun mfaNotRequired() {
                deleteAccount()
            }
        })
    }

    private fun deleteAccount() {
        val req = DeleteAccountRequest()
        req.makeAsync(object: NetworkCallbackCP<Void>() {
            override fun success(response: Void?) {
                Log.d(logTag, "Delete Account API success.. Logging Out the user")

                // Logout
                onLoggedOut(false)
            }

            override fun failure(error: NetworkErrorCP) {
                Log.d(logTag, "Delete Account API failed")
                // As with MFA errors, a null message skips the dialog. The whole error object is
                // handed to the helper, which reads its message.
                error.message?.let { Schedulers.MAIN.handler().post { showDeleteAccountError( this@DeleteAccountActivity, error ) } }
            }
        })
    }

    private fun bindViews() {
        mLinearLayoutSubheadingContainer = findViewById(R.id.LinearLayout_bullet_container)
        mDeleteCheckBox = findViewById(R.id.checkbox_delete)
        mDeleteButton = findViewById(R.id.Button_delete)
        // The button starts disabled until the checkbox is ticked. setupListeners runs only after
        // all three views are assigned, because the listeners read mDeleteButton.
        mDeleteButton.isEnabled = false
        setupListeners()
    }
}
