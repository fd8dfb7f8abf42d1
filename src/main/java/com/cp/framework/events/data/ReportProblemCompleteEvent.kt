/*
 * Problem-report outcome; error stays null unless a failure is passed in.
 */
package com.cp.framework.events.data

import com.dradaza.network.base.callback.NetworkErrorCP

data class ReportProblemCompleteEvent(
  val error: NetworkErrorCP? = null
)
