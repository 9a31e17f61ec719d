package com.norvavio.data.data.mapper.block

import com.norvavio.PrilevelApiConfiguration
import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponse
import com.norvavio.data.data.response.defaultResponse.vod.Schedule
import com.norvavio.domain.entity.block.BlockType
import com.norvavio.domain.entity.block.ContentBannerListSourceTypes
import com.norvavio.domain.entity.block.ContentBannerSourceType
import com.norvavio.domain.entity.block.DisplayType
import com.norvavio.domain.entity.block.GridItemsSourceType
import com.norvavio.domain.entity.block.HorizontalItemSliderSourceType
import com.norvavio.domain.entity.block.HorizontalItemsSliderSourceTypes
import com.norvavio.domain.entity.block.InformativeItemSourceType
import com.norvavio.domain.entity.block.ItemImageRightSourceType
import com.norvavio.domain.entity.block.ObjectType
import com.norvavio.domain.entity.block.Request
import com.norvavio.domain.entity.block.getBlockItemType
import com.norvavio.domain.entity.block.getBlockType
import com.norvavio.domain.entity.block.getContentBannerListSourceTypes
import com.norvavio.domain.entity.block.getContentBannerSourceType
import com.norvavio.domain.entity.block.getDisplayType
import com.norvavio.domain.entity.block.getGridItemsSourceTypeType
import com.norvavio.domain.entity.block.getHorizontalItemSliderSourceType
import com.norvavio.domain.entity.block.getHorizontalItemsSliderSourceType
import com.norvavio.domain.entity.block.getInformativeItemSourceType
import com.norvavio.domain.entity.block.getItemImageRightSourceType
import com.norvavio.domain.entity.block.getObjectType
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.entity.block_v2.ContentBannerItemType
import com.norvavio.domain.entity.block_v2.ContentBannerListBlockItem
import com.norvavio.domain.entity.block_v2.getContentBannerDisplayType
import com.norvavio.domain.entity.block_v2.getContentBannerItemType
import com.norvavio.domain.entity.vod.LastVideos
import com.norvavio.domain.utils.toDate

/**
 * Maps a home-page block response into domain blocks. The block type and its source pick which
 * object list is read and which item type each entry becomes.
 */
class BlocksMapperV2 : Mapper<HomeBlockResponse, List<BlockV2>>() {
    override fun mapFromObject(source: HomeBlockResponse): List<BlockV2> {
        val list = mutableListOf<BlockV2>()
        source.forEach { item ->
            val block: BlockV2? = when (item.blockType.getBlockType()) {
                BlockType.ContentBanner -> {
                    // This when has no else branch, so every ContentBannerSourceType constant must
                    // have a branch here. A constant added to the enum will not compile until it
                    // is mapped.
                    when (item.source.getContentBannerSourceType()) {
                        ContentBannerSourceType.Channels -> {
                            BlockV2.ContentBanner(
                                // Placeholder entries are skipped
                                items = item.channelsobject?.filter {
                                    // Entries whose objectType is exactly "emptyObject" are
                                    // dropped before mapping. A null channel list gives an empty
                                    // item list.
                                    it.objectType != "emptyObject"
                                }?.map { eChannelsobject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eChannelsobject.title,
                                        objectType = eChannelsobject.type,
                                        contentBannerLogo = eChannelsobject.logo?.small,
                                        contentBannerCover = eChannelsobject.cover?.small,
                                        contentBannerImageTvPortrait = eChannelsobject.allimages?.tvportrait?.orig,
                                        contentBannerImageLandscape = eChannelsobject.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = eChannelsobject.allimages?.portrait?.orig,
                                        contentBannerImageSquare = eChannelsobject.allimages?.square?.orig,
                                        contentBannerDisplayType = item.displayType.getDisplayType(),
                                        id = eChannelsobject.id?.toString(),
                                        phoneNumber = eChannelsobject.settings?.phoneNumber,
                                        hasLive = eChannelsobject.hasLive,
                                        hasLiveAudio = eChannelsobject.hasLiveAudio
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        // Genres reuse the Channel item type. They carry no logo, phone number or
                        // live flags, so those arguments are not passed.
                        ContentBannerSourceType.Genres -> {
                            BlockV2.ContentBanner(
                                items = item.genreObject?.filter {
                                    it.objectType != "emptyObject"
                                }?.map { eGenresObject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eGenresObject.name,
                                        objectType = eGenresObject.objectType,
                                        contentBannerCover = eGenresObject.cover?.small,
                                        contentBannerImageTvPortrait = eGenresObject.allimages?.tvportrait?.orig,
                                        contentBannerImageLandscape = eGenresObject.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = eGenresObject.allimages?.portrait?.orig,
                                        contentBannerImageSquare = eGenresObject.allimages?.square?.orig,
                                        contentBannerDisplayType = item.displayType.getDisplayType(),
                                        id = eGenresObject.id,
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        // Sections also reuse the Channel item type and, like genres, pass no
                        // logo, phone number or live flags.
                        ContentBannerSourceType.Sections -> {
                            BlockV2.ContentBanner(
                                items = item.programssectionsobjects?.filter {
                                    it.objectType != "emptyObject"
                                }?.map { eProgramssectionsobject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eProgramssectionsobject.name,
                                        contentBannerCover = eProgramssectionsobject.cover?.small,
                                        contentBannerImageTvPortrait = eProgramssectionsobject.allimages?.tvportrait?.orig,
                                        contentBannerImageLandscape = eProgramssectionsobject.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = eProgramssectionsobject.allimages?.portrait?.orig,
                                        contentBannerImageSquare = eProgramssectionsobject.allimages?.square?.orig,
                                        contentBannerDisplayType = item.displayType.getDisplayType(),
                                        id = eProgramssectionsobject.id,
                                        objectType = eProgramssectionsobject.objectType
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }
                    }
                }

                // Slides are not filtered for placeholders. Each slide's own source, not the
                // block's, picks how that slide is mapped. A null slide list gives an empty item
                // list.
                BlockType.ContentBannerList -> {
                    BlockV2.ContentBannerList(
                        title = item.title,
                        id = item.id,
                        items = item.programslidesobjects?.map { programslidesobject ->
                            when (programslidesobject.source.getContentBannerListSourceTypes()) {
                                // Custom slides take the channel logo from the slide's own square
                                // image. The other sources take it from the linked channel.
                                ContentBannerListSourceTypes.Custom -> {
                                    // The logo is always the configured image base URL
                                    // concatenated with the slide's logo path. Landscape images
                                    // prefer the fullhd rendition and fall back to orig.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        contentBannerLogo = PrilevelApiConfiguration.imageBaseUrl + programslidesobject.logo?.orig,
                                        contentBannerDescription = programslidesobject.description,
                                        contentBannerCover = programslidesobject.allimages?.square?.orig,
                                        contentBannerLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        contentBannerDisplayType = programslidesobject.settings?.displayType.getContentBannerDisplayType(),
                                        contentBannerItemType = ContentBannerItemType.Custom,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        channelActive = programslidesobject.channelsobject?.hasLiveAudio,
                                        contentBannerChannelLogo = programslidesobject.allimages?.square?.fullhd
                                            ?: programslidesobject.allimages?.square?.orig,
                                        vodSchedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // contentBannerPublishDateHidden here is true only when
                                // hidePublishDate is exactly 1; a missing programsobject gives
                                // false. Both id and programId carry the linked program's id.
                                ContentBannerListSourceTypes.Programs -> {
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        contentBannerLogo = PrilevelApiConfiguration.imageBaseUrl + programslidesobject.logo?.orig,
                                        contentBannerCover = programslidesobject.allimages?.square?.orig,
                                        contentBannerImageLandscape = programslidesobject.allimages?.ilandscape?.orig,
                                        contentBannerDescription = programslidesobject.description,
                                        contentBannerCountSeasons = programslidesobject.programsobject?.countSeasons,
                                        contentBannerDate = programslidesobject.programsobject?.releaseDate.toDate(),
                                        videos = LastVideos(
                                            regular = programslidesobject.programsobject?.lastvideos?.regular,
                                            promo = programslidesobject.programsobject?.lastvideos?.promo,
                                            trailer = programslidesobject.programsobject?.lastvideos?.trailer
                                        ),
                                        contentBannerPublishDateHidden = programslidesobject.programsobject?.hidePublishDate == 1,
                                        contentBannerPublishDate = programslidesobject.programsobject?.duration?.regular?.format(),
                                        videoId = programslidesobject.video?.id,
                                        programId = programslidesobject.programsobject?.id,

                                        contentBannerDisplayType = programslidesobject.settings?.displayType.getContentBannerDisplayType(),
                                        contentBannerItemType = programslidesobject.programsobject?.type.getContentBannerItemType(),
                                        id = programslidesobject.programsobject?.id,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        channelActive = programslidesobject.channelsobject?.hasLiveAudio,
                                        contentBannerChannelLogo = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        contentBannerLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = programslidesobject.allimages?.portrait?.orig,
                                        contentBannerImageTvPortrait = programslidesobject.allimages?.tvportrait?.orig,
                                        vodSchedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // The title comes from the linked channel and the subtitle from
                                // the slide's channelPage setting.
                                ContentBannerListSourceTypes.Channels -> {
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        contentBannerLogo = PrilevelApiConfiguration.imageBaseUrl + programslidesobject.logo?.orig,
                                        contentBannerDescription = programslidesobject.description,
                                        contentBannerCover = programslidesobject.allimages?.square?.orig,
                                        contentBannerImageLandscape = programslidesobject.allimages?.ilandscape?.orig,
                                        contentBannerTitle = programslidesobject.channelsobject?.title,
                                        contentBannerSubtitle = programslidesobject.settings?.channelPage,
                                        channelId = programslidesobject.channelsobject?.id.toString(),

                                        contentBannerDisplayType = programslidesobject.settings?.displayType.getContentBannerDisplayType(),
                                        contentBannerItemType = ContentBannerItemType.Channel,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        channelActive = programslidesobject.channelsobject?.hasLiveAudio,
                                        contentBannerChannelLogo = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        contentBannerLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = programslidesobject.allimages?.portrait?.orig,
                                        contentBannerImageTvPortrait = programslidesobject.allimages?.tvportrait?.orig,
                                        vodSchedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // Sections take cover, landscape and portrait images from the
                                // linked program, not from the slide's own image set.
                                ContentBannerListSourceTypes.Sections -> {
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        contentBannerLogo = PrilevelApiConfiguration.imageBaseUrl + programslidesobject.logo?.orig,
                                        contentBannerCover = programslidesobject.programsobject?.allimages?.square?.orig,
                                        contentBannerImageLandscape = programslidesobject.programsobject?.allimages?.ilandscape?.orig,
                                        section = programslidesobject.programssectionsobject?.id,

                                        contentBannerDisplayType = programslidesobject.settings?.displayType.getContentBannerDisplayType(),
                                        contentBannerItemType = ContentBannerItemType.Section,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        channelActive = programslidesobject.channelsobject?.hasLiveAudio,
                                        contentBannerChannelLogo = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        contentBannerLandscape = programslidesobject.programsobject?.allimages?.landscape?.fullhd
                                            ?: programslidesobject.programsobject?.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = programslidesobject.programsobject?.allimages?.portrait?.orig,
                                        contentBannerImageTvPortrait = programslidesobject.programsobject?.allimages?.tvportrait?.orig,
                                        vodSchedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // Genres take their images from the linked program, not from the
                                // slide's own image set. The title and genreId come from the
                                // linked genre.
                                ContentBannerListSourceTypes.Genres -> {
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        contentBannerLogo = PrilevelApiConfiguration.imageBaseUrl + programslidesobject.logo?.orig,
                                        contentBannerCover = programslidesobject.programsobject?.allimages?.square?.orig,
                                        contentBannerImageLandscape = programslidesobject.programsobject?.allimages?.ilandscape?.orig,
                                        contentBannerTitle = programslidesobject.genresobject?.name,

                                        contentBannerDisplayType = programslidesobject.settings?.displayType.getContentBannerDisplayType(),
                                        contentBannerItemType = ContentBannerItemType.Genres,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        channelActive = programslidesobject.channelsobject?.hasLiveAudio,
                                        contentBannerChannelLogo = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        contentBannerLandscape = programslidesobject.programsobject?.allimages?.landscape?.fullhd
                                            ?: programslidesobject.programsobject?.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = programslidesobject.programsobject?.allimages?.portrait?.orig,
                                        contentBannerImageTvPortrait = programslidesobject.programsobject?.allimages?.tvportrait?.orig,
                                        genreId = programslidesobject.genresobject?.id,
                                        vodSchedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }
                            }
                        } ?: emptyList(),
                        dataSourceType = item.source,
                        counters = item.counters
                    )
                }

                // Items in this block type get a fixed aspect ratio per source rather than the
                // block's displayType. TopTen is the only exception.
                BlockType.HorizontalItemSlider -> {
                    // No else branch: every HorizontalItemSliderSourceType constant must be mapped
                    // here, or the code will not compile.
                    when (item.source.getHorizontalItemSliderSourceType()) {
                        // Placeholder entries are dropped here as in the content banner, and the
                        // display type is fixed to the horizontal aspect ratio.
                        HorizontalItemSliderSourceType.ChannelsLives -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.channelslivesobjects?.filter {
                                    it.objectType != "emptyObject"
                                }?.map {
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannelLives(
                                        title = it.title,
                                        contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                        id = it.id?.toString(),
                                        contentBannerLogo = it.logo?.small,
                                        contentBannerCover = it.cover?.small,
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        HorizontalItemSliderSourceType.Channels -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.channelsobject?.filter {
                                    it.objectType != "emptyObject"
                                }?.map {
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel(
                                        title = it.title,
                                        contentBannerLogo = it.logo?.small,
                                        contentBannerCover = it.cover?.small,
                                        contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                        id = it.id?.toString(),
                                        cover = it.cover,
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        // Progress arrives as a percentage and is scaled to a fraction, so percent
                        // 45 becomes 0.45. With no continue data the fraction stays null, while
                        // the watched seconds fall back to 0.
                        HorizontalItemSliderSourceType.ContinueWatch -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.continuewatchesobjects?.map {
                                    // contentBannerPublishDateHidden is true unless
                                    // hidePublishDate is exactly 1, so a missing flag also gives
                                    // true. The width comes from the block, not the entry, so
                                    // every item in the block shares it.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch(
                                        contentBannerWidth = item.width?.toFloat(),
                                        contentSeasonNumber = it.continueX?.seasonNumber,
                                        type = it.type,
                                        contentDuration = it.continueX?.duration,
                                        contentSeconds = it.continueX?.seconds ?: 0,
                                        contentPercent = it.continueX?.percent?.toFloat()
                                            ?.div(100),
                                        contentCover = it.continueX?.cover,
                                        contentTitle = it.title,
                                        contentSubtitle = it.continueX?.title,
                                        id = it.id,
                                        episodeNumber = it.continueX?.episodeNumber,
                                        video = it.continueX?.video,
                                        contentDescription = it.description,
                                        releaseDate = it.releaseDate?.toDate(),
                                        contentBannerPublishDateHidden = it.hidePublishDate != 1,
                                        contentLogo = it.logo
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        // Each explore entry becomes one item from the first non-null object,
                        // checked in the order genre, section, channel. An entry holding none of
                        // them is dropped by mapNotNull. Reordering the checks changes which kind
                        // wins when an entry holds several.
                        HorizontalItemSliderSourceType.Explore -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.exploreitemsobjects?.mapNotNull {
                                    when {
                                        // The null check lets the compiler smart-cast genresobject
                                        // to non-null inside this branch.
                                        it.genresobject != null -> {
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre(
                                                title = it.genresobject.name,
                                                contentBannerImageLandscape = it.genresobject.cover?.small,
                                                contentBannerDisplayType = DisplayType.Square.aspectRatio,
                                                id = it.genresobject.id,
                                                allImages = it.genresobject.allimages,
                                                contentBannerWidth = item.width?.toFloat(),
                                                layout = it.layout
                                            )
                                        }

                                        it.programsSection != null -> {
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection(
                                                title = it.programsSection.name,
                                                contentBannerImageLandscape = it.programsSection.allimages?.landscape?.big,
                                                contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                                id = it.programsSection.id,
                                                contentBannerWidth = item.width?.toFloat(),
                                                layout = it.layout
                                            )
                                        }

                                        it.channelsobject != null -> {
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel(
                                                title = it.channelsobject.title,
                                                contentBannerLogo = it.channelsobject.logo?.small,
                                                contentBannerCover = it.channelsobject.cover?.small,
                                                contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                                id = it.channelsobject.id?.toString(),
                                                cover = it.channelsobject.cover,
                                                layout = it.layout,
                                                contentBannerWidth = item.width?.toFloat()
                                            )
                                        }

                                        else -> null
                                    }
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source
                            )
                        }

                        // Actor, video and clip sliders carry the block's request and start with
                        // isLoading false. Any request filter that is not a list becomes null
                        // through the safe cast.
                        HorizontalItemSliderSourceType.Actors -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.actorsObjects?.map {
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor(
                                        contentBannerWidth = item.width?.toFloat(),
                                        id = it.id,
                                        first_name = it.name,
                                        surname = it.surname,
                                        fullName = it.fullName,
                                        description = it.description,
                                        role_age_from = it.role,
                                        role_gender = it.roleName,
                                        contentBannerImageSquare = it.images?.square?.full,
                                        contentBannerDisplayType = DisplayType.Square.aspectRatio
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source,
                                isLoading = false,
                                request = item.request?.let { request ->
                                    Request(
                                        channel = request.channel,
                                        contentType = request.contentType as? List<String>,
                                        genre = request.genre as? List<String>,
                                        page = request.page,
                                        section = request.section as? List<String>
                                    )
                                }
                            )
                        }

                        // The three video sources share one mapping. contentPercent keeps the raw
                        // percent value here, without the division by 100 used for continue-watch
                        // items.
                        HorizontalItemSliderSourceType.Videos,
                        HorizontalItemSliderSourceType.LatestVideos,
                        HorizontalItemSliderSourceType.SelectedVideos -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.videosObject?.map { video ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo(
                                        episode = video.episode,
                                        contentBannerCover = video.image,
                                        title = video.title,
                                        videoTitle = video.programTitle,
                                        id = video.id,
                                        videoId = video.id.toString(),
                                        contentPercent = video.continueX?.percent?.toFloat(),
                                        programId = video.programId,
                                        duration = video.duration?.format(),
                                        contentDescription = video.description,
                                        date = video.published?.toDate(),
                                        displayPublished = video.displayPublished,
                                        mediaType = video.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source,
                                isLoading = false,
                                request = item.request?.let { request ->
                                    Request(
                                        channel = request.channel,
                                        contentType = request.contentType as? List<String>,
                                        genre = request.genre as? List<String>,
                                        page = request.page,
                                        section = request.section as? List<String>
                                    )
                                }
                            )
                        }

                        HorizontalItemSliderSourceType.Clips -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.clipsObjects?.map { clip ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip(
                                        contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                        contentBannerWidth = item.width?.toFloat(),
                                        id = clip.id,
                                        programId = clip.video?.programId,
                                        videoId = clip.video?.id,
                                        title = clip.title,
                                        contentDescription = clip.description,
                                        duration = clip.video?.duration?.format(),
                                        contentBannerCover = clip.allimages?.landscape?.orig,
                                        date = clip.video?.published?.toDate(),
                                        displayPublished = clip.video?.displayPublished,
                                        mediaType = clip.video?.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source,
                                isLoading = false,
                                request = item.request?.let { request ->
                                    Request(
                                        channel = request.channel,
                                        contentType = request.contentType as? List<String>,
                                        genre = request.genre as? List<String>,
                                        page = request.page,
                                        section = request.section as? List<String>
                                    )
                                }
                            )
                        }

                        // Programs and SelectedPrograms map the same way and, unlike the video,
                        // clip and actor sources, carry no request.
                        HorizontalItemSliderSourceType.Programs,
                        HorizontalItemSliderSourceType.SelectedPrograms -> BlockV2.HorizontalItemSlider(
                            items = item.programsobjects?.map {
                                BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram(
                                    contentBannerTitle = it.title,
                                    dataType = it.type.getBlockItemType(),
                                    contentBannerCover = it.allimages?.square?.orig,
                                    contentBannerDisplayType = DisplayType.Square.aspectRatio,
                                    id = it.id
                                )
                            } ?: emptyList(),
                            title = item.title,
                            id = item.id,
                            counters = item.counters,
                            dataSourceType = item.source
                        )

                        // Only Video and Program object types are kept, and any other objectType
                        // drops the entry. These items take their aspect ratio and width from the
                        // block, not a fixed display type.
                        HorizontalItemSliderSourceType.TopTen -> BlockV2.HorizontalItemSlider(
                            title = item.title,
                            items = item.topwatchesobjects?.mapNotNull {
                                when (it.objectType.getObjectType()) {
                                    ObjectType.Video -> {
                                        BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo(
                                            id = it.id,
                                            programId = it.programId,
                                            contentSeasonNumber = it.countSeasons,
                                            contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                            contentBannerWidth = item.width?.toFloat(),
                                            contentBannerCover = it.image,
                                            contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                            contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                            contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                            contentBannerImageSquare = it.allimages?.square?.orig,
                                            contentBannerTitle = it.title,
                                            objectType = it.type,
                                        )
                                    }

                                    ObjectType.Program -> {
                                        BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram(
                                            contentBannerDataType = it.type.getBlockItemType(),
                                            id = it.id,
                                            contentSeasonNumber = it.countSeasons,
                                            contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                            contentBannerWidth = item.width?.toFloat(),
                                            contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                            contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                            contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                            contentBannerImageSquare = it.allimages?.square?.orig,
                                            contentBannerTitle = it.title,
                                        )
                                    }

                                    else -> null
                                }
                            } ?: emptyList(),
                            dataSourceType = item.source,
                            id = item.id,
                            counters = item.counters,
                        )
                    }
                }

                BlockType.GridItems -> {
                    // No else branch: every GridItemsSourceType constant must be mapped here, or
                    // the code will not compile.
                    when (item.source.getGridItemsSourceTypeType()) {
                        GridItemsSourceType.EXPLORE -> BlockV2.GridItems(
                            title = item.title,
                            items = item.exploreitemsobjects?.mapNotNull {
                                // Same precedence as the slider explore mapping: genre, then
                                // section, then channel. Entries with none of them are dropped.
                                when {
                                    it.genresobject != null -> {
                                        // The genre logo prefers cover.single and falls back to
                                        // the original landscape image.
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre(
                                            title = it.genresobject.name,
                                            contentBannerLogo = it.genresobject.cover?.single
                                                ?: it.genresobject.allimages?.landscape?.orig,

                                            contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                            id = it.genresobject.id,

                                            layout = it.layout,
                                            allImages = it.genresobject.allimages,
                                            contentBannerWidth = item.width?.toFloat()
                                        )
                                    }

                                    it.programsSection != null -> {
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceSection(
                                            title = it.programsSection.name,
                                            contentBannerLogo = it.programsSection.allimages?.landscape?.big,
                                            id = it.programsSection.id,
                                            contentBannerWidth = item.width?.toFloat(),
                                            contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                            layout = it.layout
                                        )
                                    }

                                    it.channelsobject != null -> {
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel(
                                            layout = it.layout,
                                            title = it.channelsobject.title,
                                            contentBannerLogo = it.channelsobject.logo?.small,
                                            contentBannerCover = it.channelsobject.cover?.small,
                                            cover = it.channelsobject.cover,
                                            id = it.channelsobject.id?.toString(),
                                            contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                            contentBannerWidth = item.width?.toFloat()
                                        )
                                    }

                                    else -> null
                                }
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                            dataSourceType = item.source
                        )


                        // Program grid items use the big landscape image as their cover.
                        // dataSourceType is not passed here, unlike the other grid sources.
                        GridItemsSourceType.PROGRAMS -> BlockV2.GridItems(
                            title = item.title,
                            items = item.programsobjects?.map {
                                BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram(
                                    contentBannerWidth = item.width?.toFloat(),
                                    contentBannerTitle = it.title,
                                    contentBannerCover = it.allimages?.landscape?.big,
                                    dataType = it.type.getBlockItemType(),
                                    id = it.id,
                                    contentBannerDisplayType = DisplayType.Horizontal.aspectRatio

                                )
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                        )

                        GridItemsSourceType.VIDEOS -> BlockV2.GridItems(
                            title = item.title,
                            items = item.videosObject?.map {
                                BlockV2.GridItems.GridItemsBlockItem.ItemSourceVideo(
                                    contentBannerWidth = item.width?.toFloat(),
                                    contentBannerTitle = it.title,
                                    image = it.image,
                                    contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                    id = it.id,
                                    programId = it.programId
                                )
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                            dataSourceType = item.source
                        )
                    }
                }

                BlockType.HorizontalItemsSlider -> {
                    // This when has an else branch, so a source without its own branch falls
                    // through to the program mapping below instead of failing to compile.
                    when (item.source.getHorizontalItemsSliderSourceType()) {
                        // Genre items are not filtered for placeholders. Their aspect ratio comes
                        // from the block's displayType.
                        HorizontalItemsSliderSourceTypes.Genre -> BlockV2.HorizontalItemsSlider(
                            title = item.title,
                            items = item.genreObject?.map {
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceGenre(
                                    contentBannerWidth = item.width?.toFloat(),
                                    contentBannerTitle = it.name,
                                    contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                    contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                    contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                    contentBannerImageSquare = it.allimages?.square?.orig,
                                    contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                    id = it.id
                                )
                            } ?: emptyList(),
                            id = item.id,
                            dataSourceType = item.source,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                        )

                        // Only these program sources pass gallery as examinationDate. The else
                        // branch maps the same fields without it.
                        HorizontalItemsSliderSourceTypes.Program,
                        HorizontalItemsSliderSourceTypes.SelectedPrograms -> BlockV2.HorizontalItemsSlider(
                            dataSourceType = item.source,
                            items = item.programsobjects?.map {
                                // contentBannerPublishDateHidden is true unless hidePublishDate is
                                // exactly 1, including when the flag is missing.
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram(
                                    contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                    contentBannerWidth = item.width?.toFloat(),
                                    contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                    contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                    contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                    contentBannerImageSquare = it.allimages?.square?.orig,
                                    contentBannerTitle = it.title,
                                    contentBannerDataType = it.type.getBlockItemType(),
                                    id = it.id,
                                    contentBannerDescription = it.description,
                                    contentBannerLogo = it.logo,
                                    contentSeasonNumber = it.countSeasons,
                                    contentBannerPublishDate = it.duration?.regular?.format(),
                                    releaseDate = it.releaseDate.toDate(),
                                    contentBannerPublishDateHidden = it.hidePublishDate != 1,
                                    examinationDate = it.gallery
                                )
                            } ?: emptyList(),
                            id = item.id,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                            title = item.title,
                            isLoading = false,
                            request = item.request?.let { request ->
                                Request(
                                    channel = request.channel,
                                    contentType = request.contentType as? List<String>,
                                    genre = request.genre as? List<String>,
                                    page = request.page,
                                    section = request.section as? List<String>
                                )
                            }
                        )

                        // The video mapping sets neither dataSourceType nor request on the block.
                        HorizontalItemsSliderSourceTypes.Videos,
                        HorizontalItemsSliderSourceTypes.LatestVideos,
                        HorizontalItemsSliderSourceTypes.SelectedVideos -> {
                            BlockV2.HorizontalItemsSlider(
                                title = item.title,
                                items = item.videosObject?.map { video ->
                                    BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos(
                                        contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                        contentBannerWidth = item.width?.toFloat(),
                                        duration = video.duration?.format(),
                                        contentBannerCover = video.image,
                                        id = video.id,
                                        programId = video.programId,
                                        title = video.title,
                                        videoTitle = video.programTitle,
                                        contentDescription = video.description,
                                        date = video.published?.toDate(),
                                        contentBannerPublishDateHidden = video.displayPublished,
                                        mediaType = video.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                displayType = item.displayType.getDisplayType()
                            )
                        }

                        // Clips under this block type build the single-row HorizontalItemSlider
                        // block, with the same mapping as the Clips source of
                        // HorizontalItemSlider.
                        HorizontalItemsSliderSourceTypes.Clips -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.clipsObjects?.map { clip ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip(
                                        contentBannerDisplayType = DisplayType.Horizontal.aspectRatio,
                                        contentBannerWidth = item.width?.toFloat(),
                                        id = clip.id,
                                        programId = clip.video?.programId,
                                        videoId = clip.video?.id,
                                        title = clip.title,
                                        contentDescription = clip.description,
                                        duration = clip.video?.duration?.format(),
                                        contentBannerCover = clip.allimages?.landscape?.orig,
                                        date = clip.video?.published?.toDate(),
                                        displayPublished = clip.video?.displayPublished,
                                        mediaType = clip.video?.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source,
                                isLoading = false,
                                request = item.request?.let { request ->
                                    Request(
                                        channel = request.channel,
                                        contentType = request.contentType as? List<String>,
                                        genre = request.genre as? List<String>,
                                        page = request.page,
                                        section = request.section as? List<String>
                                    )
                                }
                            )
                        }

                        // Actors also build a HorizontalItemSlider block, with the same mapping as
                        // the Actors source of HorizontalItemSlider.
                        HorizontalItemsSliderSourceTypes.Actors -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.actorsObjects?.map {
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor(
                                        contentBannerWidth = item.width?.toFloat(),
                                        id = it.id,
                                        first_name = it.name,
                                        surname = it.surname,
                                        fullName = it.fullName,
                                        description = it.description,
                                        role_age_from = it.role,
                                        role_gender = it.roleName,
                                        contentBannerImageSquare = it.images?.square?.full,
                                        contentBannerDisplayType = DisplayType.Square.aspectRatio
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                dataSourceType = item.source,
                                isLoading = false,
                                request = item.request?.let { request ->
                                    Request(
                                        channel = request.channel,
                                        contentType = request.contentType as? List<String>,
                                        genre = request.genre as? List<String>,
                                        page = request.page,
                                        section = request.section as? List<String>
                                    )
                                }
                            )
                        }

                        // Any other source is mapped as programs, without the gallery
                        else -> BlockV2.HorizontalItemsSlider(
                            dataSourceType = item.source,
                            items = item.programsobjects?.map {
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram(
                                    contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                    contentBannerWidth = item.width?.toFloat(),
                                    contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                    contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                    contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                    contentBannerImageSquare = it.allimages?.square?.orig,
                                    contentBannerTitle = it.title,
                                    contentBannerDataType = it.type.getBlockItemType(),
                                    id = it.id,
                                    contentBannerDescription = it.description,
                                    contentBannerLogo = it.logo,
                                    contentSeasonNumber = it.countSeasons,
                                    contentBannerPublishDate = it.duration?.regular?.format(),
                                    releaseDate = it.releaseDate.toDate(),
                                    contentBannerPublishDateHidden = it.hidePublishDate != 1
                                )
                            } ?: emptyList(),
                            id = item.id,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                            title = item.title,
                            isLoading = false,
                            request = item.request?.let { request ->
                                Request(
                                    channel = request.channel,
                                    contentType = request.contentType as? List<String>,
                                    genre = request.genre as? List<String>,
                                    page = request.page,
                                    section = request.section as? List<String>
                                )
                            }
                        )
                    }
                }

                // The block's source picks program or video items. Program releaseDate is passed
                // through as received, without the toDate conversion used elsewhere.
                BlockType.ItemsImageRight -> {
                    BlockV2.ItemsImageRight(
                        items = when (item.source.getItemImageRightSourceType()) {
                            ItemImageRightSourceType.Programs -> {
                                item.programsobjects?.map {
                                    BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram(
                                        contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                        contentBannerWidth = item.width?.toFloat(),
                                        contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                        contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                        contentBannerImageSquare = it.allimages?.square?.orig,
                                        contentBannerTitle = it.title,
                                        contentBannerDataType = it.type.getBlockItemType(),
                                        id = it.id,
                                        contentBannerDescription = it.description,
                                        contentSeasonNumber = it.countSeasons,
                                        countSeasons = it.countSeasons,
                                        contentBannerPublishDate = it.duration?.regular?.format(),
                                        videos = LastVideos(
                                            regular = it.lastvideos?.regular,
                                            promo = it.lastvideos?.promo,
                                            trailer = it.lastvideos?.trailer
                                        ),
                                        releaseDate = it.releaseDate,
                                    )
                                } ?: emptyList()
                            }

                            // videoId is taken from the continue data's video field, so it is null
                            // for videos without continue data.
                            ItemImageRightSourceType.Videos -> {
                                item.videosObject?.map {
                                    BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo(
                                        contentBannerDisplayType = item.displayType.getDisplayType().aspectRatio,
                                        duration = it.duration?.format(),
                                        id = it.id,
                                        contentBannerTitle = it.title,
                                        videoId = it.continueX?.video,
                                        contentBannerImageLandscape = it.allimages?.landscape?.orig,
                                        contentBannerImagePortrait = it.allimages?.portrait?.orig,
                                        contentBannerImageSquare = it.allimages?.square?.orig,
                                        contentBannerImageTvPortrait = it.allimages?.tvportrait?.orig,
                                        contentBannerWidth = item.width?.toFloat(),
                                        mediaType = it.mediaType,
                                        contentDescription = it.description
                                    )
                                } ?: emptyList()
                            }
                        },
                        id = item.id,
                        counters = item.counters,
                        dataSourceType = item.source,
                        title = item.title
                    )
                }

                // bgColor is kept only when the response holds it as a String, otherwise it
                // becomes null. socials stays null, not empty, when there are no informative block
                // objects.
                BlockType.AdsSection -> {
                    // No else branch: every InformativeItemSourceType constant must be mapped
                    // here, or the code will not compile.
                    when (item.source.getInformativeItemSourceType()) {
                        InformativeItemSourceType.InformativeBlocks -> {
                            BlockV2.InformativeBlocks(
                                title = item.title,
                                id = item.id,
                                bgColor = item.bgColor as? String,
                                socials = item.informativeblocksobjects?.map {
                                    BlockV2.InformativeBlocks.InformativeBlocksItem.SocialIconsItem(
                                        objectType = it.objectType,
                                        id = it.id,
                                        title = it.title,
                                        items = it.socialicons
                                    )
                                },
                                dataSourceType = item.source
                            )
                        }
                    }
                }

                else -> null
            }

            // Only the top-level else yields null, for block types with no mapping. Those blocks
            // are left out, and the rest keep the order of the response.
            if (block != null) {
                list.add(block)
            }
        }
        return list
    }
}
