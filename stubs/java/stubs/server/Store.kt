/*
 * Stand-in (stubs/) for the backend's storage: the in-memory state of the stand-in server (StandInServer), seeded
 * from stubs/resources/stubs/server/seed.json. Accounts, tokens, mails sent, favourites, watch progress, comments,
 * ratings, quiz answers, notification reads, topic subscriptions, devices and contact forms live here until the
 * server stops. Tests read it to see what the app sent, and only they call markSubscribed.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID

class Store(seedJson: String) {
    val seed: JsonObject = JsonParser.parseString(seedJson).asJsonObject

    fun list(name: String): List<JsonObject> = seed.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()
    private fun index(name: String) = list(name).associateBy { it["id"].asString }

    val programs = index("programs")
    val videos = index("videos")
    val channels = index("channels")
    val genres = index("genres")
    val actors = index("actors")
    val clips = index("clips")
    val quizzes = index("quizzes")

    class User(
        val id: Int, var email: String, var password: String, var firstName: String, var lastName: String,
        var phone: String = "", var language: String = "en", var verified: Boolean = false,
        var subscribed: Boolean = false, var lastRead: Long = 0
    ) {
        val profileId get() = id * 10 + 1
    }

    class Mail(val to: String, val subject: String, val link: String)
    class Progress(val videoId: String, var seconds: Long, var at: Long)
    class Comment(
        val id: Int, val itemType: String, val itemId: String, val parentId: Int?, val user: User,
        var text: String, val published: Long
    )

    val users = mutableMapOf<String, User>()
    val tokens = mutableMapOf<String, User>()
    val outbox = mutableListOf<Mail>()
    val codes = mutableMapOf<String, String>()
    val favourites = mutableMapOf<Int, LinkedHashSet<String>>()
    val progress = mutableMapOf<Int, LinkedHashMap<String, Progress>>()
    val comments = mutableListOf<Comment>()
    val ratings = mutableMapOf<String, MutableMap<Int, Int>>()
    val quizAnswers = mutableMapOf<String, MutableMap<String, Map<String, String>>>()
    val readNotifications = mutableMapOf<Int, MutableSet<String>>()
    val clearedNotifications = mutableMapOf<Int, MutableSet<String>>()
    val topics = mutableMapOf<String, MutableSet<String>>()
    val devices = mutableMapOf<String, String?>()
    val contactForms = mutableListOf<Map<String, String?>>()
    val progressLog = mutableListOf<Triple<String, String, Long>>()
    private var nextId = 1

    init {
        list("users").forEach {
            addUser(it["email"].asString, it["password"].asString, it["first_name"].asString, it["last_name"].asString)
                .apply { phone = it["phone"]?.asString ?: ""; verified = true }
        }
    }

    fun newId() = nextId++

    fun user(email: String?) = email?.let { users[it.trim().lowercase()] }

    fun addUser(email: String, password: String, firstName: String, lastName: String) =
        User(newId(), email.trim(), password, firstName, lastName).also { users[email.trim().lowercase()] = it }

    fun removeUser(user: User) {
        users.values.remove(user)
        tokens.values.removeAll { it == user }
        favourites.remove(user.id)
        progress.remove(user.id)
    }

    fun issueToken(user: User) = UUID.randomUUID().toString().also { tokens[it] = user }

    /** Mails a one-time code for [purpose] ("verify" or "reset") as a link to [path] on the server. */
    fun mailCode(user: User, purpose: String, subject: String, path: String, base: String): Mail {
        val code = UUID.randomUUID().toString().take(8)
        codes["$purpose:${user.email.lowercase()}"] = code
        return Mail(user.email, subject, "${base}api/$path?email=${user.email}&code=$code").also { outbox += it }
    }

    fun takeCode(purpose: String, email: String?, code: String?) =
        code != null && codes["$purpose:${email?.lowercase()}"] == code &&
            codes.remove("$purpose:${email?.lowercase()}") != null

    /** Test-only: the app has no purchase flow, so only a test may give a user a subscription. */
    @Synchronized
    fun markSubscribed(email: String) {
        user(email)!!.subscribed = true
    }
}
