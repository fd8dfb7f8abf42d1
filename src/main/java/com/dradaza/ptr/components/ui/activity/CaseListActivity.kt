/*
 * Hosts the case list screen. onCreate puts a Compose screen inside the toolbar layout, builds the
 * view model through a factory wired to a resource provider and UI adapter, then observes its
 * events: a load event calls loadCases and a report event opens ReportAProblemActivity.
 */
package com.dradaza.ptr.components.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.dradaza.ptr.R
import com.dradaza.ptr.components.ui.screenComposables.caseList.CaseListScreen
import com.dradaza.ptr.components.ui.viewModel.CaseListViewModel
import com.dradaza.ptr.components.util.PTRBaseViewModelFactory
import com.dradaza.ptr.components.util.PTRResourceProvider
import com.dradaza.ptr.components.util.PTRUIAdapter
import unnamed.CPTheme

class CaseListActivity : ToolbarActivity() {
  lateinit var caseListViewModel: CaseListViewModel

  private fun initViewModel() {
    val ptrResourceProvider = PTRResourceProvider(this)
    val ptrUIAdapter = PTRUIAdapter(ptrResourceProvider)
    // ViewModelProvider scoped to this activity returns the existing instance after a
    // configuration change, so the factory only runs when none exists.
    caseListViewModel = ViewModelProvider(
        this,
        PTRBaseViewModelFactory(this, ptrUIAdapter)
    ).get(CaseListViewModel::class.java)
  }

  private fun observeEvents() {
    caseListViewModel.loadCasesEvent.observe(this) {
      // The comparison treats both null and false as nothing to do.
      if (it.contentIfNotHandled == true) {
        caseListViewModel.loadCases()
      }
    }

    caseListViewModel.navigateToReportAProblemEvent.observe(this) {
      if (it.contentIfNotHandled == true) {
        val intent = Intent(
            this,
            ReportAProblemActivity::class.java
        )

        startActivity(intent)
      }
    }
  }

  /**
   * This layout must contain compose_view, or the !! lookup in onCreate throws.
   */
  override fun getMainLayout() = R.layout.activity_case_list

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set the ComposeView
    findViewById<ComposeView>(R.id.compose_view)!!.setContent {
      CPTheme {
        CaseListScreen(caseListViewModel)
      }
    }

    initViewModel()
    observeEvents()
  }
}
