package com.milafen.plankton.internal.module

import com.milafen.plankton.internal.http.interceptor.DebugLoggingInterceptor
import j7.h_2
import k7.a_2
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object NetworkModule2 {

  /**
   * Relative endpoint paths resolve against this base.
   */
  private const val BASE_URL = "https://sdk.vendor.example"

  /**
   * Make a Retrofit instance.
   */
  fun createRetrofit(okHttpClient: OkHttpClient): Retrofit {
    // Every service built from this Retrofit instance uses the given client, so its interceptors
    // see all of the SDK's requests.
    return Retrofit.Builder()
      .client(okHttpClient)
      .baseUrl(BASE_URL)
      .addConverterFactory(h_2.d())
      .addCallAdapterFactory(a_2.f())
      .build()
  }

  /**
   * Make an okHttp3 instance.
   */
  fun createOkHttpClient(loggingInterceptor: DebugLoggingInterceptor): OkHttpClient {
    // create okHttp client
    return OkHttpClient.Builder()
      .addInterceptor(loggingInterceptor)
      .build()
  }
}
