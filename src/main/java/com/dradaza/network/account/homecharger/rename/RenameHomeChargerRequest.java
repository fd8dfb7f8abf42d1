/*
 * Builds a request that renames one home charger. The device id is kept here and the payload goes
 * to the base class; getCall sends both to updateHomeChargerName and expects an empty body.
 */
package com.dradaza.network.account.homecharger.rename;

import com.dradaza.network.account.BaseAccountApiRequestWithPayload;

import retrofit2.Call;

public class RenameHomeChargerRequest extends BaseAccountApiRequestWithPayload<Void, RenameHomeChargerRequestPayload> {

  private long deviceId;

  public RenameHomeChargerRequest(long deviceId, RenameHomeChargerRequestPayload payload) {
    super(payload);
    this.deviceId = deviceId;
  }

  @Override
  public Call<Void> getCall() {
    return getService().get().updateHomeChargerName(deviceId, this.requestBody);
  }
}
