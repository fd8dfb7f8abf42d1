/*
 * Pairs a TurnOnHomeChargerBluetoothRequestPayload with the service's turnOnHomeChargerBluetooth
 * endpoint so the PHP base request can obtain a Retrofit call.
 */
package com.dradaza.network.php.turnonbluetooth;

import com.dradaza.network.data.php.TurnOnHomeChargerBluetoothResponse;
import com.dradaza.network.php.BasePhpApiRequest;

import retrofit2.Call;

public class TurnOnHomeChargerBluetoothRequest extends BasePhpApiRequest<TurnOnHomeChargerBluetoothResponse, TurnOnHomeChargerBluetoothRequestPayload>
{
	public TurnOnHomeChargerBluetoothRequest(TurnOnHomeChargerBluetoothRequestPayload aTurnOnHomeChargerRequestPayload)
	{
		super(aTurnOnHomeChargerRequestPayload);
	}


	@Override
	public Call<TurnOnHomeChargerBluetoothResponse> getCall()
	{
		// The returned Call is unsent until it is executed or enqueued.
		return getService().get().turnOnHomeChargerBluetooth(requestBody);
	}
}
