package com.dradaza.ptr.components.ui

import android.os.Parcelable
import com.dradaza.ptr.error.PTRError
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * State of one request as the screens show it: its status, the data it returned and the error it
 * failed with. Parcelable so the view models can keep it in their SavedStateHandle; data is
 * written with Parcel.writeValue, so it must be Parcelable or Serializable.
 */
@Parcelize
data class PTRUiState<out T>(
    val status: Status,
    val data: @RawValue T?,
    val error: PTRError?,
) : Parcelable {

    enum class Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T?): PTRUiState<T> = PTRUiState(Status.SUCCESS, data, null)

        fun <T> error(error: PTRError?, data: T? = null): PTRUiState<T> =
            PTRUiState(Status.ERROR, data, error)

        fun <T> loading(data: T? = null): PTRUiState<T> = PTRUiState(Status.LOADING, data, null)
    }
}
