/*
 * Maps server error codes to player error kinds, matching exactly and falling back to OTHER.
 */
package prilevel.player.utils

enum class PlayerError(val value: String) {
  REQUIRE_AUTHORISATION("auth"),
  REQUIRE_SUBSCRIPTION("payment"),
  GEO_BLOCKED("country_blocked"),
  OTHER("other");

  companion object {
    fun getByValue(value: String) =
      entries.find { it.value == value } ?: OTHER
  }
}
