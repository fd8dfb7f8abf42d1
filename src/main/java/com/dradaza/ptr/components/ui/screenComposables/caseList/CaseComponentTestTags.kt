package com.dradaza.ptr.components.ui.screenComposables.caseList

/**
 * Test tags of the case screens' texts; each description is the tag the element carries.
 */
enum class CaseComponentTestTags(val description: String) {
    FEEDBACK_VIEW_TITLE("CaseFeedbackTitle"),
    FEEDBACK_VIEW_SUBTITLE("CaseFeedbackSubTitle"),
    CASE_RESOLVED_NOTES_TITLE("CaseResolvedNotesTitle"),
    CASE_RESOLVED_NOTES_TEXT("CaseResolvedNotesText"),
}
