/*
 * Base view model that reports errors to a host screen through LiveData. postError packs the error
 * fields into a map under fixed string keys and posts it to errorLiveData. The public key getters
 * return those same strings, so an observer can read the map back without repeating literals.
 * Subclasses also get a separate networkError LiveData and a row cap for lists.
 */
package com.brivafen.auto.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dradaza.network.base.callback.NetworkErrorCP
import com.brivafen.auto.view.common.StationListType

open class BaseViewModel(
    val context: Context
) : ViewModel() {

    // Holds the error info that the host screen needs to show an error.
    var errorLiveData = MutableLiveData<HashMap<String, Any?>>()


    // Kinds of error a screen can show

    enum class ErrorType {
        NO_MATCHING_STATIONS,
        UNABLE_TO_RETRIEVE_STATIONS,
        APP_LOCATION_PERMISSIONS_NOT_ENABLED,
        LOCATION_SERVICES_OFF,
        NO_NETWORK_ERROR,
        ADD_PAYMENT,
        LOGIN,
        NONE,
        NETWORK_ERROR;
    }

    /**
     * The key strings are protected; code outside the class reaches them only through the getters
     * below, so the map's writer and readers share one source.
     */
    protected val errorTypeKey = "errorType"
    protected val errorRowTitleKey = "errorRowTitle"
    protected val errorTextKey = "errorText"
    protected val errorTemplateTitleKey = "errorTemplateTitle"
    protected val errorListTypeKey = "errorListType"
    protected val msgTitleKey = "title"
    protected val msgDescKey = "desc"
    protected val positiveActionKey = "positiveAction"
    protected val negativeActionKey = "actionTitle"
    protected val errorIconDrawableIdKey = "errorIconDrawableId"

    var networkError: MutableLiveData<NetworkErrorCP> = MutableLiveData()
    /**
     * Both subclasses and outside callers read this cap, the latter through getMAX_ROWS_AUTO.
     */
    protected val maxRowsAuto = 6 // Maximum number of rows shown in a list

    // Keys of the error map
    val errorType : String get() {
        return errorTypeKey
    }
    val errorRowTitle : String get() {
        return errorRowTitleKey
    }
    val errorText : String get() {
        return errorTextKey
    }
    val errorTemplateTitle : String get() {
        return errorTemplateTitleKey
    }
    val errorListType : String get() {
        return errorListTypeKey
    }
    val msgTitle : String get() {
        return msgTitleKey
    }
    val msgDesc : String get() {
        return msgDescKey
    }
    val positiveAction : String get() {
        return positiveActionKey
    }
    val negativeAction : String get() {
        return negativeActionKey
    }
    val errorIconDrawableId : String get() {
        return errorIconDrawableIdKey
    }


    fun getMAX_ROWS_AUTO() : Int{
        return maxRowsAuto
    }

    /**
     * Posts an error to errorLiveData; each post replaces the previous error.
     */

    fun postError(errorType: ErrorType, errorRowTitle: String, errorText: String, errorTemplateTitle: String = "", listType: StationListType?) {
        // A new map on each call means an observer holding an earlier error never sees it change.
        val errorMap = HashMap<String, Any?>()
        errorMap[errorTypeKey] = errorType
        errorMap[errorRowTitleKey] = errorRowTitle
        errorMap[errorTextKey] = errorText
        errorMap[errorTemplateTitleKey] = errorTemplateTitle
        errorMap[errorListTypeKey] = listType

        // postValue can be called from any thread. If several errors are posted before the main
        // thread delivers them, observers receive only the last.
        errorLiveData.postValue(errorMap)
    }
}
