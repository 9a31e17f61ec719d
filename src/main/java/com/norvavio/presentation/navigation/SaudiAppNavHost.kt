package com.norvavio.presentation.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.navigation.NavHostController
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
     * Each entry maps a route string to the screen drawn for it. Keys ending in {email} or
     * {isFromInternal} declare a navigation argument: callers must navigate with the value
     * appended, and the screen reads it under that same name. Entries without deepLinks declare no
     * URI here, so they are reached only by navigating from inside the app. Most screens get
     * showBottomBar and setTopBarState and set the bars themselves. Player, AudioPlayer, Live,
     * LiveAudioPlayer and LiveVideoPlayer get neither callback from here. NotFound is the only
     * screen given no navController.
     */
    init {
        /**
         * Composable of [SplashScreen]
         * */
        composables.run {
            set(
                key = Splash.screenRout, value = NavigationEntry(
                    content = {
                        SplashScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Welcome.screenRout, value = NavigationEntry(
                    content = {
                        WelcomeScreen(
                            setStartDestination = setStartDestination,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Home.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The bare /home path opens HomeScreen, which, like the media and live
                            // deep-link screens, receives updateLoginStatus.
                            uriPattern = "https://media-portal.example/home"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/home"
                        }
                    ), content = {
                        HomeScreen(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = "${Podcast.screenRout}{isFromInternal}",
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The query parameter fills the route argument of the same name
                            // declared in the key above. Renaming either side alone stops the link
                            // from supplying the value.
                            uriPattern = "https://media-portal.example/podcasts?isFromInternal={isFromInternal}"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/podcasts?isFromInternal={isFromInternal}"
                        }
                    ),
                    content = {
                        PodcastScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Channel.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The URI carries no argument here. ChannelScreen is handed
                            // sharedViewModel, so any state it needs beyond the route must come
                            // from there.
                            uriPattern = "https://media-portal.example/channel"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/channel"
                        }

                    ),
                    content = {
                        ChannelScreen(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = MessageUs.screenRout, value = NavigationEntry(
                    content = {
                        MessageUsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Explore.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The Explore route renders BroadcasterScreen. The Broadcaster route
                            // further down renders BroadcastsScreen, so the screen shown follows
                            // these entries, not the route names.
                            uriPattern = "https://media-portal.example/explore"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/explore"
                        }
                    ),
                    content = {
                        BroadcasterScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Programs.screenRout, value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // This path is a single segment, so it is exact. A URI with a further
                            // segment, such as /programs/42, falls to the ProgramView pattern
                            // instead.
                            uriPattern = "https://media-portal.example/programs"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/programs"
                        }
                    ),
                    content = {
                        ProgramsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = "${SignUp.screenRout}{email}",
                value = NavigationEntry(
                    content = {
                        SignUpScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = CheckEmail.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The hyphenated path has to match exactly. Any other spelling is a
                            // single segment that the {mediaId} pattern would catch.
                            uriPattern =
                                "https://media-portal.example/check-email"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/check-email"
                        }
                    ),
                    content = {
                        CheckEmailScreen(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = "${SignIn.screenRout}{email}",
                value = NavigationEntry(
                    content = {
                        SignInScreen(
                            sharedViewModel = sharedViewModel,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = More.screenRout,
                value = NavigationEntry(
                    content = {
                        MoreScreen(
                            setTopBarState = setTopBarState,
                            showBottomBar = showBottomBar,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = About_us.screenRout,
                value = NavigationEntry(
                    content = {
                        AboutUsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = TermsAndConditions.screenRout,
                value = NavigationEntry(
                    content = {
                        TermsAndConditionsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = ProjectPrivacy.screenRout,
                value = NavigationEntry(
                    content = {
                        ProjectPrivacyScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Search.screenRout,
                value = NavigationEntry(
                    content = {
                        SearchScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Player.screenRout,
                value = NavigationEntry(
                    content = {
                        PlayerScreen(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = MediaDeepLink.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // This matches any URI with exactly one path segment on this host, so
                            // it also matches /home, /channel, /explore, /programs and the other
                            // single-segment links in this file. When a URI fits both an
                            // argument-free pattern and this one, the Navigation library prefers
                            // the argument-free pattern, which keeps those links on their own
                            // screens. Any other single segment, such as a misspelt one, lands on
                            // MediaDeepLinkScreen with that segment as mediaId.
                            uriPattern = "https://media-portal.example/{mediaId}"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/{mediaId}"
                        }
                    ),
                    content = {
                        MediaDeepLinkScreen(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController,
                            sharedViewModel = sharedViewModel
                        )
                    }
                )
            )
            set(
                key = LiveDeepLink.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // This has two segments, so it never competes with the single-segment
                            // {mediaId} pattern; the path placeholder stops at "/". The value
                            // arrives as the "id" argument, so the screen must read it under that
                            // name.
                            uriPattern = "https://media-portal.example/livedetails/{id}"
                        },
                        navDeepLink {
                            uriPattern = "https://media-portal.example/livedetails/{id}"
                        }
                    ),
                    content = {
                        LiveDeepLinkScreen(
                            updateLoginStatus = updateLoginStatus,
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController,
                            sharedViewModel = sharedViewModel
                        )
                    }
                )
            )
            set(
                key = AudioPlayer.screenRout,
                value = NavigationEntry(
                    content = {
                        AudioPlayerScreen(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Live.screenRout,
                value = NavigationEntry(
                    content = {
                        LiveScreen(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = LiveAudioPlayer.screenRout,
                value = NavigationEntry(
                    content = {
                        LiveAudioPlayerScreen(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = LiveVideoPlayer.screenRout,
                value = NavigationEntry(
                    content = {
                        LiveVideoPlayerScreen(
                            sharedViewModel = sharedViewModel,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Category.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // This has two segments, so it does not collide with the
                            // single-segment {mediaId} pattern. The value arrives as "categoryId".
                            uriPattern =
                                "https://media-portal.example/category/{categoryId}"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/category/{categoryId}"
                        }
                    ),
                    content = {
                        CategoryScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController
                        )
                    }
                )
            )
            set(
                key = ProgramView.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The id is taken from the second segment as "programID". The case
                            // must match the argument name that ProgramViewScreen reads.
                            uriPattern =
                                "https://media-portal.example/programs/{programID}"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/programs/{programID}"
                        }
                    ),
                    content = {
                        ProgramViewScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = ForgetPassword.screenRout,
                value = NavigationEntry(
                    content = {
                        ForgetPasswordScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = NoInternetConnection.screenRout,
                value = NavigationEntry(
                    content = {
                        NoInternetConnectionScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = "${ForgetPasswordSuccess.screenRout}{email}",
                value = NavigationEntry(
                    content = {
                        ForgetPasswordSuccessScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = "${SignUpSuccess.screenRout}{email}",
                value = NavigationEntry(
                    content = {
                        SignUpSuccessScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Settings.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // Both settings URIs open SettingsScreen. Neither one opens the
                            // My_account or ChangePassword route, which declare no deep links of
                            // their own.
                            uriPattern =
                                "https://media-portal.example/settings/my-account"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/settings/my-account"
                        },
                        navDeepLink {
                            // The last path segment is not passed to SettingsScreen as an
                            // argument. Both URIs land on the same screen with nothing to tell
                            // them apart.
                            uriPattern =
                                "https://media-portal.example/settings/change-password"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/settings/change-password"
                        }
                    ),
                    content = {
                        SettingsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = My_account.screenRout,
                value = NavigationEntry(
                    content = {
                        MyAccountScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            updateLoginStatus = updateLoginStatus,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = ChangePassword.screenRout,
                value = NavigationEntry(
                    content = {
                        ChangePasswordScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = DeleteAccount.screenRout,
                value = NavigationEntry(
                    content = {
                        DeleteAccountScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = My_list.screenRout,
                value = NavigationEntry(
                    content = {
                        MyListScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Notifications.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The singular "notification" is what must appear in the URI.
                            // /notifications is a different single segment, so it would fall to
                            // the {mediaId} pattern.
                            uriPattern =
                                "https://media-portal.example/notification"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/notification"
                        }
                    ),
                    content = {
                        NotificationsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController,
                            sharedViewModel = sharedViewModel
                        )
                    }
                )
            )
            set(
                key = Broadcaster.screenRout,
                value = NavigationEntry(
                    content = {
                        BroadcastsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState, navController = navController
                        )
                    }
                )
            )
            set(
                key = NotFound.screenRout,
                value = NavigationEntry(
                    content = {
                        NotFoundScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState
                        )
                    }
                )
            )
            set(
                key = Program_schedule.screenRout,
                value = NavigationEntry(
                    content = {
                        ProgramScheduleScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Latest_news.screenRout,
                value = NavigationEntry(
                    deepLinks = listOf(
                        navDeepLink {
                            // The path must match character for character, including the
                            // underscore. A variant such as /latest-news is still a single
                            // segment, so it would open MediaDeepLinkScreen instead.
                            uriPattern =
                                "https://media-portal.example/latest_news"
                        },
                        navDeepLink {
                            uriPattern =
                                "https://media-portal.example/latest_news"
                        }
                    ),
                    content = {
                        LatestNewsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )
            set(
                key = Clip_Details.screenRout,
                value = NavigationEntry(
                    content = {
                        ClipDetailsScreen(
                            showBottomBar = showBottomBar,
                            setTopBarState = setTopBarState,
                            navController = navController
                        )
                    }
                )
            )

        }
    }

}
