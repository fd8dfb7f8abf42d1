/*
 * Request body for one driver issue update; Gson writes each property under the snake_case key
 * named in its field annotation.
 */
package com.dradaza.network.ptr.updateDriverIssue

import com.google.gson.annotations.SerializedName

class UpdateDriverIssueParams(

    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("driver_survey")
    val driverSurvey: String,
    @field:SerializedName("driver_comments")
    val driverComments: String
)
