/*
 * Holds the two text views of one statements row, inflated from a shared layout, so that a single
 * holder type can show either a year header or a month.
 */
package com.cp.ui.activity.account.monthlystatements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.coulombtech.R

class MonthlyStatementsViewHolder(inflater: LayoutInflater, parent: ViewGroup?) : RecyclerView.ViewHolder(
    inflater.inflate(layoutResId, parent, false)) {
  /**
   * Both views exist in every row, and the activity switches their visibility.
   */
  val yearTextView: TextView = itemView.findViewById<View>(R.id.textview_year_header) as TextView
  val monthTextView: TextView = itemView.findViewById<View>(R.id.textview_month) as TextView

  companion object {
    private val layoutResId = R.layout.adapter_monthly_statements_main
  }


}
