/*
 * Turns network PTRIssue records into CaseData view models. fromPTRIssues converts a list, and
 * fromPTRIssue converts one record. Each conversion builds a status timeline, groups attachments
 * into Issue entries through createIssue and formats the station address. The forListItem flag
 * changes only the address text.
 */
package com.dradaza.ptr.components.dataModels

import android.net.Uri

import com.dradaza.network.ptr.PTRIssue
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRDateUtils

/**
 * fromPTRIssue never fills photos, so it keeps its empty default, and attachment photos sit inside
 * issues instead.
 */
data class CaseData(
    val id: String,
    val caseNumber: String,
    val stationName: String,
    val address: String,
    val category: CategoryTypes,
    val status: CaseStatus,
    val date: String,
    val photos: List<IssuePhoto> = listOf(),
    val notes: String? = null, // Notes can be null
    val owner: String? = null,
    val updates: List<CaseUpdate> = listOf(),
    val issues: List<Issue> = listOf(),
    val feedback: String? = null,
    val lastModifiedDate: String? = null,
    val closedDate: String? = null,
) {
    companion object {
        /**
         * A null or empty input gives an empty list. Every record is converted with forListItem
         * set to true, so each address leaves out the state.
         */
        fun fromPTRIssues(records: List<PTRIssue>?): List<CaseData> {
            return if (records.isNullOrEmpty()) {
                emptyList()
            } else {
                records.map { record ->
                    fromPTRIssue(record, true)
                }
            }
        }

        fun fromPTRIssue(ptrIssue: PTRIssue, forListItem: Boolean = false): CaseData {
            val updates = mutableListOf<CaseUpdate>()
            // Only a non-null, non-empty closedDate adds a RESOLVED update. It goes in before the
            // OPEN update, so a closed case lists RESOLVED first and OPEN second.
            val closedDate = if (ptrIssue.closedDate != null && ptrIssue.closedDate!!.isEmpty() == false){ CaseUpdate(CaseStatus.RESOLVED, PTRDateUtils.getVerboseDate(ptrIssue.closedDate!!)) } else null
            closedDate?.also { updates.add(it) }
            updates.add(CaseUpdate(CaseStatus.OPEN, PTRDateUtils.getVerboseDate(ptrIssue.createdDate)))
            // Records in the physically damaged category get no description on their issues.
            val showDescription = ptrIssue.category != CategoryTypes.STATION_PHYSICALLY_DAMAGED.type
            var attachments = ptrIssue.attachments ?: listOf()

            // For the physically damaged category, attachments are grouped by subCategory. Any
            // other category gives exactly one Issue that holds all attachments, typed by the
            // record's subCategory, or STATION_OTHER when that is null.
            val issues = if (ptrIssue.category == CategoryTypes.STATION_PHYSICALLY_DAMAGED.type) {

                // One issue per subcategory; attachments without a subcategory are skipped
                val issues = mutableListOf<Issue>()
                attachments.groupBy { it.subCategory }.forEach { (subCategory, attachments) ->
                    issues.addAll(subCategory?.let {
                        listOf(
                            createIssue(it, attachments, showDescription, ptrIssue)
                        )
                    } ?: listOf())
                }
                issues
            } else {
                listOf(
                    createIssue(
                        ptrIssue.subCategory ?: SubcategoryTypes.STATION_OTHER.type,
                        attachments,
                        showDescription,
                        ptrIssue
                    )
                )
            }

            // An unknown category falls back to STATION_OTHER. The date field uses the simple date
            // format, while the timeline updates use the verbose one.
            return CaseData(
                id = ptrIssue.id,
                caseNumber = ptrIssue.caseNumber,
                stationName = ptrIssue.station.stationName.let {
                    if (it.isNullOrEmpty())
                        ""
                    else it
                },
                owner = ptrIssue.station.stationOwner,
                updates = updates,
                address = ptrIssue.station.address.let {
                    // An empty address gives "" even when a city exists. Otherwise, with address
                    // A, city C and state S, a list item reads "A, C" and a detail view reads "A,
                    // C, S".
                    if (it.isNullOrEmpty()) ""
                    else if (forListItem) {
                        "${ptrIssue.station.address}, ${ptrIssue.station.city}"
                    } else
                        "${ptrIssue.station.address}, ${ptrIssue.station.city}, ${ptrIssue.station.state}"

                },
                category = CategoryTypes.fromType(ptrIssue.category) ?: CategoryTypes.STATION_OTHER,
                status = CaseStatus.fromType(ptrIssue.status),
                date = PTRDateUtils.getSimpleDate(ptrIssue.createdDate),
                issues = issues,
                feedback = ptrIssue.driverSurvey,
                lastModifiedDate = ptrIssue.lastModifiedDate,
                closedDate = ptrIssue.closedDate,
                notes = ptrIssue.caseNotes
            )
        }

        /**
         * Wraps each attachment in an IssuePhoto: its fileName, its uri parsed into a Uri, and a
         * success state holding the attachment itself. The Subcategory gets an empty second
         * argument.
         */
        private fun createIssue(
            type: String,
            attachments: List<PTRIssue.Attachment>,
            showDescription: Boolean,
            record: PTRIssue,
        ) =
            (Issue(
                subcategory = Subcategory(type, ""),
                photos = attachments.map {
                    IssuePhoto(
                        name = it.fileName,
                        uri = Uri.parse(it.uri),
                        state = PTRUiState.success(it),
                    )
                },
                description = if (showDescription) record.description else null
            ))
    }

    data class IssuePhoto(
        val name: String,
        val uri: Uri,
        val state: PTRUiState<PTRIssue.Attachment>,
    )

    /**
     * The description is null whenever createIssue was told not to show it.
     */
    data class Issue(
        val subcategory: Subcategory,
        val photos: List<IssuePhoto> = listOf(),
        val description: String?,

        )
}
