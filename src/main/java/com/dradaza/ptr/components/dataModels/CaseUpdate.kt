package com.dradaza.ptr.components.dataModels

//Case sub-data class to hold the case status and its time of update
data class CaseUpdate(
    val status: CaseStatus,
    val date: String,
)
