package com.milafen.plankton.internal.module;

import com.milafen.plankton.internal.http.interceptor.DebugLoggingInterceptor;

import n6.z_2;

/**
 * Each get() fetches the interceptor from interceptorProvider and builds a new n6.z_2 client
 * through NetworkModule2.INSTANCE.
 */
public final class HttpClientFactory implements m5.a_2<z_2> {
  public final m5.a_2<DebugLoggingInterceptor> interceptorProvider;

  public HttpClientFactory(m5.a_2<DebugLoggingInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  public static HttpClientFactory create(m5.a_2<DebugLoggingInterceptor> interceptorProvider) {
    return new HttpClientFactory(interceptorProvider);
  }

  @Override
  public z_2 get() {
    return provideOkHttpClient(interceptorProvider.get());
  }

  /**
   * Static so a client can be built from an existing interceptor without a factory.
   */
  public static z_2 provideOkHttpClient(DebugLoggingInterceptor interceptor) {
    return t4.b_2.c(NetworkModule2.INSTANCE.createOkHttpClient(interceptor));
  }
}
