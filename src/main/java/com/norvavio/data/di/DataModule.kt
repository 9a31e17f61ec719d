/*
 * Registers the data layer in Koin: it pulls in networkModule, binds each data-source interface to
 * its implementation, and adds the mappers and the repositories. Every definition is a single, so
 * each type is built once on first request and then shared. Each bare get() is resolved by type
 * from any loaded module. A constructor argument with no matching definition therefore fails only
 * when that type is first requested.
 */
package com.norvavio.data.di

import com.norvavio.data.data.mapper.block.BlockMapper
import com.norvavio.data.data.mapper.block.BlocksMapperV2
import com.norvavio.data.data.mapper.block.GenreMapper
import com.norvavio.data.data.mapper.block.GenresMapper
import com.norvavio.data.data.mapper.block.LabelsMapper
import com.norvavio.data.data.mapper.block.SearchResultsMapper
import com.norvavio.data.data.mapper.clips.ClipsMapper
import com.norvavio.data.data.mapper.notifications.NotificationsMapper
import com.norvavio.data.data.mapper.programSchedule.ProgramScheduleMapper
import com.norvavio.data.dataSource.local.UserLocalDataSource
import com.norvavio.data.dataSource.remote.BlocksRemoteDataSource
import com.norvavio.data.dataSource.remote.NotificationsRemoteDataSource
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import com.norvavio.data.dataSource.remote.SupportRemoteDataSource
import com.norvavio.data.dataSource.remote.UserRemoteDataSource
import com.norvavio.data.dataSource.remote.VODRemoteDataSource
import com.norvavio.data.dataSourceImpl.local.UserLocalDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.BlocksRemoteDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.NotificationsRemoteDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.PlayerRemoteDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.SupportRemoteDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.UserRemoteDataSourceImpl
import com.norvavio.data.dataSourceImpl.remote.VODRemoteDataSourceImpl
import com.norvavio.data.repository.BlocksRepositoryImpl
import com.norvavio.data.repository.PlayerRepositoryImpl
import com.norvavio.data.repository.UserRepositoryImpl
import com.norvavio.data.repository.VODRepositoryImpl
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.repository.PlayerRepository
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.repository.VODRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The data layer: the network (networkModule), the data sources, the mappers and the repositories
 * the use cases are built with.
 */
val dataModule = module {
    // No service or Gson is defined in this block, so everything the get() calls below resolve
    // must come from networkModule or from another loaded module.
    includes(networkModule)

    // This needs the Android context, so Koin must have been started with androidContext; the
    // get() here resolves the Gson.
    single<UserLocalDataSource> { UserLocalDataSourceImpl(androidContext(), get()) }
    single<BlocksRemoteDataSource> { BlocksRemoteDataSourceImpl(get()) }
    single<VODRemoteDataSource> { VODRemoteDataSourceImpl(get()) }
    single<PlayerRemoteDataSource> { PlayerRemoteDataSourceImpl(get()) }
    single<UserRemoteDataSource> { UserRemoteDataSourceImpl(get()) }
    single<NotificationsRemoteDataSource> { NotificationsRemoteDataSourceImpl(get()) }
    single<SupportRemoteDataSource> { SupportRemoteDataSourceImpl(get()) }

    // The mappers have no-argument constructors and are declared by their concrete class, so
    // repositories receive them by that class.
    single { BlockMapper() }
    single { BlocksMapperV2() }
    single { GenreMapper() }
    single { GenresMapper() }
    single { LabelsMapper() }
    single { SearchResultsMapper() }
    single { ClipsMapper() }
    single { NotificationsMapper() }
    single { ProgramScheduleMapper() }

    // Each get() takes its type from the constructor parameter in the same position, so reordering
    // the constructor needs no change here, but adding or removing a parameter does.
    single<BlocksRepository> { BlocksRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    single<VODRepository> { VODRepositoryImpl(get(), get(), get()) }
    single<UserRepository> { UserRepositoryImpl(get(), get(), get(), get()) }
    single<PlayerRepository> { PlayerRepositoryImpl(get()) }
}
