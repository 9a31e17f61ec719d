/*
 * Defines every navigation destination as a singleton object that holds one fixed route string.
 * Because the class is sealed, all destinations are the objects listed here, so a `when` over a
 * route can be exhaustive without an else branch. Callers read the string through the single
 * constructor property, and no other state exists.
 */
package com.norvavio.presentation.navigation

/**
 * Each object passes a different literal here, so no two destinations share a route string.
 * Spelling and case differ between entries ("Welcome", "home", "my_account"), so callers must use
 * this property rather than retype the text.
 */
sealed class NavigationRoutes(val screenRout: String) {
    data object Welcome : NavigationRoutes("Welcome")
    data object NoInternetConnection : NavigationRoutes("noInternetConnection")
    data object NotFound : NavigationRoutes("notFound")
    data object Splash : NavigationRoutes("Splash")
    data object Home : NavigationRoutes("home")
    data object Live : NavigationRoutes("live")
    data object Explore : NavigationRoutes("explore")
    data object More : NavigationRoutes("more")
    data object SignIn : NavigationRoutes("sign_in")
    data object My_list : NavigationRoutes("My_list")
    /**
     * A trailing slash lets a value be appended directly as a new path segment, for example
     * "Player/" plus "42" gives "Player/42".
     */
    data object Player : NavigationRoutes("Player/")
    data object Latest_news : NavigationRoutes("Latest_news")
    /**
     * The shared "Latest_news" prefix is only text and creates no link to the Latest_news object.
     */
    data object Clip_Details : NavigationRoutes("Latest_news/Clip_Details")
    data object SignUp : NavigationRoutes("more/signIn/signup/")
    data object SignUpSuccess : NavigationRoutes("more/signIn/signup/success/")
    data object ForgetPassword : NavigationRoutes("more/signIn/forgetPassword")
    data object ForgetPasswordSuccess : NavigationRoutes("more/signIn/forgetPasswordSuccess/")
    data object Podcast : NavigationRoutes("podcast/")
    data object AudioPlayer : NavigationRoutes("AudioPlayer/")
    data object LiveAudioPlayer : NavigationRoutes("LiveAudioPlayer/")
    data object LiveVideoPlayer : NavigationRoutes("LiveVideoPlayer/")
    data object Category : NavigationRoutes("explore/category")
    data object Programs : NavigationRoutes("explore/programs")
    data object Search : NavigationRoutes("search")
    data object Broadcaster : NavigationRoutes("broadcaster")
    data object MessageUs : NavigationRoutes("home/channel/messageUs")
    data object ProjectPrivacy : NavigationRoutes("more/ProjectPrivacy")
    data object Channel : NavigationRoutes("home/channel")
    data object ProgramView : NavigationRoutes("program")
    data object Program_schedule : NavigationRoutes("Program_schedule")
    data object CheckEmail : NavigationRoutes("more/checkEmail/")
    data object TermsAndConditions : NavigationRoutes("more/termsAndConditions")
    data object About_us : NavigationRoutes("About_us")
    data object Contact_us : NavigationRoutes("Contact_us")
    data object Notifications : NavigationRoutes("Notifications")
    data object VisitOurWebsite : NavigationRoutes("VisitOurWebsite")
    data object Settings : NavigationRoutes("Settings")
    /**
     * Both deep-link routes also end in "/", so an appended value becomes its own segment, as with
     * Player.
     */
    data object MediaDeepLink : NavigationRoutes("MediaDeepLink/")
    data object LiveDeepLink : NavigationRoutes("LiveDeepLink/")
    data object My_account : NavigationRoutes("my_account")
    data object ChangePassword : NavigationRoutes("more/account/changePassword")
    data object DeleteAccount : NavigationRoutes("more/account/deleteAccount")
}
