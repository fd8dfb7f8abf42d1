package com.dradaza.ptr.components.ui.viewModel

import android.content.Context
import android.location.Location
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.core.util.OneTimeLocation
import com.dradaza.network.ptr.identifyStation.IdentifyStationStationDetails
import com.dradaza.ptr.PTRLib
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRFileUtils
import com.dradaza.ptr.dependencies.PTRGeoAddress
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReportAProblemWizardViewModel {
	/**
	 * Tries to obtain the user's current location using [OneTimeLocation].
	 *
	 * @param context The [Context] used to request location updates.
	 * @param minTimeMilliseconds Minimum time interval between updates, in milliseconds. Passed to [OneTimeLocation.Request.setMinimumTimeSeconds].
	 * @param maxAgeMilliseconds Maximum age of a cached location (in milliseconds) that is acceptable before requesting a new fix. Passed to [OneTimeLocation.Request.setMaxAgeSeconds].
	 * @return The first [Location] received, which may be `null`.
	 */
	private suspend fun getAsyncLocation(context: Context, minTimeMilliseconds: Int = 0, maxAgeMilliseconds: Long = 0L): Location? =
		suspendCoroutine { continuation ->
			val oneTimeAtomicBoolean = AtomicBoolean(false)
			// The coroutine stays suspended until the listener fires; suspendCoroutine does not
			// react to cancellation, so a request that never answers never returns.
			OneTimeLocation.requestLocation(
				context,
				object : OneTimeLocation.Request() {
					init {
						setMinimumTimeSeconds(minTimeMilliseconds)
						setMaxAgeSeconds(maxAgeMilliseconds)
					}
				},
				OneTimeLocationListener(oneTimeAtomicBoolean, model = this@ReportAProblemWizardViewModel, continuation = continuation)
			)
		}

	class OneTimeLocationListener(
		private val received: AtomicBoolean,
		private val model: ReportAProblemWizardViewModel,
		private val continuation: Continuation<Location?>
	) : OneTimeLocation.Listener {
		override fun onOneTimeLocationReceived(location: Location?) {
			// The flag lets only the first callback resume the continuation, since resuming it a
			// second time throws IllegalStateException; later callbacks are dropped.
			if (received.compareAndSet(false, true)) {
				Log.d(model.tag, "getAsyncLocation->Location Update Received --> $location")
				continuation.resume(location)
			}
		}
	}

	/**
	 * Reverse-geocodes a location to a list of [PTRGeoAddress].
	 *
	 * Executes on [Dispatchers.IO] using [withContext].
	 *
	 * @param location The [Location] describing the geographic point to reverse-geocode.
	 * @return Reverse-geocode results as [PTRGeoAddress], or an empty list if none are available.
	 */
	private suspend fun reverseGeocodeLocation(location: Location): List<PTRGeoAddress> {
		// Geocoding runs on IO to keep it off the caller's thread; a missing PTRLib instance or
		// utility yields an empty list.
		return withContext(Dispatchers.IO) {
			PTRLib.INSTANCE?.utility
				?.getAddressFromLocation(null, location.latitude, location.longitude) ?: emptyList()
		}
	}

	/**
	 * Deletes photos uploaded for each subcategory of the provided [IssueData].
	 *
	 * This method enumerates all [IssueData.subcategories], extracts their [Issue.photos],
	 * and delegates the deletion of the corresponding files to [PTRFileUtils.deleteFiles]
	 * using the provided [Context].
	 *
	 * @param currentIssueData The [IssueData] whose subcategory photos should be deleted.
	 * @param context The [Context] used to resolve/delete file URIs.
	 */
	private suspend fun deleteSubcategoryPhotos(currentIssueData: IssueData, context: Context) {
		//Delete photo files uploaded for the current Issue Selections
		currentIssueData.subcategories.forEach { issue ->
			PTRFileUtils.deleteFiles(context, issue.photos.map { it.uri })
		}
	}

	/**
	 * Deletes the photos uploaded for the provided [Issue].
	 *
	 * @param currentIssue The [Issue] whose photos should be deleted.
	 * @param context The [Context] used to resolve/delete file URIs.
	 */
	private suspend fun deleteIssuePhotos(currentIssue: Issue, context: Context) {
		//Delete photo files uploaded for the current Issue Selected
		if (currentIssue.photos.isNotEmpty()) {
			// Skips the file call when there is nothing to delete.
			PTRFileUtils.deleteFiles(context, currentIssue.photos.map { it.uri })
		}
	}

	/**
	 * Attempts to obtain the current geographic location and perform a reverse geocode lookup.
	 * This function optionally requests a one-time location (based on consent) and publishes
	 * the resulting station details.
	 */
	private suspend fun fetchStationLocation(
		startTime: Ref.LongRef,
		hasConsent: Boolean,
		model: ReportAProblemWizardViewModel,
        context: Context
	) {
		startTime.element = System.currentTimeMillis()
		AnalyticsWrapper.mMainInstance.track("PTR - Fetch Location Request")
		// Without consent no location is requested, so latitude, longitude and country code are
		// all sent as empty strings.
		val currentLocation = if (hasConsent) model.getAsyncLocation(context) else null
		// The caller shares startTime through Ref, so after this line it holds the moment reverse
		// geocoding began, not when the location was requested.
		startTime.element = System.currentTimeMillis()
		// Geocoding runs only with a fix; an empty result leaves countryCode empty.
		val ptrStationGeoAddress = if (hasConsent && currentLocation != null) reverseGeocodeLocation(currentLocation) else emptyList()
		// A null station or deviceId is rendered by the string template as the text "null", not as
		// an empty string.
		val identifyStationUsingGeoDetails = IdentifyStationStationDetails(
			stationId = "${model.currentStationDataMutable.value?.deviceId}",
			stationName = model.currentStationDataMutable.value?.stationName ?: "",
			latitude = if (currentLocation != null) {
				"${currentLocation.latitude}"
			} else {
				""
			},
			longitude = if (currentLocation != null) {
				"${currentLocation.longitude}"
			} else {
				""
			},
			countryCode = if (ptrStationGeoAddress.isNotEmpty()) ptrStationGeoAddress.first().countryCode else "",
			city = "",
			address = "",
			postalCode = "",
		)
		// The station details are stored before the success state is published, so observers
		// reacting to success find them set.
		model.setIdentifiedStationState(identifyStationUsingGeoDetails)
		model.setIdentifyStationUsingGeoLocationState(PTRUiState.success(null))
	}
}
