/*
 * Sends real requests to a MockWebServer through the client that provideOkHttpClient builds with
 * NetworkInterceptor, and reads back what arrived. The checks cover headers from the stored user
 * and the configured header map, and the kids-mode mpa query parameter. PrilevelApiConfiguration
 * is global state, so tearDown undoes every test's changes.
 */
package com.norvavio.data.network

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.dataSourceImpl.local.UserLocalDataSourceImpl
import com.norvavio.data.di.provideLoggingInterceptor
import com.norvavio.data.di.provideOkHttpClient
import com.norvavio.data.network.interceptor.NetworkInterceptor
import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkInterceptorTest {
    private val server = MockWebServer()
    private val local = UserLocalDataSourceImpl(ApplicationProvider.getApplicationContext(), Gson())
    private val client = provideOkHttpClient(provideLoggingInterceptor(), NetworkInterceptor(local))

    private fun send(): RecordedRequest {
        // One response is queued per call, so takeRequest returns exactly the request just made;
        // close releases the connection.
        server.enqueue(MockResponse().setBody("{}"))
        client.newCall(Request.Builder().url(server.url("/api/v1/search?like=a")).build()).execute().close()
        return server.takeRequest()
    }

    @After
    fun tearDown() {
        server.shutdown()
        PrilevelApiConfiguration.header = null
        PrilevelApiConfiguration.disableKidsMode()
        PrilevelApiConfiguration.setIgnoredQueryParameters(listOf())
    }

    @Test
    fun `headers carry the stored user and the configured device, guests send no token`() = runBlocking {
        PrilevelApiConfiguration.header = mapOf("device_type" to "android_mobile")
        val guest = send()
        assertNull(guest.getHeader("Authorization"))
        assertNull(guest.getHeader("Profile"))
        assertEquals("android_mobile", guest.getHeader("device_type"))
        // Lang is "en" even though no language is set in this test.
        assertEquals("en", guest.getHeader("Lang"))

        // The same client picks up the saved user and profile on its next call, so the values are
        // read when a request goes out, not when the client is built.
        local.saveUser(User(authToken = "token-1", email = "a@b.c"))
        local.saveSelectedProfile(UserProfile(id = "7"))
        val member = send()
        assertEquals("token-1", member.getHeader("Authorization"))
        assertEquals("7", member.getHeader("Profile"))
    }

    @Test
    fun `kids mode adds mpa unless the call ignores it or it is switched off`() {
        PrilevelApiConfiguration.enableKidsMode()
        val kids = send().requestUrl!!
        // Kids mode adds mpa=2 and keeps the query already on the URL.
        assertEquals("2", kids.queryParameter("mpa"))
        assertEquals("a", kids.queryParameter("like"))

        PrilevelApiConfiguration.setIgnoredQueryParameters(listOf("mpa"))
        // Naming mpa as ignored drops it, even while kids mode stays on.
        assertNull(send().requestUrl!!.queryParameter("mpa"))

        PrilevelApiConfiguration.setIgnoredQueryParameters(listOf())
        PrilevelApiConfiguration.disableKidsMode()
        // With the ignore list empty again, turning kids mode off is what removes mpa.
        assertNull(send().requestUrl!!.queryParameter("mpa"))
    }
}
