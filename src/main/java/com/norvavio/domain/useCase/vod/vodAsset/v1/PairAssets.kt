package com.norvavio.domain.useCase.vod.vodAsset.v1

import com.norvavio.data.data.response.defaultResponse.vod.VODAssetPageResponse
import com.norvavio.domain.entity.user.AgeEntity

/** Pairs the asset pages with the rating list. */
internal fun pairAssets(
    assets: List<VODAssetPageResponse>,
    list: List<AgeEntity>
): Pair<List<VODAssetPageResponse>, List<AgeEntity>> = assets to list
