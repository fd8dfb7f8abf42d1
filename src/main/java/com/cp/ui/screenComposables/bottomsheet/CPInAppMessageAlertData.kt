/*
 * Holds one in-app message alert: header text and image, optional alt text, a primary button's
 * label and URL, and its steps.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.runtime.internal.StabilityInferred
import com.dradaza.core.InAppAlertData

/**
 * Only headerTitle and stepsList are required; the other strings default to empty and the alt text
 * to null.
 */
@StabilityInferred(parameters = 0)
data class CPInAppMessageAlertData(
                                            var headerTitle: String,
                                            var headerBody: String = "",
                                            var headerImageURL: String = "",
                                            var headerLocalImage: String = "",
                                            var primaryBtnText: String = "",
                                            var primaryBtnUrl: String = "",
                                            var headerImageAltText: String? = null,
                                            val stepsList: ArrayList<InAppAlertData.InAppAlertSteps>)
