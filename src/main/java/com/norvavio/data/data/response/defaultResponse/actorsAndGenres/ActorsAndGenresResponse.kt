package com.norvavio.data.data.response.defaultResponse.actorsAndGenres

import com.google.gson.annotations.SerializedName
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vod.actors.AssetActor
import com.norvavio.domain.entity.vod.Genre

/**
 * What the relations call gives for one program or season id: its actors, genres and label.
 */
data class ActorsAndGenresResponse(
    @SerializedName("actors") val actors: List<AssetActor>? = null,
    @SerializedName("genres") val genres: List<Genre>? = null,
    @SerializedName("labels") val labels: LabelsResponse? = null,
)
