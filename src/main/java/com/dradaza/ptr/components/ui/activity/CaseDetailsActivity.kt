/*
 * Shows one support case in a Compose screen and passes the user's feedback back to the caller. A
 * caller builds the launch intent with createIntent. onCreate sets the Compose content, builds the
 * view model, then reads the issue id and case number from the intent to set the title and request
 * the issue details. The screen reports feedback through a callback that overwrites the feedback
 * field. Both the system back action and the toolbar up button return that last value as a
 * RESULT_OK result before finishing.
 */
package com.dradaza.ptr.components.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseDetailsCallbackParams
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.ui.screenComposables.caseDetails.CaseDetailsScreen
import com.dradaza.ptr.components.ui.viewModel.CaseDetailsViewModel
import com.dradaza.ptr.components.util.PTRBaseViewModelFactory
import com.dradaza.ptr.components.util.PTRResourceProvider
import com.dradaza.ptr.components.util.PTRUIAdapter
import unnamed.CPTheme

class CaseDetailsActivity : ToolbarActivity() {

    /**
     * Holds the last feedback the screen reported. If the screen never reports one, it stays NONE,
     * so the caller receives NONE's type.
     */
    private var feedback: CaseFeedback = CaseFeedback.NONE
    private lateinit var caseDetailsViewModel: CaseDetailsViewModel

    override fun getMainLayout(): Int {
        return R.layout.activity_case_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ComposeView>(R.id.compose_view)!!.setContent {
            CPTheme {
                CaseDetailsScreen(caseDetailsViewModel) { feedback = it }
            }
        }
        initViewModel()
        setupPlaceholder()
        loadIssueFromIntent()
        // Registered with this activity as lifecycle owner, so a back press also sets the feedback
        // result before the activity finishes, just as the up button does.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                returnFeedback(feedback)
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    private fun setupPlaceholder() {
    }

    override fun onUpButtonClick() {
        returnFeedback(feedback)
        finish()
    }

    /**
     * The result carries only the feedback's type string, under the key from
     * CaseDetailsCallbackParams.FEEDBACK. It is always RESULT_OK, even when the feedback is NONE.
     */
    private fun returnFeedback(feedback: CaseFeedback) {
        val resultIntent = Intent()
        resultIntent.putExtra(CaseDetailsCallbackParams.FEEDBACK.type, feedback.type)
        setResult(Activity.RESULT_OK, resultIntent)
    }

    /**
     * Builds the view model through the app factory, with a UI adapter backed by this activity's
     * resources. ViewModelProvider keeps the same instance for this activity across configuration
     * changes.
     */
    private fun initViewModel() {
        val uiAdapter =
            PTRUIAdapter(
                PTRResourceProvider(this)
            )
        val viewModelProvider =
            PTRBaseViewModelFactory(this, uiAdapter)
        caseDetailsViewModel =
            ViewModelProvider(this, viewModelProvider).get(
                CaseDetailsViewModel::class.java
            )
    }

    private fun loadIssueFromIntent() {
        val issueId = intent.getStringExtra(EXTRA_ISSUE_ID)
        val caseNumber = intent.getStringExtra(EXTRA_CASE_NUMBER)
        // A null or empty value for either extra stops here, leaving the title unchanged and
        // loading nothing.
        if (TextUtils.isEmpty(issueId) || TextUtils.isEmpty(caseNumber)) {
            return
        }
        // The case number fills the format argument of the title string.
        title = getString(R.string.case_details_activity_title, caseNumber)

        // The id is stored on the view model before the details request is made. The null check
        // below only narrows the type, since the empty test above already ruled out null.
        caseDetailsViewModel.setCurrentIssueId(issueId)
        // fetch the issue details
        issueId?.let {
            caseDetailsViewModel.getDriverIssueDetails(it)
        }
    }

    companion object {
        const val EXTRA_ISSUE_ID = "EXTRA_ISSUE_ID"
        const val EXTRA_CASE_NUMBER = "EXTRA_CASE_NUMBER"

        /**
         * Both values are read back in loadIssueFromIntent under these same keys.
         */
        fun createIntent(context: Context, issueId: String, caseNumber: String): Intent {
            return Intent(
                context,
                CaseDetailsActivity::class.java
            ).apply {
                putExtra(EXTRA_ISSUE_ID, issueId)
                putExtra(EXTRA_CASE_NUMBER, caseNumber)
            }
        }
    }
}
