/*
 * Renders a screen with a themed app bar that has a close icon, above a body chosen by permission
 * type. Camera and location each get a view that builds a title and a three-paragraph message from
 * string resources. That view passes them, with the view model and back callback, to
 * PermissionRequiredView. The same onBackClick drives the app bar's close icon and is forwarded
 * into the chosen view, so both exits behave alike.
 */
package com.dradaza.ptr.components.ui.screenComposables.permissionRequired

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.PermissionTypes
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

import unnamed.CPTheme

@Composable
fun PermissionRequiredScreen(viewModel: ReportAProblemWizardViewModel, permissionType: PermissionTypes, onBackClick: (() -> Unit)? = null) {
    val initialAppBarHeight = CPTheme.dimensions.appBarHeight
    var appBarHeight: Dp by remember { mutableStateOf(initialAppBarHeight) }
    val scrollState = rememberScrollState()

    Box(
        modifier = Modifier.background(CPTheme.colors.screenBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The close icon calls onBackClick, and the app bar's elevation is read from
            // scrollState, which starts at scroll position zero.
            CPAppBarWithWrapContent(
                elevation = scrollState.elevation,
                title = stringResource(id = R.string.title_report_a_problem),
                containerColor = CPTheme.colors.screenBackground,
                showCloseIcon = true,
                onCloseClick = onBackClick,
                onToolBarHeightCalculated = {
                    appBarHeight = it}
            )

            // Only CAMERA and LOCATION produce content; any other PermissionTypes value leaves
            // just the app bar inside the column.
            when(permissionType) {
                PermissionTypes.CAMERA -> CameraAccessRequiredView(viewModel, onBackClick)
                PermissionTypes.LOCATION -> LocationAccessRequiredView(viewModel, onBackClick)
                else -> { }
            }
        }
    }
}

/**
 * The body joins three string resources with a blank line between each and nothing after the last,
 * so paragraphs A, B and C become "A\n\nB\n\nC".
 */
@Composable
fun CameraAccessRequiredView(viewModel: ReportAProblemWizardViewModel, onBackClick: (() -> Unit)? = null) {
    PermissionRequiredView(
        viewModel = viewModel,
        title = stringResource(R.string.ptr_camera_access_required_title),
        body = "${stringResource(R.string.ptr_camera_access_required_message_para_first)}\n\n" +
                "${stringResource(R.string.ptr_camera_access_required_message_para_second)}\n\n" +
                stringResource(R.string.ptr_camera_access_required_message_para_third),
        onBackClick = onBackClick
    )
}

/**
 * Mirrors the camera view and differs only in the resource IDs, so wording changes belong in the
 * string resources rather than here.
 */
@Composable
fun LocationAccessRequiredView(viewModel: ReportAProblemWizardViewModel, onBackClick: (() -> Unit)? = null) {
    PermissionRequiredView(
        viewModel = viewModel,
        title = stringResource(R.string.ptr_location_access_required_title),
        body = "${stringResource(R.string.ptr_location_access_required_message_para_first)}\n\n" +
                "${stringResource(R.string.ptr_location_access_required_message_para_second)}\n\n" +
                stringResource(R.string.ptr_location_access_required_message_para_third),
        onBackClick = onBackClick
    )
}
