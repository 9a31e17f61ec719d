/*
 * Drives the sign-in, sign-up, password and account screens through the Compose rule inherited
 * from AppTest, starting each test from AppStart.launch(). Each test checks both what the screens
 * show and what StandInServer's store then holds. The helpers build on one another: tap waits out
 * any progress spinner before clicking, and checkEmail walks from the welcome page to the email
 * check. signedInAccount adds a user to the store, logs it in through the Koin-provided
 * LoginUserUseCase, then launches and navigates to My account. Tests that change an account add
 * one under their own email, because the store's users, tokens, devices and outbox are shared with
 * the screens.
 */
package com.norvavio.presentation.screen.auth

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.core.os.bundleOf
import com.google.firebase.messaging.FirebaseMessaging
import com.norvavio.domain.entity.result.Result
import com.norvavio.domain.useCase.user.GetUserLocalDataUseCase
import com.norvavio.domain.useCase.user.LoginUserUseCase
import com.norvavio.presentation.activity.AppStart
import com.norvavio.presentation.activity.AppTest
import com.norvavio.presentation.entity.navigation.ChannelNav
import com.norvavio.presentation.navigation.NavigationRoutes
import com.norvavio.presentation.utils.navigateWithArgsTo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prilevel.player.utils.PlayerConfig
import stubs.server.StandInServer

/** The sign-in and account jobs, each from the app's start against the stand-in server, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class AuthJobsTest : AppTest() {
    /**
     * A getter, so each access reads the store of StandInServer.shared at that moment rather than
     * one captured when the test instance was built.
     */
    private val store get() = StandInServer.shared.store

    /**
     * Polls for up to 30 seconds until some node's text equals this text exactly (substring is
     * off). A timeout throws, which fails the test.
     */
    private fun waitForText(text: String) = rule.waitUntil(30_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Finds an editable field by the text it shows: the hint before any input, and the typed value
     * afterwards. This is why later steps address a field by what was typed into it, as with
     * field("Wrong1234").
     */
    private fun field(text: String): SemanticsNodeInteraction = rule.onNode(hasSetTextAction() and hasText(text))

    /** Clicks [text] once no loading overlay (its spinner) takes the taps. */
    private fun tap(text: String) {
        // Waits up to 15 seconds until no node with progress info remains. A timeout fails the
        // test rather than clicking under the overlay.
        rule.waitUntil(15_000) { rule.onAllNodes(spinner).fetchSemanticsNodes().isEmpty() }
        // hasClickAction narrows the match to the clickable node, so a title that shows the same
        // words is not chosen. If more than one node matches, onNode throws.
        rule.onNode(hasClickAction() and hasText(text)).performClick()
    }

    /**
     * Matches any node that exposes ProgressBarRangeInfo, which Compose's progress indicators set
     * whether they are determinate or not.
     */
    private val spinner = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

    /** Welcome's "Sign in", then the email check with [email]. */
    private fun checkEmail(email: String) {
        AppStart.launch()
        waitForText("Sign in")
        tap("Sign in")
        waitForText("Sign in / up")
        // The field is found by its hint. Continue then leads somewhere different by address: a
        // known one to the password page ("Forgot password?"), an unknown one to sign-up ("Enter
        // full name"), and a malformed one to "Email invalid", as the tests below expect.
        field("Enter email").performTextInput(email)
        tap("Continue")
    }

    /** A verified account of the test's own (the seeded one stays as it is), signed in before the start. */
    private fun signedInAccount(email: String) {
        // The user is stored as verified and with a phone, so My account loads a name ("Dana") and
        // a number that the account test edits.
        store.addUser(email, "Secret123", "Dana", "Viewer").apply { phone = "+966500000002"; verified = true }
        // Logging in before launch lets the app start with a saved session and open home without
        // the welcome page. first() skips Loading emissions and blocks until the first other
        // result arrives, success or not.
        runBlocking {
            GlobalContext.get().get<LoginUserUseCase>()
                .execute(LoginUserUseCase.Request(email, "Secret123", "robolectric-device", null))
                .first { it !is Result.Loading }
        }
        val scenario = AppStart.launch()
        waitForText("Desert Stories")
        // Goes straight to My account through the nav controller; onActivity runs this on the main
        // thread.
        scenario.onActivity { it.navController.navigate(NavigationRoutes.My_account.screenRout) }
        waitForText("Sign out")
    }

    @Test
    fun `check email sends a known address on to sign in, where the address can still be edited`() {
        // The address has no @, so the check page is expected to answer with "Email invalid" and
        // stay where it is.
        checkEmail("demo.example.com")
        waitForText("Email invalid")
        // performTextReplacement swaps the field's whole content, whereas performTextInput inserts
        // at the cursor.
        field("demo.example.com").performTextReplacement("demo@example.com")
        tap("Continue")
        waitForText("Forgot password?")
        rule.onNode(hasSetTextAction() and hasText("demo@example.com")).assertExists()
        // The sign-in page keeps the address editable; the assertion below shows that the
        // replacement took.
        field("demo@example.com").performTextReplacement("other@example.com")
        rule.onNode(hasSetTextAction() and hasText("other@example.com")).assertExists()
    }

    @Test
    fun `sign in gives the player the token and profile and opens home`() {
        checkEmail("demo@example.com")
        waitForText("Enter password")
        // A wrong password comes first, so the error message is checked before the successful
        // sign-in.
        field("Enter password").performTextInput("Wrong1234")
        tap("Sign in")
        waitForText("Incorrect password")
        field("Wrong1234").performTextReplacement("Secret123")
        // Dropping the device entry means the final assertion can only pass if this sign-in
        // registered the push token again.
        store.devices.remove("robolectric-device")
        tap("Sign in")
        waitForText("Desert Stories")
        val demo = store.user("demo@example.com")!!
        // The token PlayerConfig holds must be one the store issued to this same user, and the
        // saved profile id must be that user's too.
        assertEquals(demo, store.tokens[PlayerConfig().getAuthorizationToken()])
        assertEquals(demo.profileId.toString(), PlayerConfig().getProfileId())
        // Task.result throws unless the token task has already completed, so this also requires
        // the token to be ready by now.
        assertEquals(FirebaseMessaging.getInstance().token.result, store.devices["robolectric-device"])
    }

    @Test
    fun `signing in from the channel's dialog goes on to the studio message`() {
        // No login before launch, so the app starts as a guest and the welcome page offers Skip.
        val scenario = AppStart.launch()
        waitForText("Skip")
        rule.onNodeWithText("Skip").performClick()
        waitForText("Desert Stories")
        scenario.onActivity {
            // Opens the channel with its ChannelNav argument directly, instead of through home's
            // rows.
            it.navController.navigateWithArgsTo(
                NavigationRoutes.Channel.screenRout, bundleOf("ChannelNav" to ChannelNav("Wave One", "1"))
            )
        }
        waitForText("Message the studio")
        rule.onNodeWithText("Message the studio").performClick()
        // A guest gets a login prompt instead of the message form. After signing in, the flow must
        // come back to the form, recognised by its "Enter message" field.
        waitForText("Log in to continue")
        tap("Sign in")
        waitForText("Sign in / up")
        field("Enter email").performTextInput("demo@example.com")
        tap("Continue")
        waitForText("Enter password")
        field("Enter password").performTextInput("Secret123")
        tap("Sign in")
        waitForText("Enter message")
    }

    @Test
    fun `sign up mails the activation, resends it and leads to sign in`() {
        checkEmail("new.viewer@example.com")
        waitForText("Enter full name")
        field("Enter full name").performTextInput("New Viewer")
        field("Enter password").performTextInput("Secret123")
        // The confirmation differs by one character, which triggers "Passwords not match".
        field("Confirm new password").performTextInput("Secret124")
        tap("Sign up")
        waitForText("Passwords not match")
        field("Secret124").performTextReplacement("Secret123")
        tap("Sign up")
        waitForText("Activation email sent")
        tap("Resend email")
        waitForText("Activation email sent again")
        // Two mails to this address are expected: one from the sign-up and one from the resend.
        assertEquals(2, store.outbox.count { it.to == "new.viewer@example.com" })
        rule.onNodeWithText("Sign in").performClick()
        waitForText("Forgot password?")
    }

    @Test
    fun `forgot password mails the reset, resends it and returns to sign in`() {
        checkEmail("demo@example.com")
        waitForText("Forgot password?")
        tap("Forgot password?")
        field("Enter email").performTextInput("demo")
        // The error appears while typing, without pressing a button.
        waitForText("Email invalid")
        field("demo").performTextReplacement("demo@example.com")
        tap("Change password")
        waitForText("Reset password link sent")
        tap("Resend email")
        // The test awaits no on-screen confirmation of the resend, so it polls the outbox until a
        // second reset mail appears.
        rule.waitUntil(15_000) { store.outbox.count { it.subject == "Reset your password" } == 2 }
        tap("Sign in")
        waitForText("Forgot password?")
    }

    // On the taller screen the country picker (a dialog 90% of the window's height) never lets
    // Compose get idle under Robolectric; the small default screen shows the whole page, scrolled.
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun `my account shows the user and saves a new name and phone`() {
        signedInAccount("account.viewer@example.com")
        waitForText("Dana")
        field("Dana").performTextReplacement("Rana")
        // The phone field shows only the local digits of the seeded +966500000002, so it is found
        // by "500000002". The prefix sits in a separate node.
        field("500000002").performTextReplacement("12")
        tap("Save")
        waitForText("Phone number incorrect")
        // Taps the prefix node to open the country picker, then picks another country in it.
        rule.onNodeWithText("+966").performClick()
        tap("United Arab Emirates")
        field("12").performTextReplacement("501234567")
        tap("Save")
        val user = store.user("account.viewer@example.com")!!
        // The stored user object is changed in place by the save, so polling its firstName waits
        // until the save has reached the store.
        rule.waitUntil(15_000) { user.firstName == "Rana" }
        // The saved phone joins the newly picked country's prefix with the local number that was
        // typed.
        assertEquals("+971501234567", user.phone)
    }

    @Test
    fun `change password checks the confirmation and updates the account`() {
        signedInAccount("password.viewer@example.com")
        tap("Change password")
        field("Enter current password").performTextInput("Secret123")
        field("New password").performTextInput("Secret456")
        field("Re-enter new password").performTextInput("Secret457")
        tap("Save")
        waitForText("Passwords not match")
        field("Secret457").performTextReplacement("Secret456")
        tap("Save")
        waitForText("Password updated")
        assertEquals("Secret456", store.user("password.viewer@example.com")!!.password)
    }

    @Test
    fun `changing the password on an expired session tells the user so`() {
        signedInAccount("expired.viewer@example.com")
        tap("Change password")
        field("Enter current password").performTextInput("Secret123")
        field("New password").performTextInput("Secret456")
        field("Re-enter new password").performTextInput("Secret456")
        // Clearing every issued token leaves the app's session unknown to the store, so the save
        // is refused as not signed in.
        store.tokens.clear()
        tap("Save")
        // The toast is posted through the main looper, so each poll idles the looper before
        // reading the latest toast.
        rule.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() == "Please sign in first" }
    }

    @Test
    fun `delete account asks for the word and the password, then goes back to splash`() {
        signedInAccount("leaving.viewer@example.com")
        tap("Delete account")
        waitForText("Type delete")
        // A word other than "delete"; the page must refuse it and show "Empty fields".
        field("Type delete").performTextInput("remove")
        tap("Delete account")
        waitForText("Empty fields")
        // The field is found by its hint again, which relies on the refusal having emptied it.
        field("Type delete").performTextInput("delete")
        tap("Delete account")
        field("Enter password").performTextInput("Secret123")
        tap("Confirm")
        // Skip belongs to the welcome page, so its return shows that the session ended.
        waitForText("Skip")
        assertNull(store.user("leaving.viewer@example.com"))
        assertEquals("Your account was deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `sign out clears the user and the player's authorization`() {
        signedInAccount("outgoing.viewer@example.com")
        // Adds a device entry so the test can see sign-out remove it.
        store.devices["robolectric-device"] = "push-token"
        tap("Sign out")
        waitForText("Desert Stories")
        // The player's token is cleared after home shows, hence the polling.
        rule.waitUntil(15_000) { PlayerConfig().getAuthorizationToken().isEmpty() }
        val local = runBlocking {
            GlobalContext.get().get<GetUserLocalDataUseCase>().execute(GetUserLocalDataUseCase.Request())
                .first { it is Result.Success } as Result.Success
        }
        // An inner data of null means no stored user remains on the device.
        assertNull(local.data.data)
        rule.waitUntil(15_000) { store.devices["robolectric-device"] == null }
    }
}
