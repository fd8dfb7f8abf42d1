/*
 * Renders the vehicle detail screen for adding or viewing a vehicle, driven entirely by LiveData
 * on the EvDetailsViewModel, which it observes as Compose state. Each recomposition reads the
 * selected vehicle, the list of detail sections and the progress flag, and lays out a scrolling
 * column with the vehicle image followed by every section. Dialogs for network errors, auto-charge
 * changes and delete confirmation are overlaid in the same Box, each shown while its view-model
 * value is present. Every button in those dialogs calls back into the view model, whose state
 * changes then hide the dialog on the next recomposition. VehicleImage sizes the picture from the
 * measured column width and reports each download's loading and success to analytics.
 */
package com.cp.ui.screenComposables.myev

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntSize

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPOkAlertDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargeLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.atomic.CPTextActionForToolBar
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.util.copy
import com.cp.ui.molecularComposables.myev.CPEVDetailsSection
import com.cp.ui.molecularComposables.myev.CPEVDetailsSectionViewData
import com.cp.viewmodels.EvDetailsViewModel
import com.coulombtech.R
import unnamed.CPTheme

/**
 * Screen to manage Car details.
 *
 * @param isAddMode Flag to indicate whether a vehicle is being added.
 * @param evViewModel View Model
 * @param onBackClick On Click of back button
 */
@Composable
fun CPEVDetailScreen(
    isAddMode: Boolean,
    evViewModel: EvDetailsViewModel,
    onBackClick: () -> Unit = {}
) {
    // observeAsState without an initial value yields null until the LiveData first emits, so myEv
    // and evDetailsSections are nullable and every use below guards for that.
    val myEv: MyEv? by evViewModel.selectedEv.observeAsState()
    val evDetailsSections: List<CPEVDetailsSectionViewData>? by evViewModel.evDetailsSections.observeAsState()
    // Starts at false so the blocking progress dialog stays hidden until the view model sets a
    // value.
    val showProgressBar: Boolean by evViewModel.showProgressBar.observeAsState(false)

    // With no vehicle yet or a null nickname, the title falls back to the generic string resource.
    val evDetailTitle = myEv?.nickname ?: stringResource(id = R.string.my_ev)

    CPScaffoldWithTopBar(
        title = evDetailTitle,
        onNavigateUp = onBackClick,
        actions = {
            if (isAddMode) {
                // The Save action appears only in add mode; tapping it hands the whole add flow to
                // addEv on the view model.
                CPTextActionForToolBar(title = stringResource(id = R.string.save), evViewModel) {
                    evViewModel.addEv()
                }
            }
        },
        content = { paddingValues ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(
                        paddingValues.copy(
                            LocalLayoutDirection.current,
                            top = CPTheme.dimensions.appBarContainerHeight
                        )
                    )
            ) {
                // Holds the Column's last measured size so VehicleImage can derive its height from
                // the width; it starts at zero, so the image has zero height until the first
                // measurement causes a recomposition.
                var size by remember { mutableStateOf(IntSize.Zero) }
                // The Column takes 90% of the Box height, leaving the bottom strip for the delete
                // link aligned below. onSizeChanged sits after the padding, so it reports the size
                // inside that padding.
                Column(
                    modifier = Modifier
                        .fillMaxHeight(0.9f)
                        .verticalScroll(rememberScrollState())
                        .padding(CPTheme.dimensions.paddingXExtraLarge)
                        .onSizeChanged { size = it },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CPCard(
                        elevation = CardDefaults.cardElevation(CPTheme.dimensions.cornersLarge),
                        backgroundColor = Color.Transparent
                    ) {
                        // In add mode the image is drawn only once the vehicle has an image URL;
                        // otherwise it is always drawn, falling back to an empty URL and the
                        // placeholder drawable.
                        if (isAddMode) myEv?.modelYearColor?.imageUrl?.let { VehicleImage(size, myEv) }
                        else VehicleImage(size, myEv)
                    }

                    CPExtraLargeSpace()

                    //EV details
                    evDetailsSections?.forEach {
                        // Each section is followed by two extra-extra-large spaces and one large
                        // spacer, and nothing is drawn when the list is null.
                        CPEVDetailsSection(it)
                        CPXExtraLargeSpace()
                        CPXExtraLargeSpace()
                        CPLargeSpacer()
                    }
                }

                //show delete button
                if (!isAddMode) {
                    // The delete link is offered only for an existing vehicle; clicking it just
                    // asks the view model to raise the deleteEv event, which the confirmation
                    // dialog below reacts to.
                    CPRegularMediumLargeLinkText(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(
                                top = CPTheme.dimensions.paddingXXXExtraLarge,
                                bottom = CPTheme.dimensions.paddingXXXExtraLarge
                            ),
                        text = stringResource(id = R.string.delete_this_ev),
                        decoration = TextDecoration.None,
                        onLinkClick = evViewModel::showDeleteEvConfirmationDialog
                    )
                }

                //loading progress bar
                CPBlockingProgressBarDialog(visible = showProgressBar)

                //error handling
                val error by evViewModel.networkErrorCP.observeAsState()
                // The error dialog stays up for as long as networkErrorCP holds a value;
                // confirming calls clearNetworkError, and that is what removes the dialog.
                if (error != null) {
                    CPOkAlertDialog(
                        true,
                        title = stringResource(id = R.string.error),
                        message = error?.message,
                        onConfirm = evViewModel::clearNetworkError
                    )
                }

                //alert for auto charging
                val confirmForAutoCharge by evViewModel.autoChargeSelectionChanged.observeAsState()
                // peekContent reads the event without consuming it, so this block is entered
                // whenever an event exists. The dialog's direction comes from the same
                // non-consuming read, so it stays the same across recompositions.
                if (confirmForAutoCharge?.peekContent() != null) {
                    val switchOnAutoCharge = confirmForAutoCharge?.peekContent() ?: false
                    // A true payload means auto-charge is being switched on, and false means it is
                    // being switched off; each direction has its own wording.
                    if (switchOnAutoCharge) {
                        // On confirm the dialog is dismissed before the change is applied, so the
                        // dialog is gone even if changeAutoChargeSelection triggers more state
                        // updates.
                        CPCTADialog(
                            true,
                            title = stringResource(id = R.string.enable_autocharge_title),
                            message = stringResource(id = R.string.enable_autocharge_message),
                            confirmButtonText = stringResource(id = R.string.confirm),
                            dismissButtonText = stringResource(id = R.string.cancel),
                            onConfirm = {
                                evViewModel.dismissAutoChargeDialog()
                                evViewModel.changeAutoChargeSelection(true)
                            },
                            onDismiss = evViewModel::dismissAutoChargeDialog
                        )
                    } else {
                        // Mirrors the enable dialog but passes false to changeAutoChargeSelection;
                        // cancelling in either dialog only dismisses it and leaves the selection
                        // unchanged.
                        CPCTADialog(
                            true,
                            title = stringResource(id = R.string.disable_autocharge_title),
                            message = stringResource(id = R.string.disable_autocharge_message),
                            confirmButtonText = stringResource(id = R.string.confirm),
                            dismissButtonText = stringResource(id = R.string.cancel),
                            onConfirm = {
                                evViewModel.dismissAutoChargeDialog()
                                evViewModel.changeAutoChargeSelection(false)
                            },
                            onDismiss = evViewModel::dismissAutoChargeDialog
                        )
                    }
                }

                //ev delete confirmation
                val showDeleteEvDialog by evViewModel.deleteEv.observeAsState()
                if (showDeleteEvDialog?.peekContent() != null) {
                    // The event is read without consuming it, so the dialog stays drawn on later
                    // recompositions until it is dismissed.
                    val showAlertDialog = showDeleteEvDialog?.peekContent() ?: false
                    // An event whose payload is false draws nothing, even though the outer check
                    // passed.
                    if (showAlertDialog)
                        // The message is empty, so only the title carries the question. Confirm
                        // dismisses the dialog first and then asks the view model to delete the
                        // vehicle.
                        CPCTADialog(
                            true,
                            title = stringResource(id = R.string.delete_ev_confirmation),
                            message = "",
                            confirmButtonText = stringResource(id = R.string.delete),
                            dismissButtonText = stringResource(id = R.string.cancel),
                            onConfirm = {
                                evViewModel.dismissDeleteEvDialog()
                                evViewModel.deleteEv()
                            },
                            onDismiss = evViewModel::dismissDeleteEvDialog
                        )
                }
            }
        })
}

/**
 * Shows the vehicle picture at a fixed aspect ratio, with its height set to the measured width
 * divided by 1.85. For example, a width of 1000 px gives 540.54, which is truncated to 540 px and
 * converted to dp with the current density. Before the first measurement the width is 0, so the
 * height is 0. The same loading drawable serves as both placeholder and error image.
 */
@Composable
fun VehicleImage(size: IntSize, myEv: MyEv?) {
    // Both loading and success report the image URL to analytics, or an empty string when there is
    // none, with false while loading and true once the download succeeds.
    CPNetworkImageView(
        imgUrl = myEv?.modelYearColor?.imageUrl ?: "",
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .height(
                with(LocalDensity.current) { (size.width / 1.85).toInt().toDp() }
            ),
        contentScale = ContentScale.Fit,
        placeholder = painterResource(id = R.drawable.ic_ev_loading_icon),
        onLoading = {
            AnalyticsWrapper.mMainInstance.trackVehicleImageDownload(myEv?.modelYearColor?.imageUrl ?: "", false)
        },
        onSuccess = {
            AnalyticsWrapper.mMainInstance.trackVehicleImageDownload(myEv?.modelYearColor?.imageUrl ?: "", true)
        },
        error = painterResource(id = R.drawable.ic_ev_loading_icon)
    )
}
