/*
 * Gson-mapped script entry pairing a language with a url, both nullable.
 */
package prilevel.player.data.entity.stream

import com.google.gson.annotations.SerializedName

data class ScriptEntity(
    @SerializedName("language") val language: String? = null,
    @SerializedName("url") val url: String? = null,
)
