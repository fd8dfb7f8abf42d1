/*
 * Dagger members injector for AddPaymentActivity. It holds a provider for ThreeDSecure, and
 * injectMembers asks that provider for an instance and assigns it to the activity's threeDSecure
 * field. The static create factory builds the injector from a provider, and the static
 * injectThreeDSecure setter lets generated components assign the field directly.
 */
package com.cp.ui.activity.payment;

import com.dradaza.threedsecure.ThreeDSecure;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AddPaymentActivity_MembersInjector implements MembersInjector<AddPaymentActivity> {
  public final Provider<ThreeDSecure> threeDSecureProvider;

  public AddPaymentActivity_MembersInjector(Provider<ThreeDSecure> threeDSecureProvider) {
    this.threeDSecureProvider = threeDSecureProvider;
  }

  public static MembersInjector<AddPaymentActivity> create(
      Provider<ThreeDSecure> threeDSecureProvider) {
    return new AddPaymentActivity_MembersInjector(threeDSecureProvider);
  }

  @Override
  public void injectMembers(AddPaymentActivity instance) {
    // provider.get() runs on each injection, so whether activities share one instance depends on
    // how the provider's binding is scoped.
    injectThreeDSecure(instance, threeDSecureProvider.get());
  }

  @InjectedFieldSignature("com.cp.ui.activity.payment.AddPaymentActivity.threeDSecure")
  public static void injectThreeDSecure(AddPaymentActivity instance, ThreeDSecure threeDSecure) {
    // Direct field write, so the activity's threeDSecure field must be reachable from this
    // package.
    instance.threeDSecure = threeDSecure;
  }
}
