/*
 * Holds one home-screen block as Gson parses it from JSON, each property tied to its JSON key
 * through @SerializedName. A block carries a type, display hints such as direction, width and
 * colors, and several lists of content objects. Every property is nullable, so a key missing from
 * the payload leaves its property null instead of failing the parse.
 */
package com.norvavio.data.data.response.defaultResponse.homeBlock

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.broadcaster.Actor
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters

/**
 * Alternate names let one property take any of several keys. For example, videosObject reads
 * "videosobjects", "selectedvideosobjects" or "programlastvideocustomsobjects", and if a payload
 * holds more than one of them, Gson keeps the last one it reads. The properties typed Any?
 * (bgColor, titleColor, items) take whatever JSON type arrives, such as a string, number or map.
 */
data class HomeBlockResponseItem(
    @SerializedName("bg_color")
    val bgColor: Any?,
    @SerializedName("block_type")
    val blockType: String?,
    @SerializedName("counters")
    val counters: Counters?,
    @SerializedName("direction")
    val direction: String?,
    @SerializedName("display_type")
    val displayType: String?,
    @SerializedName(value = "exploreitemsobjects", alternate = ["selectedexploreitemsobjects"])
    val exploreitemsobjects: List<Exploreitemsobject>?,
    @SerializedName("channelsobjects")
    val channelsobject: List<Channelsobject>?,
    @SerializedName("channelslivesobjects")
    val channelslivesobjects: List<ChannelsLivesObject>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("items")
    val items: List<Any>?,
    @SerializedName("programslidesobjects")
    val programslidesobjects: List<Programslidesobject>?,
    @SerializedName(
        value = "programsobjects", alternate = [
            "selectedprogramsobjects"
        ]
    )
    val programsobjects: List<Programsobject>?,
    @SerializedName("request")
    val request: Request?,
    @SerializedName("continuewatchesobjects")
    val continuewatchesobjects: List<ContinueWatchesObject>?,
    @SerializedName("source")
    val source: String?,
    @SerializedName(value = "genresobjects", alternate = ["selectedgenresobjects"])
    val genreObject: List<GenreObject>?,
    @SerializedName("programssectionsobjects")
    val programssectionsobjects: List<GenreObject>?,
    @SerializedName(
        value = "videosobjects",
        alternate = ["selectedvideosobjects", "programlastvideocustomsobjects"]
    )
    val videosObject: List<VideosObject>?,
    @SerializedName("topwatchesobjects")
    val topwatchesobjects: List<Topwatchesobjects>?,
    @SerializedName("clipsvideosobjects")
    val clipsObjects: List<Clip>?,
    @SerializedName(value = "actorsobjects", alternate = ["selectedactorsobjects"])
    val actorsObjects: List<Actor>?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("title_color")
    val titleColor: Any?,
    @SerializedName("width")
    val width: String?,
    @SerializedName("informativeblocksobjects")
    val informativeblocksobjects: List<InformativeBlocksObject>?
)
