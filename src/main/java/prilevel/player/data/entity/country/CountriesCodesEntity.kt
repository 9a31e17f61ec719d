/*
 * Gson-mapped country record; the JSON key phone_code fills phoneCode, a list that may be absent,
 * while image stays mutable.
 */
package prilevel.player.data.entity.country

import com.google.gson.annotations.SerializedName

data class CountriesCodesEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("phone_code")
    val phoneCode: List<String>? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    var image: String
)
