/*
 * Koin module registering the language feature's local and remote sources, language helper and
 * repository as singletons. Each is bound to its interface so consumers resolve it by interface.
 */
package com.norvavio.applanguage.di

import com.norvavio.applanguage.localDatasource.LocalDataSource
import com.norvavio.applanguage.localDatasource.LocalDataSourceImpl
import com.norvavio.applanguage.remoteDatasource.RemoteDataSource
import com.norvavio.applanguage.remoteDatasource.RemoteDataSourceImpl
import com.norvavio.applanguage.repository.Repository
import com.norvavio.applanguage.repository.RepositoryImpl
import com.norvavio.applanguage.utils.AppLanguage
import com.norvavio.applanguage.utils.AppLanguageImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val dataSourcesModule = module {
    single { LocalDataSourceImpl(get(), get()) } bind LocalDataSource::class
    single { RemoteDataSourceImpl(get()) } bind RemoteDataSource::class
    single { AppLanguageImpl() } bind AppLanguage::class
    // Koin creates each single lazily on first request and fills every get() by type from these
    // definitions.
    single { RepositoryImpl(get(), get()) } bind Repository::class
}
