/*
 * Builds the SDK's HTTP stack. createOkHttpClient adds the debug logging interceptor to a new
 * client. createRetrofit wraps such a client with the fixed base URL, Gson for JSON bodies and
 * RxJava 2 return types. Each call builds a new object.
 */
package com.milafen.plankton.internal.module

import com.milafen.plankton.internal.http.interceptor.DebugLoggingInterceptor
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * internal limits these builders to the same Kotlin module.
 */
internal object NetworkModule {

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
      .addConverterFactory(GsonConverterFactory.create())
      .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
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
