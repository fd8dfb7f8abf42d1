/*
 * Fetches the user's monthly statement listings and turns them into one flat list of rows, where
 * each year row is followed by that year's month rows, published through
 * monthlyStatementsLiveData. getMonthlyStatements sends the request. On a non-zero result count,
 * populateStatements builds the rows off the main thread and then replaces the shared
 * monthlyStatements list on the main thread. A zero count posts an empty list, and a failure posts
 * an error. When a month row is tapped, findYearForClickedMonth maps its position back to the year
 * row above it, and onClickMonth opens the detail screen.
 */
package com.cp.ui.activity.account.monthlystatements.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel
import com.dradaza.network.base.callback.NetworkCallbackCP
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.waitlist.monthlystatements.Content
import com.dradaza.network.waitlist.monthlystatements.MonthlyStatement
import com.dradaza.network.waitlist.monthlystatements.MonthlyStatementRequest
import com.dradaza.network.waitlist.monthlystatements.MonthlyStatementResponse
import com.coulombtech.R
import com.cp.ui.activity.account.monthlystatements.MonthlyStatementsWebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DateFormatSymbols

class MonthlyStatementsViewModel(val mContext: Context) : BaseViewModel() {
    private val className: String? = MonthlyStatementsViewModel::class.simpleName
    /**
     * Gets the same ArrayList instance as monthlyStatements, so observers see the very list whose
     * positions findYearForClickedMonth indexes into.
     */
    val monthlyStatementsLiveData = MutableLiveData<List<MonthlyStatement>>()

    /**
     * Cleared in init, then cleared and refilled only inside the main-thread block of
     * populateStatements.
     */
    private val monthlyStatements = ArrayList<MonthlyStatement>()


    init {
        clearStatements()
    }

    private fun clearStatements() {
        if (monthlyStatements.isNotEmpty()) {
            monthlyStatements.clear()
        }
    }

    // Flattens the response into a list of year headers followed by their months
    private fun populateStatements(pendingStatements: ArrayList<Content>) {
        // Rows are built on the IO dispatcher, then swapped in and published on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // Rows are collected in a local list so monthlyStatements is never touched from the IO
            // thread.
            val rows = ArrayList<MonthlyStatement>()
            for (i in 0 until pendingStatements.size) {
                // Each year row carries the year and 0 in the slot where month rows carry their
                // month number.
                rows.add(
                    MonthlyStatement(
                        pendingStatements[i].year,
                        0
                    )
                )
                // For example, content with year "2023" and months [1, 2] yields the rows "2023",
                // January, February, with month names in the default locale.
                val m = pendingStatements[i].month
                for (j in m.indices) {
                    rows.add(
                        MonthlyStatement(
                            getLocalizedMonthName(m[j]),
                            m[j]
                        )
                    )
                }
            }
            withContext(Dispatchers.Main) {
                clearStatements()
                monthlyStatements.addAll(rows)
                // If rows comes out empty, the LiveData is left unchanged even though
                // monthlyStatements was cleared.
                if (monthlyStatements.isNotEmpty()) {
                    monthlyStatementsLiveData.value = monthlyStatements
                }
            }
        }
    }

    /**
     * Walks backwards from position to the nearest row whose mData is all digits. With rows
     * "2023", January, February and position 2, it checks February, then January, then returns
     * "2023". Returns "" when the list is empty or no year row is found. position must be a valid
     * index.
     */
    fun findYearForClickedMonth(position: Int): String {
        var iterate = position
        var year: String = ""
        if (monthlyStatements.isNotEmpty()) {
            while (iterate > -1) {
                if (isTextYear(monthlyStatements[iterate].mData)) {
                    year = monthlyStatements[iterate].mData
                    break
                }
                iterate -= 1
            }
        }
        return year
    }

    /**
     * monthNumber is 1-based, so 1 reads months[0]. Zero or a negative number gives "".
     */
    fun getLocalizedMonthName(monthNumber: Int): String {
        if (monthNumber > 0) {
            return DateFormatSymbols().months.get(monthNumber - 1)
        }
        return ""
    }

    fun getMonthlyStatements() {
        MonthlyStatementRequest().makeAsync(object : NetworkCallbackCP<MonthlyStatementResponse>() {
            override fun success(response: MonthlyStatementResponse) {
                if (response.total_results > 0) {
                    populateStatements(response.content)
                } else {
                    // postValue can be called from any thread, unlike the direct value assignment
                    // used in populateStatements.
                    monthlyStatementsLiveData.postValue(listOf())
                }
            }

            override fun failure(error: NetworkErrorCP) {
                // Falls back to the localized unknown-error text when the network error has no
                // message.
                postError(ErrorType.NULL_RESPONSE, null, error.message ?: mContext.getString(R.string.error_unknown))
            }
        })
    }

    /**
     * "2023" gives true. "January", null and "" give false.
     */
    fun isTextYear(textToCheck: String?): Boolean {
        if (textToCheck.isNullOrEmpty()) {
            return false
        }
        return textToCheck.all { Character.isDigit(it) }
    }

    /**
     * Uses the Context passed in, not mContext, and converts the month number to a string for the
     * intent.
     */
    fun onClickMonth(mContext: Context, mYear: String, mMonth: Int) {
        mContext.startActivity(
            MonthlyStatementsWebViewActivity.makeMonthlyStatementDetailIntent(
                mContext,
                mYear,
                mMonth.toString()
            )
        )
    }

}
