/*
 * Hilt module installed in the singleton component that supplies the ThreeDS2Service taken from
 * ThreeDS2ServiceInstance.get().
 */
package com.dradaza.threedsecure.hilt.modules

import com.albedor.threeds.sdk.ThreeDS2ServiceInstance
import com.albedor.threeds.sdk.api.ThreeDS2Service

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object ThreeDSecureModule {

    @Singleton
    @Provides
    fun providesThreeDSecureService(): ThreeDS2Service {
        return ThreeDS2ServiceInstance.get()
    }
}
