/*
 * Hilt entry point on the singleton component, which implements it to inject members into the
 * application object.
 */
package com.cp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CpApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface CpApplication_GeneratedInjector {
  void injectCpApplication(CpApplication cpApplication);
}
