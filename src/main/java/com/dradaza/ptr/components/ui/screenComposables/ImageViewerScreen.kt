/*
 * Shows a horizontally swipeable pager of network images that starts on initialPage and reports
 * each page it settles on through onChange. A single set of loading and error flags, remembered
 * outside the pager, is updated by every page's image callbacks and drives the spinner and retry
 * overlays on every page. A retry tap sets a reload flag. An effect then rewrites the current
 * page's URL in a local copy of the list with a timestamp query parameter, so the image is
 * requested again, and then clears the flag.
 */
package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalViewPager
import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import com.dradaza.ptr.R

import unnamed.CPTheme

@Composable
fun ImageViewerScreen(
    imageUrls: ArrayList<String>,
    initialPage: Int,
    onChange: (Int) -> Unit
) {
    // Used only to seed the pager and as the target index during a reload; the pager reads its
    // initial page once, so later writes here do not move it.
    var pageIndex by remember { mutableStateOf(initialPage) }

    // Pages run from 0 to imageUrls.size - 1, the same indices used for both URL lists below.
    val pagerState = rememberPagerState(
        initialPage = pageIndex,
        pageCount = { imageUrls.size }
    )

    var isError by remember { mutableStateOf(false) }
    // Starts true so the spinner shows before any image callback has fired.
    var isLoading by remember { mutableStateOf(true) }
    var isReloadRequested by remember { mutableStateOf(false) }
    // Remembered with no keys, so it keeps the copy made on first composition; cache-busting edits
    // go here and never touch the caller's list.
    var updatedImageUrls by remember { mutableStateOf(imageUrls.toMutableList()) }

    //  Effect 1: Report the current page whenever it changes
    LaunchedEffect(pagerState.currentPage) {
        // Also runs once on first composition, so the caller is told the initial page before any
        // swipe.
        onChange(pagerState.currentPage)
    }

    //  Effect 2: Handle image reload - only on reload trigger
    LaunchedEffect(isReloadRequested) {
        if (isReloadRequested) {
            // Captures whichever page is visible when the retry is tapped.
            pageIndex = pagerState.currentPage
            // A changing query parameter forces the image to be fetched again instead of served from cache
            updatedImageUrls = updatedImageUrls.toMutableList().also {
                // The suffix is built from the original URL, so repeated retries replace the
                // parameter instead of stacking it. For example, a.jpg becomes
                // a.jpg?cacheBuster=<millis>, and a.jpg?w=1 becomes
                // a.jpg?w=1&cacheBuster=<millis>.
                val baseUrl = imageUrls[pageIndex]
                it[pageIndex] = baseUrl + (if (baseUrl.contains('?')) "&" else "?") + "cacheBuster=${System.currentTimeMillis()}"
            }
            // Clearing the flag relaunches this effect, but the guard makes that run do nothing,
            // and the next tap becomes a fresh false-to-true change.
            isReloadRequested = false
        }
    }

    CPHorizontalViewPager(pagerState = pagerState) { page ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(CPTheme.colors.screenBackground)
                .padding(CPTheme.dimensions.paddingLarge),
            contentAlignment = Alignment.TopStart
        ) {
            // Reads the possibly cache-busted URL, so a changed entry makes this image load again
            // and fire its callbacks.
            CPNetworkImageView(
                imgUrl = updatedImageUrls[page],
                contentDescription = stringResource(
                    R.string.case_image_content_description, page,
                    imageUrls.size
                ),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillWidth,
                alignment = Alignment.Center,
                onError = {
                    isLoading = false
                    isError = true
                },
                onLoading = {
                    isLoading = true
                    isError = false
                },
                onSuccess = {
                    isLoading = false
                    isError = false
                }
            )

            // Declared after the image inside the Box, so the spinner draws on top of it.
            if (isLoading) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        color = CPTheme.colors.progressBarTint
                    )
                }
            }

            if (isError) {
                // The whole error area is clickable as well as the button, and both set the same
                // reload flag.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center)
                        .clickable(
                            onClick = { isReloadRequested = true }
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CPIconButton(
                        modifier = Modifier
                            .padding(CPTheme.dimensions.paddingSmall)
                            .width(CPTheme.dimensions.mediumIconWidth)
                            .height(CPTheme.dimensions.mediumIconHeight),
                        icon = R.drawable.ic_retry,
                        testTag = "CaseImageRetryButton",
                        contentDescription = stringResource(R.string.case_image_loading_retry),
                        filter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                        onClick = { isReloadRequested = true }
                    )
                    CPMediumSpacer()
                    CPSemiBoldMediumPrimaryText(
                        text = stringResource(R.string.case_image_loading_retry),
                        textColor = CPTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
