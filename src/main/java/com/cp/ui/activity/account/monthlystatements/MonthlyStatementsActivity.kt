/*
 * Shows the user's monthly statements as a list that mixes year header rows and month rows, with
 * the data coming from MonthlyStatementsViewModel. The list base class drives the loading:
 * downloadData calls fetchStatements, which asks the view model to load and then passes its
 * statements LiveData to onDownloadSuccess and its error LiveData to onDownloadError. Each bound
 * month row gets a click handler that finds the row's year through the view model, logs the period
 * to analytics and lets the view model open that month.
 */
package com.cp.ui.activity.account.monthlystatements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.network.waitlist.monthlystatements.MonthlyStatement
import com.coulombtech.R
import com.cp.ui.activity.account.monthlystatements.viewmodel.MonthlyStatementsViewModel
import com.cp.ui.activity.common.ListNetworkActivity
import com.cp.ui.activity.viewModel.BaseViewModelFactory

class MonthlyStatementsActivity : ListNetworkActivity<MonthlyStatement, MonthlyStatementsViewHolder>() {

  /**
   * Set in onCreate, and every binding and fetch method reads it, so any use before onCreate
   * throws UninitializedPropertyAccessException.
   */
  lateinit var mStatementViewmodel: MonthlyStatementsViewModel
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val factory = BaseViewModelFactory(this)
    mStatementViewmodel = ViewModelProviders.of(this, factory).get(
        MonthlyStatementsViewModel::class.java)
    setTitle(R.string.monthly_statements)
  }

  override fun createViewHolder(parent: ViewGroup?): MonthlyStatementsViewHolder {
    return MonthlyStatementsViewHolder(LayoutInflater.from(this), parent)
  }

  override fun bindViewHolder(holder: MonthlyStatementsViewHolder?, dataElement: MonthlyStatement?) {
  }

  override fun bindViewHolder(holder: MonthlyStatementsViewHolder?, dataElement: MonthlyStatement,
      position: Int) {
    // One row layout serves both kinds of entry: a year entry shows only the year header with its
    // raw mData text, and any other entry shows only the month view, with the name the view model
    // derives from monthNumber.
    if (mStatementViewmodel.isTextYear(dataElement.mData)) {
      holder?.monthTextView?.visibility = View.GONE
      holder?.yearTextView?.visibility = View.VISIBLE
      holder?.yearTextView?.text = dataElement.mData
    } else {
      holder?.yearTextView?.visibility = View.GONE
      holder?.monthTextView?.visibility = View.VISIBLE
      holder?.monthTextView?.text = mStatementViewmodel.getLocalizedMonthName(
          dataElement.monthNumber)
    }

    // The listener is attached on year rows too, but there the month view is GONE and receives no
    // clicks.
    holder?.monthTextView?.setOnClickListener {
      onMonthClicked(this, position, dataElement, it)
    }
  }

  private fun onMonthClicked(activity: MonthlyStatementsActivity, i: Int,
      dataElement: MonthlyStatement, it: View?) {
    // The year is looked up by list position, and an empty result makes the click do nothing at
    // all. When a year is found, the tracked period is the year, a dash and the entry's mData, so
    // year "Y" and mData "M" give "Y-M".
    val year: String = activity.mStatementViewmodel.findYearForClickedMonth(i)
    if (year.isNotEmpty()) {
      AnalyticsWrapper.mMainInstance.trackMonthlyStatementsPeriod(
          year + "-" + dataElement.mData)
      activity.mStatementViewmodel.onClickMonth(activity, year, dataElement.monthNumber)
    }
  }

  override fun createNoDataView(inflater: LayoutInflater, parent: ViewGroup?): View {
    return inflater.inflate(R.layout.nodata_view_monthly_statements, parent, false)
  }

  override fun downloadData() {
    fetchStatements()
  }

  fun fetchStatements() {
    // Swipe refresh is switched off before loading. Results then arrive only through the two
    // LiveData streams observed below, which are bound to this activity's lifecycle.
    setSwipeRefreshEnabled(false)
    mStatementViewmodel.getMonthlyStatements()
    mStatementViewmodel.monthlyStatementsLiveData.observe(this) {
      this.onDownloadSuccess(it)
    }
    mStatementViewmodel.errorLiveData.observe(this) {
      // The error text is read from the emitted map under the view model's errorMessage key and
      // wrapped in an Exception for the base class.
      val data = it?.get(mStatementViewmodel.errorMessage)
      this.onDownloadError(Exception(data.toString()))
    }
  }

  private val className = MonthlyStatementsActivity::class.simpleName

  companion object {
    @JvmStatic
    fun makeMonthlyStatementListIntent(mContext: Context): Intent {
      return Intent(mContext, MonthlyStatementsActivity::class.java)
    }
  }
}
