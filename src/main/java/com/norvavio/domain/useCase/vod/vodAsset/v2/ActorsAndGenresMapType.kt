package com.norvavio.domain.useCase.vod.vodAsset.v2

import com.google.gson.reflect.TypeToken
import com.norvavio.data.data.response.defaultResponse.actorsAndGenres.ActorsAndGenresResponse

/**
 * Gson TypeToken subclass for Map<String, ActorsAndGenresResponse>.
 */
internal class ActorsAndGenresMapType : TypeToken<Map<String, ActorsAndGenresResponse>>()
