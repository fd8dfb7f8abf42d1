/*
 * Sends add, delete and edit requests for saved places through HttpRequest, each as a GET to the
 * map-cache endpoint plus "v2". Each method builds the query from the given DTO, uses a fresh DTO
 * as the response parser, runs the request synchronously and returns that fresh DTO, not
 * execute()'s return value. Callers therefore see only what parse() stored on that object. JSON
 * errors from building or parsing become ServiceException, and network failures already arrive as
 * ServiceException from execute().
 */
package com.dradaza.network.manager;

import android.content.Context;

import com.dradaza.data.places.dto.CPMyPlacesDTO;
import com.dradaza.network.manager.exceptions.ServiceException;

import org.json.JSONException;

public class StationManager {
	private final static String TAG = StationManager.class.getName();

	/**
	 * cpMyPlace must be non-null; a JSONException from building its query is reported with the
	 * same parsing-error message.
	 */
	public static CPMyPlacesDTO addPlace(CPMyPlacesDTO cpMyPlace, Context context) throws ServiceException {
		CPMyPlacesDTO cpStartChargingResponse = null;
		try {
			cpStartChargingResponse = new CPMyPlacesDTO();

			HttpRequestBuilder<CPMyPlacesDTO> httpRequestBuilder = new HttpRequestBuilder<CPMyPlacesDTO>()
					.setRequest((cpMyPlace.buildQuery().buildAddPlaceQuery()))
					.setResponse(cpStartChargingResponse)
					.setIsJavaURL(true)
					.setRequestMethod(HttpRequestBuilder.RequestMethod.GET);

			// Blocks until the reply is parsed, repeating the call on cookie mismatches because
			// retry is on by default.
			new HttpRequest<CPMyPlacesDTO>(httpRequestBuilder).execute();
		} catch (JSONException e) {
			throw new ServiceException("Error encounter during parsing", e);
		}
		return cpStartChargingResponse;
	}

	/**
	 * Same flow as addPlace, using the delete query.
	 */
	public static CPMyPlacesDTO deletePlace(CPMyPlacesDTO cpMyPlace, Context context) throws ServiceException {
		CPMyPlacesDTO cpDeletePlacesResponse = new CPMyPlacesDTO();

		try {
			HttpRequestBuilder<CPMyPlacesDTO> httpRequestBuilder = new HttpRequestBuilder<CPMyPlacesDTO>()
					.setRequest((cpMyPlace.buildQuery().buildDeletePlaceQuery()))
					.setResponse(cpDeletePlacesResponse)
					.setIsJavaURL(true)
					.setRequestMethod(HttpRequestBuilder.RequestMethod.GET);

			new HttpRequest<CPMyPlacesDTO>(httpRequestBuilder).execute();
		} catch (JSONException e) {
			throw new ServiceException("Error encounter during parsing", e);
		}
		return cpDeletePlacesResponse;
	}

	/**
	 * Same flow as addPlace, using the edit query.
	 */
	public static CPMyPlacesDTO editPlace(CPMyPlacesDTO cpMyPlace, Context context) throws ServiceException {
		CPMyPlacesDTO cpMyPlacesDTO = null;
		try {
			cpMyPlacesDTO = new CPMyPlacesDTO();
			HttpRequestBuilder<CPMyPlacesDTO> httpRequestBuilder = new HttpRequestBuilder<CPMyPlacesDTO>()
					.setRequest((cpMyPlace.buildQuery().buildEditPlaceQuery()))
					.setResponse(cpMyPlacesDTO)
					.setIsJavaURL(true)
					.setRequestMethod(HttpRequestBuilder.RequestMethod.GET);

			new HttpRequest<CPMyPlacesDTO>(httpRequestBuilder).execute();
		} catch (JSONException e) {
			throw new ServiceException("Error encounter during parsing", e);
		}
		return cpMyPlacesDTO;
	}
}
