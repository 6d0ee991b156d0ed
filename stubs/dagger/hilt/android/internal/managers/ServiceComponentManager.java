package dagger.hilt.android.internal.managers;

import android.app.Service;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponentManager;

/** Stand-in for Hilt Android's ServiceComponentManager: makes the service's component once, from the application's. */
public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
  /** What the application's component serves to make service components. */
  public interface ServiceComponentBuilderEntryPoint {
    ServiceComponentBuilder serviceComponentBuilder();
  }

  private final Service service;
  private Object component;

  public ServiceComponentManager(Service service) {
    this.service = service;
  }

  @Override
  public Object generatedComponent() {
    if (component == null) {
      // Unlike Hilt, builds without first checking that the application is a
      // GeneratedComponentManager.
      component = EntryPoints.get(service.getApplication(), ServiceComponentBuilderEntryPoint.class)
          .serviceComponentBuilder()
          .service(service)
          .build();
    }
    return component;
  }
}
