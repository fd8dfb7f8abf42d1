/*
 * Exposes Initializer's ThreeDSecure lookup in the singleton component, so EntryPoints.get with
 * the application context can return the shared ThreeDSecure instance to Initializer.
 */
package com.cp.session.initializer;

import com.dradaza.threedsecure.ThreeDSecure;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
        topLevelClass = Initializer.class
)
public interface HiltWrapper_Initializer_ThreeDSecureEntryPoint extends Initializer.ThreeDSecureAccess {
    @Override
    ThreeDSecure threeDSecure();
}
