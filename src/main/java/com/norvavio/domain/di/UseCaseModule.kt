/*
 * Registers the application's use cases with Koin so that other code can ask the container for
 * them instead of building them by hand. Each `single` block is a factory that Koin runs at most
 * once per container, the first time that use case type is requested, and then reuses. Every
 * `get()` inside a block is resolved from the constructor parameter's declared type, so the
 * container must also hold definitions for those types, supplied by other modules loaded alongside
 * this one. The order of the entries does not matter, because nothing is resolved until a lookup
 * happens.
 */
package com.norvavio.domain.di

import com.norvavio.domain.useCase.blocks.GetAllGenresUseCase
import com.norvavio.domain.useCase.blocks.GetBlocksByEndpointUseCase
import com.norvavio.domain.useCase.blocks.GetChannelBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetExploreBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetHomeBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetHomeBlocksUseCaseV2
import com.norvavio.domain.useCase.blocks.GetKidsHomeBlocksUseCaseV2
import com.norvavio.domain.useCase.blocks.GetMoviesBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetPageBlockUseCase
import com.norvavio.domain.useCase.blocks.GetPodcastsBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetProgramsBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetSectionsBlocksUseCase
import com.norvavio.domain.useCase.blocks.GetSeeAllProgramsUseCase
import com.norvavio.domain.useCase.blocks.GetSeeAllVideosUseCase
import com.norvavio.domain.useCase.blocks.GetSeriesBlocksUseCase
import com.norvavio.domain.useCase.broadcaster.GetBroadcasterUseCase
import com.norvavio.domain.useCase.clips.ClipDetailsUseCase
import com.norvavio.domain.useCase.clips.ClipsUseCase
import com.norvavio.domain.useCase.explore.GetAssetsByGenreUseCase
import com.norvavio.domain.useCase.explore.GetGenraUseCase
import com.norvavio.domain.useCase.explore.GetGenreListUseCase
import com.norvavio.domain.useCase.explore.GetProgramsByGenreUseCase
import com.norvavio.domain.useCase.explore.GetSectionBlocksUseCase
import com.norvavio.domain.useCase.homePage.GetHomePageUseCase
import com.norvavio.domain.useCase.notifications.GetAllNotificationsTopicsUseCase
import com.norvavio.domain.useCase.notifications.GetUserNotificationsUseCase
import com.norvavio.domain.useCase.notifications.ReadAllNotificationsUseCase
import com.norvavio.domain.useCase.notifications.SubscribeAllTopicsUseCase
import com.norvavio.domain.useCase.notifications.SubscribeTopicByIdUseCase
import com.norvavio.domain.useCase.notifications.UnsubscribeAllTopicsUseCase
import com.norvavio.domain.useCase.notifications.UnsubscribeTopicByIdUseCase
import com.norvavio.domain.useCase.player.SettingsUseCase
import com.norvavio.domain.useCase.search.GetSearchBlocksUseCase
import com.norvavio.domain.useCase.search.GetSearchPaginatedResultsUseCase
import com.norvavio.domain.useCase.search.GetSearchResultsUseCase
import com.norvavio.domain.useCase.support.GetFAQListUseCase
import com.norvavio.domain.useCase.support.GetPrivacyPolicyUseCase
import com.norvavio.domain.useCase.support.GetPrivacyUseCase
import com.norvavio.domain.useCase.support.GetStaticPageUseCase
import com.norvavio.domain.useCase.support.GetTermsAndConditionsUseCase
import com.norvavio.domain.useCase.user.AllQuizzesUseCase
import com.norvavio.domain.useCase.user.AvatarsUseCase
import com.norvavio.domain.useCase.user.CancelPackagesReasonsListUseCase
import com.norvavio.domain.useCase.user.CancelSubscriptionUseCase
import com.norvavio.domain.useCase.user.ChangeUserPasswordUseCase
import com.norvavio.domain.useCase.user.CheckIfUserExistUseCase
import com.norvavio.domain.useCase.user.ClearAllNotificationsUseCase
import com.norvavio.domain.useCase.user.ClearAllUserDataUseCase
import com.norvavio.domain.useCase.user.ClearUserDataUseCase
import com.norvavio.domain.useCase.user.CountriesCodesUseCase
import com.norvavio.domain.useCase.user.CreateProfileUseCase
import com.norvavio.domain.useCase.user.DeleteAccountUseCase
import com.norvavio.domain.useCase.user.DeleteProfileUseCase
import com.norvavio.domain.useCase.user.GetAgeRatingUseCase
import com.norvavio.domain.useCase.user.GetLocalUserProfilesUseCase
import com.norvavio.domain.useCase.user.GetSelectedUserProfileUseCase
import com.norvavio.domain.useCase.user.GetSubjectCategoryUseCase
import com.norvavio.domain.useCase.user.GetUserInfoUseCase
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.domain.useCase.user.GetUserProfilesUseCase
import com.norvavio.domain.useCase.user.GoogleAuthLoginUserUseCase
import com.norvavio.domain.useCase.user.GooglePackagesListUseCase
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.domain.useCase.user.PackageSecretClintUseCase
import com.norvavio.domain.useCase.user.PackagesListUseCase
import com.norvavio.domain.useCase.user.PaymentHistoryUseCase
import com.norvavio.domain.useCase.user.ProfileAgeUseCase
import com.norvavio.domain.useCase.user.RegisterUserDeviceUseCase
import com.norvavio.domain.useCase.user.ReportPackageStatusUseCase
import com.norvavio.domain.useCase.user.ResendSignUpVerificationEmailUseCase
import com.norvavio.domain.useCase.user.ResetUserPasswordUseCase
import com.norvavio.domain.useCase.user.SendUserContactUsFormUseCase
import com.norvavio.domain.useCase.user.SetSelectedUserProfileUseCase
import com.norvavio.domain.useCase.user.SignUpUseCase
import com.norvavio.domain.useCase.user.SocialNetworkUseCase
import com.norvavio.domain.useCase.user.StyleUseCase
import com.norvavio.domain.useCase.user.UpdateUserInfoUseCase
import com.norvavio.domain.useCase.user.UpdateUserLanguageUseCase
import com.norvavio.domain.useCase.user.UpdateUserProfileUseCase
import com.norvavio.domain.useCase.user.UploadProfileImageUseCase
import com.norvavio.domain.useCase.vod.AddCommentUseCase
import com.norvavio.domain.useCase.vod.AddOrRemoveFavouritesUseCase
import com.norvavio.domain.useCase.vod.DeleteCommentUseCase
import com.norvavio.domain.useCase.vod.EditCommentUseCase
import com.norvavio.domain.useCase.vod.GetCommentsUseCase
import com.norvavio.domain.useCase.vod.GetMyFavouritesListUseCase
import com.norvavio.domain.useCase.vod.GetPagingPromosByProgramIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingPromosBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingTrailersByProgramIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingTrailersBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetPagingVODLatestAssetsByGenreUseCase
import com.norvavio.domain.useCase.vod.GetPagingVideosBySeasonIdUseCase
import com.norvavio.domain.useCase.vod.GetSubCommentsUseCase
import com.norvavio.domain.useCase.vod.GetWatchHistoryUseCase
import com.norvavio.domain.useCase.vod.ProgramScheduleUseCase
import com.norvavio.domain.useCase.vod.RemoveFromWatchHistoryUseCase
import com.norvavio.domain.useCase.vod.SetUserRatingUseCase
import com.norvavio.domain.useCase.vod.vodAsset.v1.GetVODAssetByIdUseCaseV1
import com.norvavio.domain.useCase.vod.vodAsset.v2.GetVODAssetByIdUseCaseV2

import org.koin.dsl.module

/**
 * Top-level value holding the module definition. It only takes effect once it is passed to Koin at
 * startup, for example through `startKoin { modules(...) }` or `loadKoinModules`. The same
 * start-up call must load the modules that provide the constructor dependencies. Otherwise the
 * first request for an affected use case fails at that moment, not when the module is declared.
 */
val useCaseModule = module {
    // Each `get()` stands for one constructor argument, so the number of `get()` calls must match
    // the parameter count of the constructor being called. `StyleUseCase` therefore takes two
    // parameters. If a constructor gains or loses a parameter, the matching entry here has to
    // change with it, or the file will not compile.
    single { StyleUseCase(get(), get()) }
    // Four parameters, each looked up separately by type. If two of them share a type and that
    // type is declared with `single`, both receive the same instance.
    single { GetAllGenresUseCase(get(), get(), get(), get()) }
    single { GetHomeBlocksUseCase(get(), get()) }
    // Resolving this entry the first time forces Koin to resolve five dependencies before the
    // constructor runs. Any of those that are singles are created then and reused for later
    // requests. The V2 class is a distinct type from `GetHomeBlocksUseCase`, so both can be
    // registered and requested side by side.
    single { GetHomeBlocksUseCaseV2(get(), get(), get(), get(), get()) }
    // Same five-argument shape as the home V2 entry, but registered under its own type. Requesting
    // one never creates the other.
    single { GetKidsHomeBlocksUseCaseV2(get(), get(), get(), get(), get()) }
    single { GetSeeAllVideosUseCase(get(), get()) }
    single { GetGenraUseCase(get(), get()) }
    single { GetAssetsByGenreUseCase(get(), get()) }
    single { GetHomePageUseCase(get(), get(), get()) }
    single { GetAllNotificationsTopicsUseCase(get(), get()) }
    single { GetUserNotificationsUseCase(get(), get()) }
    // The four topic subscribe and unsubscribe use cases each take three dependencies, one more
    // than most entries in this module.
    single { SubscribeAllTopicsUseCase(get(), get(), get()) }
    single { SubscribeTopicByIdUseCase(get(), get(), get()) }
    single { UnsubscribeAllTopicsUseCase(get(), get(), get()) }
    single { UnsubscribeTopicByIdUseCase(get(), get(), get()) }
    // The plain search use case takes four dependencies, while the paginated variant below takes
    // two. Each is resolved under its own class, so callers pick one by the type they inject.
    single { GetSearchResultsUseCase(get(), get(), get(), get()) }
    single { GetSearchPaginatedResultsUseCase(get(), get()) }
    // Spacing differs from the surrounding entries, but the definition behaves exactly like the
    // others.
    single{GetSearchBlocksUseCase(get(),get(),get(),get())}
    single { GetFAQListUseCase(get(), get()) }
    single { GetPrivacyPolicyUseCase(get(), get()) }
    single { GetTermsAndConditionsUseCase(get(), get()) }
    single { GetStaticPageUseCase(get(), get()) }
    single { AvatarsUseCase(get(), get()) }
    single { CancelPackagesReasonsListUseCase(get(), get()) }
    single { CancelSubscriptionUseCase(get(), get()) }
    single { ChangeUserPasswordUseCase(get(), get()) }
    single { CheckIfUserExistUseCase(get(), get()) }
    single { ClearAllNotificationsUseCase(get(), get()) }
    single { ReadAllNotificationsUseCase(get(), get()) }
    // `ClearAllUserDataUseCase` and `ClearUserDataUseCase`, registered further down, are separate
    // types. Each gets its own singleton, and injecting one does not supply the other.
    single { ClearAllUserDataUseCase(get(), get()) }
    single { CountriesCodesUseCase(get(), get()) }
    single { CreateProfileUseCase(get(), get()) }
    single { DeleteAccountUseCase(get(), get()) }
    single { DeleteProfileUseCase(get(), get()) }
    single { GetAgeRatingUseCase(get(), get()) }
    // The getter and setter for the selected profile are separate singletons. They observe the
    // same selection only through whatever shared dependency their constructors receive.
    single { GetSelectedUserProfileUseCase(get(), get()) }
    single { GetLocalUserProfilesUseCase(get(), get()) }
    single { GetUserInfoUseCase(get(), get()) }
    single { GetUserLocalDataUseCase(get(), get()) }
    single { GetUserProfilesUseCase(get(), get()) }
    // The password login and the Google login are separate use cases, each resolved with its own
    // two constructor arguments.
    single { LoginUserUseCase(get(), get()) }
    single { GoogleAuthLoginUserUseCase(get(), get()) }
    single { PackageSecretClintUseCase(get(), get()) }
    single { PackagesListUseCase(get(), get()) }
    single { PaymentHistoryUseCase(get(), get()) }
    single { ProfileAgeUseCase(get(), get()) }
    single { RegisterUserDeviceUseCase(get(), get()) }
    single { ReportPackageStatusUseCase(get(), get()) }
    single { ResendSignUpVerificationEmailUseCase(get(), get()) }
    single { ResetUserPasswordUseCase(get(), get()) }
    single { SendUserContactUsFormUseCase(get(), get()) }
    single { SetSelectedUserProfileUseCase(get(), get()) }
    single { SignUpUseCase(get(), get()) }
    single { UpdateUserInfoUseCase(get(), get()) }
    single { UpdateUserLanguageUseCase(get(), get()) }
    single { UpdateUserProfileUseCase(get(), get()) }
    single { UploadProfileImageUseCase(get(), get()) }
    // The VOD entries from here on are plain two-argument singles. A single instance of each is
    // reused by every screen that injects it, so any state these classes keep in fields lives as
    // long as the container does.
    single { AddOrRemoveFavouritesUseCase(get(), get()) }
    single { GetMyFavouritesListUseCase(get(), get()) }
    single { GetPagingPromosByProgramIdUseCase(get(), get()) }
    single { GetPagingPromosBySeasonIdUseCase(get(), get()) }
    single { GetPagingTrailersByProgramIdUseCase(get(), get()) }
    single { GetPagingTrailersBySeasonIdUseCase(get(), get()) }
    single { GetPagingVideosBySeasonIdUseCase(get(), get()) }
    single { GetPagingVODLatestAssetsByGenreUseCase(get(), get()) }
    // The V2 asset lookup is declared before the V1 variant near the end of the module.
    // Declaration order has no effect on which one a caller gets. The requested class alone
    // selects the definition.
    single { GetVODAssetByIdUseCaseV2(get(), get()) }
    single { GetWatchHistoryUseCase(get(), get()) }
    single { RemoveFromWatchHistoryUseCase(get(), get()) }
    single { SetUserRatingUseCase(get(), get()) }
    // The comment use cases, which cover listing, sub-comments, adding, editing and deleting, are
    // independent singles. None of them is injected into another here.
    single { GetCommentsUseCase(get(), get()) }
    single { GetSubCommentsUseCase(get(), get()) }
    single { AddCommentUseCase(get(), get()) }
    single { EditCommentUseCase(get(), get()) }
    single { DeleteCommentUseCase(get(), get()) }
    single { GetPrivacyUseCase(get(), get()) }
    single { GetBroadcasterUseCase(get(), get()) }
    single { ProgramScheduleUseCase(get(), get()) }
    single { ClipsUseCase(get(), get()) }
    single { ClipDetailsUseCase(get(), get()) }
    // Five dependencies, like the other page-block use cases below. Adding a sixth constructor
    // parameter to any of them requires a sixth `get()` in its entry.
    single { GetChannelBlocksUseCase(get(), get(), get(), get(), get()) }
    single { GetExploreBlocksUseCase(get(), get()) }
    single { GetPodcastsBlocksUseCase(get(), get(), get(), get(), get()) }
    single { GetProgramsBlocksUseCase(get(), get(), get(), get(), get()) }
    single { GetSeeAllProgramsUseCase(get(), get()) }
    single { ClearUserDataUseCase(get(), get()) }
    // Four dependencies, one fewer than the neighbouring block use cases.
    single { GetPageBlockUseCase(get(), get(), get(), get()) }
    single { GetBlocksByEndpointUseCase(get(), get(), get(), get(), get()) }
    single { GetSeriesBlocksUseCase(get(), get(), get(), get(), get()) }
    single { GetMoviesBlocksUseCase(get(), get(), get(), get(), get()) }
    // Registered under its own package-qualified class, so it does not clash with the V2 asset use
    // case despite the similar name.
    single { GetVODAssetByIdUseCaseV1(get(), get()) }
    single { SocialNetworkUseCase(get(), get()) }
    single { AllQuizzesUseCase(get(), get()) }
    // The genre list and section block use cases each take four dependencies. Like every entry
    // here, each is built lazily on first request.
    single { GetGenreListUseCase(get(), get(), get(), get()) }
    single { GetSectionBlocksUseCase(get(), get(), get(), get()) }
    single { GetProgramsByGenreUseCase(get(), get()) }
    single { GetSectionsBlocksUseCase(get(), get()) }
    single { GetSubjectCategoryUseCase(get(), get()) }
    single { SettingsUseCase(get(), get()) }
    // Last entry in the module. New use cases are registered by adding another `single` line
    // inside these braces with one `get()` per constructor parameter.
    single { GooglePackagesListUseCase(get(), get()) }

}
