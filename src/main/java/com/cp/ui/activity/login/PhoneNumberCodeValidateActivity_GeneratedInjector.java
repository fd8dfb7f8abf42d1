/*
 * Hilt entry point, installed in ActivityComponent, that declares the method used to inject a
 * PhoneNumberCodeValidateActivity's members.
 */
package com.cp.ui.activity.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PhoneNumberCodeValidateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PhoneNumberCodeValidateActivity_GeneratedInjector {
  void injectPhoneNumberCodeValidateActivity(PhoneNumberCodeValidateActivity phoneNumberCodeValidateActivity);
}
