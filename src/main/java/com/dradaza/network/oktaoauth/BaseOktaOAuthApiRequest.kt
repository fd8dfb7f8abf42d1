/*
 * Gives each Okta OAuth request subclass a Service wrapping whatever OktaOAuthApiService the
 * OktaOAuthApiManager singleton currently returns.
 */
package com.dradaza.network.oktaoauth

import com.dradaza.network.base.request.BaseRequest
import com.dradaza.network.base.service.Service

abstract class BaseOktaOAuthApiRequest<T> : BaseRequest<T, OktaOAuthApiService>() {

    public override fun getService(): Service<OktaOAuthApiService>? = Service(OktaOAuthApiManager.getInstance()?.oktaOAuthApiService)
}
