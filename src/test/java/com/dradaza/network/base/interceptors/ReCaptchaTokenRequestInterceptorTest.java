/*
 * Sends two calls through an OkHttpClient whose chain ends in a recorder that answers 200 itself,
 * so each outgoing request can be inspected. With a captcha token and request id set on
 * ReCaptchaTokenRequestInterceptor, the first request carries them in the CP-Captcha-Token and
 * co-relation-id headers. The second request carries neither header, so the values apply to one
 * request only.
 */
package com.dradaza.network.base.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith( RobolectricTestRunner.class )
// this part needs none of the app: a plain Application hosts it
@Config( application = android.app.Application.class )
public class ReCaptchaTokenRequestInterceptorTest
{
	@Test
	public void theCaptchaHeadersGoOutOnTheNextRequestOnly() throws IOException
	{
		final ReCaptchaTokenRequestInterceptor interceptor = new ReCaptchaTokenRequestInterceptor();
		final List<Request> sent = new ArrayList<>();
		// The last interceptor answers in place of the server, so nothing leaves the machine
		final OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor( interceptor )
				.addInterceptor( chain -> {
					sent.add( chain.request() );
					return new Response.Builder().request( chain.request() ).protocol( Protocol.HTTP_1_1 )
							.code( 200 ).message( "OK" ).body( ResponseBody.create( "", null ) ).build();
				} )
				.build();
		final Request request = new Request.Builder().url( "https://api.example.invalid/login" ).build();

		// Both fields are set directly before the first call; nothing else in the test supplies
		// them.
		interceptor.reCaptchaToken = "captcha-token";
		interceptor.requestId = "request-1";
		client.newCall( request ).execute().close();
		// The same Request object goes out twice, so any difference between the recorded headers
		// comes from the interceptor.
		client.newCall( request ).execute().close();

		assertEquals( "captcha-token", sent.get( 0 ).header( "CP-Captcha-Token" ) );
		assertEquals( "request-1", sent.get( 0 ).header( "co-relation-id" ) );
		assertNull( sent.get( 1 ).header( "CP-Captcha-Token" ) );
		assertNull( sent.get( 1 ).header( "co-relation-id" ) );
	}
}
