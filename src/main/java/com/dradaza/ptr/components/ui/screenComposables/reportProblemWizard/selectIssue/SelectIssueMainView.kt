/*
 * Shows the first step of the report-a-problem wizard: a scrollable list of categories from the
 * view model, with a Next button pinned over the bottom of the area. Categories are requested once
 * on entry, and the list redraws whenever the view model's category flow emits. The chosen
 * category and the "nothing selected" error are local remembered state, and tapping a category
 * clears the error. On Next, two station categories go straight to the next step with a default
 * issue. Any other category is stored on the view model and opens a bottom sheet dialog, which
 * advances the wizard through the navigator.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.selectIssue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.Category
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.dataModels.Subcategory
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.CategoryDropDownBottomSheetDialog
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.CategoryOptionItemView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.ErrorMessageView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import com.dradaza.ptr.components.util.PTRResourceMapping
import unnamed.CPTheme

/**
 * Fragment manager tag under which the category bottom sheet dialog is shown.
 */
const private val CATEGORY_DROPDOWN_DIALOG_TAG: String = "CATEGORY_DROPDOWN_DIALOG_TAG"

@Composable
fun SelectIssueMainView(
    viewModel: ReportAProblemWizardViewModel,
    navigator: StepWizardNavigator?
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    // Keeps 80% of the screen height for the content area; for example, an 800dp screen gives
    // 640dp here and an 80dp button strip below.
    val boxSpaceHeight = screenHeight.minus(screenHeight * 0.2f)
    val bottomButtonHeight = screenHeight * 0.1f
    // collectAsState makes this composable redraw each time the view model publishes a new
    // category list.
    val categoryListState = viewModel.categoryList.collectAsState()
    // Held with remember, not rememberSaveable, so the selection is lost if the composition is
    // recreated, for example on a configuration change.
    val selectedCategoryState = remember { mutableStateOf<Category?>(null) }
    // If the host is not a FragmentActivity, the cast yields null, fragmentManager is null, and
    // the dialog branch of Next does nothing.
    val context = LocalContext.current as? FragmentActivity
    val fragmentManager = context?.supportFragmentManager
    val categoryNotSelectedErrorState = remember { mutableStateOf(false) }
    // Fetch categories when the composable loads
    LaunchedEffect(Unit) {
        // The Unit key runs this once when the view enters the composition, not on each
        // recomposition.
        viewModel.postLoadCategoriesEvent()
    }

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(boxSpaceHeight)
                .background(CPTheme.colors.screenBackground)
                .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Bottom padding equals the extra large padding plus the button strip height, so the last
        // option can scroll clear of the button box drawn over it.
        Column(modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = CPTheme.dimensions.paddingExtraLarge + bottomButtonHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
           CPRegularMediumLargePrimaryText(
                text = stringResource(id = R.string.select_issue_what_would_you_like_to_report),
                modifier = Modifier
                    .padding(
                        horizontal = CPTheme.dimensions.paddingLarge,
                        vertical = CPTheme.dimensions.paddingExtraLarge,
                    )
                    .semantics {
                        heading()
                    }
                    .testTag("SelectIssueCategoriesOptionsHeading"),
                color = CPTheme.colors.textFadeOnLightNonWhiteBg
            )
            // Loop through the categories and display each one using CategoryOptionItemView
            val categories = categoryListState.value
            // Each category becomes one option row followed by a spacer; an empty list shows only
            // the heading.
            categories.forEach { category ->
                // Map the category id to its CategoryType
                val categoryType = CategoryTypes.fromType(category.id)?.let {
                    // Wraps the matched enum so PTRResourceMapping can look up a localized title;
                    // ids with no matching type skip the lookup and fall back to the server title.
                    TypedStringResourceKey.CategoryType(
                        it
                    )
                }
                // Get the corresponding string resource ID for that category
                val stringResId = categoryType?.let { PTRResourceMapping.getStringResourceId(it) }
                // Display the category title or a fallback value if the string resource is not found
                val categoryTitle =
                    stringResId?.let { stringResource(it) } ?: category.title

                // Selection is compared by id, not by instance, so the highlight survives when a
                // reload brings new Category objects with the same ids.
                CategoryOptionItemView(
                    optionText = categoryTitle,
                    isSelected = selectedCategoryState.value?.id == category.id,
                    onClick = {
                        selectedCategoryState.value = category
                        categoryNotSelectedErrorState.value = false
                    }
                )
                CPLargeSpacer()
            }
            // Set only by pressing Next with nothing chosen, and cleared again by tapping any
            // option.
            if (categoryNotSelectedErrorState.value) {
                ErrorMessageView(
                    message = stringResource(id = R.string.error_message_selection_required),
                )
            }
        }
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(bottomButtonHeight)
                    .background(CPTheme.colors.screenBackground),
            contentAlignment = Alignment.Center,

        ) {
            // The button stays clickable in both states; only its colours show the unselected
            // state, which is what lets a click with no selection reach the error branch.
            val isCategorySelected = selectedCategoryState.value != null
            CPFullWidthFilledButton(
                text = stringResource(id = R.string.button_title_next),
                testTag = "NextButton",
                textColor = if (isCategorySelected) {
                    CPTheme.colors.buttonTextPrimary
                } else {
                    CPTheme.colors.disabledButtonTextColor
                },
                backgroundColor = if (isCategorySelected) {
                    CPTheme.colors.buttonBackground
                } else {
                    CPTheme.colors.disabledButtonBackground },
                onClick = {
                    val selectedCategory = selectedCategoryState.value
                    if (selectedCategory != null) {
                        val model =
                            viewModel
                        val finishAction = navigator
                        // Proceed with the selected category
                        when (selectedCategory.id) {
                            // These two station categories have no subcategory step, so a single
                            // default issue is built from the category itself.
                            CategoryTypes.STATION_OTHER.type,
                            CategoryTypes.STATION_PARKING_BLOCKED.type -> {
                                model.setSelectedCategory(selectedCategory)
                                // The default subcategory reuses the category id and title, and
                                // the issue has no description.
                                val defaultSubcategory =
                                    Subcategory(selectedCategory.id, selectedCategory.title)
                                val defaultIssue = Issue(subcategory = defaultSubcategory, description = null)

                                model.setSelectedIssueData(
                                    IssueData(categoryId = selectedCategory.id, subcategories = listOf(defaultIssue))
                                )
                                // With a null navigator, as in the preview, the data is stored but
                                // the wizard does not move.
                                finishAction?.onNext()
                            }
                            else -> {
                                model.setSelectedCategory(selectedCategory)
                                // Without a fragment manager the category is still saved, but no
                                // dialog appears and the wizard does not advance.
                                fragmentManager?.let {
                                    // The dialog gets the same view model and a callback that
                                    // moves the wizard to the next step when it finishes.
                                    CategoryDropDownBottomSheetDialog.newInstance(
                                        model,
                                        { finishAction?.onNext() }
                                    ).show(it, CATEGORY_DROPDOWN_DIALOG_TAG)
                                }
                            }
                        }
                    } else {
                        // Redraws the list with the selection-required message under the options.
                        categoryNotSelectedErrorState.value = true
                    }
                })
        }
    }
}
@Preview
@Composable
fun PreviewSelectIssueMainView() {
    // The preview passes a null navigator, so pressing Next there never leaves this step.
    val dummyViewModel = ReportAProblemWizardViewModel()
    val dummyNavigator: StepWizardNavigator? = null

    SelectIssueMainView(viewModel = dummyViewModel, navigator = dummyNavigator)
}
