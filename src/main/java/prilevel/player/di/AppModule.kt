/*
 * Wires the player's data and domain layers into a Koin container. Requests flow from the use
 * cases through one shared PlayerRepository, which wraps the remote data source, which in turn
 * wraps PlayerService. Every definition is a single, so each type gets one instance per container,
 * and createdAtStart = false leaves each one unbuilt until it is first requested. Context and
 * PlayerService are not declared in this module, so they must already be in the container when
 * these singletons are first resolved.
 */
package prilevel.player.di

import android.content.Context
import prilevel.player.data.network.service.PlayerService
import prilevel.player.data.remoteDatasource.PlayerRemoteDataSourceImpl
import prilevel.player.data.repository.PlayerRepositoryImpl
import prilevel.player.domain.remoteDatasource.PlayerRemoteDataSource
import prilevel.player.domain.repository.PlayerRepository
import prilevel.player.domain.usecase.AdjacentEpisodesUseCase
import prilevel.player.domain.usecase.AnswerQuizUseCase
import prilevel.player.domain.usecase.BaseUseCase
import prilevel.player.domain.usecase.ChannelDetailsUseCase
import prilevel.player.domain.usecase.ChannelStreamUseCase
import prilevel.player.domain.usecase.ChannelsUseCase
import prilevel.player.domain.usecase.GenresUseCase
import prilevel.player.domain.usecase.GetCountriesUseCase
import prilevel.player.domain.usecase.GetQuizUseCase
import prilevel.player.domain.usecase.GetUserRatingUseCase
import prilevel.player.domain.usecase.LogVideoProgressUseCase
import prilevel.player.domain.usecase.ProgramDetailsUseCase
import prilevel.player.domain.usecase.SeasonEpisodesUseCase
import prilevel.player.domain.usecase.SetUserRatingUseCase
import prilevel.player.domain.usecase.SettingsUseCase
import prilevel.player.domain.usecase.VideoDetailsUseCase
import prilevel.player.domain.usecase.VideoStreamUseCase
import prilevel.player.utils.SharedPreferencesManager
import kotlinx.coroutines.Dispatchers
import org.koin.dsl.bind
import org.koin.dsl.module

val appModule = module(createdAtStart = false) {
    single { SharedPreferencesManager(get<Context>()) }
    // bind also registers this instance under PlayerRemoteDataSource; without it, the lookup by
    // interface on the next line would find no definition.
    single { PlayerRemoteDataSourceImpl(get<PlayerService>()) }.bind<PlayerRemoteDataSource>()
    // Likewise bound to PlayerRepository, the type every use case below asks for, so all of them
    // share this one repository.
    single { PlayerRepositoryImpl(get<PlayerRemoteDataSource>()) }.bind<PlayerRepository>()
    // One Configuration carrying Dispatchers.IO is shared by every use case below.
    single { BaseUseCase.Configuration(Dispatchers.IO) }
    single { VideoStreamUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { ChannelStreamUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { ChannelsUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { ChannelDetailsUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { ProgramDetailsUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { VideoDetailsUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { AdjacentEpisodesUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { SeasonEpisodesUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { GenresUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { SettingsUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { GetUserRatingUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { SetUserRatingUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { GetQuizUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { AnswerQuizUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    single { GetCountriesUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
    // Koin matches get() by exact type, so a new use case is wired the same way: a single taking
    // the repository and the shared configuration.
    single { LogVideoProgressUseCase(get<PlayerRepository>(), get<BaseUseCase.Configuration>()) }
}
