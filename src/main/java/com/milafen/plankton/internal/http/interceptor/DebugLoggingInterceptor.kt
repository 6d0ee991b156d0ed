/*
 * Logs full requests and responses, including headers and bodies, only while
 * LogHelper.isDeveloperDebugEnabled is set. The flag is read on each call, so a change takes
 * effect from the next request; when it is off, the chain proceeds untouched.
 */
package com.milafen.plankton.internal.http.interceptor

import com.milafen.plankton.internal.helper.LogHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

internal class DebugLoggingInterceptor : Interceptor {

    private val loggingInterceptor = HttpLoggingInterceptor()

    init {
        loggingInterceptor.apply {
            level = HttpLoggingInterceptor.Level.BODY
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return if (LogHelper.isDeveloperDebugEnabled)
            loggingInterceptor.intercept(chain)
        else
            chain.proceed(chain.request())
    }
}
