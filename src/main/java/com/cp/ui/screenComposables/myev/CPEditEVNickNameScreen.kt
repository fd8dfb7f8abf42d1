/*
 * Renders the screen for editing an EV nickname, driven by EditEvNickNameViewModel LiveData. The
 * top bar's save action calls updateEv, and each edit in the text field is written back to the
 * view model's nickName and enables the toolbar action. The field is marked invalid when either
 * the network error or the error map is set, and a blocking progress dialog follows
 * showProgressBar.
 */
package com.cp.ui.screenComposables.myev

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.atomic.CPTextActionForToolBar
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.util.copy
import com.coulombtech.R
import com.cp.viewmodels.EditEvNickNameViewModel

import unnamed.CPTheme

@Composable
fun CPEditEvNickNameScreen(viewModel: EditEvNickNameViewModel, onBackButtonClick: () -> Unit) {
    CPScaffoldWithTopBar(
        title = stringResource(id = R.string.edit_ev_nickname_title),
        onNavigateUp = { onBackButtonClick() }, actions = {
            CPTextActionForToolBar(stringResource(id = R.string.save), viewModel) { viewModel.updateEv() }
        }) { innerPadding ->
        Box(
            modifier = Modifier.padding(
                innerPadding.copy(
                    LocalLayoutDirection.current,
                    start = CPTheme.dimensions.paddingXExtraLarge, end = CPTheme.dimensions.paddingXExtraLarge
                )
            ), contentAlignment = Alignment.TopStart
        ) {
            // Starts as false, so the dialog stays hidden until the view model posts true.
            val showProgressBar = viewModel.showProgressBar.observeAsState(false)
            val networkError = viewModel.networkErrorCP.observeAsState()
            val errorState = viewModel.errorLiveData.observeAsState()
            // A nickname that has not been set yet is shown as an empty field.
            val nickName = viewModel.nickName.observeAsState().value ?: ""
            // apply brings the view model's members into scope, so isToolBarActionEnabled refers
            // to this view model.
            viewModel.apply {
                // A non-null network error message takes precedence. Otherwise the error map's
                // entry under errorMessage is shown, cast to String.
                CPTextField(
                    value = nickName,
                    label = stringResource(id = R.string.nickname),
                    testTag = "EditTextNickName",
                    isFieldInvalid = networkError.value != null || errorState.value != null,
                    errorMsg = networkError.value?.message ?: errorState.value?.get(errorMessage) as String?,
                    errorMsgTestTag = "EditTextSupportText",
                    onValueChange = {
                        isToolBarActionEnabled.postValue(true)
                        viewModel.nickName.value = it
                    }
                )
            }
            // Declared after the text field, so it draws over the field while showProgressBar is
            // true.
            CPBlockingProgressBarDialog(showProgressBar.value)
        }
    }

}
