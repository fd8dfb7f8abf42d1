/*
 * Renders the vehicle list screen from two LiveData streams on MyEvsViewModel. A network error
 * takes priority, a null list shows a spinner, an empty list shows an add-your-EV prompt, and a
 * non-empty list is mapped to list item view data. prepareMyEvListItems builds one item per
 * vehicle, using getMakeModel for the descriptive line and routing each item's click back to the
 * view model. Retry clears the error on the view model before calling the caller's retry callback.
 */
package com.cp.ui.screenComposables.myev

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource

import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.molecule.CPNetworkErrorView
import com.dradaza.cpuiatomiccomponents.util.copy
import com.dradaza.cpuicomponents.molecule.myev.CPMyEvListItem
import com.dradaza.cpuicomponents.molecule.myev.MyEvListItemViewData
import com.cp.ui.screenComposables.bottomsheet.CPGeneralInfoView
import com.cp.viewmodels.MyEvsViewModel

import com.coulombtech.R

import unnamed.CPTheme

@Composable
fun CPMyEvsScreen(
    myEvsViewModel: MyEvsViewModel,
    onAddClick: () -> Unit = {},
    onRetryClick: () -> Unit = {},
    onBackClick: () -> Unit = {}
) {
    // The null initial value means "not loaded yet", which is distinct from an empty list, so the
    // first composition shows the spinner until the LiveData emits.
    val myEvs by myEvsViewModel.myEvs.observeAsState(initial = null)
    // A non-null error wins over every list state in the when below, so it is shown even if
    // vehicles were already loaded.
    val networkErrorCP by myEvsViewModel.networkErrorCP.observeAsState(initial = null)

    CPScaffoldWithTopBar(
        title = stringResource(R.string.my_ev),
        onNavigateUp = onBackClick,
        actions = {
            CPIconButton(
                icon = R.drawable.ic_add,
                contentDescription = "",
                testTag = "",
                onClick = onAddClick
            )
        },
        content = { innerPadding ->
            when {
                //Network Error
                networkErrorCP != null -> {
                    // When the error exists but its message is null, an empty string is shown
                    // instead.
                    CPNetworkErrorView(
                        networkError = networkErrorCP?.message ?: "",
                        viewModel = myEvsViewModel,
                        strRetry = stringResource(R.string.retry)
                    ) {
                        // Without clearing the error, the when would keep choosing this branch
                        // whatever the retry does. postValue applies asynchronously, so the error
                        // view can remain for a frame before the spinner or list replaces it.
                        myEvsViewModel.networkErrorCP.postValue(null)
                        onRetryClick()
                    }
                }
                // Progress Bar
                myEvs == null -> {
                    // Reached only when there is no error and the list has not arrived yet.
                    CPCircularProgressBar()
                }
                // Show vehicles list
                else -> {
                    // let rebinds the delegated state to a non-null local that shadows the outer
                    // name, so the list can be used without further null checks.
                    myEvs?.let { myEvs ->
                        val layoutDirection = LocalLayoutDirection.current
                        if (myEvs.isEmpty()) {
                            // The empty state is centered vertically, with its top padding set to
                            // the app bar container height.
                            Column(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(
                                        innerPadding
                                            .copy(
                                                layoutDirection = layoutDirection,
                                                top = CPTheme.dimensions.appBarContainerHeight
                                            )
                                    ),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                CPGeneralInfoView(
                                    title = stringResource(R.string.add_your_ev),
                                    description = stringResource(R.string.add_ev_context),
                                    showCarIcon = true,
                                    icon = R.drawable.ic_happy_car_gray
                                )
                            }
                        } else {
                            // background comes before padding, so the screen colour fills the
                            // whole area while the list is inset. The top inset is the app bar
                            // height plus paddingXExtraLarge, and the other three sides use
                            // paddingXExtraLarge alone.
                            val modifier = Modifier
                                .background(CPTheme.colors.screenBackground)
                                .padding(
                                    innerPadding.copy(
                                        layoutDirection = layoutDirection,
                                        start = CPTheme.dimensions.paddingXExtraLarge,
                                        top = CPTheme.dimensions.appBarContainerHeight + CPTheme.dimensions.paddingXExtraLarge,
                                        end = CPTheme.dimensions.paddingXExtraLarge,
                                        bottom = CPTheme.dimensions.paddingXExtraLarge
                                    )
                                )
                                .fillMaxSize()
                            // The item list is rebuilt on every recomposition of this branch
                            // because it is not remembered.
                            CPRecyclerView(
                                mFeedList = prepareMyEvListItems(myEvs, myEvsViewModel),
                                modifier = modifier
                            ) { myEvListItemViewData ->
                                CPMyEvListItem(myEvListItemViewData as MyEvListItemViewData, myEvListItemViewData.onClick)
                            }
                        }
                    }
                }
            }
        }
    )
}

@Composable
fun getMakeModel(myEv: MyEv): String {
    // The three arguments are passed as year, make name and model text, and must line up with the
    // placeholders in R.string.year_make_model_ev.
    return stringResource(
        R.string.year_make_model_ev,
        myEv.modelYear.year,
        myEv.make.name,
        myEv.model.toString()
    )
}

@Composable
fun prepareMyEvListItems(
    myEvs: List<MyEv>,
    myEvsViewModel: MyEvsViewModel
): List<MyEvListItemViewData> {
    val vehicles = mutableListOf<MyEvListItemViewData>()
    // Output order matches the input list.
    myEvs.forEach { myEv ->
        vehicles.add(
            MyEvListItemViewData(
                isPrimary = myEv.primaryVehicle && myEvs.size > 1,
                primaryVehicleTitle = stringResource(R.string.primary),
                evNickName = myEv.nickname ?: "",
                evInfo = getMakeModel(myEv),
                evImageUrl = myEv.modelYearColor.imageUrl,
                placeholder = R.drawable.ic_ev_loading_icon,
                vehicleID = myEv.id,
                onEvItemClick = {
                    myEvsViewModel.onEvListItemClick(ev = myEv)
                }
            )
        )
    }
    return vehicles
}
