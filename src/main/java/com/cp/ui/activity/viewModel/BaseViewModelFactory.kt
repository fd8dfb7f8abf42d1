/*
 * Builds the two view models that take a Context, passing each the Context given to the factory.
 * Checks run in order and the first match wins. Any other class throws IllegalArgumentException.
 */
package com.cp.ui.activity.viewModel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cp.ui.activity.account.monthlystatements.viewmodel.MonthlyStatementsViewModel
import com.cp.ui.activity.account.profile.viewmodel.UpdateAddressViewModel

class BaseViewModelFactory(private val mContext: Context) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // isAssignableFrom passes when modelClass is this view model or one of its supertypes.
    return if (modelClass.isAssignableFrom(MonthlyStatementsViewModel::class.java)) {
      MonthlyStatementsViewModel(mContext) as T
    } else if (modelClass.isAssignableFrom(UpdateAddressViewModel::class.java)) {
      UpdateAddressViewModel(mContext) as T
    } else {
      throw IllegalArgumentException("ViewModel Not Found")
    }
  }
}
