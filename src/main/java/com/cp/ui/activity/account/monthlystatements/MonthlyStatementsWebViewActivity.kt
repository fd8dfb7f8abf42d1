/*
 * Shows one month's statement as a web page inside the shared web view screen and sets up a PDF
 * export of it. The companion builds the launch intent with the month, the year, a localized title
 * and the statement URL. onCreate reads the month and year back and uses them to name the PDF.
 * Links the web view leaves unhandled go to any external app that can open them.
 */
package com.cp.ui.activity.account.monthlystatements

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.webkit.WebView
import com.coulombtech.R
import com.cp.ui.activity.webview.ShareWebViewActivity
import java.text.DateFormatSymbols

class MonthlyStatementsWebViewActivity : ShareWebViewActivity() {
  private var month: String? = null
  private var year: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before makePDFMetaData, because buildPdfFileName reads the month and year that this
    // call stores.
    readIntentExtras()
    makePDFMetaData(PDFData(
        this,
        getString(R.string.file_authority),
        buildPdfFileName(),
        getString(R.string.cp_sub_monthly_statement),
        PrintAttributes.MediaSize.ISO_A3
    ))
  }

  fun readIntentExtras() {
    // Without an intent both fields become empty strings, and with one, a missing extra yields
    // null.
    month = if (intent != null) intent.getStringExtra(MONTH_EXTRAS) else ""
    year = if (intent != null) intent.getStringExtra(YEAR_EXTRA) else ""
  }

  fun buildPdfFileName(): String {
    // For example, year "Y" and month "3" give the monthly_statement string followed by
    // "_Y-3.pdf".
    val fileName = getString(R.string.monthly_statement) + "_" + year + "-" + month
    return "$fileName.pdf"
  }


  /**
   * These overrides tell the base web view screen to send the session token, keep swipe refresh
   * off and allow JavaScript and DOM storage.
   */
  override fun includeSessionToken(): Boolean = true

  override fun disableSwipeRefresh() = true

  override fun isJavascriptEnabled(): Boolean {
    return true
  }

  override fun isDOMStorageEnabled(): Boolean {
    return true
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    // Returning true keeps the web view from loading the URL itself.
    var isHandled: Boolean = super.shouldOverrideUrlLoading(view, url)
    if (!isHandled) {
      // Hand links the web view did not handle to an external app, if one can open them
      val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
      if (browserIntent.resolveActivity(packageManager) != null) {
        isHandled = true
        startActivity(browserIntent)
      }
    }
    return isHandled;
  }

  override fun startActivity(intent: Intent) {
    super.startActivity(intent)
  }

  companion object {
    val MONTH_EXTRAS = "MONTH_EXTRAS"
    val YEAR_EXTRA: String = "YEAR_EXTRA"
    val URL_EXTRA: String = "URL_EXTRA"
    private val TAG = MonthlyStatementsWebViewActivity::class.java.simpleName

    @JvmStatic
    fun makeMonthlyStatementDetailIntent(mContext: Context, mYear: String, mMonth: String): Intent {
      val newIntent = Intent(mContext, MonthlyStatementsWebViewActivity::class.java)
      newIntent.putExtra(MONTH_EXTRAS, mMonth)
      newIntent.putExtra(YEAR_EXTRA, mYear)
      // mMonth must be a numeric string, or parseInt throws NumberFormatException. The months
      // array is zero-based, so "3" picks the third month name and gives a title like "<name> Y",
      // while a value of 0 or below adds no title.
      var number = Integer.parseInt(mMonth)
      if (number > 0) {
        val dateFormatSymbols = DateFormatSymbols()
        newIntent.putExtra("TITLE_EXTRA", dateFormatSymbols.months[number - 1] + " " + mYear)
      }
      newIntent.putExtra(URL_EXTRA, buildMonthlyStatementUrl(mContext, mYear, mMonth))
      return newIntent
    }

    fun buildMonthlyStatementUrl(mContext: Context, mYear: String, mMonth: String): String {
      // The build flavor name decides between the QA and production statement server
      if ("prod".contains("qa")) {
        val urlFormatter = mContext.getString(R.string.qa_monthly_statement_url)
        val baseURL: String = String.format(
            urlFormatter,
            mContext.getString(R.string.qa_monthly_statement_base_url))

        return baseURL + mMonth + "/" + mYear
      }
      val prodURLFormatter = mContext.getString(R.string.prod_monthly_statement_url)
      val prod_monthly_statements_url_base: String = String.format(prodURLFormatter,
          mContext.getString(R.string.prod_monthly_statement_base_url))
      // Month comes before year in the path, so month "3" and year "Y" give the formatted base
      // followed by "3/Y".
      return prod_monthly_statements_url_base + mMonth + "/" + mYear
    }

  }
}
