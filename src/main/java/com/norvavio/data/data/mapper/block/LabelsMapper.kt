package com.norvavio.data.data.mapper.block

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse

/**
 * Reads the programs' labels from the relations answer: `{"<programId>": {"labels": {...}}, ...}`.
 * Programs without a label are left out.
 */
class LabelsMapper : Mapper<JsonObject, Map<String, LabelsResponse>>() {
    override fun mapFromObject(source: JsonObject): Map<String, LabelsResponse> =
        source.entrySet().mapNotNull { (id, value) ->
            if (!value.isJsonObject) return@mapNotNull null
            Gson().fromJson(value, ActorsAndGenresResponse::class.java).labels?.let { id to it }
        }.toMap()
}
