/*
 * Lets the user pick a home charger's maximum charge current from the limits the charger reports,
 * then sends that choice to the charger management API. onCreate reads the amperage setting, model
 * and device id from the intent extras, preselects the current limit, fills the spinner and wires
 * the listeners. The spinner listener keeps selectedIndex in step with the choice and enables Save
 * only when the choice differs from the current limit. Save posts the chosen limit, and on success
 * a confirmation dialog's OK returns RESULT_OK and finishes. A limit-changed event for the same
 * device moves the selection, and the subtitle link opens a model-specific help page when one can
 * be found.
 */
package com.cp.ui.activity.homecharger.settings.chargecurrent

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.framework.events.data.HomeChargerChargeCurrentLimitChangedEvent
import com.dradaza.network.account.homecharger.chargecurrent.PutChargeCurrentSelectionRequestParams
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.data.homecharger.HomeChargerStatus
import com.dradaza.network.hcpo.charger.HCPOChargerManagementApiService
import com.dradaza.network.hcpo.charger.PutChargeCurrentLimitRequest
import com.coulombtech.R
import com.cp.session.routes.Launcher
import com.cp.session.routes.WebUrls
import com.cp.ui.activity.help.chargepointhome.ChargePointHomeHelpModel
import com.cp.util.AnalyticsUtil
import com.cp.util.log.Log
import com.cp.util.text.TextFormatUtil
import com.squareup.otto.Subscribe

class ChargeCurrentActivity : ToolbarActivity() {

    /**
     * Holds the current limit and the list of possible limits. Spinner position i maps to
     * possibleChargeLimit[i], so the labels and every lookup rely on the same list order.
     */
    private var chargeAmperageSetting: HomeChargerStatus.ChargeAmperageSetting? = null
    private var hcModel: String? = null
    /**
     * Spinner position of the chosen limit. It starts at 0, is set by selectChargeLimit and by
     * each spinner selection, and is read by the Save handler.
     */
    private var selectedIndex: Int = 0
    private var amperageSpinner: Spinner? = null
    private lateinit var chargeCurrentText: TextView
    private lateinit var subtitleText: TextView
    private lateinit var saveButton: Button
    private val logTag = ChargeCurrentActivity::class.java.name
    /**
     * Empty until onCreate reads the extra. It identifies the charger both in the PUT request and
     * when filtering change events.
     */
    private var deviceId: String = ""
    /**
     * Anchor that getLearnMoreUrl appends to the model's installation help URL.
     */
    private val urlFragment = "#max-amperage"

    override fun getMainLayout(): Int {
        return R.layout.activity_charge_current_selection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each cast throws if its extra is missing, so callers must supply all three extras.
        chargeAmperageSetting = intent.getSerializableExtra("EXTRA_CHARGE_AMP_SETTING") as HomeChargerStatus.ChargeAmperageSetting
        hcModel = intent.getStringExtra("EXTRA_HC_MODEL") as String
        deviceId = intent.getStringExtra("EXTRA_DEVICE_ID") as String

        // Bind views
        chargeCurrentText = findViewById(R.id.TextView_chargeCurrent)
        amperageSpinner = findViewById(R.id.Spinner_ChargeCurrent)
        subtitleText = findViewById(R.id.TextView_subtitle)
        saveButton = findViewById(R.id.Button_Save)

        // Runs before initSpinner has given the spinner an adapter. What matters is that
        // selectedIndex gets set, and initSpinner then applies it.
        chargeAmperageSetting?.chargeLimit?.let {
            selectChargeLimit(it.toInt())
        }
        initSpinner()
        setupSubtitleAndListeners()
    }

    /**
     * Initialize the spinner with available amperage options and disable the Save
     * button until the user changes the selection.
     */
    private fun initSpinner() {
        val adapter = ArrayAdapter(
            this,
            R.layout.home_charger_brightness_select_spinner_item,
            buildAmperageLabels()
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        amperageSpinner!!.adapter = adapter
        amperageSpinner!!.setSelection(selectedIndex)
        // Save should be disabled until the user actually changes the selection
        saveButton.isEnabled = false
    }

    /**
     * Builds one label per possible limit, in list order, by appending the amperage symbol; for
     * example, a limit of 32 becomes "32" followed by that symbol.
     */
    private fun buildAmperageLabels(): ArrayList<String> =
        arrayListOf<String>().apply {
            val c = chargeAmperageSetting?.possibleChargeLimit?.size?:0
               // When c is 0 the range 0..-1 is empty, so an absent or empty list gives a spinner
               // with no items.
               for( i in 0 .. c-1) {
                   var possibleChargeLimit = chargeAmperageSetting?.possibleChargeLimit?.get(i)
                   add("$possibleChargeLimit${getString(R.string.symbol_amperage)}")
            }
        }

    /**
     * Set up the subtitle with its "Learn more" link, the spinner selection
     * listener and the Save button.
     */
    private fun setupSubtitleAndListeners() {
        // Build subtitle with a clickable "Learn more" link.
        val baseText = getString(R.string.charge_current_summary_subtitle)
        val linkText = getString(R.string.learn_more)
        // A space separates the summary text from the link text that the clickable span covers.
        val fullText = "$baseText $linkText"

        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Prefer the model-specific help URL, otherwise open the generic page
                val url = getLearnMoreUrl()
                if (url != null) {
                    Launcher.launchHelpWebUrl(
                        this@ChargeCurrentActivity,
                        Uri.parse(url),
                        WebUrls.getTitle(applicationContext, "homeLearnMore"),
                        -1,
                        false
                    )
                } else {
                    WebUrls.launch(this@ChargeCurrentActivity, "homeLearnMore")
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link as colored text without an underline.
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.link_text)
            }
        }

        subtitleText.text = TextFormatUtil.setClickableSpan(
            SpannableString(fullText),
            linkText,
            clickable
        )
        // LinkMovementMethod is what routes taps on the span to onClick; without it the link would
        // not respond.
        subtitleText.movementMethod = LinkMovementMethod.getInstance()
        // A zero (transparent) highlight color keeps a colored box from flashing over the link
        // when it is tapped.
        subtitleText.highlightColor = 0

        chargeCurrentText.isClickable = false

        amperageSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stored before the comparison, so Save always posts the last shown choice.
                selectedIndex = position
                val selectedLimit = chargeAmperageSetting?.possibleChargeLimit?.get(position)
                val currentLimit = chargeAmperageSetting?.chargeLimit
                // Enable Save only when the user-selected value differs from the current charge limit
                saveButton.isEnabled = selectedLimit != currentLimit
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        saveButton.setOnClickListener {
            val index = selectedIndex
            // When the list is absent the upper bound is 0, so nothing is sent.
            if (index >= 0 && index < (chargeAmperageSetting?.possibleChargeLimit?.size ?: 0)) {
                val limit = chargeAmperageSetting?.possibleChargeLimit?.get(index)
                if (limit != null) {
                    sendChargeCurrentLimit(limit)
                }
            }
        }
    }

    @Subscribe
    fun onHomeChargerChargeCurrentChanged(event: HomeChargerChargeCurrentLimitChangedEvent) {
        // Events for other chargers are ignored. The id match ignores case, so "ABC" matches
        // "abc".
        if (event.device_id.equals(deviceId, ignoreCase = true)) {
            selectChargeLimit(event.current_limit)
        }
    }

    /**
     * Select the spinner item that matches the given charge limit.
     */
    fun selectChargeLimit(newLimit: Int) {
        // selectedIndex changes only when the setting exists, the list has entries and a current
        // limit is set. Otherwise the previous index is simply reapplied to the spinner.
        with(chargeAmperageSetting) {
            if (this != null && !possibleChargeLimit.isNullOrEmpty()) {
                if (null != chargeLimit) {
                    // indexOf returns -1 when newLimit is not in possibleChargeLimit. The Save
                    // handler's range check rejects that index.
                    selectedIndex = possibleChargeLimit.indexOf(newLimit)
                }
            }
        }

        amperageSpinner?.setSelection(selectedIndex)
    }

    fun getLearnMoreUrl(): String? {
        // Each lookup step falls back to null, which makes the link open the generic Learn more
        // page instead.
        val hcUserModelName: String = hcModel ?: return null
        // look up the ChargePointHomeHelpModel to get the 'installation' target for this model

        val model = ChargePointHomeHelpModel.getInstance().subItemsCopy ?: return null
        val base = model.get(hcUserModelName) ?: run {
            Log.d(logTag, "Home charger config response doesn't have user's model ")
            return null
        }
        var installTarget = ""
        // Every segment is scanned. Within a segment, any stops at the first installation item,
        // but a match in a later segment overwrites installTarget, so the last segment with a
        // match wins.
        base.itemsCopy.forEach { segment ->
            segment.any { item ->
                if (item.id.equals("installation", ignoreCase = true)) {
                    installTarget = item.target
                    true
                } else false
            }
        }
        if (installTarget.isEmpty()) return null
        // Strips one trailing slash before adding the anchor; for example, "help/install/" becomes
        // "help/install#max-amperage".
        val base2 = if (installTarget.endsWith("/")) installTarget.dropLast(1) else installTarget
        return "$base2$urlFragment"
    }

    fun sendChargeCurrentLimit(amperage: Int) {
        val params = PutChargeCurrentSelectionRequestParams(amperage)
        val request: BaseRequest<Void, HCPOChargerManagementApiService> =
            PutChargeCurrentLimitRequest(deviceId, params)
        // Start time for the duration that both callbacks report to analytics.
        val time: Long = System.currentTimeMillis()
        request.makeAsync(object : NetworkCallbackCP<Void?>() {
            override fun success(result: Void?) {
                // The callback can arrive after the screen has closed. Returning here skips both
                // the analytics call and the dialog in that case.
                if (isFinishing || isDestroyed) {
                    Log.w(
                        logTag,
                        "Activity is finishing or destroyed, cannot show confirmation dialog."
                    )
                    return
                }
                AnalyticsWrapper.mMainInstance.trackChargeCurrentSelection(
                    amperage,
                    "SUCCESS",
                    System.currentTimeMillis() - time
                )
                showConfirmationDialog()
            }

            override fun failure(networkError: NetworkErrorCP) {
                if (isFinishing || isDestroyed) {
                    Log.w(logTag, "Activity is finishing or destroyed, cannot show error toast.")
                    return
                }
                // The failure status comes from the error itself rather than from a fixed string
                // like the success path.
                AnalyticsWrapper.mMainInstance.trackChargeCurrentSelection(
                    amperage,
                    AnalyticsUtil.getEventStatusFromThrowable(networkError),
                    System.currentTimeMillis() - time
                )
                // If the error has no message, the failure is still tracked but the user sees
                // nothing.
                if (networkError.message != null) {
                    Toast.makeText(
                        applicationContext,
                        networkError.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun showConfirmationDialog() {
        if (isFinishing || isDestroyed) {
            Log.w(logTag, "Activity is finishing or destroyed in showConfirmationDialog, aborting.")
            return
        }
        DialogUtil.getAlertDialogWithPositiveBtnOnly(
            this,
            false,
            "",
            getString(R.string.brightness_selection_message),
            getString(android.R.string.ok)
        ) { dialog, _ ->
            dialog.dismiss()
            // The caller receives RESULT_OK only after the user acknowledges a successful save.
            setResult(Activity.RESULT_OK)
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        }.show()
    }
}
