/*
 * Bundles four inputs that are already loaded into a Tuple4, unchanged, so they can travel
 * together as a single value.
 */
package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.google.gson.JsonObject
import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity
import com.norvavio.domain.utils.Tuple4

internal suspend fun combineAssetInputs(
    assets: List<VODAssetPageResponse>,
    programDataJson: JsonObject,
    allAssetRatingList: List<AgeEntity>,
    userRatingMap: JsonObject
) = Tuple4(assets, programDataJson, allAssetRatingList, userRatingMap)
