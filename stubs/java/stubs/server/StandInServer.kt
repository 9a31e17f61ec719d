/*
 * Stand-in (stubs/) for the backend HTTP API that the app's data layer, the player library (prilevel.player) and the
 * language library (com.norvavio.applanguage) call. The real backend can't be had here: this is a small working
 * replacement on the JDK's HttpServer and Gson, with its state in Store, seeded from seed.json. It serves the API
 * under "<root>/api/", placeholder images under "<root>/img/" and generated media (a WAV tone, WebVTT subtitles)
 * under "<root>/media/". The app is pointed at it by the system property saudiwave.server = <root>.
 * Tests: StandInServer.start() on a free 127.0.0.1 port, .url, .store, .markSubscribed(email), .stop().
 */
package stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.Executors
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.sin

class StandInServer private constructor(port: Int, val store: Store) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Route>()
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** The root URL, ending in "/": the value for the system property saudiwave.server. */
    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    /** Test-only: marks a user subscribed (the app itself has no purchase flow). */
    fun markSubscribed(email: String) = store.markSubscribed(email)

    private class Route(val method: String?, val regex: Regex, val handle: (Call) -> Any?)

    class Fail(val status: Int, val key: String, message: String, val cms: String? = null) : Exception(message)

    inner class Call(val exchange: HttpExchange, val params: List<String>) {
        val query = parse(exchange.requestURI.rawQuery)
        val body = exchange.requestBody.readBytes().decodeToString()
        private val form = if (exchange.requestHeaders.getFirst("Content-Type")?.contains("form") == true) parse(body) else emptyMap()
        val json: JsonObject = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() ?: JsonObject()
        val id get() = params[0]

        /** A parameter from the query, the form or the JSON body, whichever holds it. */
        fun arg(name: String): String? = query[name] ?: form[name] ?: json[name]?.takeUnless { it.isJsonNull }
            ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }

        fun int(name: String, default: Int) = arg(name)?.toIntOrNull() ?: default
        fun need(name: String) = arg(name)?.takeIf { it.isNotBlank() } ?: throw Fail(422, "${name}_required", "$name is required")

        val token: String?
            get() = exchange.requestHeaders["Authorization"].orEmpty().map { it.removePrefix("Bearer ").trim() }.firstOrNull { it in store.tokens }
        val user: Store.User? get() = token?.let { store.tokens[it] }

        fun user(): Store.User = user ?: throw Fail(401, "unauthorized", "Please sign in first", "auth")
    }

    private fun on(path: String, method: String? = null, handle: (Call) -> Any?) {
        routes += Route(method, Regex(path.replace("{id}", "([^/]+)")), handle)
    }

    init {
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        http.createContext("/") { ex ->
            try {
                val path = ex.requestURI.path.trimStart('/')
                when {
                    path.startsWith("img/") -> send(ex, 200, "image/png", png(path))
                    path == "media/tone.wav" -> stream(ex, "audio/wav", tone)
                    path == "media/subs.vtt" -> send(ex, 200, "text/vtt", VTT.toByteArray())
                    path.startsWith("api/") -> {
                        val rel = path.removePrefix("api/").trimEnd('/')
                        val match = routes.firstNotNullOfOrNull { r ->
                            r.regex.matchEntire(rel)?.takeIf { r.method == null || r.method == ex.requestMethod }?.let { r to it }
                        } ?: throw Fail(404, "not_found", "No such endpoint: $rel")
                        val call = Call(ex, match.second.groupValues.drop(1))
                        val result = synchronized(store) { match.first.handle(call) }
                        sendJson(ex, 200, result)
                    }
                    else -> throw Fail(404, "not_found", "Not found: $path")
                }
            } catch (f: Fail) {
                sendJson(ex, f.status, obj("set" to 0, "error_key" to f.key, "message" to f.message, "cms_error" to f.cms))
            } catch (e: Exception) {
                sendJson(ex, 500, obj("set" to 0, "error_key" to "server_error", "message" to e.toString()))
            } finally {
                ex.close()
            }
        }
        playerRoutes()
        languageRoutes()
        catalogueRoutes()
        memberRoutes()
        accountRoutes()
        notificationRoutes()
        supportRoutes()
    }

    // ---- player library (prilevel.player EndpointConfiguration paths) ----

    private fun playerRoutes() {
        on("v1/video/{id}/player") { c -> videoStream(c, video(c.id)) }
        on("v1.1/channels/{id}/player") { c ->
            val ch = channel(c.id)
            if (ch["blocked"]?.asBoolean == true) throw Fail(403, "country_blocked", "Not available in your country", "country_blocked")
            val stream = obj("hls" to MEDIA, "mpd" to MEDIA, "smooth" to MEDIA)
            obj("streams" to if (ch["has_live"].asBoolean) stream else null,
                "audio_streams" to if (ch["has_live_audio"].asBoolean) stream else null)
        }
        on("v1/pageblocks/vod_channels") { c -> listOf(playerBlock(1, "Channels", "channelsvodsobjects" to channelList(c))) }
        on("v1/pageblocks/vod_live_channel/{id}") { c ->
            val ch = channel(c.id)
            val start = c.arg("ts_start")?.toLongOrNull() ?: (now() / 86400 * 86400)
            val end = c.arg("ts_end")?.toLongOrNull() ?: (start + 86400)
            listOf(
                playerBlock(1, ch["title"].asString, "channelsvodsobjects" to listOf(channelWire(ch))),
                playerBlock(2, "Program guide", "programgriditemsobjects" to listOf(
                    obj("id" to ch["id"], "object_type" to "programgriditem", "channels" to listOf(channelWire(ch)),
                        "grid" to grid(ch, start, end)))),
                playerBlock(3, "Channels", "channelsvodsobjects" to channelList(c))
            )
        }
        on("v1/pageblocks/vod_program_details/{id}") { c -> listOf(playerBlock(1, "", "programsobjects" to listOf(programWire(program(c.id), c.user, true)))) }
        on("v1/pageblocks/vod_media/{id}") { c -> listOf(playerBlock(1, "", "videosobjects" to listOf(videoWire(video(c.id), c.user)))) }
        on("v1/video/prevnext") { c ->
            val v = video(c.need("video"))
            val siblings = episodes(v["season_id"].asString)
            val i = siblings.indexOf(v)
            val ipp = c.int("ipp", 1)
            fun side(items: List<JsonObject>) = obj("last_page" to 1, "page" to 1, "ipp" to ipp, "count_item" to items.size,
                "paging" to listOf(1), "list" to items.map { videoWire(it, c.user) })
            obj("prev" to side(if (c.int("prev", 1) == 1) siblings.take(i).takeLast(ipp) else emptyList()),
                "next" to side(if (c.int("next", 1) == 1) siblings.drop(i + 1).take(ipp) else emptyList()))
        }
        on("v1.1/video") { c -> videoList(c) }
        on("v1/video/relations") { c ->
            val v = video(c.need("id"))
            relations(v["id"].asString, program(v["program_id"].asString), c.arg("relations") ?: "genres")
        }
        on("v1/vod/settings") { store.seed["settings"] }
        on("v1/rating/items/{id}") { c -> ratingsOf(c.id, c.need("items"), c.user) }
        on("v1/rating/item/set", "POST") { c -> rate(c, c.int("rate", 0)) }
        on("v1/rating/item/unset", "POST") { c -> rate(c, null) }
        on("v1/video/watch", "POST") { c ->
            val user = c.user()
            val v = video(c.need("video_id"))
            val seconds = c.need("seconds").toLong()
            val watched = store.progress.getOrPut(user.id) { LinkedHashMap() }
            watched.remove(v["id"].asString)
            watched[v["id"].asString] = Store.Progress(v["id"].asString, seconds, now())
            store.progressLog += Triple(user.email, v["id"].asString, seconds)
            ok("Progress saved")
        }
        on("v1/drm/license") { throw Fail(501, "drm_unavailable", "The stand-in issues no DRM licences") }
        on("v1/quiz/{id}/answer", "POST") { c -> answerQuiz(c) }
        on("v1/quiz/{id}", "POST") { c -> quiz(c) }
        on("v1/country") { store.list("countries").map { it.deepCopy().apply { addProperty("image", "{host}img/flag-${it["code"].asString}-square.png") } } }
    }

    private fun videoStream(c: Call, v: JsonObject): Any {
        val p = program(v["program_id"].asString)
        requireAccess(c, p, v)
        if (v["blocked"]?.asBoolean == true) throw Fail(403, "country_blocked", "Not available in your country", "country_blocked")
        val license = if (v["drm"]?.asBoolean == true) "{host}api/v1/drm/license" else null
        val next = episodes(v["season_id"].asString).let { it.getOrNull(it.indexOf(v) + 1) }
        val genres = p["genre_ids"].asJsonArray.map { genreWire(store.genres.getValue(it.asString)) }
        return obj(
            "set" to 1, "analytics" to "", "license" to license, "genres" to genres,
            "share" to obj("video" to "{host}share/video/${v["id"].asString}"),
            "settings" to obj(
                "autostart" to true, "resume" to true, "download" to 0, "program" to p["id"].asString,
                "season" to v["season_id"].asString, "mediaId" to v["id"].asString, "source" to "stand-in",
                "image" to "{host}img/video-${v["id"].asString}-landscape.png", "age_rating" to p["age_rating"],
                "intro_start" to 5, "intro_length" to 10, "recap_start" to (v["recap_start"]?.asInt ?: 0), "recap_length" to (v["recap_length"]?.asInt ?: 0),
                "next_episode" to next?.get("id")?.asInt, "mpaa" to obj("global" to p["age_rating"].asString, "key" to p["age_rating"]),
                "drm" to license?.let { obj("license" to it, "type" to "widevine") },
                "protocols" to obj("hls" to MEDIA, "dash" to MEDIA, "smoothStreaming" to MEDIA),
                "resolutions" to listOf(obj("bitrate" to "128000", "key" to "auto", "size" to "auto", "url" to MEDIA)),
                "vtts" to listOf(obj("scripts" to listOf(obj("language" to "en", "url" to "{host}media/subs.vtt")), "thumbnail" to null))
            ),
            "npaw" to mapOf("content.title" to v["title"].asString, "content.tvShow" to p["title"].asString)
        )
    }

    /** Premium programs play for subscribed users only; a guest is asked to sign in first. */
    private fun requireAccess(c: Call, p: JsonObject, v: JsonObject) {
        if (p["access"].asString != "premium" || v["type"].asString in setOf("promo", "trailer", "clip")) return
        if (!c.user().subscribed) throw Fail(403, "subscription_required", "A subscription is needed to watch this", "payment")
    }

    private fun videoList(c: Call): Any {
        val types = (c.arg("type") ?: "regular").split(",").map { it.trim() }.toSet()
        val items = when {
            c.arg("like_id") != null -> listOfNotNull(store.videos[c.arg("like_id")])
            c.arg("season") != null -> store.videos.values.filter { it["season_id"].asString == c.arg("season") && it["type"].asString in types }
            c.arg("program") != null -> store.videos.values.filter { it["program_id"].asString == c.arg("program") && it["type"].asString in types }
            else -> store.videos.values.filter { it["type"].asString in types }.sortedByDescending { it["published"].asLong }
        }
        val (pageItems, paging) = page(items, c.int("page", 1), c.int("ipp", 10))
        return obj("blocks" to listOf(obj("id" to "videos", "title" to "", "block_type" to "ProjectsSolidList",
            "next_page" to null, "paging" to paging, "projects" to pageItems.map { videoWire(it, c.user) })))
    }

    /** A program's relations keyed by [id]: flat for the app ({actors, genres, labels}), under "data" for the player. */
    private fun relations(id: String, p: JsonObject, relations: String, nested: Boolean = true): JsonObject {
        val data = JsonObject()
        if ("genres" in relations) data.add("genres", gson.toJsonTree(p["genre_ids"].asJsonArray.map { genreWire(store.genres.getValue(it.asString)) }))
        if ("actors" in relations) data.add("actors", gson.toJsonTree(p["actor_ids"].asJsonArray.map { actorWire(store.actors.getValue(it.asString)) }))
        if ("labels" in relations && p["access"].asString == "premium")
            data.add("labels", obj("titles" to mapOf("en" to "Premium", "ar" to "مميز"), "position" to "top"))
        return obj(id to if (nested) obj("id" to id.toIntOrNull(), "data" to data) else data.apply { addProperty("id", id) })
    }

    private fun ratingsOf(type: String, ids: String, user: Store.User?) = JsonObject().apply {
        ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEach { id ->
            val votes = store.ratings["$type:$id"].orEmpty()
            add(id, obj("id" to id.toIntOrNull(), "vote" to user?.let { votes[it.id]?.toString() },
                "rates" to obj("rate" to if (votes.isEmpty()) 0 else votes.values.sum() / votes.size, "total" to votes.size)))
        }
    }

    private fun rate(c: Call, rate: Int?): Any {
        val user = c.user()
        val key = "${c.arg("type") ?: "videos"}:${c.need("item")}"
        if (rate == null) store.ratings[key]?.remove(user.id) else store.ratings.getOrPut(key) { mutableMapOf() }[user.id] = rate
        return ok("Rating saved")
    }

    private fun quiz(c: Call): Any {
        val q = store.quizzes[c.id] ?: throw Fail(404, "not_found", "No such quiz")
        val answered = store.quizAnswers[c.id].orEmpty()
        val mine = c.user?.let { answered[it.email.lowercase()] }
        val questions = q["questions"].asJsonArray.map { it.asJsonObject }
        return obj(
            "set" to 1, "quiz" to quizWire(q, c.user), "users_answers" to mine,
            "questions" to questions.map {
                obj("id" to it["id"], "title" to it["title"], "type" to "single", "has_correct" to 0, "show_percentage" to "1",
                    "media_type" to "image", "media" to obj("covers" to img("quiz-${c.id}", "landscape"), "link" to null))
            },
            "answers" to questions.associate { qn ->
                val qid = qn["id"].asString
                val picks = answered.values.mapNotNull { it[qid] }
                qid to qn["answers"].asJsonArray.map { a ->
                    val aid = a.asJsonArray[0].asString
                    obj("id" to aid.toInt(), "title" to a.asJsonArray[1].asString,
                        "percentage" to if (picks.isEmpty()) 0 else picks.count { it == aid } * 100 / picks.size)
                }
            }
        )
    }

    private fun quizWire(q: JsonObject, user: Store.User?) = obj(
        "id" to q["id"], "object_type" to "quiz", "title" to q["title"], "description" to q["description"],
        "channel_id" to q["channel_id"], "channel_title" to store.channels[q["channel_id"].asString]?.get("title"),
        "program_id" to q["program_id"].asString, "program_title" to store.programs[q["program_id"].asString]?.get("title"),
        "questions" to q["questions"].asJsonArray.size(), "new_questions" to 0,
        "can_participate" to (user == null || store.quizAnswers[q["id"].asString]?.containsKey(user.email.lowercase()) != true),
        "dt_start" to START, "dt_end" to START + 86400L * 3650, "covers" to img("quiz-${q["id"].asString}", "landscape"),
        "settings" to obj("code" to 0, "guest" to q["guest"]), "url" to "{host}quiz/${q["id"].asString}"
    )

    private fun answerQuiz(c: Call): Any {
        val q = store.quizzes[c.id] ?: throw Fail(404, "not_found", "No such quiz")
        if (q["guest"].asInt == 0) c.user()
        val email = c.arg("email")?.trim()?.lowercase()
        if (email.isNullOrBlank() || !EMAIL.matches(email)) return obj("set" to 0, "message" to "Enter a valid email", "error_field" to "email")
        val given = c.json["answers"]?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
        val questions = q["questions"].asJsonArray.map { it.asJsonObject }
        val missing = questions.firstOrNull { qn -> qn["answers"].asJsonArray.none { it.asJsonArray[0].asString == given[qn["id"].asString] } }
        if (missing != null) return obj("set" to 0, "message" to "Answer every question", "error_field" to "answers")
        val answers = store.quizAnswers.getOrPut(c.id) { mutableMapOf() }
        if (email in answers) return obj("set" to 0, "message" to "You have already answered this quiz", "error_field" to "email")
        answers[email] = given
        return ok("Thank you for taking part")
    }

    private fun grid(ch: JsonObject, start: Long, end: Long): List<JsonObject> {
        val slots = ch["schedule"].asJsonArray.map { it.asJsonArray }
        val items = mutableListOf<JsonObject>()
        var t = start / 86400 * 86400
        var i = 0
        while (t < end) {
            val slot = slots[i % slots.size]
            val length = slot[1].asLong * 60
            if (t + length > start) items += obj(
                "id" to i + 1, "channel" to ch["id"], "object_type" to "griditem", "title" to slot[0].asString,
                "title_grid" to slot[0].asString, "program" to slot[2].takeUnless { it.isJsonNull }?.asString,
                "dt_stamp" to t, "dt_end" to t + length, "duration" to length,
                "image" to listOf(img("grid-${ch["id"].asString}-${i % slots.size}", "landscape")),
                "covers" to obj("landscape" to img("grid-${ch["id"].asString}-${i % slots.size}", "landscape"))
            )
            t += length
            i++
        }
        return items
    }

    // ---- language library (AppLanguageService) ----

    private fun languageRoutes() {
        on("v1/translations", "POST") { c ->
            val wanted = c.arg("keys").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            store.seed["translations"].asJsonObject.entrySet().filter { wanted.isEmpty() || it.key in wanted }.map { (key, texts) ->
                val t = texts.asJsonArray
                obj("key" to key, "group" to "app", "texts" to gson.toJson(mapOf("en" to t[0].asString, "ar" to t[1].asString)))
            }
        }
        on("v1/langs") { store.seed["languages"] }
    }

    // ---- app catalogue: page blocks, search, genres, relations (data layer's EndpointConfiguration paths) ----

    private fun catalogueRoutes() {
        on("v1/pageblocks/vod_program_schedule/{id}") { c ->
            val ch = channel(c.id)
            val start = now() / 86400 * 86400
            listOf(obj("id" to 1, "title" to ch["title"], "logo" to "{host}img/channel-${ch["id"].asString}-logo.png", "programgriditemsobjects" to listOf(obj("id" to ch["id"],
                "object_type" to "programgriditem", "channels" to listOf(channelWire(ch)), "grid" to grid(ch, start, start + 86400)))))
        }
        on("v1/pageblocks/vod_clips") { c -> listOf(block(c, 1, "HorizontalItemSlider", "clips", "semi_vertical", "Clips", store.clips.values.toList())) }
        on("v1/pageblocks/vod_clips_assets_page/{id}") { c ->
            val clip = store.clips[c.id] ?: throw Fail(404, "not_found", "No such clip: ${c.id}", "forbidden")
            listOf(block(c, 1, "HorizontalItemSlider", "clips", "semi_vertical", clip["title"].asString, listOf(clip) + (store.clips.values - clip)))
        }
        on("v1/pageblocks/vod_see_all_programs") { c ->
            listOf(block(c, 1, "GridItems", "programs", "vertical", "", filtered(c, store.programs.values.toList())))
        }
        on("v1/pageblocks/vod_see_all_videos") { c ->
            val programs = filtered(c, store.programs.values.toList()).map { it["id"].asString }.toSet()
            listOf(block(c, 1, "GridItems", "videos", "horizontal", "", latest().filter { it["program_id"].asString in programs }))
        }
        on("v1/pageblocks/{id}/{id}") { c -> pageBlocks(c, c.params[0], c.params[1]) }
        on("v1/pageblocks/{id}") { c -> pageBlocks(c, c.id, null) }
        on("v1/search/blocks") { c -> searchBlocks(c) }
        on("v1/search") { c -> search(c) }
        on("v1/genre") { store.genres.values.map { genreWire(it) } }
        on("v1/age_rating") { store.seed["ages"] }
        on("v1/broadcaster/{id}") { c ->
            val a = store.actors[c.id] ?: throw Fail(404, "not_found", "No such broadcaster: ${c.id}")
            val programs = store.programs.values.filter { p -> p["actor_ids"].asJsonArray.any { it.asString == c.id } }
                .filter { c.arg("channel").isNullOrEmpty() || it["channel_id"].asString == c.arg("channel") }
            val (items, paging) = page(programs, c.int("page", 1), 20)
            paging.apply {
                add("broadcaster", actorWire(a))
                add("programs", gson.toJsonTree(items.map { obj("id" to it["id"].asString, "title" to it["title"], "type" to it["type"],
                    "image" to "{host}img/program-${it["id"].asString}-portrait.png") }))
            }
        }
        on("v1/program/relations") { c ->
            JsonObject().apply {
                ids(c.need("id")).mapNotNull { store.programs[it] }.forEach { p ->
                    relations(p["id"].asString, p, c.arg("relations") ?: "actors,genres", nested = false).entrySet().forEach { add(it.key, it.value) }
                }
            }
        }
        on("v1/program/data") { c ->
            obj(*ids(c.need("program_id")).mapNotNull { store.programs[it] }.map { p ->
                val id = p["id"].asString
                id to obj("id" to id, "favorite" to isFavourite(c.user, id), "continue" to continueWire(c.user, programId = id))
            }.toTypedArray())
        }
        on("v1/program/actors") { c ->
            obj("list" to program(c.need("program"))["actor_ids"].asJsonArray.map { actorWire(store.actors.getValue(it.asString)) })
        }
        on("v1/vod/latest") { c ->
            val programs = filtered(c, store.programs.values.sortedByDescending { it["release_date"].asLong })
            val ids = programs.map { it["id"].asString }.toSet()
            listOfNotNull(
                if (c.arg("projects") != "0") block(c, 1, "HorizontalItemSlider", "programs", "vertical", "Latest programs", programs) else null,
                if (c.arg("episodes") == "1") block(c, 2, "HorizontalItemSlider", "videos", "horizontal", "Latest episodes",
                    latest().filter { it["program_id"].asString in ids }) else null
            )
        }
        on("v1/pages/{id}") { c ->
            val key = mapOf("privacy_policy" to "privacy", "terms_and_conditions" to "terms", "about_us" to "about")[c.id] ?: c.id
            store.seed["static"].asJsonObject[key] ?: throw Fail(404, "not_found", "No such page: ${c.id}")
        }
    }

    private fun pageBlocks(c: Call, layout: String, pageId: String?): List<JsonObject> {
        val specs = store.seed["pages"].asJsonObject[layout]?.asJsonArray ?: throw Fail(404, "not_found", "No such page: $layout")
        val name = when (layout) {
            "vod_section" -> section(pageId)["name"].asString
            "vod_genre" -> store.genres[pageId]?.get("name")?.asString ?: throw Fail(404, "not_found", "No such genre: $pageId")
            "vod_channel" -> channel(pageId!!)["title"].asString
            else -> ""
        }
        return specs.mapIndexed { i, spec ->
            val s = spec.asJsonArray
            val title = s[3].asString.ifEmpty { name }
            block(c, i + 1, s[0].asString, s[1].asString, s[2].asString, title, select(c, s[1].asString, s[4], pageId))
        }
    }

    /** The items a block spec of the seed names: a list of ids, or a rule ("all", "latest", "type:movie", ...). */
    private fun select(c: Call, source: String, sel: JsonElement, pageId: String?): List<JsonObject> {
        val pool: Map<String, JsonObject> = when (source) {
            "channels", "channelslives" -> store.channels
            "videos", "latestvideos", "selectedvideos" -> store.videos
            "clips" -> store.clips
            "actors" -> store.actors
            "genres" -> store.genres
            "programssections", "exploreitems" -> emptyMap()
            else -> store.programs
        }
        if (sel.isJsonArray) return sel.asJsonArray.mapNotNull {
            // Banner slides may name other kinds: "channel:1", "section:1", "custom:1".
            when (it.asString.substringBefore(':', "")) {
                "channel" -> store.channels[it.asString.substringAfter(':')]
                "section" -> section(it.asString.substringAfter(':'))
                "custom" -> store.list("slides").firstOrNull { s -> s["id"].asString == it.asString.substringAfter(':') }
                else -> pool[it.asString]
            }
        }
        val rule = sel.asString
        val programs = store.programs.values
        return when {
            source == "programssections" -> store.list("sections")
            source == "exploreitems" -> mapOf("genres" to store.genres.values, "sections" to store.list("sections"), "channels" to store.channels.values)
                .let { kinds -> kinds[rule]?.toList() ?: kinds.values.flatten() }
            rule == "latest" -> latest().take(10)
            rule == "continue" -> c.user?.let { u -> store.progress[u.id]?.values?.reversed()
                ?.map { store.videos.getValue(it.videoId)["program_id"].asString }?.distinct()?.map { program(it) } }.orEmpty()
            rule == "page" -> listOfNotNull(pool[pageId])
            rule == "kids" -> programs.filter { it["kids"]?.asBoolean == true }
            rule.startsWith("type:") -> programs.filter { it["type"].asString == rule.substringAfter(':') }
            rule.startsWith("genre:") -> programs.filter { p -> p["genre_ids"].asJsonArray.any { it.asString == rule.substringAfter(':') } }
            rule == "genre" -> filtered(c, programs.filter { p -> p["genre_ids"].asJsonArray.any { it.asString == pageId } })
            rule == "channel" -> programs.filter { it["channel_id"].asString == pageId }
            rule == "section" -> section(pageId)["programs"].asJsonArray.map { program(it.asString) }
            else -> if (source.contains("program") || source == "topwatches") filtered(c, programs.toList()) else pool.values.toList()
        }
    }

    /** Programs narrowed by the query's genre, channel, section and content_type, where given. */
    private fun filtered(c: Call, programs: List<JsonObject>): List<JsonObject> {
        val genres = c.arg("genre")?.let { ids(it) }?.filter { it != "0" }.orEmpty()
        return programs.filter { p ->
            (genres.isEmpty() || p["genre_ids"].asJsonArray.any { it.asString in genres }) &&
                (c.arg("channel").isNullOrEmpty() || p["channel_id"].asString == c.arg("channel")) &&
                (c.arg("content_type").isNullOrEmpty() || p["type"].asString == c.arg("content_type")) &&
                (c.arg("section").isNullOrEmpty() || section(c.arg("section"))["programs"].asJsonArray.any { it.asString == p["id"].asString })
        }
    }

    private fun section(id: String?) = store.list("sections").firstOrNull { it["id"].asString == id } ?: throw Fail(404, "not_found", "No such section: $id")
    private fun latest() = store.videos.values.filter { it["type"].asString == "regular" }.sortedByDescending { it["published"].asLong }
    private fun ids(raw: String) = raw.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    private fun block(c: Call, id: Int, type: String, source: String, display: String, title: String, items: List<JsonObject>): JsonObject {
        val user = c.user
        val (pageItems, counters) = page(items, c.int("page", 1), 20)
        val wire = pageItems.map {
            when (source) {
                "channels", "channelslives" -> channelWire(it)
                "videos", "latestvideos", "selectedvideos" -> videoWire(it, user)
                "clips" -> clipWire(it, user)
                "actors" -> actorWire(it)
                "genres" -> genreWire(it)
                "programssections" -> sectionWire(it)
                "exploreitems" -> exploreWire(it)
                "programslides" -> slideWire(it, user)
                "topwatches" -> obj("object_type" to "program", "id" to it["id"].asString, "program_id" to it["id"].asString,
                    "image" to "{host}img/program-${it["id"].asString}-portrait.png", "title" to it["title"], "type" to it["type"],
                    "count_seasons" to it["seasons"].asJsonArray.size(), "allimages" to images("program-${it["id"].asString}"))
                else -> programWire(it, user)
            }
        }
        return obj("id" to id, "title" to title, "block_type" to type, "source" to source, "display_type" to display,
            "direction" to "ltr", "counters" to counters, "items" to emptyList<Any>(),
            "request" to obj("page" to c.int("page", 1), "channel" to c.arg("channel"), "genre" to c.arg("genre"),
                "section" to c.arg("section"), "content_type" to c.arg("content_type")), KEYS.getOrDefault(source, source) + "objects" to wire)
    }

    /** A banner slide: a program, a channel (has a schedule), a section (has programs) or a custom one (has a link). */
    private fun slideWire(p: JsonObject, user: Store.User?): JsonObject {
        val id = p["id"].asString
        val settings = obj("display_type" to (p["banner"]?.asString ?: "cover"), "channel_page" to if (p.has("schedule")) "live" else null)
        return when {
            p.has("schedule") -> obj("source" to "channels", "description" to p["description"], "link_title" to p["title"],
                "allimages" to images("channel-$id"), "logo" to obj("orig" to "img/channel-$id-logo.png"), "settings" to settings,
                "channelsobject" to channelWire(p))
            p.has("programs") -> obj("source" to "sections", "description" to p["name"], "link_title" to p["name"],
                "allimages" to images("section-$id"), "logo" to obj("orig" to "img/section-$id-logo.png"), "settings" to settings,
                "programssectionsobject" to sectionWire(p))
            p.has("link") -> obj("source" to "custom", "description" to p["description"], "link" to p["link"], "link_title" to p["link_title"],
                "allimages" to images("slide-$id"), "logo" to obj("orig" to "img/slide-$id-logo.png"), "settings" to settings)
            else -> programWire(p, user).let { program ->
                obj("source" to "programs", "description" to p["description"], "link" to null, "link_title" to p["title"],
                    "programsobject" to program, "allimages" to images("program-$id"), "logo" to obj("orig" to "img/program-$id-logo.png"),
                    "video" to obj("id" to program["lastvideos"].asJsonObject["regular"]), "settings" to settings,
                    "channelsobject" to channelWire(channel(p["channel_id"].asString)),
                    "genresobject" to genreWire(store.genres.getValue(p["genre_ids"].asJsonArray[0].asString)))
            }
        }
    }

    private fun clipWire(clip: JsonObject, user: Store.User?) = obj(
        "id" to clip["id"], "object_type" to "clip", "title" to clip["title"], "description" to clip["description"],
        "allimages" to images("clip-${clip["id"].asString}"), "seo" to obj("title" to clip["title"]),
        "video" to videoWire(video(clip["video"].asString), user)
    )

    private fun sectionWire(s: JsonObject) = obj("id" to s["id"].asString, "object_type" to "programssection", "name" to s["name"],
        "descr" to s["name"], "url" to "{host}section/${s["id"].asString}", "image" to "{host}img/section-${s["id"].asString}-landscape.png",
        "cover" to img("section-${s["id"].asString}", "landscape"), "allimages" to images("section-${s["id"].asString}"))

    private fun exploreWire(item: JsonObject): JsonObject {
        val kind = when { item.has("programs") -> "section"; item.has("schedule") -> "channel"; else -> "genre" }
        val name = (item["name"] ?: item["title"]).asString
        val id = item["id"].asString
        return obj("item_id" to id, "item_type" to kind, "layout" to "vod_$kind", "item" to obj("id" to id, "name" to name, "allimages" to images("$kind-$id")),
            "genresobject" to if (kind == "genre") genreWire(item) else null, "programssectionsobject" to if (kind == "section") sectionWire(item) else null,
            "channelsobject" to if (kind == "channel") channelWire(item) else null)
    }

    private fun search(c: Call): Any {
        val like = (c.arg("like") ?: c.arg("query") ?: c.arg("q")).orEmpty().trim().lowercase()
        val excluded = c.arg("exclude_id")
        var programs = filtered(c, store.programs.values.toList()).filter { like in it["title"].asString.lowercase() && it["id"].asString != excluded }
        val videos = if (like.isEmpty() || c.arg("type")?.contains("program") == true) emptyList()
            else latest().filter { like in it["title"].asString.lowercase() }
        val desc = c.arg("sort_dir")?.lowercase() == "desc"
        programs = if (c.arg("sort_by") == "title") programs.sortedBy { it["title"].asString } else programs.sortedBy { it["release_date"].asLong }
        if (desc) programs = programs.reversed()
        val items = programs.map { "program" to it } + videos.map { "video" to it }
        val (pageItems, paging) = page(items, c.int("page", 1), 10)
        return paging.apply {
            add("genres", gson.toJsonTree(programs.flatMap { p -> p["genre_ids"].asJsonArray.map { it.asString } }.distinct()
                .map { obj("id" to it, "name" to store.genres.getValue(it)["name"]) }))
            add("list", gson.toJsonTree(pageItems.map { (kind, it) ->
                val wire = if (kind == "program") programWire(it, c.user) else videoWire(it, c.user)
                obj("item_id" to it["id"].asString, "title" to it["title"], "image" to "{host}img/$kind-${it["id"].asString}-landscape.png",
                    "content_type" to it["type"], "item_type" to kind, "item" to wire)
            }))
        }
    }

    private fun searchBlocks(c: Call): Any {
        val like = (c.arg("query") ?: c.arg("like") ?: c.arg("q")).orEmpty().trim().lowercase()
        val actor = c.arg("actor")
        val programs = filtered(c, store.programs.values.toList()).filter { p ->
            like in p["title"].asString.lowercase() && (actor.isNullOrEmpty() || p["actor_ids"].asJsonArray.any { it.asString == actor })
        }
        val related = store.programs.values.filter { p -> p !in programs &&
            p["genre_ids"].asJsonArray.any { g -> programs.any { it["genre_ids"].asJsonArray.contains(g) } } }
        fun flag(name: String) = c.arg(name) == "1"
        fun list(type: String, items: List<JsonObject>) = obj("type" to type, "title" to type,
            "search_results" to page(items, c.int("page", 1), 10).first.map { if (it.has("season_id")) videoWire(it, c.user) else programWire(it, c.user) })
        return listOfNotNull(
            if (flag("is_project") || !flag("is_episodes")) list("ProjectsSolidList", programs) else null,
            if (flag("is_episodes")) list("EpisodesSolidList", if (like.isEmpty()) emptyList() else latest().filter { like in it["title"].asString.lowercase() }) else null,
            if (flag("is_related_project")) list("ProjectsRelatedSolidList", related) else null
        )
    }

    // ---- member: favourites, watch history, comments (ratings share the player's paths) ----

    private fun isFavourite(user: Store.User?, programId: String) = user != null && store.favourites[user.id]?.contains(programId) == true

    private fun memberRoutes() {
        on("v1/member/favourites/add") { c ->
            store.favourites.getOrPut(c.user().id) { LinkedHashSet() } += program(c.need("program"))["id"].asString
            ok("Added to your list")
        }
        on("v1/member/favourites/remove") { c ->
            store.favourites[c.user().id]?.remove(program(c.need("program"))["id"].asString)
            ok("Removed from your list")
        }
        on("v1/member/favourites") { c ->
            val user = c.user()
            val (items, paging) = page(store.favourites[user.id].orEmpty().reversed().map { program(it) }, c.int("page", 1), 10)
            paging.apply { add("list", gson.toJsonTree(items.map { programWire(it, user) })) }
        }
        on("v1/member/history/videos") { c ->
            val user = c.user()
            val latestByProgram = store.progress[user.id].orEmpty().values.reversed()
                .distinctBy { store.videos.getValue(it.videoId)["program_id"].asString }
            val (items, paging) = page(latestByProgram, c.int("page", 1), 10)
            paging.apply { add("list", gson.toJsonTree(items.map { watched ->
                val v = video(watched.videoId)
                val p = program(v["program_id"].asString)
                programWire(p, user).apply {
                    addProperty("title", v["title"].asString); addProperty("program_title", p["title"].asString)
                    addProperty("season_id", v["season_id"].asString); addProperty("season_title", seasonOf(v)?.get("title")?.asString)
                    addProperty("episode", v["episode"].asInt); add("season_number", seasonOf(v)?.get("season_number"))
                    add("continue", obj("season" to seasonOf(v)?.get("season_number"), "episode" to v["episode"], "watched_date" to watched.at,
                        "video" to watched.videoId, "seconds" to watched.seconds))
                }
            })) }
        }
        on("v1/member/history/clear") { c ->
            val programId = program(c.need("program_id"))["id"].asString
            store.progress[c.user().id]?.values?.removeAll { store.videos.getValue(it.videoId)["program_id"].asString == programId }
            ok("Removed from your history")
        }
        on("v1/comments/add") { c ->
            val user = c.user()
            val parent = c.arg("parent_id")?.toIntOrNull()?.let { comment(it) }
            val text = c.need("text").trim()
            val comment = Store.Comment(store.newId(), c.need("item_type"), c.need("item_id"), parent?.id, user, text, now())
            store.comments += comment
            ok("Comment added").apply { add("comment", commentWire(comment)) }
        }
        on("v1/comments/edit") { c ->
            val comment = ownComment(c, c.need("comment_id"))
            comment.text = c.need("text").trim()
            ok("Comment edited").apply { add("comment", commentWire(comment)) }
        }
        on("v1/comments/delete") { c ->
            val comment = ownComment(c, c.need("comment_id"))
            store.comments.removeAll { it == comment || it.parentId == comment.id }
            ok("Comment deleted")
        }
        on("v1/comments") { c ->
            val parent = c.arg("parent_id")?.toIntOrNull()
            val list = store.comments.filter { it.itemType == c.arg("item_type") && it.itemId == c.arg("item_id") && it.parentId == parent }.reversed()
            val (items, paging) = page(list, c.int("page", 1), 10)
            paging.apply { add("list", gson.toJsonTree(items.map { commentWire(it) })) }
        }
    }

    private fun commentWire(cm: Store.Comment) = obj("id" to cm.id, "parent_id" to cm.parentId,
        "member" to obj("id" to cm.user.profileId.toString(), "name" to "${cm.user.firstName} ${cm.user.lastName}".trim()),
        "published" to cm.published, "comment" to cm.text, "answers" to store.comments.count { it.parentId == cm.id })

    private fun comment(id: Int) = store.comments.firstOrNull { it.id == id } ?: throw Fail(404, "not_found", "No such comment: $id")

    private fun ownComment(c: Call, id: String): Store.Comment {
        val user = c.user()
        val comment = comment(id.toIntOrNull() ?: -1)
        if (comment.user != user) throw Fail(403, "not_owner", "You can only change your own comments")
        return comment
    }

    // ---- accounts (UserService) ----

    private fun accountRoutes() {
        on("v1/member/login", "POST") { c ->
            val user = store.user(c.need("email")) ?: throw Fail(404, "not_found", "No account with this email")
            if (user.password != c.need("password")) throw Fail(422, "incorrect_password", "Incorrect password")
            if (!user.verified) throw Fail(403, "not_verified", "Please activate your account from the email we sent")
            c.arg("udid")?.let { store.devices[it] = c.arg("fcm_token") }
            userWire(user, store.issueToken(user))
        }
        on("v1/member/register", "POST") { c ->
            val email = c.need("email").trim()
            if (!EMAIL.matches(email)) throw Fail(422, "invalid_email", "Email invalid")
            if (store.user(email) != null) throw Fail(409, "email_taken", "An account with this email already exists")
            val password = c.need("password")
            if (password.length < 6) throw Fail(422, "weak_password", "The password needs at least 6 characters")
            val user = store.addUser(email, password, c.arg("first_name") ?: c.arg("name").orEmpty(), c.arg("last_name").orEmpty())
            store.mailCode(user, "verify", "Activate your account", "v1/member/verify", url)
            ok("Activation email sent")
        }
        on("v1/member/verify") { c ->
            if (!store.takeCode("verify", c.need("email"), c.need("code"))) throw Fail(422, "invalid_code", "This link is not valid")
            store.user(c.arg("email"))!!.verified = true
            ok("Your account is active")
        }
        on("v1/member/exist") { c ->
            val exists = store.user(c.need("email")) != null
            // The app reads set 0 as "an account has this email" (go to sign-in) and 1 as a new email (sign up).
            obj("set" to if (exists) 0 else 1, "exist" to exists, "message" to if (exists) "Account found" else "No account with this email")
        }
        on("v1/member/verification/resend", "POST") { c ->
            val user = store.user(c.need("email")) ?: throw Fail(404, "not_found", "Email not found (404)")
            if (user.verified) throw Fail(422, "already_verified", "This account is already active")
            store.mailCode(user, "verify", "Activate your account", "v1/member/verify", url)
            ok("Activation email sent again")
        }
        on("v1/member/password/reset/confirm") { c ->
            if (!store.takeCode("reset", c.need("email"), c.need("code"))) throw Fail(422, "invalid_code", "This link is not valid")
            val password = c.need("password")
            if (password.length < 6) throw Fail(422, "weak_password", "The password needs at least 6 characters")
            store.user(c.arg("email"))!!.password = password
            ok("Password updated")
        }
        on("v1/member/password/reset", "POST") { c ->
            val user = store.user(c.need("email")) ?: throw Fail(404, "not_found", "Email not found (404)")
            store.mailCode(user, "reset", "Reset your password", "v1/member/password/reset/confirm", url)
            ok("Reset password link sent")
        }
        on("v1/member/info") { c -> userWire(c.user(), c.token) }
        on("v1/member/update", "POST") { c ->
            val user = c.user()
            val phone = c.arg("phone").orEmpty().replace(" ", "")
            if (phone.isNotEmpty() && !Regex("\\+?[0-9]{6,15}").matches(phone)) throw Fail(422, "invalid_phone", "Phone number incorrect")
            user.firstName = c.need("first_name"); user.lastName = c.arg("last_name").orEmpty(); user.phone = phone
            c.arg("language")?.let { user.language = it }
            ok("Saved")
        }
        on("v1/member/password/change", "POST") { c ->
            val user = c.user()
            if (user.password != c.need("old_password")) throw Fail(422, "incorrect_password", "Incorrect password")
            val password = c.need("new_password")
            if (password != c.arg("new_password_confirmation")) throw Fail(422, "password_mismatch", "Passwords do not match")
            if (password.length < 6) throw Fail(422, "weak_password", "The password needs at least 6 characters")
            user.password = password
            ok("Password updated")
        }
        on("v1/member/delete", "POST") { c ->
            val user = c.user()
            if (user.password != c.need("current_password")) throw Fail(422, "incorrect_password", "Incorrect password")
            store.removeUser(user)
            ok("Account deleted")
        }
        on("v1/member/profiles/select", "POST") { c ->
            if (c.need("profile_id") != c.user().profileId.toString()) throw Fail(404, "not_found", "No such profile")
            ok("Profile selected")
        }
        on("v1/member/profiles") { c -> listOf(profileWire(c.user())) }
        on("v1/member/device", "POST") { c -> store.devices[c.need("device_id")] = c.arg("fcm_token"); ok("Device registered") }
        on("v1/style") { store.seed["style"] }
        on("v1/social_networks") {
            store.list("social").map { obj("title" to it["title"], "url" to it["url"], "icon" to "{host}img/social-${it["id"].asString}-square.png") }
        }
        on("v1/member/language", "POST") { c -> c.user().language = c.need("language"); ok("Saved") }
        on("v1/member/avatars") { (1..4).map { "{host}img/avatar-choice-$it-square.png" } }
        on("v1/member/profiles/ages") { store.list("ages").map { it["id"].asInt } }
        on("v1/quiz") { c -> obj("AllQuizesResponse" to listOf(obj("id" to 1, "title" to "Quizzes", "block_type" to "quizzes",
            "direction" to "ltr", "items" to store.quizzes.values.map { quizWire(it, c.user) }))) }
        // Google sign-in and payments are outside services that are not rebuilt: the stand-in refuses them, so no
        // account gets a subscription here (only a test's own markSubscribed call does).
        on("v1/member/login/google") { throw Fail(401, "google_unavailable", "Google sign-in is not available", "auth") }
        on("v1/packages/(secret|status)") { throw Fail(403, "payment_unavailable", "Payments are not available", "payment") }
        on("v1/member/subscription/cancel") { c -> if (!c.user().subscribed) throw Fail(422, "no_subscription", "You have no subscription"); c.user().subscribed = false; ok("Subscription cancelled") }
        on("v1/member/payments") { c -> c.user(); emptyList<Any>() }
        on("v1/packages/cancel_reasons") { listOf("Too expensive", "Not enough content", "Other") }
        on("v1/packages/google") { store.list("packages") }
        on("v1/packages") { store.list("packages").map { it.deepCopy().apply { add("logo", img("package-${it["id"].asString}", "square")) } } }
    }

    private fun profileWire(u: Store.User) = obj("id" to u.profileId.toString(), "title" to u.firstName, "ageRating" to 18,
        "avatar" to "{host}img/avatar-${u.id}-square.png", "logo" to "{host}img/avatar-${u.id}-square.png", "isSelected" to true)

    private fun userWire(u: Store.User, token: String?) = obj(
        "authToken" to token, "uniqueId" to u.id.toString(), "uuid" to u.id.toString(), "firstName" to u.firstName,
        "lastName" to u.lastName, "email" to u.email, "phone" to u.phone, "password" to u.password, "settings" to obj("language" to u.language),
        "profiles" to listOf(profileWire(u)), "actions" to obj("membersalerts_index" to u.lastRead)
    )

    // ---- notifications (NotificationsService) ----

    private fun notificationRoutes() {
        on("v1/member/notifications/read", "POST") { c -> c.user().lastRead = now(); ok("All read") }
        on("v1/member/notifications/clear", "POST") { c ->
            val user = c.user()
            store.clearedNotifications.getOrPut(user.id) { mutableSetOf() } += store.list("notifications").map { it["id"].asString }
            ok("Notifications cleared")
        }
        on("v1/member/notifications") { c ->
            val cleared = c.user?.let { store.clearedNotifications[it.id] }.orEmpty()
            val items = store.list("notifications").filter { it["id"].asString !in cleared }.sortedByDescending { it["dt_stamp"].asLong }
            val (pageItems, paging) = page(items, c.int("page", 1), 10)
            paging.apply { add("list", gson.toJsonTree(pageItems.map { n ->
                val target = n["video"]?.let { videoWire(video(it.asString), c.user) }
                    ?: n["program"]?.let { programWire(program(it.asString), c.user) } ?: channelWire(channel(n["channel"].asString))
                target.add("program_cover", img("program-${target["program_id"]?.asString ?: target["id"].asString}", "landscape"))
                target.addProperty("is_new", n["dt_stamp"].asLong > (c.user?.lastRead ?: 0))
                // a notification names its target's kind in its own words (NotificationView reads these)
                target.addProperty("object_type", if (n.has("video")) "vodVideoObject" else if (n.has("program")) "vodProgramObject" else "channelObject")
                obj("dt_stamp" to n["dt_stamp"], "title" to n["title"], "text" to n["text"], "object" to target,
                    "image" to "{host}img/notification-${n["id"].asString}-landscape.png", "link" to target["share"])
            })) }
        }
        on("v1/notifications/topics/subscribe_all", "POST") { c -> topics(c) += store.list("topics").map { it["id"].asString }; ok("Subscribed") }
        on("v1/notifications/topics/unsubscribe_all", "POST") { c -> topics(c).clear(); ok("Unsubscribed") }
        on("v1/notifications/topics/subscribe", "POST") { c -> topics(c) += topic(c); ok("Subscribed") }
        on("v1/notifications/topics/unsubscribe", "POST") { c -> topics(c) -= topic(c); ok("Unsubscribed") }
        on("v1/notifications/topics") { c ->
            val mine = topics(c)
            store.list("topics").map { obj("id" to it["id"].asInt, "title" to it["title"], "is_selected" to (it["id"].asString in mine)) }
        }
    }

    private fun topics(c: Call) = store.topics.getOrPut(c.need("device_id")) { mutableSetOf() }
    private fun topic(c: Call) = c.need("topic_id").also { id ->
        if (store.list("topics").none { it["id"].asString == id }) throw Fail(404, "not_found", "No such topic: $id")
    }

    // ---- support (SupportService): static pages and the contact form ----

    private fun supportRoutes() {
        on("v1/pages") {
            listOf("about_us" to "about_us", "project_privacy" to "privacy_policy", "terms" to "terms_and_conditions").map { (type, path) ->
                val key = mapOf("about_us" to "about", "privacy_policy" to "privacy", "terms_and_conditions" to "terms").getValue(path)
                obj("type" to type, "title" to store.seed["static"].asJsonObject[key].asJsonObject["title"], "api_endpoint" to "{host}api/v1/pages/$path")
            }
        }
        on("v1/support/faq") { store.list("faq") }
        on("v1/support/subjects") { listOf("Programs", "Account", "Technical problem", "Other") }
        on("v1/support/contact", "POST") { c ->
            val email = c.need("email").trim()
            if (!EMAIL.matches(email)) throw Fail(422, "invalid_email", "Email invalid")
            store.contactForms += listOf("full_name", "email", "subject", "message", "device_id", "form_type", "channel_id")
                .associateWith { c.arg(it) } + ("message" to c.need("message"))
            ok("Thank you for your message")
        }
    }

    // ---- wire shapes of content ----

    private fun program(id: String) = store.programs[id] ?: throw Fail(404, "not_found", "No such program: $id")
    private fun video(id: String) = store.videos[id] ?: throw Fail(404, "not_found", "No such video: $id")
    private fun channel(id: String) = store.channels[id] ?: throw Fail(404, "not_found", "No such channel: $id")
    private fun episodes(seasonId: String) =
        store.videos.values.filter { it["season_id"].asString == seasonId && it["type"].asString == "regular" }.sortedBy { it["episode"].asInt }

    private fun img(name: String, shape: String) = obj(*SIZES.map { it to "{host}img/$name-$shape.png" }.toTypedArray())
    private fun images(name: String) = obj(*SHAPES.map { it to img(name, it) }.toTypedArray())

    private fun duration(seconds: Long) = obj("hour" to seconds / 3600, "min" to seconds % 3600 / 60, "sec" to seconds % 60, "total" to seconds)

    /** The progress of [user] on the latest video watched of [programId] (or on [videoId]). */
    private fun continueWire(user: Store.User?, programId: String? = null, videoId: String? = null): JsonObject? {
        val watched = user?.let { store.progress[it.id] }?.values?.lastOrNull { p ->
            val v = store.videos.getValue(p.videoId)
            (videoId == null || p.videoId == videoId) && (programId == null || v["program_id"].asString == programId)
        } ?: return null
        val v = store.videos.getValue(watched.videoId)
        val total = v["duration"].asLong
        return obj("object_type" to "continue", "video" to v["id"].asString, "seconds" to watched.seconds, "continue_time" to watched.seconds,
            "duration" to total, "percent" to (watched.seconds * 100 / total).coerceAtMost(100), "progress" to (watched.seconds.toDouble() / total).coerceAtMost(1.0), "timestamp" to watched.at,
            "watchedDate" to watched.at, "season" to v["season_id"].asString, "season_id" to v["season_id"].asString,
            "season_number" to seasonOf(v)?.get("season_number")?.asString, "episode_number" to v["episode"].asString,
            "episode" to v["episode"].asString, "cover" to "{host}img/video-${v["id"].asString}-landscape.png", "title" to v["title"])
    }

    private fun seasonOf(v: JsonObject) = program(v["program_id"].asString)["seasons"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["id"].asString == v["season_id"].asString }

    fun programWire(p: JsonObject, user: Store.User?, withSeasons: Boolean = false): JsonObject {
        val id = p["id"].asString
        val all = store.videos.values.filter { it["program_id"].asString == id }
        fun first(type: String) = all.filter { it["type"].asString == type }.minByOrNull { it["id"].asString }?.get("id")?.asString
        val episodes = all.filter { it["type"].asString == "regular" }
        val seasons = p["seasons"].asJsonArray.map { it.asJsonObject }
        val length = if (p["type"].asString == "movie") episodes.sumOf { it["duration"].asLong } else 0L
        return obj(
            "id" to id, "object_type" to "program", "title" to p["title"], "description" to p["description"], "type" to p["type"],
            "url" to "{host}program/$id", "share" to "{host}share/program/$id", "qr_code" to null, "access" to p["access"],
            "logo" to "{host}img/program-$id-logo.png", "allimages" to images("program-$id"), "covers" to images("program-$id"),
            "covers_own" to images("program-$id"), "gallery" to listOf(img("program-$id", "landscape")),
            "lastvideos" to obj("regular" to first("regular"), "promo" to first("promo"), "trailer" to first("trailer")),
            "count_seasons" to seasons.size, "count_episodes" to episodes.size, "count_trailers" to all.count { it["type"].asString == "trailer" },
            "count_promos" to all.count { it["type"].asString == "promo" }, "position" to id.toInt(), "age_rating" to p["age_rating"],
            "release_date" to p["release_date"], "hide_publish_date" to 0, "banner_view" to "cover", "available_on" to "",
            "video_download" to 0, "langs" to p["langs"], "duration" to duration(length).apply { add("regular", duration(length)) },
            "channel" to listOf(p["channel_id"].asString), "channels" to listOf(channelRef(p["channel_id"].asString)),
            "seo" to obj("title" to p["title"]), "favorite" to isFavourite(user, id),
            "continue" to continueWire(user, programId = id), "quizzes" to store.quizzes.values.filter { it["program_id"].asString == id }.map { quizWire(it, user) },
            "seasons" to if (withSeasons) seasons.map { s -> seasonWire(p, s) } else emptyList()
        )
    }

    private fun seasonWire(p: JsonObject, s: JsonObject) = obj(
        "id" to s["id"].asString, "object_type" to "season", "title" to s["title"], "season_number" to s["season_number"],
        "type" to p["type"], "allimages" to images("program-${p["id"].asString}"),
        "count_episodes" to episodes(s["id"].asString).size
    )

    fun videoWire(v: JsonObject, user: Store.User?): JsonObject {
        val id = v["id"].asString
        val p = program(v["program_id"].asString)
        return obj(
            "id" to id, "object_type" to "video", "title" to v["title"], "description" to v["description"], "type" to v["type"],
            "media_type" to v["media_type"], "program_id" to p["id"].asString, "program_title" to p["title"],
            "season_id" to v["season_id"].asString, "season_number" to seasonOf(v)?.get("season_number"), "episode" to v["episode"],
            "published" to v["published"], "display_published" to true, "duration" to duration(v["duration"].asLong),
            "image" to "{host}img/video-$id-landscape.png", "allimages" to images("video-$id"),
            "share" to "{host}share/video/$id", "seo" to obj("title" to v["title"]), "preview" to obj("Mp4" to MEDIA),
            "intro_start" to 5, "intro_length" to 10, "source" to "stand-in", "source_id" to id, "geo_blocked" to 0,
            "next_episode" to episodes(v["season_id"].asString).let { it.getOrNull(it.indexOf(v) + 1)?.get("id")?.asInt },
            "favorite" to isFavourite(user, p["id"].asString),
            "continue" to continueWire(user, videoId = id), "vtts" to emptyList<Any>()
        )
    }

    private fun channelRef(id: String) = obj("id" to id, "title" to channel(id)["title"])

    fun channelWire(ch: JsonObject): JsonObject {
        val id = ch["id"].asString
        return obj(
            "id" to id, "object_type" to "channel", "title" to ch["title"], "description" to ch["description"], "type" to ch["type"],
            "has_live" to ch["has_live"], "has_vod" to ch["has_vod"], "has_live_audio" to ch["has_live_audio"],
            "logo" to img("channel-$id", "logo"), "cover" to img("channel-$id", "landscape"), "allimages" to images("channel-$id"),
            "url" to "{host}channel/$id", "share" to "{host}share/channel/$id", "share_live" to "{host}share/live/$id",
            "lastvideos" to obj(), "frequency_countries" to emptyList<Any>(), "grid" to emptyList<Any>(),
            "settings" to obj("phone_number" to ch["phone"]), "quizzes" to store.quizzes.values.filter { it["channel_id"].asString == id }.map { quizWire(it, null) }
        )
    }

    private fun channelList(c: Call) = store.channels.values.map { channelWire(it) }

    fun genreWire(g: JsonObject): JsonObject {
        val id = g["id"].asString
        return obj("id" to id, "object_type" to "genre", "name" to g["name"], "descr" to g["name"], "descr_short" to g["name"],
            "titles" to obj("en" to g["name"], "ar" to g["ar"]), "url" to "{host}genre/$id",
            "image" to "{host}img/genre-$id-square.png", "cover" to img("genre-$id", "landscape"), "allimages" to images("genre-$id"),
            "seo" to obj("title" to g["name"]))
    }

    fun actorWire(a: JsonObject): JsonObject {
        val id = a["id"].asString
        val full = "${a["name"].asString} ${a["surname"].asString}"
        return obj("id" to id, "object_type" to "actor", "name" to a["name"], "surname" to a["surname"], "full_name" to full,
            "title" to full, "title_arabic" to a["ar"], "role" to a["role"], "role_name" to a["role"], "image" to "{host}img/actor-$id-square.png",
            "description" to (a["bio"]?.asString ?: "${a["role"].asString} in the programs of Wave."),
            "allimages" to images("actor-$id"), "images" to images("actor-$id"), "socialicons" to emptyList<Any>())
    }

    private fun playerBlock(id: Int, title: String, items: Pair<String, Any?>) = obj(
        "id" to id, "title" to title, "block_type" to "list", "display_type" to "horizontal", "direction" to "ltr",
        "source" to items.first.removeSuffix("objects"), "request" to obj(), items
    )

    // ---- helpers ----

    /** One page of [items] and its paging counters (1-based pages). */
    fun <T> page(items: List<T>, page: Int, ipp: Int): Pair<List<T>, JsonObject> {
        val last = maxOf(1, (items.size + ipp - 1) / ipp)
        return items.drop((page - 1) * ipp).take(ipp) to
            obj("last_page" to last, "page" to page, "ipp" to ipp, "count_item" to items.size, "paging" to (1..last).toList())
    }

    fun ok(message: String) = obj("set" to 1, "message" to message)

    fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        for ((k, v) in pairs) add(k, if (v is JsonElement) v else gson.toJsonTree(v))
    }

    private fun sendJson(ex: HttpExchange, status: Int, body: Any?) =
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body ?: JsonArray()).replace("{host}", url).toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /**
     * Sends media from the start its Range asks for, at four times the rate the tone plays at (64 KB a second), as a
     * stream arrives rather than all at once, so that a player's position stays within what has come.
     */
    private fun stream(ex: HttpExchange, type: String, bytes: ByteArray) {
        val from = Regex("bytes=(\\d+)-").find(ex.requestHeaders.getFirst("Range").orEmpty())?.groupValues?.get(1)?.toIntOrNull()
        val start = from?.coerceAtMost(bytes.size) ?: 0
        ex.responseHeaders.add("Content-Type", type)
        ex.responseHeaders.add("Accept-Ranges", "bytes")
        if (from != null) ex.responseHeaders.add("Content-Range", "bytes $start-${bytes.size - 1}/${bytes.size}")
        ex.sendResponseHeaders(if (from != null) 206 else 200, (bytes.size - start).toLong().takeIf { it > 0 } ?: -1)
        ex.responseBody.use { out ->
            for (at in start until bytes.size step 8192) {
                out.write(bytes, at, minOf(8192, bytes.size - at))
                out.flush()
                Thread.sleep(125)
            }
        }
    }

    private fun parse(raw: String?): Map<String, String> = raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
        val (k, v) = (it.split("=", limit = 2) + "").take(2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun now() = System.currentTimeMillis() / 1000

    /** A solid placeholder PNG; its colour comes from the item's name, its shape from the name's last part. */
    private fun png(path: String): ByteArray {
        val name = path.substringAfterLast('/').removeSuffix(".png")
        val (w, h) = when (name.substringAfterLast('-')) {
            "portrait", "tvportrait" -> 90 to 135
            "square", "logo" -> 96 to 96
            else -> 160 to 90
        }
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val hue = (name.substringBeforeLast('-').hashCode() and 0xffff) / 65535f
        image.createGraphics().apply { color = Color.getHSBColor(hue, 0.55f, 0.6f); fillRect(0, 0, w, h); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    companion object {
        private const val MEDIA = "{host}media/tone.wav"
        private const val START = 1704067200L
        /** The items key of a block, where it is not its source + "objects". */
        private val KEYS = mapOf("latestvideos" to "videos", "selectedvideos" to "videos", "clips" to "clipsvideos")
        private val SIZES = listOf("orig", "big", "fullhd", "single", "full", "small", "tiny")
        private val SHAPES = listOf("landscape", "ilandscape", "portrait", "square", "tvportrait")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private const val VTT = "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\nHello from the stand-in server\n"

        /** Thirty seconds of a 440 Hz tone, 8 kHz mono 16-bit PCM, in a WAV file. */
        private val tone: ByteArray by lazy {
            val samples = 8000 * 30
            ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVEfmt ".toByteArray())
                putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
                put("data".toByteArray()); putInt(samples * 2)
                for (i in 0 until samples) putShort((sin(2 * PI * 440 * i / 8000) * 8000).toInt().toShort())
            }.array()
        }

        /** One stand-in for a whole test JVM (the player library keeps its first base URL for the process). */
        @JvmStatic
        val shared: StandInServer by lazy { start() }

        /** Starts the stand-in on 127.0.0.1: [port] 0 picks a free one. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): StandInServer {
            val seed = StandInServer::class.java.getResourceAsStream("/stubs/server/seed.json")!!.readBytes().decodeToString()
            return StandInServer(port, Store(seed)).also { it.http.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Stand-in backend at ${server.url} (run the app with -Dsaudiwave.server=${server.url})")
            Thread.currentThread().join()
        }
    }
}
