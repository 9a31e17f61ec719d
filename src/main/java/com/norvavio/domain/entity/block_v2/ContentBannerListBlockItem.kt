/*
 * Holds the fields of one content banner entry. ContentBannerListItem is the sealed parent's one
 * subtype here, so an exhaustive when over it needs just that branch.
 */
package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.norvavio.domain.entity.vod.Genre
import com.norvavio.domain.entity.vod.LastVideos
import java.util.Date

sealed class ContentBannerListBlockItem {
    data class ContentBannerListItem(
        val numberOfSeasons: Int? = null,
        val description: String? = null,
        val logo: String? = null,
        val posterSquare: String? = null,
        val posterILandscape: String? = null,
        val posterLandscape: String? = null,
        val posterPortrait: String? = null,
        val posterTVPortrait: String? = null,
        val title: String? = null,
        val channelPage: String? = null,

        val releaseDate: Date? = null,
        val lastVideo: LastVideos? = null,
        val hideReleaseDate: Boolean = true,
        val duration: String? = null,
        val videoId: String? = null,
        val assetId: String? = null,
        val channelId: String? = null,
        val genreId: String? = null,
        val sectionId: String? = null,
        var isFavorite: Boolean = false,

        val contentBannerDisplayType: ContentBannerDisplayType,
        val contentBannerItemType: ContentBannerItemType,
        val programId: String? = null,
        val link: String? = null,
        val linkTitle: String? = null,
        val hasLiveAudio: Boolean?,
        val channelCover: String?,
        val schedule: Schedule? = null,

        var label: LabelsResponse? = null,
        var genres: List<Genre>? = null,
        ) : ContentBannerListBlockItem()
}
