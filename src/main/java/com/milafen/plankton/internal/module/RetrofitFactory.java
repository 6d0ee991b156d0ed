package com.milafen.plankton.internal.module;

import n6.z_2;

/**
 * Each get() asks clientProvider for a client before i7.z_2 is built, so no client is held here.
 */
public final class RetrofitFactory implements m5.a_2<i7.z_2> {
  public final m5.a_2<z_2> clientProvider;

  public RetrofitFactory(m5.a_2<z_2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static RetrofitFactory create(m5.a_2<z_2> clientProvider) {
    return new RetrofitFactory(clientProvider);
  }

  @Override
  public i7.z_2 get() {
    return provideRetrofit(clientProvider.get());
  }

  public static i7.z_2 provideRetrofit(z_2 client) {
    return t4.b_2.c(NetworkModule2.INSTANCE.createRetrofit(client));
  }
}
