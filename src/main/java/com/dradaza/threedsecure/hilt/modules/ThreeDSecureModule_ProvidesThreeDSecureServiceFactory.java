/*
 * Supplies the ThreeDS2Service for injection by delegating to the ThreeDSecureModule singleton.
 * The factory has no dependencies, so one shared instance in InstanceHolder serves every create()
 * call. get() and the static providesThreeDSecureService both lead to the same module method.
 */
package com.dradaza.threedsecure.hilt.modules;

import com.albedor.threeds.sdk.api.ThreeDS2Service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ThreeDSecureModule_ProvidesThreeDSecureServiceFactory implements Factory<ThreeDS2Service> {
  @Override
  public ThreeDS2Service get() {
    return providesThreeDSecureService();
  }

  public static ThreeDSecureModule_ProvidesThreeDSecureServiceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ThreeDS2Service providesThreeDSecureService() {
    // checkNotNullFromProvides throws if the module method returns null, so callers never get a
    // null service.
    return Preconditions.checkNotNullFromProvides(ThreeDSecureModule.INSTANCE.providesThreeDSecureService());
  }

  public abstract static class InstanceHolder {
    public static final ThreeDSecureModule_ProvidesThreeDSecureServiceFactory INSTANCE = new ThreeDSecureModule_ProvidesThreeDSecureServiceFactory();

    public static ThreeDSecureModule_ProvidesThreeDSecureServiceFactory getInstance() {
      return INSTANCE;
    }
  }
}
