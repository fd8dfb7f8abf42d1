/*
 * Declares the Retrofit endpoints for waitlist actions. Each returns an unexecuted Call that the
 * caller must enqueue or execute. Token-bound actions (detail, cancel, accept, blocked handling,
 * snooze, plug-out and fault options) put a JWT in the URL path and parse the reply as
 * WaitlistApiResponse. Region and unsnooze calls return their own response types.
 */
package com.dradaza.network.waitlist;

import com.dradaza.network.waitlist.monthlystatements.MonthlyStatementResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WaitlistApiService {
	
	/**
	 * Returns a list of their monthly statements
	 */
	@GET( "backend.php/subscriber/get_monthly_statements_month" )
	public Call< MonthlyStatementResponse > getMonthlyStatements();
	
	
	/**
	 * encoded=true inserts the token into the path as given, so Retrofit does not percent-encode
	 * it.
	 */
	@POST("community/get_notification_detail/{token}")
	public Call<WaitlistApiResponse> getNotificationDetail(@Path(value="token", encoded=true) String jwt);

	@POST("community/cancel/{token}")
	public Call<WaitlistApiResponse> cancel(@Path(value="token", encoded=true) String jwt);

	@POST("community/accept/{token}")
	public Call<WaitlistApiResponse> accept(@Path(value="token", encoded=true) String jwt);

	/**
	 * option is a normal path value, so Retrofit percent-encodes it, unlike the token.
	 */
	@POST("community/handleBlocked/{token}/{option}")
	public Call<WaitlistApiResponse> blocked(@Path(value="token", encoded=true) String jwt, @Path("option") String choice);

	@FormUrlEncoded
	@POST("community/snooze/{token}")
	public Call<WaitlistApiResponse> snooze(@Path(value="token", encoded=true) String jwt, @Field("snoozeTime") long snoozeTime);

	/**
	 * Here the option segment comes before the token, the reverse of the order used by blocked.
	 */
	@POST("community/process_rehold/{option}/{token}")
	public Call<WaitlistApiResponse> plugOutOption(@Path("option") int option, @Path(value="token", encoded=true) String jwt);

	@POST("fr/{option}/{token}")
	public Call<WaitlistApiResponse> faultOption(@Path("option") int option, @Path(value="token", encoded=true) String jwt);
	
	/**
	 * Each map entry becomes one form field.
	 */
	@FormUrlEncoded
	@POST("backend.php/community/activateRegion")
	public Call<WaitListApiActionResponse> activateRegion(@FieldMap Map<String, String> params);
	
	@FormUrlEncoded
	@POST("backend.php/community/removeRegion")
	public Call<WaitListApiActionResponse> removeRegion(@FieldMap Map<String, String> params);
	
	@POST("backend.php/community/getRegionQueues")
	public Call<SavedWaitlistResponse> getWaitListRegions();

	@POST("backend.php/community/unsnoozeTheDriver")
	public Call<WaitlistApiUnsnoozeResponse> unsnooze();

}
