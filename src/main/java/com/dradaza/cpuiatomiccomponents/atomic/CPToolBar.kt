/*
 * Builds the app's top bar screens with Compose Material 3. CPScaffoldWithTopBar fills the screen
 * with a Scaffold whose top bar is a shadowed Surface holding CPToolBar, passing through the
 * title, navigate-up callback and back-arrow state, and wrapping the caller's actions in a padded
 * Row. CPToolBar draws a TopAppBar with a bold title and an optional back arrow.
 * CPTextActionForToolBar is a text action whose clickability and colour follow a view model's
 * LiveData flag. All colours and sizes come from CPTheme.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.baseandroidcomponents.viewModel.BaseViewModel

import unnamed.CPTheme

@Composable
fun CPScaffoldWithTopBar(
    title: String,
    modifier: Modifier = Modifier,
    state: MutableState<Boolean>? = mutableStateOf(true),
    onNavigateUp: () -> kotlin.Unit = {},
    actions: @Composable RowScope.() -> kotlin.Unit = {},
    content:  @Composable (innerPadding: PaddingValues) -> kotlin.Unit,
) {
    // The screen background colour is applied to the Scaffold modifier, its containerColor and the
    // top bar Surface, so the bar blends into the page and only the shadow elevation separates
    // them.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(CPTheme.colors.screenBackground),
        topBar = {
            Surface(
                color = CPTheme.colors.screenBackground,
                shadowElevation = CPTheme.dimensions.topBarElevation,
            ) {
                CPToolBar(
                    title = title,
                    actions = {
                        Row(
                            modifier = Modifier.padding(end = CPTheme.dimensions.paddingExtraLarge),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The caller's actions run inside an extra Row within the TopAppBar's
                            // actions slot, which gives them end padding of paddingExtraLarge and
                            // top alignment.
                            actions()
                        }},
                    onNavigateUp = onNavigateUp,
                    showNavigateUp = state
                )
            }
        },
        containerColor = CPTheme.colors.screenBackground,
        content = content
    )
}

@Composable
fun CPTextActionForToolBar(
    title: String,
    viewModel: BaseViewModel,
    onClick: () -> kotlin.Unit
) {
    // Until the LiveData emits, the flag reads false, so the action starts disabled and faded;
    // each later emission recomposes it.
    val state by viewModel.isToolBarActionEnabled.observeAsState(false)
    // A disabled action stays visible but ignores taps, and the colour below switches to textFade
    // to show that state.
    val modifier = Modifier.clickable(enabled = state, onClick = onClick)
    val textColor =
        if (state) CPTheme.colors.textPrimary else CPTheme.colors.textFade
    CPRegularLargePrimaryText(modifier = modifier, text = title, color = textColor)
}


@Composable
internal fun CPToolBar(
    navigateUpContentDescription: String? = "",
    title: String,
    actions: @Composable RowScope.() -> kotlin.Unit = {},
    showNavigateUp: MutableState<Boolean>? = mutableStateOf(true),
    onNavigateUp: () -> kotlin.Unit = {},
) {
    TopAppBar(
        title = {
            CPBoldExtraLargePrimaryText(
                text = title,
                color = CPTheme.colors.textPrimary
            )
        },
        navigationIcon = {
            if (showNavigateUp?.value == true) {
                IconButton(
                    onClick = onNavigateUp, modifier = Modifier
                        .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
                        .testTag("Navigate up")
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = navigateUpContentDescription,
                        tint = CPTheme.colors.navigateBackButton,
                    )
                }
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = CPTheme.colors.screenBackground,
        ),
    )
}


@Preview()
@Composable
fun PreviewToolBar() {
    // Relies on every default, so the back arrow is shown with no actions and an empty content
    // description.
    CPToolBar(
        title = "Connections"
    )
}
