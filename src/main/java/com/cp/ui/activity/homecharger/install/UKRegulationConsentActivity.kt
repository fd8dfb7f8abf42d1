/*
 * Shows a Compose consent screen where the active user opts in or out, and sends that choice
 * through the view model's getHomeChargers call. Each button press shows a progress indicator and
 * records the choice in optIn, which both the success toast and the retry button later read.
 * Results come back on two paths: errorLiveData opens an error dialog with a retry option, and
 * ukRegulationConsentFlow ends the activity with RESULT_OK when the pair's first value is true.
 * Both paths hide the progress indicator and re-enable the button first.
 */
package com.cp.ui.activity.homecharger.install

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.dradaza.baseandroidcomponents.ui.dialog.DialogUtil
import com.dradaza.network.CPNetwork
import com.cp.session.config.Config
import com.cp.ui.activity.common.FormActivity
import com.cp.ui.activity.webview.WebViewActivity
import com.cp.ui.screenComposables.homecharger.UKRegulationConsentScreen
import com.cp.ui.screenComposables.homecharger.UKRegulationConsentScreenData
import com.cp.util.ToastUtil
import com.cp.viewmodels.homechargeractivation.UKRegulationConsentViewModel
import com.coulombtech.R

import kotlinx.coroutines.launch

import unnamed.CPTheme

class UKRegulationConsentActivity : FormActivity() {

    private lateinit var viewModel: UKRegulationConsentViewModel
    private var userId: Long = 0
    /**
     * Last choice sent to the view model, so a retry resends the same answer and the success toast
     * matches it.
     */
    private var optIn = false

    override fun getMainLayout(): Int { return R.layout.activity_koala_uk_regulation }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[UKRegulationConsentViewModel::class.java]
        // Read once at creation; every later request, retries included, uses this value.
        userId = CPNetwork.instance.sessionDetails().activeUserId
        findViewById<ComposeView>(R.id.ukRegulationComposeView).setContent {
            CPTheme {
                UKRegulationConsentScreen(createScreenData())
            }
        }
        observeViewModel()
    }

    /**
     * Each handler sets optIn before calling the view model, because the result collector reads it
     * when the answer arrives.
     */
    fun createScreenData() = UKRegulationConsentScreenData(
        onLinkClick = { openRegulationLearnMoreLink() },
        onYesClickEvent = {
            showProgressIndicator()
            optIn = true
            viewModel.getHomeChargers(userId, true)
        },
        onNoClickEvent = {
            showProgressIndicator()
            optIn = false
            viewModel.getHomeChargers(userId, false)
        },
        viewModel = viewModel
    )

    fun openRegulationLearnMoreLink() {
        WebViewActivity.startActivity(
            WebViewActivity::class.java,
            this,
            Config.Dynamic.GET_KOALA_UK_REGULATION_LEARN_MORE(),
            "",
            0
        )
    }

    private fun observeViewModel() {
        // Null values are ignored, so only a non-null error resets the UI and opens the dialog.
        viewModel.errorLiveData.observe(this) { error ->
            if (error != null) {
                hideProgressIndicator()
                viewModel.setButtonEnabled(true)
                showError(getString(R.string.uk_regulation_api_error_message))
            }
        }
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts on return, so
            // results are handled only while the screen is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.ukRegulationConsentFlow.collect { result ->
                    viewModel.setButtonEnabled(true)
                    hideProgressIndicator()
                    // A false first value only clears the progress state and re-enables the
                    // button, leaving the screen open for another try.
                    if (result.first) {
                        if (optIn) {
                            ToastUtil.showMessage(this@UKRegulationConsentActivity, getString(R.string.uk_regulation_api_success_opt_in))
                        } else {
                            ToastUtil.showMessage(this@UKRegulationConsentActivity, getString(R.string.uk_regulation_api_success_opt_out))
                        }
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    fun showError(errorMessage: String) = DialogUtil.getAlertDialog(
        this@UKRegulationConsentActivity,
        false,
        getString(R.string.error),
        errorMessage,
        R.string.cancel,
        R.string.retry,
        { di, _ ->
            di.dismiss()
        },
        { di, _ ->
            showProgressIndicator()
            // Reuses the stored userId and optIn, so after a failed opt-out the retry sends false
            // again.
            viewModel.getHomeChargers(userId, optIn)
            di.dismiss()
        }
    ).show()

    companion object {
        // The intent carries no extras; the activity takes the user id from the session instead.
        fun createIntent(source: Context): Intent {
            return Intent(source, UKRegulationConsentActivity::class.java)
        }
    }
}
