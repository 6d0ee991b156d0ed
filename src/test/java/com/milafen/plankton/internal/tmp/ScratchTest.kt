package com.milafen.plankton.internal.tmp

import com.milafen.plankton.internal.BackendRunner
import com.milafen.plankton.internal.component
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(BackendRunner::class)
class ScratchTest {
    @Test
    fun probe() {
        println("PROVIDERS " + java.security.Security.getProviders().joinToString { it.name })
        println("TRUST " + System.getProperty("javax.net.ssl.trustStore"))
        val n = component().networkManagerProvider.get()
        try { println("PROBE " + n.apiService.checkConnectivity().execute().code()) } catch (t: Throwable) { t.printStackTrace(System.out) }
        try { println("TIME " + n.apiService.fetchTime().blockingFirst()) } catch (t: Throwable) { t.printStackTrace(System.out) }
    }
}
