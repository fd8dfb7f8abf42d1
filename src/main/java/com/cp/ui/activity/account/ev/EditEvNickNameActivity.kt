/*
 * Hosts the EV nickname editing screen, copying the vehicle and the add-mode flag from its
 * launching intent into the view model. The view model is set up before the composable content, so
 * the screen reads filled-in values. A successful update hands the view model's current EV back to
 * the caller with RESULT_OK, while closing through the screen's callback finishes without setting
 * a result.
 */
package com.cp.ui.activity.account.ev

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.dradaza.baseandroidcomponents.ui.activity.BaseComponentActivity
import com.dradaza.core.data.myev.MyEv
import com.cp.ui.screenComposables.myev.CPEditEvNickNameScreen
import com.cp.viewmodels.EditEvNickNameViewModel
import unnamed.CPTheme

class EditEvNickNameActivity : BaseComponentActivity() {

  private lateinit var viewModel: EditEvNickNameViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupViewModel()

    setContent {
      CPTheme {
        CPEditEvNickNameScreen(viewModel, {
          finish()
        })
      }
    }
  }

  private fun setupViewModel() {
    viewModel = ViewModelProvider(this).get(EditEvNickNameViewModel::class.java)
    intent?.let {
      viewModel.setSelectedEv(it.getParcelableExtra(MY_EV))
      // A missing extra leaves add mode off.
      viewModel.isAddEvMode.value = it.getBooleanExtra(IS_ADD_EV_MODE, false)
    }
    viewModel.apply {
      evUpdatedSuccessfully.observe(this@EditEvNickNameActivity) {
        setResult(RESULT_OK, Intent().apply { putExtra(MY_EV, viewModel.selectedEv.value) })
        finish()
      }
    }
  }

  companion object {

    const val IS_ADD_EV_MODE = "IS_ADD_EV_MODE"

    const val MY_EV = "MY_EV"

    /**
     * The extras set here use the same keys that setupViewModel reads back.
     */
    fun createIntent(
      selectedEv: MyEv,
      isAddEvMode: Boolean,
      context: Context
    ) =
      Intent(context, EditEvNickNameActivity::class.java).apply {
        putExtra(MY_EV, selectedEv)
        putExtra(IS_ADD_EV_MODE, isAddEvMode)
      }
  }
}
