/*
 * Creates the four report-a-problem and case view models for ViewModelProvider, and hands each one
 * the adapter given to the constructor. The wizard model also receives a SavedStateHandle built
 * from the creation extras, so it must be requested through a provider that supplies them. An
 * unlisted class throws IllegalArgumentException, and so does a listed class when no adapter was
 * passed.
 */
package com.dradaza.ptr.components.util

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.dradaza.ptr.components.ui.viewModel.CaseDetailsViewModel
import com.dradaza.ptr.components.ui.viewModel.CaseListViewModel
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemIntroViewModel
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * A custom [ViewModelProvider.Factory] for creating instances of ViewModel classes.
 *
 * This factory is used to provide a [Context] and an optional [PTRUIAdapter]
 * to ViewModel constructors that require them.
 *
 * @property mContext The application context.
 * @property uiAdapter An optional instance of [PTRUIAdapter] required by the ViewModels.
 */
class PTRBaseViewModelFactory(private val mContext: Context, private val uiAdapter: PTRUIAdapter? = null) :
    ViewModelProvider.Factory {
    /**
     * Branches are tried from top to bottom. isAssignableFrom is also true when modelClass is a
     * supertype of the listed class, so asking for ViewModel itself yields the intro model.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return when {
            modelClass.isAssignableFrom(ReportAProblemIntroViewModel::class.java) -> {
                uiAdapter?.let { ReportAProblemIntroViewModel(adapter = it) } ?: throw IllegalArgumentException(
                    "ResourceProvider is required for ReportAProblemIntroViewModel",
                )
            }
            modelClass.isAssignableFrom(ReportAProblemWizardViewModel::class.java) -> {
                // createSavedStateHandle needs the saved-state registry owner and the view-model
                // store owner in the extras, as activity and fragment providers give; without them
                // it throws.
                uiAdapter?.let {
                    ReportAProblemWizardViewModel(
                        uiAdapter = it,
                        savedStateHandle = extras.createSavedStateHandle(),
                    )
                } ?: throw IllegalArgumentException("ResourceProvider is required for ReportAProblemWizardViewModel")
            }
            modelClass.isAssignableFrom(CaseListViewModel::class.java) -> {
                uiAdapter?.let { CaseListViewModel(adapter = it) } ?: throw IllegalArgumentException(
                    "ResourceProvider is required for CaseListViewModel",
                )
            }
            modelClass.isAssignableFrom(CaseDetailsViewModel::class.java) -> {
                uiAdapter?.let { CaseDetailsViewModel(uiAdapter = it) } ?: throw IllegalArgumentException(
                    "ResourceProvider is required for CaseDetailsViewModel",
                )
            }
            else -> throw IllegalArgumentException("ViewModel Not Found")
        } as T
    }
}
