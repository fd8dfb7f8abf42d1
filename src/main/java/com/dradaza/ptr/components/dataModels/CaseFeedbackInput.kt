package com.dradaza.ptr.components.dataModels

//feedback enum inputs to submit for satisfaction socore submission for case
enum class CaseFeedbackInput(val type: String) {
    /**
     * Each type is a boolean sent as text: "true" or "false".
     */
    LIKE("true"),
    DISLIKE("false");
}
