/*
 * Shows one wizard step that lists the subcategories of the category currently selected in
 * ReportAProblemWizardViewModel, so the user can pick issues or swap an existing one.
 * CategoryDropDownOptionListView reads the selected category, issue, issue data and locate-station
 * option from the view model's flows and works out the title and options. It hands them to
 * ListContent, which keeps the in-screen selection and reports the picks back as Issue lists.
 * Whether onSelectionConfirmed is supplied chooses the mode. With it, the full list and a Next
 * button are shown and the picks become new issue data. Without it, a single tap replaces the
 * current issue in place, the replaced issue's photos are deleted, and getOtherOptions limits the
 * choices.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.ImageResourceKey
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.dataModels.Subcategory
import com.dradaza.ptr.components.dataModels.SubcategoryTypes
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.dradaza.ptr.components.util.PTRFileUtils
import com.dradaza.ptr.components.util.PTRResourceMapping
import kotlinx.coroutines.launch
import unnamed.CPTheme

/**
 * Both modes call onBackPressed after handling a selection, so in confirm mode it runs right after
 * onSelectionConfirmed.
 */
@Composable
fun CategoryDropDownOptionListView(
    viewModel: ReportAProblemWizardViewModel,
    title: String,
    onSelectionConfirmed: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null
) {
    // Observe the selected category
    val selectedCategory by viewModel.selectedCategory.collectAsState(null)

    // Observe the selected issue
    val selectedIssue by viewModel.selectedIssue.collectAsState(null)

    // Observe the selected issue data
    val selectedIssueData by viewModel.selectedIssueData.collectAsState(null)

    // App bar height
    val initialAppBarHeight = CPTheme.dimensions.appBarHeight
    // Starts at the theme's app bar height and is overwritten with the height the app bar reports
    // once it has measured its content.
    var appBarHeight by remember { mutableStateOf(initialAppBarHeight) }

    // Scroll state of the content
    val scrollState = rememberScrollState()

    // Coroutine scope
    val coroutineScope = rememberCoroutineScope()

    // Empty when there is no selected category or its id matches none of the four handled types.
    // For the physically damaged type, the "select all that apply" wording appears only in confirm
    // mode; replace mode gets the describe wording.
    val listTitle: String = selectedCategory?.id?.let {
        when (it) {
            // Get the list title based on the category
            CategoryTypes.STATION_PHYSICALLY_DAMAGED.type ->
                if (onSelectionConfirmed != null) stringResource(R.string.select_issue_what_is_damaged_select_all_that_apply) else stringResource(
                    R.string.describe_issue_what_is_damaged
                )

            CategoryTypes.UNABLE_TO_CHARGE.type -> stringResource(R.string.select_issue_why_are_you_unable_to_charge)
            CategoryTypes.STATION_INFO_INCORRECT.type -> stringResource(R.string.select_issue_what_information_is_incorrect)
            CategoryTypes.REQUEST_REFUND.type -> stringResource(R.string.select_issue_refund_issue)
            else -> ""
        }
    } ?: ""

    // Only the physically damaged category allows several picks, and this same flag decides
    // whether the help-guide info button is wired.
    val isMultiSelect = selectedCategory?.id == CategoryTypes.STATION_PHYSICALLY_DAMAGED.type

    // Subcategories
    val subcategories: List<Subcategory>? =
        if (onSelectionConfirmed != null) selectedCategory?.subcategoryList else getOtherOptions(
            subcategories = selectedCategory?.subcategoryList, issues = selectedIssueData?.subcategories, currentIssue = selectedIssue
        )

    val locateStationOption by viewModel.locateStationOptionId.collectAsState(null)

    // When the user answered NO to the locate-station option, the DISPLAY subcategory is dropped;
    // for example [A, DISPLAY, B] becomes [A, B]. A null list stays null.
    val filteredSubcategories = if (locateStationOption == LocateStationOptionId.NO) {
        subcategories?.filter { it.id != SubcategoryTypes.DISPLAY.type }
    } else {
        subcategories
    }

    // Context
    val context = LocalContext.current

    // The same scroll state drives both the column's scrolling and the app bar's elevation, so the
    // header lifts once content scrolls under it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CPTheme.colors.screenBackground,
                RoundedCornerShape(CPTheme.dimensions.cornersSmall)
            )
            .padding(CPTheme.dimensions.paddingLarge)
            .verticalScroll(scrollState)
    ) {
        // Page Header
        CPAppBarWithWrapContent(
            elevation = scrollState.elevation,
            title = title,
            containerColor = CPTheme.colors.screenBackground,
            showCloseIcon = true,
            onCloseClick = onBackPressed,
            onToolBarHeightCalculated = { height -> appBarHeight = height })

        // Pass data to the list content
        ListContent(
            title = listTitle, subcategories = filteredSubcategories,
            onSelect = { issues ->
                if (onSelectionConfirmed != null) {
                    // Add the selected issue data
                    viewModel.setSelectedIssueData(
                        IssueData(
                            categoryId = selectedCategory?.id
                                ?: "", subcategories = issues
                        )
                    )

                    // Navigate to the next screen
                    onSelectionConfirmed()
                } else {
                    // Update the selected issue
                    if (issues.first().subcategory.id != selectedIssue?.subcategory?.id) {
                        // Runs only when the tapped subcategory differs from the current issue's
                        // and some issue data exists; otherwise nothing changes and the screen
                        // just goes back.
                        selectedIssueData?.let { oldIssueData ->
                            // Copy the existing issues
                            val issuesList = oldIssueData.subcategories.toMutableList()

                            // Replace the old issue with the new issue if it exists
                            issuesList.indexOf(selectedIssue).let { index ->
                                if (index != -1) {
                                    // The lookup uses Issue equality. A found issue is overwritten
                                    // at the same index, so the order of the other issues is kept.
                                    issuesList[index] = issues.first()
                                } else {
                                    // When the current issue is not in the list, for example when
                                    // it is null, the new issue is appended instead.
                                    issuesList.add(issues.first())
                                }
                            }

                            // Update the selected issue data
                            viewModel.setSelectedIssueData(
                                IssueData(
                                    categoryId = oldIssueData.categoryId, subcategories = issuesList
                                )
                            )

                            // Handle the photos of the replaced issue
                            selectedIssue?.photos?.let { photos ->
                                coroutineScope.launch {
                                    // File deletion runs in the composition's coroutine scope, so
                                    // it happens after the issue data has already been replaced.
                                    PTRFileUtils.deleteFiles(context, photos.map { it.uri })
                                }
                            }
                        }
                    }
                }

                // Post the back pressed event
                onBackPressed?.invoke()
            },
            isMultiSelect = isMultiSelect,
            onNext = onSelectionConfirmed,
            onInfoClick = if (isMultiSelect) ({ viewModel.postShowHelpGuideEvent() }) else null
        )
    }
}

/**
 * Keeps its own selection and error flags in remembered state. A null onNext means tap-to-commit
 * mode, where every click reports a one-item list at once; otherwise picks build up until Next is
 * pressed.
 */
@Composable
fun ListContent(title: String, subcategories: List<Subcategory>? = emptyList(), onSelect: (options: List<Issue>) -> Unit, isMultiSelect: Boolean = false, onNext: (() -> Unit)?, onInfoClick: (() -> Unit)?) {
    // The Next button area is 10% of the screen height, so an 800dp screen gives an 80dp area.
    val listHeight = LocalConfiguration.current.screenHeightDp.dp * 0.10f

    // Observe the selected options
    var selectedOptions by remember { mutableStateOf<List<Subcategory>>(emptyList()) }

    // Error message visibility state
    var isErrorVisible by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(horizontal = CPTheme.dimensions.paddingLarge)
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = CPTheme.dimensions.paddingLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                CPRegularMediumLargePrimaryText(
                    text = title, modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = CPTheme.dimensions.paddingMedium)
                        .semantics { heading() }
                        .testTag("SelectIssueSubcategoriesOptionsHeading"), color = CPTheme.colors.textFadeOnLightNonWhiteBg
                )
                if (onInfoClick != null) {
                    // Info button
                    CPIconButton(
                        modifier = Modifier
                            .size(CPTheme.dimensions.stationPartsInfoIconSize),
                        icon = R.drawable.ic_info,
                        testTag = "InfoButton",
                        contentDescription = stringResource(R.string.help_guide_text),
                        filter = ColorFilter.tint(CPTheme.colors.grayIconTint),
                        onClick = { onInfoClick() }
                    )
                }
            }

            // A null subcategory list draws no rows, but the Next area is still shown in confirm
            // mode.
            subcategories?.forEachIndexed { index, subcategory ->
                val categoryTypeId = SubcategoryTypes.fromType(subcategory.id)

                // Only ids that SubcategoryTypes recognises get a typed string key; unknown ids
                // yield null here.
                val optionTextKey = categoryTypeId?.let { TypedStringResourceKey.SubcategoryType(it) }
                val optionTextStringResourceId = optionTextKey?.let { PTRResourceMapping.getStringResourceId(it) }
                // Falls back to the subcategory's own title when the id is unknown or the mapping
                // has no string resource for it.
                val optionText = if (optionTextStringResourceId != null) stringResource(optionTextStringResourceId) else subcategory.title

                // In tap-to-commit mode, row 0 is always drawn selected because getOtherOptions
                // puts the current issue's subcategory first. Other rows are selected by equality
                // membership in selectedOptions.
                CategoryOptionItemView(
                    optionText = optionText, isSelected = if (onNext == null && index == 0) true else selectedOptions.contains(subcategory), onClick = {
                    // Update the selected options and clear the error message
                    selectedOptions = selectedOptions.toggleSelection(option = subcategory, isMultiSelectionEnabled = isMultiSelect)
                    isErrorVisible = false

                    // Without a Next button the selection is confirmed as soon as an option is clicked
                    if (onNext == null) {
                        // Wraps only the tapped subcategory, not the accumulated selection, so in
                        // this mode one Issue is reported per tap.
                        onSelect(
                            listOf(
                                Issue(
                                    subcategory = subcategory
                                )
                            )
                        )
                    }
                }, iconId = subcategory.image?.let {
                    // The icon is null when the subcategory has no image or its image key is not
                    // recognised.
                    ImageResourceKey.fromType(it)?.let { imageKey ->
                        PTRResourceMapping.getImageResourceId(imageKey)
                    }
                })
                // A spacer follows every row, including the last one before the Next area.
                CPLargeSpacer()
            }

            // In confirm mode the button area always renders, even with no rows.
            if (onNext != null) {
                // Display the error message
                if (isErrorVisible) {
                    // Shown only after Next is tapped with nothing selected, and hidden again by
                    // the next option click.
                    ErrorMessageView(message = stringResource(R.string.error_message_selection_required))
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(listHeight)
                        .background(CPTheme.colors.screenBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // The button stays clickable while empty; only its colours look disabled, and
                    // a click then reveals the error instead of reporting.
                    CPFullWidthFilledButton(
                        text = stringResource(R.string.button_title_next),
                        testTag = "NextButton",
                        textColor = if (selectedOptions.isNotEmpty()) CPTheme.colors.buttonTextPrimary else CPTheme.colors.disabledButtonTextColor,
                        backgroundColor = if (selectedOptions.isNotEmpty()) CPTheme.colors.buttonBackground else CPTheme.colors.disabledButtonBackground,
                        onClick = {
                            if (selectedOptions.isNotEmpty()) {
                                // Each selected subcategory becomes one Issue, in the order the
                                // options were picked.
                                onSelect(selectedOptions.map { option ->
                                    Issue(subcategory = option)
                                })
                            } else {
                                // Show an error message
                                isErrorVisible = true
                            }
                        })
                }
            }
        }
    }
}

/**
 * Gives the choices for replacing currentIssue: subcategories not already used by an issue, with
 * the current issue's own subcategory first. For example, subcategories [A, B, C], issues [A, C]
 * and current issue A give [B], then [A, B].
 */
@Composable
fun getOtherOptions(
    subcategories: List<Subcategory>? = listOf(), issues: List<Issue>? = listOf(), currentIssue: Issue?
): List<Subcategory> {
    // A null subcategory list yields an empty list rather than null.
    subcategories ?: return emptyList()

    // If issues is not null, filter out the issues that are already selected
    issues?.let {
        // Membership uses Subcategory equality against the subcategories of every existing issue.
        val otherOptions = subcategories.filter { it !in issues.map { issue -> issue.subcategory } }.toMutableList()

        // Add the current issue to the list if it is not null
        currentIssue?.subcategory?.let { otherOptions.add(0, it) }

        // This list is rebuilt with the current issue's subcategory first, so a current issue also
        // listed in issues still appears, at index 0.
        return otherOptions
    }

    // A null issues list leaves the subcategories unfiltered and adds no current issue.
    return subcategories
}

/**
 * Toggles the selection of an option and returns the updated list.
 */
fun List<Subcategory>.toggleSelection(
    option: Subcategory,
    isMultiSelectionEnabled: Boolean
): List<Subcategory> {
    // Multi-select adds or removes the option: [A] with B becomes [A, B], and [A, B] with A
    // becomes [B].
    return if (isMultiSelectionEnabled) {
        if (this.contains(option)) {
            // List minus an element removes only its first equal occurrence; duplicates cannot
            // arise because an option is only added when it is absent.
            this - option
        } else {
            this + option
        }
    } else {
        // Single-select always replaces the list, so clicking an already selected option keeps it
        // selected rather than clearing it.
        listOf(option) // Single selection mode
    }
}
