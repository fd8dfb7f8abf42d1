/*
 * Wraps the Material 3 SearchBar in a themed composable that keeps the query text in remembered
 * state inside the component. Each typed edit, and each clear through the close icon, is pushed
 * out through onValueChange. The keyboard search action hands the query to
 * onSearchQueryImeActionClick. Both the back arrow and a switch to inactive call onBackClick.
 * Callers supply a FocusRequester attached to the bar so they can move focus into it, and a body
 * for the expanded area, which is drawn below a large spacer.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.R
import unnamed.CPTheme

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun CPSearchBar(
    focusRequester: FocusRequester,
    placeHolderText: String,
    backIconContentDescription: String,
    searchIconContentDescription: String,
    crossIconContentDescription: String,
    onValueChange: (String) -> Unit,
    onSearchQueryImeActionClick: (String) -> Unit,
    onBackClick: () -> Unit = { },
    content: @Composable ColumnScope.() -> Unit
) {
    // The query is remembered across recompositions so typed text survives redraws; it starts
    // empty, which keeps the close icon hidden until the first keystroke.
    var text by remember { mutableStateOf("") }
    // Passed as SearchBar's active argument and read by the trailing icon; it starts as true in
    // each composition, so the bar is drawn in its expanded form showing the content slot.
    var active = true
    // The semantics call comes first so the "SearchScreenSearchBar" test tag is exposed as a
    // resource id to UI tests that run outside Compose; the focusRequester modifier lets the
    // caller request focus on the bar.
    SearchBar(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .testTag("SearchScreenSearchBar")
            .fillMaxWidth()
            .focusRequester(focusRequester),
        query = text,
        onQueryChange = {
            text = it
            onValueChange(text)
        },
        onSearch = {
            active = false
            onSearchQueryImeActionClick(it)
        },
        active = active,
        onActiveChange = {
            active = it
            if (!active) onBackClick()
        },
        placeholder = {
            CPRegularLargePrimaryText(
                text = placeHolderText,
                modifier = Modifier.wrapContentHeight(unbounded = true),
                color = CPTheme.colors.textFade
            )
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = backIconContentDescription,
                modifier = Modifier.clickable(onClick = onBackClick),
                tint = CPTheme.colors.vectorIconTint
            )
        },
        trailingIcon = {
            if (active && text.isNotEmpty()) {
                // The close icon appears only while the bar is active and the query is non-empty.
                // Clicking it sets the text to "" and reports that empty string through
                // onValueChange, so callers see a clear the same way as a typed edit: with the
                // query "abc", one click results in onValueChange("").
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = crossIconContentDescription,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                text = ""
                                onValueChange(text)
                            }
                        ),
                    tint = CPTheme.colors.vectorIconTint
                )
            }
        },
        colors = SearchBarDefaults.colors(
            containerColor = CPTheme.colors.screenBackground,
            dividerColor = CPTheme.colors.editTextFocused,
            inputFieldColors = TextFieldDefaults.colors(
                focusedTextColor = CPTheme.colors.textPrimary,
                unfocusedTextColor = CPTheme.colors.textPrimary,
                cursorColor = CPTheme.colors.editTextFocused
            )
        ),
        content = {
            CPLargeSpacer()
            content()
        }
    )
}

/**
 * Silences the lint check about mutable state created during composition without remember, so the
 * preview builds without that warning.
 */
@SuppressLint("UnrememberedMutableState")
@Preview
@Composable
fun PreviewCPSearchBar() {
    // Two sample entries are held in a remembered snapshot list, so the preview keeps the same
    // list across recompositions.
    var recentSearches = remember { mutableStateListOf("Recent1", "Recent2") }
    CPSearchBar(
        focusRequester = FocusRequester(),
        placeHolderText = "Address",
        onValueChange = {
        },
        onSearchQueryImeActionClick = {
        },
        backIconContentDescription = "",
        searchIconContentDescription = "",
        crossIconContentDescription = "",
        content = {
            CPLargeSpacer()
            recentSearches.forEach {
                // Empty entries are skipped, so no row is drawn that would show only the icon with
                // no text beside it.
                if (it.isNotEmpty()) {
                    // Each recent entry becomes one row inset by 14dp on all sides, with its items
                    // laid out from the start edge and aligned to the top.
                    Row(
                        modifier = Modifier.padding(14.dp), horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The drawable comes from this module's resources; contentDescription is
                        // null because the text beside the icon already names the entry.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_nav_recentvisit),
                            contentDescription = null
                        )
                        // A fixed 10dp gap separates the icon from the entry text.
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(text = it)
                    }
                }
            }
        }
    )
}
