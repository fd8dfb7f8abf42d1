/*
 * Feeds failed Retrofit responses to NetworkErrorCP.fromResponse and checks how the body decides
 * the kind of error. A body with the server's error fields yields an API error whose code is the
 * error id, while the HTTP status stays readable separately. A body without those fields keeps the
 * HTTP status as the code and the caller's default message. A block page is recognised from its
 * text.
 */
package com.dradaza.network.base.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cp.AppTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class NetworkErrorCPTest
{
	private static Response<Object> failed( int code, String body )
	{
		return Response.error( code, ResponseBody.create( MediaType.parse( "application/json" ), body ) );
	}

	/** The server's JSON error becomes an api error with its id and message; any other body stays an HTTP error; a Cloudflare block names the blocked addresses. */
	@Test
	public void failedResponsesBecomeApiHttpOrBlockErrors()
	{
		final NetworkErrorCP api = NetworkErrorCP.fromResponse( failed( 400,
				"{\"errorId\":65,\"errorCategory\":\"PAYMENT\",\"errorField\":\"card\",\"errorMessage\":\"Add a payment method\"}" ) );
		assertTrue( api.hasApiError() );
		assertEquals( 65, api.getErrorCode() );
		assertEquals( 400, api.getHttpResponseCode() );
		assertEquals( "Add a payment method", api.getMessage( "default" ) );
		// Category and id joined by a colon: PAYMENT and 65 give PAYMENT:65.
		assertEquals( "PAYMENT:65", api.getApiErrorAnalyticsStatus() );

		final NetworkErrorCP http = NetworkErrorCP.fromResponse( failed( 503, "{\"unrelated\":true}" ) );
		assertFalse( http.hasApiError() );
		assertEquals( 503, http.getErrorCode() );
		assertEquals( "default", http.getMessage( "default" ) );
		assertFalse( http.isCloudFlareBlock() );

		final NetworkErrorCP block = NetworkErrorCP.fromResponse( failed( 403, "Sorry, you have been blocked by Cloudflare. Your IP: 203.0.113.7" ) );
		assertTrue( block.isCloudFlareBlock() );
		// The address is pulled out of the block page's message text.
		assertEquals( "203.0.113.7", NetworkErrorCP.getIPAddress( block.getMessage() ).first );
		// The page holds only one address, so the second half of the pair is empty.
		assertEquals( "", NetworkErrorCP.getIPAddress( block.getMessage() ).second );
	}
}
