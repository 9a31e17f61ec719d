/*
 * Fills the inherited composables map with one NavigationEntry per route: the key is the route
 * string, and the value holds the composable to draw plus, for some routes, its navigation
 * arguments and deep-link patterns. Each entry lambda builds a fresh destination object from the
 * constructor's callbacks and then invokes it with the lambda's own argument, so the callbacks and
 * the shared view model reach screens only through these captures. Routes that list deep links can
 * be opened from an external URI, while the others are entered only by navigating to their key or
 * as the start destination. Among the https patterns, single-segment paths compete with the
 * catch-all {EPISODE_ID} pattern, and two-segment paths are told apart by their first segment.
 */
package com.norvavio.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.norvavio.presentation.entity.TopAppBarState
import com.norvavio.presentation.navigation.NavigationRoutes.*
import com.norvavio.presentation.screen.more.SharedViewModel

/**
 * Navigation host of the app that registers, for every route, the composable
 * shown for it together with its deep links.
 * */
class SaudiAppNavHost(
    padding: PaddingValues,
    navController: NavHostController,
    startDestination: NavigationRoutes,
    sharedViewModel: SharedViewModel,
    setStartDestination: (NavigationRoutes) -> Unit,
    showBottomBar: (Boolean) -> Unit,
    setTopBarState: (TopAppBarState) -> Unit,
    updateLoginStatus: () -> Unit,
) : AppNavHost(
    padding, navController, startDestination,
    setStartDestination, showBottomBar, setTopBarState, updateLoginStatus
) {
    /**
     * Registration runs in init, which comes after the AppNavHost constructor, so composables
     * already exists when these entries are added. sharedViewModel is not handed to AppNavHost;
     * only the lambdas below capture it, and only the routes that pass it on can reach it. Some
     * keys append a placeholder, as in "${SignUp.screenRout}{email}". The registered route is
     * therefore not screenRout alone, and a caller must put the email value into the route string
     * when it navigates there. Podcast is the only entry here that declares its argument through
     * navArgument, with a default.
     */
    init {
        /**
         * Composable of [SplashScreen]
         * */
        composables.run {
            set(
                key = Splash.screenRout, value = NavigationEntry(
                    entry = {
                        SplashRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Welcome.screenRout, value = NavigationEntry(
                    entry = {
                        WelcomeDestination(
                            setStartDestination = setStartDestination,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Home.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(LangHomeDeepLink),
                        navDeepLink(NavDeepLinkHome),
                        navDeepLink {
                            // A path with exactly one segment and no placeholder, so the link
                            // carries no argument to the Home screen. Only https URIs fit, because
                            // the scheme is written out in the pattern. A longer path such as
                            // /home/x does not fit this pattern.
                            uriPattern = "https://media-portal.example/home"
                        },
                        navDeepLink {
                            // Home is one of four entries that get updateLoginStatus, with
                            // MediaDeepLink, LiveDeepLink and My_account. A URI that fits this
                            // pattern opens the same HomeDestination as the constant links listed
                            // above it.
                            uriPattern = "https://media-portal.example/home"
                        }
                    ), entry = {
                        HomeDestination(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = "${Podcast.screenRout}{isFromInternal}",
                value = NavigationEntry(
                    // The links without the query parameter open the page as from outside.
                    arguments = listOf(navArgument("isFromInternal") { defaultValue = "false" }),
                    deepLinks = listOf(
                        navDeepLink(PodcastsDeepLink),
                        navDeepLink(LocalizedPodcastsDeepLink),
                        navDeepLink {
                            // The query placeholder must keep the name isFromInternal so that it
                            // fills the argument declared above. For example,
                            // /podcasts?isFromInternal=true passes "true". Because that argument's
                            // default is the string "false", its type is inferred as String, so
                            // the screen receives text and not a Boolean.
                            uriPattern = "https://media-portal.example/podcasts?isFromInternal={isFromInternal}"
                        },
                        navDeepLink {
                            // The path part is the single segment podcasts. A spelling such as
                            // /podcast is a different segment and is left to the {EPISODE_ID}
                            // pattern.
                            uriPattern = "https://media-portal.example/podcasts?isFromInternal={isFromInternal}"
                        }
                    ),
                    entry = {
                        PodcastDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Channel.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(ChannelDeepLink),
                        navDeepLink(LangChannelDeepLink),
                        navDeepLink {
                            // This bare /channel path opens the channel screen with no id. A link
                            // to one particular channel uses /livedetails/{Channel_ID} and lands
                            // on the LiveDeepLink entry.
                            uriPattern = "https://media-portal.example/channel"
                        },
                        navDeepLink {
                            // ChannelRoute is one of the entries that get sharedViewModel, so
                            // whatever it puts there can be read by the player routes registered
                            // later, which receive the same instance.
                            uriPattern = "https://media-portal.example/channel"
                        }

                    ),
                    entry = {
                        ChannelRoute(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = MessageUs.screenRout, value = NavigationEntry(
                    entry = {
                        MessageUsRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Explore.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(ExploreDeepLink),
                        navDeepLink(LangExploreDeepLink),
                        navDeepLink {
                            // Like /home, this single segment has no argument, and a URI with a
                            // further segment does not fit it.
                            uriPattern = "https://media-portal.example/explore"
                        },
                        navDeepLink {
                            // ExploreDestination receives only the bottom-bar, top-bar and
                            // nav-controller callbacks, not sharedViewModel or updateLoginStatus.
                            uriPattern = "https://media-portal.example/explore"
                        }
                    ),
                    entry = {
                        ExploreDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Programs.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(ProgramsDeepLink),
                        navDeepLink(LocalizedProgramsDeepLink),
                        navDeepLink {
                            // /programs is one segment and opens the programs list.
                            // /programs/{ASSET_ID} has two segments and goes to ProgramView, so
                            // adding an id to the link changes which screen opens.
                            uriPattern = "https://media-portal.example/programs"
                        },
                        navDeepLink {
                            // Nothing follows /programs in this pattern, so a URI such as
                            // /programs?x=1 relies on the library's handling of extra query text
                            // and not on any argument declared here.
                            uriPattern = "https://media-portal.example/programs"
                        }
                    ),
                    entry = {
                        ProgramsDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = "${SignUp.screenRout}{email}",
                value = NavigationEntry(
                    entry = {
                        SignUpDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = CheckEmail.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(CheckEmailDeepLink),
                        navDeepLink(LangCheckEmailDeepLink),
                        navDeepLink {
                            // The hyphenated path has to match exactly. Any other spelling is a
                            // single segment that the {EPISODE_ID} pattern would catch.
                            uriPattern =
                                "https://media-portal.example/check-email"
                        },
                        navDeepLink {
                            // EmailSignInRoute shares sharedViewModel with SignInRoute, which is
                            // registered next, so any state the sign-in flow keeps there is
                            // visible to both screens.
                            uriPattern =
                                "https://media-portal.example/check-email"
                        }
                    ),
                    entry = {
                        EmailSignInRoute(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = "${SignIn.screenRout}{email}",
                value = NavigationEntry(
                    entry = {
                        SignInRoute(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = More.screenRout,
                value = NavigationEntry(
                    entry = {
                        MoreRoute(
                            setTopBarState = setTopBarState,
                            showBottomBar = showBottomBar,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = About_us.screenRout,
                value = NavigationEntry(
                    entry = {
                        AboutUsRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = TermsAndConditions.screenRout,
                value = NavigationEntry(
                    entry = {
                        TermsAndConditionsRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = ProjectPrivacy.screenRout,
                value = NavigationEntry(
                    entry = {
                        ProjectPrivacyRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Search.screenRout,
                value = NavigationEntry(
                    entry = {
                        SearchRoute(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Player.screenRout,
                value = NavigationEntry(
                    entry = {
                        PlayerRoute(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = MediaDeepLink.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(NavDeepLinkMedia),
                        navDeepLink(NavDeepLinkLangMedia),
                        navDeepLink {
                            // This matches any URI with exactly one path segment on this host, so
                            // it also matches /home, /channel, /explore, /programs and the other
                            // single-segment links in this file. When a URI fits both an
                            // argument-free pattern and this one, the Navigation library prefers
                            // the argument-free pattern, which keeps those links on their own
                            // screens. Any other single segment, such as a misspelt one, lands on
                            // EpisodeDeepLinkDestination with that segment as EPISODE_ID.
                            uriPattern = "https://media-portal.example/{EPISODE_ID}"
                        },
                        navDeepLink {
                            // Every value in the single segment goes through as EPISODE_ID without
                            // any checks at this level. For example, /abc123 gives EPISODE_ID
                            // "abc123", and the screen has to deal with ids that do not exist.
                            // This entry gets both updateLoginStatus and sharedViewModel.
                            uriPattern = "https://media-portal.example/{EPISODE_ID}"
                        }
                    ),
                    entry = {
                        EpisodeDeepLinkDestination(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController,
                            sharedViewModel = sharedViewModel
                        )(it)
                    }
                )
            )
            set(
                key = LiveDeepLink.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(LiveChannelDeepLink),
                        navDeepLink(LocalizedLiveChannelDeepLink),
                        navDeepLink {
                            // This has two segments, so it never competes with the single-segment
                            // {EPISODE_ID} pattern; the path placeholder stops at "/". The value
                            // arrives as the "Channel_ID" argument, so the screen must read it under that
                            // name.
                            uriPattern = "https://media-portal.example/livedetails/{Channel_ID}"
                        },
                        navDeepLink {
                            // For example, /livedetails/42 gives Channel_ID "42". A URI with a
                            // third segment does not fit, because the placeholder cannot span a
                            // "/". /livedetails alone is a single segment and would fall to
                            // {EPISODE_ID}.
                            uriPattern = "https://media-portal.example/livedetails/{Channel_ID}"
                        }
                    ),
                    entry = {
                        ChannelDeepLinkDestination(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController,
                            sharedViewModel = sharedViewModel
                        )(it)
                    }
                )
            )
            set(
                key = AudioPlayer.screenRout,
                value = NavigationEntry(
                    entry = {
                        EpisodePlayerDestination(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Live.screenRout,
                value = NavigationEntry(
                    entry = {
                        EmptyPlayerDestination(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = LiveAudioPlayer.screenRout,
                value = NavigationEntry(
                    entry = {
                        MediaPlayerDestination(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = LiveVideoPlayer.screenRout,
                value = NavigationEntry(
                    entry = {
                        ChannelPlayerDestination(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Category.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(GenreDeepLink),
                        navDeepLink(LangGenreDeepLink),
                        navDeepLink {
                            // This has two segments, so it does not collide with the
                            // single-segment {EPISODE_ID} pattern. The value arrives as "GENRE_ID".
                            uriPattern =
                                "https://media-portal.example/category/{GENRE_ID}"
                        },
                        navDeepLink {
                            // For example, /category/news gives GENRE_ID "news" to
                            // CategoryPageContent. The first segment must be exactly category, or
                            // the URI either fits no pattern here or, with one segment, goes to
                            // {EPISODE_ID}.
                            uriPattern =
                                "https://media-portal.example/category/{GENRE_ID}"
                        }
                    ),
                    entry = {
                        CategoryPageContent(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = ProgramView.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(AssetDeepLink),
                        navDeepLink(LangAssetDeepLink),
                        navDeepLink {
                            // The id is taken from the second segment as "ASSET_ID". The case
                            // must match the argument name that ProgramPageContent reads.
                            uriPattern =
                                "https://media-portal.example/programs/{ASSET_ID}"
                        },
                        navDeepLink {
                            // For example, /programs/77 gives ASSET_ID "77". This pattern and the
                            // bare /programs pattern differ only in the number of segments, so the
                            // id segment alone decides between ProgramView and Programs.
                            uriPattern =
                                "https://media-portal.example/programs/{ASSET_ID}"
                        }
                    ),
                    entry = {
                        ProgramPageContent(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = ForgetPassword.screenRout,
                value = NavigationEntry(
                    entry = {
                        ForgetPasswordPageContent(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = NoInternetConnection.screenRout,
                value = NavigationEntry(
                    entry = {
                        NoInternetConnectionDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = "${ForgetPasswordSuccess.screenRout}{email}",
                value = NavigationEntry(
                    entry = {
                        ForgetPasswordSuccessDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = "${SignUpSuccess.screenRout}{email}",
                value = NavigationEntry(
                    entry = {
                        SignUpSuccessDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Settings.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(SettingsDeepLink),
                        navDeepLink(NotificationSettingsDeepLink),
                        navDeepLink(LocalizedSettingsDeepLink),
                        navDeepLink(LocalizedNotificationSettingsDeepLink),
                        navDeepLink {
                            // Both sub-paths in this group open SettingsDestination and not the
                            // My_account or ChangePassword entries, which declare no deep links in
                            // this file. This one has two segments, so it never competes with
                            // {EPISODE_ID}.
                            uriPattern =
                                "https://media-portal.example/settings/my-account"
                        },
                        navDeepLink {
                            // Only the exact second segment my-account fits. Any other second
                            // segment under /settings fits none of the https patterns in this
                            // file.
                            uriPattern =
                                "https://media-portal.example/settings/my-account"
                        },
                        navDeepLink {
                            // This link also lands on the Settings screen. It does not open
                            // ChangePasswordDestination directly.
                            uriPattern =
                                "https://media-portal.example/settings/change-password"
                        },
                        navDeepLink {
                            // Like the my-account patterns, this carries no placeholder, so
                            // SettingsDestination gets no argument telling it which sub-path was
                            // used.
                            uriPattern =
                                "https://media-portal.example/settings/change-password"
                        }
                    ),
                    entry = {
                        SettingsDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = My_account.screenRout,
                value = NavigationEntry(
                    entry = {
                        AccountDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            updateLoginStatus = updateLoginStatus,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = ChangePassword.screenRout,
                value = NavigationEntry(
                    entry = {
                        ChangePasswordDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = DeleteAccount.screenRout,
                value = NavigationEntry(
                    entry = {
                        DeleteAccountDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = My_list.screenRout,
                value = NavigationEntry(
                    entry = {
                        MyListDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Notifications.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(NotificationsDeepLink),
                        navDeepLink(LocalizedNotificationsDeepLink),
                        navDeepLink {
                            // The singular "notification" is what must appear in the URI.
                            // /notifications is a different single segment, so it would fall to
                            // the {EPISODE_ID} pattern.
                            uriPattern =
                                "https://media-portal.example/notification"
                        },
                        navDeepLink {
                            // NotificationsDestination is the only entry with deep links that also
                            // gets sharedViewModel, apart from Channel, CheckEmail and the two
                            // deep-link destinations.
                            uriPattern =
                                "https://media-portal.example/notification"
                        }
                    ),
                    entry = {
                        NotificationsDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController,
                            sharedViewModel = sharedViewModel
                        )(it)
                    }
                )
            )
            set(
                key = Broadcaster.screenRout,
                value = NavigationEntry(
                    entry = {
                        BroadcasterDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = NotFound.screenRout,
                value = NavigationEntry(
                    entry = {
                        NotFoundDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState
                        )(it)
                    }
                )
            )
            set(
                key = Program_schedule.screenRout,
                value = NavigationEntry(
                    entry = {
                        ProgramScheduleDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Latest_news.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink(ClipsDeepLink),
                        navDeepLink(LocalizedClipsDeepLink),
                        navDeepLink {
                            // The underscore is part of the segment. /latest-news is a different
                            // single segment, so it would fall to the {EPISODE_ID} pattern and not
                            // to this screen.
                            uriPattern =
                                "https://media-portal.example/latest_news"
                        },
                        navDeepLink {
                            // This route's key is Latest_news, yet its composable is
                            // ClipsDestination, and the constant links above it are the clips
                            // links. A maintainer who changes the latest-news screen has to edit
                            // ClipsDestination.
                            uriPattern =
                                "https://media-portal.example/latest_news"
                        }
                    ),
                    entry = {
                        ClipsDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )
            set(
                key = Clip_Details.screenRout,
                value = NavigationEntry(
                    entry = {
                        ClipDetailsDestination(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )(it)
                    }
                )
            )

        }
    }

}
