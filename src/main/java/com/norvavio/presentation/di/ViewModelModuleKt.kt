/*
 * Registers with Koin how to build each of the app's screen view models, as one module value for
 * the app to load into its Koin container. Every definition is a factory, so each request for a
 * view model runs its lambda again and returns a new instance. Each constructor argument is filled
 * by get(), which looks up a definition by the parameter's declared type at the moment the lambda
 * runs. All twenty view models receive clearAllUserDataUseCase. Their other use cases,
 * repositories and mappers must already be defined in the loaded Koin graph.
 */
package com.norvavio.presentation.di

import com.norvavio.presentation.screen.broadcaster.BroadcasterViewModel
import com.norvavio.presentation.screen.category.CategoryViewModel
import com.norvavio.presentation.screen.channel.ChannelViewModel
import com.norvavio.presentation.screen.clips.ClipsViewModel
import com.norvavio.presentation.screen.explore.ExploreViewModel
import com.norvavio.presentation.screen.home.HomeViewModel
import com.norvavio.presentation.screen.internalpage.ProgramViewModel
import com.norvavio.presentation.screen.more.PackagesViewModel
import com.norvavio.presentation.screen.more.SharedViewModel
import com.norvavio.presentation.screen.more.SocialNetworksViewModel
import com.norvavio.presentation.screen.more.UserViewModel
import com.norvavio.presentation.screen.network.NetworkConnectionViewModel
import com.norvavio.presentation.screen.notification.viewModel.NotificationsViewModel
import com.norvavio.presentation.screen.podcast.PodcastViewModel
import com.norvavio.presentation.screen.programs.ProgramsViewModel
import com.norvavio.presentation.screen.programschedule.viewmodel.ProgramScheduleViewModel
import com.norvavio.presentation.screen.search.SearchViewModel
import com.norvavio.presentation.screen.settings.SettingsViewModel
import com.norvavio.presentation.screen.studio_message.MessageUsViewModel
import com.norvavio.presentation.screen.termsAndConditions.viewModel.StaticPagesViewModel
import org.koin.dsl.module

/**
 * Declaring the module checks no dependency; a missing definition only shows up when the matching
 * factory runs, as a Koin resolution error at that point.
 */
val viewModelModule = module {
    // Needs only clearAllUserDataUseCase, the one argument that every factory here passes.
    factory {
        NetworkConnectionViewModel(
            clearAllUserDataUseCase = get()
        )
    }
    factory {
        // addOrRemoveFavouritesUseCase is also passed to ProgramViewModel; whether both receive
        // one shared object depends on that use case's own definition, not on these factories.
        HomeViewModel(
            clearAllUserDataUseCase = get(),
            getHomeBlocksUseCaseV2 = get(),
            getKidsHomeBlocksUseCaseV2 = get(),
            removeFromWatchHistoryUseCase = get(),
            addOrRemoveFavouritesUseCase = get()
        )
    }
    factory {
        // The largest factory, with 21 arguments. userRepository and repository are both filled by
        // unqualified get(), so they are the same object whenever their declared types resolve to
        // the same definition. clearUserDataUseCase is a separate argument from
        // clearAllUserDataUseCase.
        UserViewModel(
            clearAllUserDataUseCase = get(),
            getStyleUseCase = get(),
            getUserLocalDataUseCase = get(),
            getUserInfoUseCase = get(),
            getUserProfilesUseCase = get(),
            setSelectedUserProfileUseCase = get(),
            getUserNotificationsUseCase = get(),
            checkIfUserExistUseCase = get(),
            signUpUseCase = get(),
            loginUserUseCase = get(),
            userRepository = get(),
            resetUserPasswordUseCase = get(),
            resendSignUpVerificationEmailUseCase = get(),
            updateUserInfoUseCase = get(),
            changeUserPasswordUseCase = get(),
            deleteAccountUseCase = get(),
            countriesCodesUseCase = get(),
            repository = get(),
            getMyFavouritesListUseCase = get(),
            clearUserDataUseCase = get(),
            notificationsMapper = get()
        )
    }
    factory {
        SearchViewModel(
            clearAllUserDataUseCase = get(),
            getSearchPaginatedResultsUseCase = get()
        )
    }
    factory {
        PodcastViewModel(
            clearAllUserDataUseCase = get(),
            getPodcastsBlocksUseCase = get()
        )
    }
    factory {
        ProgramsViewModel(
            clearAllUserDataUseCase = get(),
            getProgramsBlocksUseCase = get()
        )
    }
    factory {
        // getUserLocalDataUseCase is also passed to UserViewModel, ChannelViewModel and
        // NotificationsViewModel.
        MessageUsViewModel(
            clearAllUserDataUseCase = get(),
            getUserLocalDataUseCase = get(),
            sendUserContactUsFormUseCase = get()
        )
    }
    factory {
        ExploreViewModel(
            clearAllUserDataUseCase = get(),
            getExploreBlocksUseCase = get()
        )
    }
    factory {
        // programScheduleUseCase is also given to ProgramScheduleViewModel; the two view models
        // stay separate instances even when they share that dependency.
        ChannelViewModel(
            clearAllUserDataUseCase = get(),
            getChannelBlocksUseCase = get(),
            getUserLocalDataUseCase = get(),
            programScheduleUseCase = get()
        )
    }
    factory {
        CategoryViewModel(
            clearAllUserDataUseCase = get(),
            getAssetsByGenreUseCase = get()
        )
    }
    factory {
        StaticPagesViewModel(
            clearAllUserDataUseCase = get(),
            getStaticPageUseCase = get(),
            getPrivacyUseCase = get()
        )
    }
    // Fifteen arguments, mostly paging and comment use cases. Named arguments make the mapping
    // independent of constructor order, but renaming a constructor parameter stops this block from
    // compiling.
    factory {
        // getVODAssetByIdUseCase and getVODAssetByIdUseCaseV1 are filled by unqualified get(). They resolve to
        // different objects only if their parameter types differ.
        ProgramViewModel(
            clearAllUserDataUseCase = get(),
            getVODAssetByIdUseCase = get(),
            getVODAssetByIdUseCaseV1 = get(),
            getPagingVideosBySeasonIdUseCase = get(),
            getPagingTrailersBySeasonIdUseCase = get(),
            getPagingPromosBySeasonIdUseCase = get(),
            setUserRatingUseCase = get(),
            getCommentsUseCase = get(),
            getSubCommentsCommentsUseCase = get(),
            addCommentUseCase = get(),
            getSelectedUserProfileUseCase = get(),
            editCommentUseCase = get(),
            deleteCommentUseCase = get(),
            addOrRemoveFavouritesUseCase = get(),
            getPagingVODLatestAssetsByGenreUseCase = get()
        )
    }
    factory {
        // clearAllUserDataUseCase comes last here, and because the arguments are named that order
        // has no effect.
        SettingsViewModel(
            getAllNotificationsTopicsUseCase = get(),
            subscribeAllTopicsUseCase = get(),
            subscribeTopicByIdUseCase = get(),
            unsubscribeAllTopicsUseCase = get(),
            unsubscribeTopicByIdUseCase = get(),
            clearAllUserDataUseCase = get()
        )
    }
    factory {
        BroadcasterViewModel(
            clearAllUserDataUseCase = get(),
            getBroadcasterUseCase = get()
        )
    }
    factory {
        // Shares getUserNotificationsUseCase, getUserInfoUseCase, userRepository and
        // notificationsMapper with UserViewModel, yet each request still builds its own
        // NotificationsViewModel.
        NotificationsViewModel(
            getUserNotificationsUseCase = get(),
            clearAllNotificationsUseCase = get(),
            getUserInfoUseCase = get(),
            readAllNotificationsUseCase = get(),
            getUserLocalDataUseCase = get(),
            userRepository = get(),
            notificationsMapper = get(),
            clearAllUserDataUseCase = get()
        )
    }
    factory {
        ProgramScheduleViewModel(
            clearAllUserDataUseCase = get(),
            programScheduleUseCase = get()
        )
    }
    factory {
        ClipsViewModel(
            clearAllUserDataUseCase = get(),
            clipsUseCase = get(),
            clipDetailsUseCase = get()
        )
    }
    factory {
        // Registered as a factory like the rest, so two places that request SharedViewModel
        // through this definition get different instances rather than one common object.
        SharedViewModel(
            clearAllUserDataUseCase = get()
        )
    }
    factory {
        SocialNetworksViewModel(
            clearAllUserDataUseCase = get(),
            socialNetworkUseCase = get()
        )
    }

    // Adding a view model means adding another factory block like this one, with a named get() for
    // each constructor parameter.
    factory {
        PackagesViewModel(
            clearAllUserDataUseCase = get(),
            packagesListUseCase = get()
        )
    }
}
