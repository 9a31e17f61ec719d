/*
 * Starts Koin with prilevelApiModule against the StandInServer.shared endpoint. It then checks
 * that every use case type listed in useCaseModule resolves, and that EpisodePagingSource pages a
 * season's episodes. Koin is started in setUp and stopped in tearDown, because startKoin fails
 * while a global Koin is already running.
 */
package com.norvavio.di

import android.app.Application
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.test.core.app.ApplicationProvider
import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.dataSource.paging.EpisodePagingSource
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.domain.di.useCaseModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrilevelApiModuleTest {
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Set before startKoin, so anything the module builds from the base URL points at this
        // server.
        PrilevelApiConfiguration.baseUrl = StandInServer.shared.url + "api/"
        koin = startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(prilevelApiModule)
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun `prilevelApiModule gives every use case it registers`() {
        // Reading the module's internal mappings needs the KoinInternalApi opt-in; the size check
        // stops an empty list from letting the loop pass with nothing checked.
        val useCases = useCaseModule.mappings.values.map { it.beanDefinition.primaryType }
        assertTrue(useCases.size > 90)
        // The simple name is the failure message, so it names the type that did not resolve.
        useCases.forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
    }

    @Test
    fun `a season's episodes page on until an empty page, and a refresh reloads the page it stood on`() = runBlocking {
        val source = EpisodePagingSource(koin.get<VODRemoteDataSource>(), "101", "regular")
        // A refresh with a null key starts at page 1, as the next key of 2 shows.
        val first = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page
        assertEquals(listOf("1011", "1012", "1013"), first.data.map { it.id })
        assertEquals(2, first.nextKey)
        // A refresh anchored on the third episode reloads the page that holds it
        assertEquals(1, source.getRefreshKey(PagingState(listOf(first), 2, PagingConfig(10), 0)))

        val last = source.load(PagingSource.LoadParams.Append(2, 10, false)) as PagingSource.LoadResult.Page
        // An empty page ends paging: its next key is null, so no further load is asked for.
        assertTrue(last.data.isEmpty())
        assertNull(last.nextKey)
    }
}
