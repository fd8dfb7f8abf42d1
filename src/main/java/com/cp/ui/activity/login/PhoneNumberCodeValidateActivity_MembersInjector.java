/*
 * Dagger members injector that fills PhoneNumberCodeValidateActivity's threeDSecure field. create
 * wraps a Provider. Each injectMembers call asks the provider for a ThreeDSecure and hands it to
 * injectThreeDSecure, which assigns the field directly, so that field cannot be private.
 */
package com.cp.ui.activity.login;

import com.dradaza.threedsecure.ThreeDSecure;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class PhoneNumberCodeValidateActivity_MembersInjector implements MembersInjector<PhoneNumberCodeValidateActivity> {
  private final Provider<ThreeDSecure> threeDSecureProvider;

  public PhoneNumberCodeValidateActivity_MembersInjector(
      Provider<ThreeDSecure> threeDSecureProvider) {
    this.threeDSecureProvider = threeDSecureProvider;
  }

  public static MembersInjector<PhoneNumberCodeValidateActivity> create(
      Provider<ThreeDSecure> threeDSecureProvider) {
    return new PhoneNumberCodeValidateActivity_MembersInjector(threeDSecureProvider);
  }

  @Override
  public void injectMembers(PhoneNumberCodeValidateActivity instance) {
    // The provider is queried on every injection; whether the instance is new or shared depends on
    // how ThreeDSecure is bound.
    injectThreeDSecure(instance, threeDSecureProvider.get());
  }

  @InjectedFieldSignature("com.cp.ui.activity.login.PhoneNumberCodeValidateActivity.threeDSecure")
  public static void injectThreeDSecure(PhoneNumberCodeValidateActivity instance,
      ThreeDSecure threeDSecure) {
    instance.threeDSecure = threeDSecure;
  }
}
