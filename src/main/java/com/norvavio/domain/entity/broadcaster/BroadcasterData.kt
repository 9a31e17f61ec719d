package com.norvavio.domain.entity.broadcaster

/**
 * A page of a broadcaster's programs, with the broadcaster.
 */
data class BroadcasterData(
    val broadcaster: Broadcaster? = null,
    val programs: List<Program> = emptyList(),
) {
    data class Program(
        val id: String? = null,
        val title: String? = null,
        val image: String? = null,
        val type: String? = null,
    )
}
