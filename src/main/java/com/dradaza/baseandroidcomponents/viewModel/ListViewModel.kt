/*
 * Keeps an ordered list of ListItemViewData in a Compose snapshot state list, so composables that
 * read it recompose when rows are added, replaced or cleared. Subclasses fill it through addItem
 * and addUpdateItem. Callers read it through getItemViewsList or itemViewsList, which both return
 * the same live list typed as read-only.
 */
package com.dradaza.baseandroidcomponents.viewModel

import androidx.annotation.MainThread
import androidx.compose.runtime.mutableStateListOf
import com.cp.util.CrashLog

abstract class ListViewModel: BaseViewModel() {
    private val mutableItemViews = mutableStateListOf<ListItemViewData>()
    private val readOnlyItemViews : List<ListItemViewData> =
        mutableItemViews

    fun getItemViewsList(): List<ListItemViewData> {
        return readOnlyItemViews
    }

    // Kotlin callers read it as a property too; the JVM name keeps it apart from the function.
    val itemViewsList: List<ListItemViewData>
        @JvmName("itemViewsListValue") get() = readOnlyItemViews

   /**
    * Add item view to list of item views.
    */
    @MainThread
    fun addItem(itemViewData: ListItemViewData) {
            mutableItemViews.add(itemViewData)
    }

    @MainThread
    fun addUpdateItem(index: Int, itemViewData: ListItemViewData?) {
        if (itemViewData != null) {
            try {
                // An in-range index replaces that row. Any other index appends instead: for
                // example, -1, or 3 on a 3-row list.
                if (index >= 0 && index < mutableItemViews.size) {
                    mutableItemViews[index] = itemViewData
                } else {
                    mutableItemViews.add(itemViewData)
                }
            } catch (e: IndexOutOfBoundsException) {
                CrashLog.log(e, "Index out of bounds: $index, size: ${mutableItemViews.size}")
            }
        }
    }

    fun clearList() {
            mutableItemViews.clear()
    }
}
