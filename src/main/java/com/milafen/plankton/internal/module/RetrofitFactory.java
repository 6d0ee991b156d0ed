package com.milafen.plankton.internal.module;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Each get() asks clientProvider for a client before Retrofit is built, so no client is held here.
 */
public final class RetrofitFactory implements Provider<Retrofit> {
  public final Provider<OkHttpClient> clientProvider;

  public RetrofitFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static RetrofitFactory create(Provider<OkHttpClient> clientProvider) {
    return new RetrofitFactory(clientProvider);
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get());
  }

  public static Retrofit provideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.createRetrofit(client));
  }
}
