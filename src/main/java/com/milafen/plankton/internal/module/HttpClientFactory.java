/*
 * Supplies an OkHttpClient for dependency injection. Only the interceptor provider is held, so
 * each get() resolves the interceptor again and routes it through provideOkHttpClient.
 */
package com.milafen.plankton.internal.module;

import com.milafen.plankton.internal.http.interceptor.DebugLoggingInterceptor;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() fetches the interceptor from interceptorProvider and builds a new OkHttpClient client
 * through NetworkModule.INSTANCE.
 */
public final class HttpClientFactory implements Provider<OkHttpClient> {
  public final Provider<DebugLoggingInterceptor> interceptorProvider;

  public HttpClientFactory(Provider<DebugLoggingInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static HttpClientFactory create(Provider<DebugLoggingInterceptor> interceptorProvider) {
    return new HttpClientFactory(interceptorProvider);
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(interceptorProvider.get());
  }

  /**
   * Static so that a component holding an interceptor can call it directly.
   * checkNotNullFromProvides returns NetworkModule's result or throws if it is null.
   */
  public static OkHttpClient provideOkHttpClient(DebugLoggingInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createOkHttpClient(interceptor));
  }
}
