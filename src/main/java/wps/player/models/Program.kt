package wps.player.models

/**
 * The program (movie, series or show) a video belongs to.
 */
data class Program(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val type: String? = null,
    val numberOfSeasons: Int? = null,
    val lastTrailerId: String? = null,
    val lastPromoId: String? = null,
    val images: Images? = null
)
