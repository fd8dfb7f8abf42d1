/*
 * Describes the JSON body for creating a driver issue, with Gson's SerializedName mapping each
 * Kotlin property to a snake_case key. The top-level params nest one Station, an optional list of
 * StationImage entries and a list of IssueSubCategory entries, each carrying file and attachment
 * identifiers.
 */
package com.dradaza.network.ptr.createDriverIssue

import com.google.gson.annotations.SerializedName

/**
 * stationImages is the only nullable field; issueReportedDateTime defaults to an empty string when
 * the caller omits it.
 */
data class CreateDriverIssueParams(
    @SerializedName("session_id")
    val sessionId: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("station")
    val station: Station,

    @SerializedName("station_images")
    val stationImages: List<StationImage>?,

    @SerializedName("category")
    val category: String,

    @SerializedName("metadata")
    val metadata: String,

    @SerializedName("sub_category")
    val subCategory: List<IssueSubCategory>,

    @SerializedName("issue_reported_date_time")
    val issueReportedDateTime: String = ""
) {
    data class Station(
        @SerializedName("evse_id")
        val evseId: String,

        @SerializedName("name")
        val name: String,

        @SerializedName("latitude")
        val latitude: String,

        @SerializedName("longitude")
        val longitude: String,

        @SerializedName("country_code")
        val countryCode: String
    )

    data class StationImage(
        @SerializedName("file_id")
        val fileId: String,

        @SerializedName("file_name")
        val fileName: String,

        @SerializedName("attachment_id")
        val attachmentId: String
    )

    /**
     * Unlike StationImage, each sub-category adds a name alongside the same three file keys.
     */
    data class IssueSubCategory(
        @SerializedName("name")
        val name: String,

        @SerializedName("file_id")
        val fileId: String,

        @SerializedName("file_name")
        val fileName: String,

        @SerializedName("attachment_id")
        val attachmentId: String
    )
}
