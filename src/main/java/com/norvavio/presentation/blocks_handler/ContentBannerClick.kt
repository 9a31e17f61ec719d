/*
 * Routes a play click on a content banner item to one injected callback, chosen by the item's type
 * and by whether it carries a link. The class keeps no state of its own.
 */
package com.norvavio.presentation.blocks_handler

import com.norvavio.domain.entity.block_v2.ContentBannerItemType

internal class ContentBannerClick(
    private val openLive: (isSeries: Boolean?, programId: String?) -> Unit,
    private val openLink: (linkUrl: String) -> Unit,
    private val openSection: (blockId: String?, title: String) -> Unit,
    private val openGenreDetails: (categoryId: String?) -> Unit,
    private val playVideo: (videoUrl: String, title: String, watchType: Int) -> Unit,
) : (Boolean?, String?, String?, ContentBannerItemType) -> Unit {
    override fun invoke(
        isSeries: Boolean?,
        id: String?,
        url: String?,
        type: ContentBannerItemType
    ) {
        when (type) {
            ContentBannerItemType.Channel -> {
                // For Channel, Section and Genres, a non-empty url always wins over the
                // type-specific callback. Null and empty both count as no link.
                if (url.isNullOrEmpty()) {
                    openLive(isSeries, id)
                } else {
                    openLink(url)
                }
            }

            ContentBannerItemType.Section -> {
                if (url.isNullOrEmpty()) {
                    openSection(id, type.valueName)
                } else {
                    openLink(url)
                }
            }

            ContentBannerItemType.Genres -> {
                if (url.isNullOrEmpty()) {
                    openGenreDetails(id)
                } else {
                    openLink(url)
                }
            }

            else -> {
                if (!url.isNullOrEmpty()) {
                    openLink(url)
                } else if (!id.isNullOrEmpty()) {
                    // This is reached only when url is null or empty. id is passed as the video
                    // url with watchType 0, and if id is also null or empty the click does
                    // nothing.
                    playVideo(id, type.valueName, 0)
                }
            }
        }
    }
}
