/*
 * Wraps a Material 3 Scaffold in the theme's screen background and a top bar made of a Surface,
 * raised by the theme's top-bar elevation, that holds a CPToolBar. The toolbar's up action runs
 * onBackClick and then navController.navigateUp(). The caller's content gets the Scaffold's inner
 * padding as is.
 */
package com.dradaza.cpuiatomiccomponents.screenComposables.scaffolds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.dradaza.cpuiatomiccomponents.atomic.CPToolBar
import unnamed.CPTheme

/**
 * The background is chained after the caller's modifier, so any padding the caller puts in
 * modifier lies outside the painted background.
 */
@Composable
fun CPScaffoldWithTopBar(
    title: String,
    modifier: Modifier = Modifier,
    navController: NavHostController,
    onBackClick: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) = Scaffold(
    modifier = modifier.background(CPTheme.colors.screenBackground),
    topBar = {
        Surface(
            shadowElevation = CPTheme.dimensions.topBarElevation,
        ) {
            // onBackClick runs before navigateUp, so the caller's handler still runs while this
            // screen is the current back-stack entry; with the default no-op the up action only
            // navigates.
            CPToolBar(
                title = title,
                onNavigateUp = {
                    onBackClick()
                    navController.navigateUp()
                },
            )
        }
    },
    content = content,
)
