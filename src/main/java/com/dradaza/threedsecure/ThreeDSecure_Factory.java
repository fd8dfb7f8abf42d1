/*
 * Wires a ThreeDSecure for dependency injection from a Context provider and a ThreeDS2Service
 * provider. create wraps the two providers, and get() pulls one value from each and passes them to
 * newInstance. get() builds a new ThreeDSecure on every call, so any singleton reuse has to come
 * from the component that holds this factory.
 */
package com.dradaza.threedsecure;

import android.content.Context;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ThreeDSecure_Factory implements Factory<ThreeDSecure> {
  public final Provider<Context> contextProvider;

  public final Provider<ThreeDS2Service> serviceProvider;

  public ThreeDSecure_Factory(Provider<Context> contextProvider,
      Provider<ThreeDS2Service> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ThreeDSecure get() {
    // Each provider is asked for its value at call time, so the context and service passed in are
    // whatever those providers hand out at that moment.
    return newInstance(contextProvider.get(), serviceProvider.get());
  }

  public static ThreeDSecure_Factory create(Provider<Context> contextProvider,
      Provider<ThreeDS2Service> serviceProvider) {
    return new ThreeDSecure_Factory(contextProvider, serviceProvider);
  }

  public static ThreeDSecure newInstance(Context context, ThreeDS2Service service) {
    return new ThreeDSecure(context, service);
  }
}
