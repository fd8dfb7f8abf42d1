package com.lannevel.components.viewModel

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.dradaza.baseandroidcomponents.viewModel.ListViewModel
import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.data.globalconfig.UniNosResponse
import com.dradaza.core.data.map.SlotOpenClose
import com.dradaza.core.data.map.StationDetails
import com.dradaza.core.data.stationdetail.StationPhoto
import com.dradaza.core.data.stationdetail.wrappers.TouDay
import com.dradaza.core.log.Log
import com.dradaza.core.util.TimeUtil
import com.dradaza.network.CPNetwork
import com.dradaza.network.base.CPResult
import com.dradaza.network.base.dependencies.GetGlobalConfigResponseListener
import com.dradaza.network.uninos.GlobalConfigRequestManager
import com.dradaza.network.util.StationDetailUtil
import com.dradaza.stationdetaillib.listeners.OnStartChargingCompletedListener
import com.dradaza.stationdetailuicomponents.molecule.BoxItemType
import com.dradaza.stationdetailuicomponents.molecule.CPDaySlotItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPWaysToChargeListItem
import com.dradaza.stationdetailuicomponents.molecule.CPWaysToChargeListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.PortConnectorViewItemData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData
import com.lannevel.StationDetailLibNew
import com.lannevel.components.listeners.StartChargingRequestListener
import com.lannevel.components.ui.screenComposables.uiadapters.StationDetailUIAdapter

class StationDetailViewModel : ListViewModel(),OnStartChargingCompletedListener,StartChargingRequestListener {
	val logTag: String
	val defaultTabIndex: Int
	val defaultTitle: String
	val defaultLabel: String
	val errorCodeAuth: Int
	val errorCodeServer: Int
	val errorCodeTimeout: Int
	val minSlotCount: Int
	val addPhotoPosition: Int
	val connectorDetailsLiveData = MutableLiveData<Any>()
	val chargingEnabledLiveData = MutableLiveData<Any>()
	val mutableStationDetailLiveData: MutableLiveData<StationDetails> = MutableLiveData()
	val notifyMeStatusLiveData: MutableLiveData<ArrayList<StationPhotosItemData>> = MutableLiveData()
	val connectorsDetailLiveData:MutableLiveData<SingleUseEvent<PortConnectorViewItemData>> = MutableLiveData()

	var pageIndex: Int = 0
	var selectedDay:TouDay? = null
	val photoCache: MutableMap<String, java.util.ArrayList<StationPhotosItemData>> = mutableMapOf()
	var selectedConnectorValue:Long? = null
	var pendingIndex = 0
	/**
	 * Builds one opening-hours row; a null slot means closed for that day.
	 */
	fun createDaySlotItem(hourSlots: SlotOpenClose?, isToday: Boolean, withDayName: Boolean, dayLabel: String): CPDaySlotItemViewData? {
		val slotLabel = if (withDayName) dayLabel else ""
		var slotRange: String? = ""

		if (hourSlots == null) {
			slotRange = StationDetailUIAdapter.closedCurrentStatusText
		} else {
			val startTimeValue = hourSlots.startTime
			val endTimeValue = hourSlots.endTime

			// A slot with only one known end yields no row at all, unlike a missing slot, which
			// shows as closed.
			if (startTimeValue == null || endTimeValue == null) return null

			// Equal start and end times mean the slot spans the whole day, not zero hours.
			slotRange = if (startTimeValue == endTimeValue) {
				StationDetailUIAdapter.allDayOpenCurrentStatusText
			} else {
				val localStartTime = StationDetailUIAdapter.getOpenCloseSlotLocaleTime( startTimeValue)
				val localEndTime = StationDetailUIAdapter.getOpenCloseSlotLocaleTime( endTimeValue)
				"$localStartTime-$localEndTime"
			}
		}
		// A null status text gives no row rather than an empty one.
		return if (slotRange == null) null else CPDaySlotItemViewData(slotLabel, slotRange, isToday)
	}
						fun formatLastSubmittedTime(lastSubmittedTime: Long): String {
		var stationCurrentTime = System.currentTimeMillis()
		// Fallback zone when no station detail or zone is loaded.
		var timeZone = "GMT-7:00"
		if (stationDetailLiveData.value != null) {
			timeZone = if (stationDetailLiveData.value?.timeZone != null) {
				stationDetailLiveData.value?.timeZone.toString()
			} else {
				"GMT-7:00"
			}
			// The station's own clock is preferred so relative text matches the station's time
			// rather than the device's.
			stationCurrentTime = stationDetailLiveData.value?.currentTime ?: System.currentTimeMillis()
		}
		return TimeUtil.getRelativeDateString(
			lastSubmittedTime,
			timeZone,
			stationCurrentTime!!
		)
	}


	fun getPhotoListByIndex(index: Int): java.util.ArrayList<StationPhotosItemData>? {
		// Picks the key by its place in insertion order (mutableMapOf keeps it), so the index
		// follows the order photos were cached; an index past the cached count, or any index on an
		// empty cache, throws.
		return photoCache[photoCache.keys.toTypedArray()[index]]
	}
	fun buildWaysToChargeItems(stationDetailResponse: StationDetails): CPWaysToChargeListItemViewData {
		val typeMap = StationDetailUIAdapter.getWaysToChargeTextMap(stationDetailResponse)
		val typeList = ArrayList<CPWaysToChargeListItem>()
		// An empty map gives an empty item list, not a null.
		typeMap.let {
			if (it.isNotEmpty()) {
				it.entries.forEach { type ->
					val item = CPWaysToChargeListItem(type.key, type.value, ChargeModeSelectAction(type, this))
					typeList.add(item)
				}
			}
		}
		return CPWaysToChargeListItemViewData(typeList)
	}
	fun showHceTutorial() {
		dialogData.postValue(SingleUseEvent(true))
		AnalyticsWrapper.mMainInstance.trackHceTutorial("Station Details")
	}
	fun showSecondaryHceTutorial() {
		hceTutorialSecondaryLiveData.postValue(SingleUseEvent(true))
		AnalyticsWrapper.mMainInstance.trackHceTutorial("Station Details")
	}

	fun isSessionActiveForStation(context: Context?, connectorValue:Long?): Boolean {
		val stationDetails = mutableStationDetailLiveData.value
		//Linked account and active session check
		return if (!CPNetwork.instance.sessionDetails().hasActiveSession()) {
			stationDetails?.let {
				//Check for anonymous charging
				if (it.isAnonymousChargeAllowed) {
					val instance = it.instance
					//Not fetch config if Th same instance and station is loaded from discovery
					if (StationDetailUtil.doesInstanceMatchLastDiscoveryRequest(instance) && !GlobalConfigRequestManager.fetchGlobalConfigFromServer()) {
						fetchConvenienceFee(it.deviceId.toLong(),connectorValue)
					} else if (context != null) {
						StationDetailLibNew.INSTANCE?.utility?.updateDiscoveryResponse(
							context,
							instance,
							object : GetGlobalConfigResponseListener {
								override fun onGetGlobalConfigResponse(
									cpResult: CPResult?,
									uniNosResponse: UniNosResponse?
								) {
									Log.d(logTag, "onPreSaveGlobalConfigResponse")
									fetchConvenienceFee(it.deviceId.toLong(),connectorValue)
								}

								override fun onPreSaveGlobalConfigResponse(
									cpResult: CPResult?,
									uniNosResponse: UniNosResponse?
								) {
									Log.d(logTag, "onPreSaveGlobalConfigResponse")
								}
							})
					}
				} else {
					if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp() == true){
						StationDetailLibNew.INSTANCE?.utility?.let {
							// The context must be an AppCompatActivity here and below; a null or
							// other context throws on the cast.
							it.showConfirmationDialog(context as AppCompatActivity)
						}
						// This returns from isSessionActiveForStation itself, not just the let
						// block, so the login path below is skipped.
						return true
					}
					StationDetailLibNew.INSTANCE?.utility?.let {
						val supportFragmentManager = (context as AppCompatActivity).supportFragmentManager
						it.loginOrSignUpToStartCharge(supportFragmentManager)
					}
				}
			}

			true
		} else {
			//Active session found return to currently charging activity
			false
		}
	}


	val dialogData = MutableLiveData<SingleUseEvent<Boolean>>()
	val hceTutorialSecondaryLiveData = MutableLiveData<SingleUseEvent<Boolean>>()
	val anonymousDialogLiveData = MutableLiveData<SingleUseEvent<Boolean>>()

	fun postConnectorsDetails(connectorsDetails: PortConnectorViewItemData){
		connectorsDetailLiveData.postValue(SingleUseEvent(connectorsDetails))
	}

	fun buildStationPhotos(deviceID: Long, evseName: String): java.util.ArrayList<StationPhotosItemData> {
		var stationlistResponse = java.util.ArrayList<StationPhotosItemData>()
		/*Create the map photo item*/
		val defaultItemPhotoList = StationPhotosItemData(
			baseImageUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			position = errorCodeServer,
			itemIndex = 0,
			deviceId = deviceID,
			deviceName = evseName,
			isMultiLocation = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhotos = null,
			stationDetails = mutableStationDetailLiveData.value,
			boxItemType = BoxItemType.MAP_PHOTO.ordinal
		)
		/*Create and add Add_Photo_Footer view
		    * */
		val addPhotoItemPhotoList = StationPhotosItemData(
			baseImageUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			position = addPhotoPosition,
			itemIndex = 1,
			deviceId = deviceID,
			deviceName = evseName,
			isMultiLocation = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhotos = null,
			stationDetails = mutableStationDetailLiveData.value,
			boxItemType = BoxItemType.ADD_PHOTO.ordinal
		)

		// The map item always comes first in the photo row.
		stationlistResponse.add(defaultItemPhotoList)
		// If the utility is unavailable the comparison is not false, so the add-photo item is left
		// out.
		if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp()==false){
			stationlistResponse.add(addPhotoItemPhotoList)
		}
		val listModel = StationDetailUIAdapter.getStationPhotoListViewData(
			stationlistResponse,
			minimumStationCount = minSlotCount
		)
		// Replaces the photo row at pendingIndex and also posts the same list to observers.
		addUpdateItem(pendingIndex, listModel)
		notifyMeStatusLiveData.postValue(stationlistResponse)
		return stationlistResponse
	}

	fun updateStationPhotos(
		stationPhotoListResponse: ArrayList<StationPhoto>,
		deviceID: Long,
		deviceName: String
	) {
		var stationlistResponse = java.util.ArrayList<StationPhotosItemData>()
		var updatedListNotify = java.util.ArrayList<StationPhotosItemData>()
		/*Footer item: add photo, or more photos when there are more than two*/
		val defaultItemPhotoList = StationPhotosItemData(
			baseImageUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
			position = errorCodeTimeout,
			itemIndex = stationlistResponse.size,
			deviceId = deviceID,
			deviceName = deviceName,
			isMultiLocation = (mutableStationDetailLiveData.value?.addPhotoOption == StationDetails.AddPhotoOption.MULTIPLE_STATIONS),
			deviceModel = mutableStationDetailLiveData.value?.deviceModel?:"",
			stationPhotos = null,
			stationDetails = mutableStationDetailLiveData.value,
			boxItemType = if (stationPhotoListResponse.size > 2) BoxItemType.MORE_PHOTO.ordinal else BoxItemType.ADD_PHOTO.ordinal
		)
		//Skip the footer item in the instant app
		if(StationDetailLibNew.INSTANCE?.utility?.isInstantApp() != true){
			// The notify list carries the footer first, while the displayed list carries it last.
			updatedListNotify.add(defaultItemPhotoList)
		}

		stationPhotoListResponse.forEachIndexed { index, element ->
			val photoItem = StationPhotosItemData(
				baseImageUrl = stationDetailLiveData.value?.baseEvatarImagesUrl?:"",
				imagePath = element.url!!,
				position = index +errorCodeAuth,
				itemIndex = index,
				deviceId = deviceID,
				deviceName = deviceName,
				stationPhotos = element,
				stationDetails = mutableStationDetailLiveData.value,
				boxItemType = BoxItemType.STATION_PHOTOS.ordinal
			)
			Log.d(logTag,"Make Item Type=>STATION_PHOTOS")
			stationlistResponse.add(photoItem)
			updatedListNotify.add(photoItem)
		}

		//Show add_photo_footer, if instant app not
		if(!((defaultItemPhotoList.boxItemType == BoxItemType.ADD_PHOTO.ordinal) && StationDetailLibNew.INSTANCE?.utility?.isInstantApp()==true)){
			stationlistResponse.add(defaultItemPhotoList)
		}
		Log.d(logTag,"Make Item Type=> MORE_PHOTO")

		val listModel = StationDetailUIAdapter.getStationPhotoListViewData(
			stationlistResponse,
			minimumStationCount = minSlotCount
		)
		addUpdateItem(pendingIndex, listModel)
		notifyMeStatusLiveData.postValue(updatedListNotify)
	}
}
