/*
 * Parcelable photo that pairs a name and a Uri with a PTRUiState wrapping an UploadFileResponse,
 * so the state travels with it.
 */
package com.dradaza.ptr.components.dataModels

import android.net.Uri
import android.os.Parcelable
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import com.dradaza.ptr.components.ui.PTRUiState
import kotlinx.android.parcel.Parcelize

@Parcelize
data class IssuePhoto(
    val name: String,
    val uri: Uri,
    val state: PTRUiState<UploadFileResponse>,
) : Parcelable
