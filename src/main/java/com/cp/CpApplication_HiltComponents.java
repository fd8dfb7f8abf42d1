/*
 * Declares the Dagger component tree Hilt builds for the app: a singleton root with service and
 * retained-activity children, activity and view-model components under the retained one, and
 * fragment, view and view-with-fragment components further down. A parent creates each child
 * through a builder; the module interfaces at the end state which child each component owns and
 * bind that child's builder to Hilt's builder type. Entry-point interfaces expose what Hilt's
 * managers and injected classes pull from a component, such as the application injector on the
 * root and two activity injectors on the activity component. Scope annotations make each component
 * cache its scoped bindings for its own lifetime.
 */
package com.cp;

import com.dradaza.threedsecure.ThreeDSecure;
import com.dradaza.threedsecure.hilt.modules.ThreeDSecureModule;
import com.cp.session.initializer.HiltWrapper_Initializer_ThreeDSecureEntryPoint;
import com.cp.ui.activity.login.PhoneNumberCodeValidateActivity_GeneratedInjector;
import com.cp.ui.activity.payment.AddPaymentActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

import javax.inject.Singleton;

public final class CpApplication_HiltComponents {

  /**
   * Child of ActivityC through ActivityModule; its FragmentModule makes ViewWithFragmentC its
   * child, and the view entry point lets ViewComponentManager fetch that builder.
   */
  @Subcomponent(
      modules = FragmentModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC through ApplicationBaseModule; its only module is Hilt's view-model
   * one, exposed to HiltViewModelFactory through the factories entry point.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ActivityBindingsModule, with no modules of its own; it shares the
   * view scope with ViewWithFragmentC but is a separate component.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Child of FragmentC, so views created inside a fragment can use fragment, activity and
   * singleton bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC; implementing the two activity injectors means those activities
   * receive their members from this component.
   */
  @Subcomponent(
      modules = {
          ActivityModule.class,
          ActivityBindingsModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
          }
  )
  @ActivityScoped
  public abstract static class ActivityC implements PhoneNumberCodeValidateActivity_GeneratedInjector, AddPaymentActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityComponentBuilder {
    }

    // Returns the view-model builder bound in the parent ActivityRetainedC, which a child
    // component can reach.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // The qualifier picks Hilt's set of view-model class keys rather than any other map of that
    // type.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Map<Class<?>, Boolean> getViewModelKeys();
  }

  /**
   * Child of SingletonC through SingletonModule and parent of ActivityC and ViewModelC, so
   * activity and view-model components can share retained-scoped bindings.
   */
  @Subcomponent(
      modules = {
          ApplicationBaseModule.class,
          ActivityRetainedModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
          }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC through SingletonBindingsModule, with no modules of its own.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    public interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The only top-level component; every other class here is reached through it. Besides the two
   * child-builder modules it brings in the application context, Hilt's fragment context flag and
   * the ThreeDSecure module.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          SingletonModule.class,
          SingletonBindingsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ThreeDSecureModule.class
          }
  )
  @Singleton
  public abstract static class SingletonC implements CpApplication_GeneratedInjector, HiltWrapper_Initializer_ThreeDSecureEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    // Dagger implements this accessor from the root's bindings, so code holding the root through
    // an entry point obtains a ThreeDSecure without being injected itself.
    @Override
    public abstract ThreeDSecure threeDSecure();
  }

  /**
   * Each module interface installs one child component and binds its builder to Hilt's builder
   * type, which the component managers ask for.
   */
  @Module(subcomponents = ViewC.class)
  public interface ActivityBindingsModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes fragment components children of the activity component.
   */
  @Module(subcomponents = FragmentC.class)
  public interface ActivityModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is created under the retained one.
   */
  @Module(subcomponents = ActivityC.class)
  public interface ActivityRetainedModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view-model components sit beside activity components and
   * not under them.
   */
  @Module(subcomponents = ViewModelC.class)
  public interface ApplicationBaseModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in FragmentC.
   */
  @Module(subcomponents = ViewWithFragmentC.class)
  public interface FragmentModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, so service components hang directly from the root.
   */
  @Module(subcomponents = ServiceC.class)
  public interface SingletonBindingsModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, making the retained-activity component a direct child of the root.
   */
  @Module(subcomponents = ActivityRetainedC.class)
  public interface SingletonModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }
}
