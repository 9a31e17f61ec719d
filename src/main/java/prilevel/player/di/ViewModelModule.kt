/*
 * Registers with Koin how to build the player's view model. Its single factory pulls sixteen use
 * cases from the container and passes them to the PlayerViewModel constructor. Each of those use
 * case types must be bound in a loaded module, or resolution fails when the view model is
 * requested.
 */
package prilevel.player.di

import prilevel.player.domain.usecase.AdjacentEpisodesUseCase
import prilevel.player.domain.usecase.AnswerQuizUseCase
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
import prilevel.player.presentation.viewmodel.PlayerViewModel
import org.koin.dsl.module

val viewModelModule = module {

    // A factory, unlike single, builds a new PlayerViewModel on each request, so separate requests
    // never share one instance.
    factory {
        // Each get names its type explicitly, so if the constructor's parameter order changes, the
        // build breaks instead of injecting the wrong use case.
        PlayerViewModel(
            get<VideoStreamUseCase>(),
            get<ChannelStreamUseCase>(),
            get<ChannelsUseCase>(),
            get<ChannelDetailsUseCase>(),
            get<ProgramDetailsUseCase>(),
            get<VideoDetailsUseCase>(),
            get<AdjacentEpisodesUseCase>(),
            get<SeasonEpisodesUseCase>(),
            get<GenresUseCase>(),
            get<SettingsUseCase>(),
            get<GetUserRatingUseCase>(),
            get<SetUserRatingUseCase>(),
            get<GetQuizUseCase>(),
            get<AnswerQuizUseCase>(),
            get<GetCountriesUseCase>(),
            get<LogVideoProgressUseCase>()

        )
    }
}
