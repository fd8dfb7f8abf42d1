/*
 * Holds one issue record as Gson reads it from JSON, with the contact, the station and any
 * attachments nested inside it. Each `@SerializedName` string must match its JSON key exactly; the
 * Kotlin property names can change freely. Every class here implements `Serializable`, so a whole
 * `PTRIssue` can go through Java serialization; leaving out a nested class would make that fail
 * with `NotSerializableException`. Dates are kept as raw strings and never parsed here.
 */
package com.dradaza.network.ptr

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these fields by reflection, not through the constructor, so a field typed as non-null
 * can still hold null when its key is missing from the JSON. `attachments` is null, not empty,
 * when the `attachment` key is absent.
 */
data class PTRIssue(
    @SerializedName("id") val id: String,
    @SerializedName("case_number") val caseNumber: String,
    @SerializedName("description") val description: String,
    @SerializedName("status") val status: String,
    @SerializedName("driver_survey") val driverSurvey: String,
    @SerializedName("driver_comments") val driverComments: String?,
    @SerializedName("category") val category: String,
    @SerializedName("sub_category") val subCategory: String?,
    @SerializedName("contact") val contact: Contact,
    @SerializedName("driver_support_case") val driverSupportCase: String?,
    @SerializedName("owner_support_case") val ownerSupportCase: String,
    @SerializedName("os_case_link") val osCaseLink: String?,
    @SerializedName("currency_code") val currencyCode: String,
    @SerializedName("history") val history: String?,
    @SerializedName("issue_type") val issueType: String?,
    @SerializedName("created_date") val createdDate: String,
    @SerializedName("reported_date_time") val reportedDateTime: String?,
    @SerializedName("closed_date") val closedDate: String?,
    @SerializedName("last_modified_date") val lastModifiedDate: String,
    @SerializedName("attachment") val attachments: List<Attachment>?,
    @SerializedName("station") val station: Station,
    @SerializedName("case_notes") val caseNotes: String?
) : Serializable {

    /**
     * Only `id` may be absent here; all other contact fields are typed as non-null.
     */
    data class Contact(
        @SerializedName("id") val id: String?,
        @SerializedName("user_id") val userId: String,
        @SerializedName("first_name") val firstName: String,
        @SerializedName("last_name") val lastName: String,
        @SerializedName("email") val email: String,
        @SerializedName("phone") val phone: String
    ) : Serializable

    /**
     * The JSON keys `name` and `public_url` are read into `fileName` and `uri`, so search for the
     * JSON key when tracing data.
     */
    data class Attachment(
        @SerializedName("name") val fileName: String,
        @SerializedName("sub_category") val subCategory: String,
        @SerializedName("id") val id: String?,
        @SerializedName("document_id") val documentId: String,
        @SerializedName("public_url") val uri: String
    ) : Serializable

    /**
     * All location fields are typed as non-null plain strings, with no structured address parsing.
     */
    data class Station(
        @SerializedName("evse_id") val evseId: String,
        @SerializedName("station_name") val stationName: String,
        @SerializedName("station_owner") val stationOwner: String,
        @SerializedName("address") val address: String,
        @SerializedName("city") val city: String,
        @SerializedName("state") val state: String,
        @SerializedName("country") val country: String,
        @SerializedName("postal_code") val postalCode: String
    ) : Serializable

}
