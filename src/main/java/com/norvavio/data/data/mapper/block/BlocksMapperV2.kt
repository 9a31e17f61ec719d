/*
 * Converts a home-screen block response into a list of domain BlockV2 blocks. Each entry's raw
 * block type string is resolved to a BlockType first. The entry's source string then selects which
 * of its object lists is read and which item subclass is built. Block-level fields such as title,
 * id, counters and source are copied onto the result, and image fields are picked from fixed
 * renditions of the nested image objects. Block types without a branch, and explore or top-ten
 * elements of an unhandled kind, are dropped; missing object lists become empty item lists in most
 * branches. The only outside state read is PrilevelApiConfiguration.imageBaseUrl, which prefixes
 * content banner list logos.
 */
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
 * Declares no fields of its own, so one instance can be reused for any number of responses; each
 * call builds and returns a fresh list.
 */
class BlocksMapperV2 : Mapper<HomeBlockResponse, List<BlockV2>>() {
    /**
     * Walks the entries in response order and keeps that order in the output, so the result is
     * never longer than the input. For example, entries of types ContentBanner, an unrecognized
     * type and GridItems yield two blocks, the banner followed by the grid.
     */
    override fun mapFromObject(source: HomeBlockResponse): List<BlockV2> {
        // Collects the mapped blocks for this call only; it is returned typed as List, so callers
        // receive it without a mutable type.
        val list = mutableListOf<BlockV2>()
        // Entries are mapped independently and nothing is merged or removed by id, so two entries
        // with the same id both produce blocks.
        source.forEach { item ->
            val block: BlockV2? = when (item.blockType.getBlockType()) {
                // For a content banner, the source picks one of three lists (channelsobject,
                // genreObject or programssectionsobjects); the other object lists on the entry are
                // ignored.
                BlockType.ContentBanner -> {
                    // This when is used as a value and has no else, so the compiler accepts it
                    // only if it covers every ContentBannerSourceType case; adding a case there
                    // will not compile until a branch is added here.
                    when (item.source.getContentBannerSourceType()) {
                        // Channel entries become Channel items: logo and cover use the small
                        // rendition, the four poster shapes use the orig rendition from allimages,
                        // and the numeric id is turned into a string so a missing id stays null.
                        ContentBannerSourceType.Channels -> {
                            // The items come from the channels, while title, id, counters and
                            // source describe the block itself and are taken from the response
                            // entry.
                            BlockV2.ContentBanner(
                                // Placeholder entries are skipped
                                items = item.channelsobject?.filter {
                                    // The comparison is exact and case-sensitive, and an entry
                                    // whose objectType is null is kept because null differs from
                                    // the literal. For example, entries A, emptyObject, B give two
                                    // items, A and B; a missing list gives an empty item list
                                    // through the elvis.
                                    it.objectType != "emptyObject"
                                }?.map { eChannelsobject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eChannelsobject.title,
                                        type = eChannelsobject.type,
                                        logo = eChannelsobject.logo?.small,
                                        cover = eChannelsobject.cover?.small,
                                        threeToFourPoster = eChannelsobject.allimages?.tvportrait?.orig,
                                        sixteenToNinePoster = eChannelsobject.allimages?.landscape?.orig,
                                        nineToSixteenPoster = eChannelsobject.allimages?.portrait?.orig,
                                        squarePoster = eChannelsobject.allimages?.square?.orig,
                                        displayType = item.displayType.getDisplayType(),
                                        channelId = eChannelsobject.id?.toString(),
                                        contactNumber = eChannelsobject.settings?.phoneNumber,
                                        hasLive = eChannelsobject.hasLive,
                                        hasLiveAudio = eChannelsobject.hasLiveAudio
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Genre entries fill the same Channel item class: the genre name becomes
                        // the title and objectType becomes the type. No logo, phone number or live
                        // flags are passed, so those parameters take the constructor's defaults.
                        ContentBannerSourceType.Genres -> {
                            // Same block shape as the channel branch; only the item list differs.
                            BlockV2.ContentBanner(
                                items = item.genreObject?.filter {
                                    // Applies the same placeholder filter; the genre id is passed
                                    // to channelId without conversion.
                                    it.objectType != "emptyObject"
                                }?.map { eGenresObject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eGenresObject.name,
                                        type = eGenresObject.objectType,
                                        cover = eGenresObject.cover?.small,
                                        threeToFourPoster = eGenresObject.allimages?.tvportrait?.orig,
                                        sixteenToNinePoster = eGenresObject.allimages?.landscape?.orig,
                                        nineToSixteenPoster = eGenresObject.allimages?.portrait?.orig,
                                        squarePoster = eGenresObject.allimages?.square?.orig,
                                        displayType = item.displayType.getDisplayType(),
                                        channelId = eGenresObject.id,
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Program sections are also mapped into Channel items, with name as title
                        // and objectType as type, following the genre branch minus nothing but the
                        // source list.
                        ContentBannerSourceType.Sections -> {
                            // Block fields are copied exactly as in the other content banner
                            // branches.
                            BlockV2.ContentBanner(
                                items = item.programssectionsobjects?.filter {
                                    // Same placeholder filter as the channel and genre branches;
                                    // here the section id goes into channelId.
                                    it.objectType != "emptyObject"
                                }?.map { eProgramssectionsobject ->
                                    BlockV2.ContentBanner.ContentBannerBlockItem.Channel(
                                        title = eProgramssectionsobject.name,
                                        cover = eProgramssectionsobject.cover?.small,
                                        threeToFourPoster = eProgramssectionsobject.allimages?.tvportrait?.orig,
                                        sixteenToNinePoster = eProgramssectionsobject.allimages?.landscape?.orig,
                                        nineToSixteenPoster = eProgramssectionsobject.allimages?.portrait?.orig,
                                        squarePoster = eProgramssectionsobject.allimages?.square?.orig,
                                        displayType = item.displayType.getDisplayType(),
                                        channelId = eProgramssectionsobject.id,
                                        type = eProgramssectionsobject.objectType
                                    )
                                } ?: emptyList(),
                                title = item.title,
                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }
                    }
                }

                // A content banner list reads programslidesobjects with no placeholder filter.
                // Each slide's own source, not the block's, chooses its mapping, so one block can
                // mix custom, program, channel, section and genre slides.
                BlockType.ContentBannerList -> {
                    // Title, id, source and counters come from the entry; a missing slide list
                    // yields an empty item list.
                    BlockV2.ContentBannerList(
                        title = item.title,
                        id = item.id,
                        items = item.programslidesobjects?.map { programslidesobject ->
                            when (programslidesobject.source.getContentBannerListSourceTypes()) {
                                // This when has no else and produces each slide's item, so it must
                                // cover every ContentBannerListSourceTypes case. Custom slides get
                                // a fixed Custom item type, and channelCover is taken from the
                                // slide's own square image (fullhd, else orig), whereas the other
                                // sources read it from the linked channelsobject. A Schedule is
                                // always built, with all four fields null when the slide has no
                                // schedule.
                                ContentBannerListSourceTypes.Custom -> {
                                    // The logo is the configured image base URL concatenated
                                    // with the slide's logo path, or null when the slide has no
                                    // logo. Landscape images
                                    // prefer the fullhd rendition and fall back to orig.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        logo = programslidesobject.logo?.orig?.let { PrilevelApiConfiguration.imageBaseUrl + it },
                                        description = programslidesobject.description,
                                        posterSquare = programslidesobject.allimages?.square?.orig,
                                        posterLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        contentBannerDisplayType = getContentBannerDisplayType(programslidesobject.settings?.displayType),
                                        contentBannerItemType = ContentBannerItemType.Custom,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        hasLiveAudio = programslidesobject.channelsobject?.hasLiveAudio,
                                        channelCover = programslidesobject.allimages?.square?.fullhd
                                            ?: programslidesobject.allimages?.square?.orig,
                                        schedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // hideReleaseDate here is true only when
                                // hidePublishDate is exactly 1; a missing programsobject gives
                                // false. Both assetId and programId carry the linked program's id.
                                ContentBannerListSourceTypes.Programs -> {
                                    // The item type is parsed from the linked program's type
                                    // string, and program details such as season count, last
                                    // videos and duration come from programsobject, while videoId
                                    // comes from the slide's video. LastVideos is built even with
                                    // no programsobject, holding three nulls.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        logo = programslidesobject.logo?.orig?.let { PrilevelApiConfiguration.imageBaseUrl + it },
                                        posterSquare = programslidesobject.allimages?.square?.orig,
                                        posterILandscape = programslidesobject.allimages?.ilandscape?.orig,
                                        description = programslidesobject.description,
                                        numberOfSeasons = programslidesobject.programsobject?.countSeasons,
                                        releaseDate = programslidesobject.programsobject?.releaseDate.toDate(),
                                        lastVideo = LastVideos(
                                            regular = programslidesobject.programsobject?.lastvideos?.regular,
                                            promo = programslidesobject.programsobject?.lastvideos?.promo,
                                            trailer = programslidesobject.programsobject?.lastvideos?.trailer
                                        ),
                                        hideReleaseDate = programslidesobject.programsobject?.hidePublishDate == 1,
                                        duration = programslidesobject.programsobject?.duration?.regular?.format(),
                                        videoId = programslidesobject.video?.id,
                                        programId = programslidesobject.programsobject?.id,

                                        contentBannerDisplayType = getContentBannerDisplayType(programslidesobject.settings?.displayType),
                                        contentBannerItemType = getContentBannerItemType(programslidesobject.programsobject?.type),
                                        assetId = programslidesobject.programsobject?.id,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        hasLiveAudio = programslidesobject.channelsobject?.hasLiveAudio,
                                        channelCover = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        posterLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        posterPortrait = programslidesobject.allimages?.portrait?.orig,
                                        posterTVPortrait = programslidesobject.allimages?.tvportrait?.orig,
                                        schedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // Channel slides take their title and channelId from the linked
                                // channelsobject and the channel page from the slide settings; the
                                // item type is fixed to Channel.
                                ContentBannerListSourceTypes.Channels -> {
                                    // Posters except channelCover are read from the slide's own
                                    // allimages; landscape prefers fullhd and falls back to orig,
                                    // while portrait and tvportrait use orig only.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        logo = programslidesobject.logo?.orig?.let { PrilevelApiConfiguration.imageBaseUrl + it },
                                        description = programslidesobject.description,
                                        posterSquare = programslidesobject.allimages?.square?.orig,
                                        posterILandscape = programslidesobject.allimages?.ilandscape?.orig,
                                        title = programslidesobject.channelsobject?.title,
                                        channelPage = programslidesobject.settings?.channelPage,
                                        channelId = programslidesobject.channelsobject?.id?.toString(),

                                        contentBannerDisplayType = getContentBannerDisplayType(programslidesobject.settings?.displayType),
                                        contentBannerItemType = ContentBannerItemType.Channel,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        hasLiveAudio = programslidesobject.channelsobject?.hasLiveAudio,
                                        channelCover = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        posterLandscape = programslidesobject.allimages?.landscape?.fullhd
                                            ?: programslidesobject.allimages?.landscape?.orig,
                                        posterPortrait = programslidesobject.allimages?.portrait?.orig,
                                        posterTVPortrait = programslidesobject.allimages?.tvportrait?.orig,
                                        schedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // Section slides take only sectionId from programssectionsobject;
                                // every poster is read from the slide's programsobject, so a slide
                                // without a programsobject gets null posters even if the slide has
                                // its own images.
                                ContentBannerListSourceTypes.Sections -> {
                                    // The item type is fixed to Section, and hasLiveAudio and
                                    // channelCover still come from the channelsobject, which may
                                    // be absent and then give null.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        logo = programslidesobject.logo?.orig?.let { PrilevelApiConfiguration.imageBaseUrl + it },
                                        posterSquare = programslidesobject.programsobject?.allimages?.square?.orig,
                                        posterILandscape = programslidesobject.programsobject?.allimages?.ilandscape?.orig,
                                        sectionId = programslidesobject.programssectionsobject?.id,

                                        contentBannerDisplayType = getContentBannerDisplayType(programslidesobject.settings?.displayType),
                                        contentBannerItemType = ContentBannerItemType.Section,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        hasLiveAudio = programslidesobject.channelsobject?.hasLiveAudio,
                                        channelCover = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        posterLandscape = programslidesobject.programsobject?.allimages?.landscape?.fullhd
                                            ?: programslidesobject.programsobject?.allimages?.landscape?.orig,
                                        posterPortrait = programslidesobject.programsobject?.allimages?.portrait?.orig,
                                        posterTVPortrait = programslidesobject.programsobject?.allimages?.tvportrait?.orig,
                                        schedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }

                                // Genre slides take title and genreId from genresobject, and like
                                // section slides read their posters from programsobject rather
                                // than from the slide.
                                ContentBannerListSourceTypes.Genres -> {
                                    // The item type is fixed to Genres; the logo is built from the
                                    // slide's logo as in every other branch.
                                    ContentBannerListBlockItem.ContentBannerListItem(
                                        logo = programslidesobject.logo?.orig?.let { PrilevelApiConfiguration.imageBaseUrl + it },
                                        posterSquare = programslidesobject.programsobject?.allimages?.square?.orig,
                                        posterILandscape = programslidesobject.programsobject?.allimages?.ilandscape?.orig,
                                        title = programslidesobject.genresobject?.name,

                                        contentBannerDisplayType = getContentBannerDisplayType(programslidesobject.settings?.displayType),
                                        contentBannerItemType = ContentBannerItemType.Genres,
                                        link = programslidesobject.link,
                                        linkTitle = programslidesobject.linkTitle,
                                        hasLiveAudio = programslidesobject.channelsobject?.hasLiveAudio,
                                        channelCover = programslidesobject.channelsobject?.allimages?.square?.fullhd
                                            ?: programslidesobject.channelsobject?.allimages?.square?.orig,
                                        posterLandscape = programslidesobject.programsobject?.allimages?.landscape?.fullhd
                                            ?: programslidesobject.programsobject?.allimages?.landscape?.orig,
                                        posterPortrait = programslidesobject.programsobject?.allimages?.portrait?.orig,
                                        posterTVPortrait = programslidesobject.programsobject?.allimages?.tvportrait?.orig,
                                        genreId = programslidesobject.genresobject?.id,
                                        schedule = Schedule(
                                            days = programslidesobject.schedule?.days,
                                            time = programslidesobject.schedule?.time,
                                            production = programslidesobject.schedule?.production,
                                            release = programslidesobject.schedule?.release
                                        )
                                    )
                                }
                            }
                        } ?: emptyList(),
                        source = item.source,
                        counters = item.counters
                    )
                }

                // For a horizontal item slider, the source string picks the object list and item
                // class; several sources share one mapping, and only some branches pass the
                // request or a width.
                BlockType.HorizontalItemSlider -> {
                    // Used as a value with no else, so every HorizontalItemSliderSourceType case
                    // needs a branch here for the code to compile.
                    when (item.source.getHorizontalItemSliderSourceType()) {
                        // Live channel entries come from channelslivesobjects; their aspect ratio
                        // is always the Horizontal one, regardless of the block's displayType.
                        HorizontalItemSliderSourceType.ChannelsLives -> {
                            // No request is attached to this block, and the items carry no width.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.channelslivesobjects?.filter {
                                    // Drops placeholder entries by the same exact match used in
                                    // the content banner branches.
                                    it.objectType != "emptyObject"
                                }?.map {
                                    // Logo and cover use the small rendition, and the numeric id
                                    // is stringified so a null id stays null.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannelLives(
                                        title = it.title,
                                        aspectRatio = DisplayType.Horizontal.aspectRatio,
                                        channelId = it.id?.toString(),
                                        logo = it.logo?.small,
                                        cover = it.cover?.small,
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Plain channel sources read channelsobject, the same list the content
                        // banner channel branch uses.
                        HorizontalItemSliderSourceType.Channels -> {
                            // As with live channels, no request is attached and items carry no
                            // width.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.channelsobject?.filter {
                                    // Same placeholder filter; entries with a null objectType are
                                    // kept.
                                    it.objectType != "emptyObject"
                                }?.map {
                                    // cover holds only the small rendition, while allCovers passes
                                    // the whole cover object so other renditions stay reachable.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceChannel(
                                        title = it.title,
                                        logo = it.logo?.small,
                                        cover = it.cover?.small,
                                        aspectRatio = DisplayType.Horizontal.aspectRatio,
                                        channelId = it.id?.toString(),
                                        allCovers = it.cover,
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Continue-watch entries are not filtered for placeholders; most of their
                        // playback fields come from the nested continueX object.
                        HorizontalItemSliderSourceType.ContinueWatch -> {
                            // progress is the percent as a fraction: a percent of 45 gives 45f /
                            // 100 = 0.45, a missing percent gives null, and a missing seconds
                            // value gives fromSeconds 0 rather than null.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.continuewatchesobjects?.map {
                                    // viewPublishDate is true unless
                                    // hidePublishDate is exactly 1, so a missing flag also gives
                                    // true. The width comes from the block, not the entry, so
                                    // every item in the block shares it.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceContinueWatch(
                                        width = item.width?.toFloat(),
                                        seasonNumber = it.continueX?.seasonNumber,
                                        type = it.type,
                                        duration = it.continueX?.duration,
                                        fromSeconds = it.continueX?.seconds ?: 0,
                                        progress = it.continueX?.percent?.toFloat()
                                            ?.div(100),
                                        image = it.continueX?.cover,
                                        title = it.title,
                                        episodeTitle = it.continueX?.title,
                                        id = it.id,
                                        episode = it.continueX?.episodeNumber,
                                        videoId = it.continueX?.video,
                                        description = it.description,
                                        publishedDate = it.releaseDate?.toDate(),
                                        viewPublishDate = it.hidePublishDate != 1,
                                        logo = it.logo
                                    )
                                } ?: emptyList(),

                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Each explore element is mapped by whichever of genre, section or channel
                        // it carries.
                        HorizontalItemSliderSourceType.Explore -> {
                            // No request is attached to explore blocks; the width is copied from
                            // the block to every item.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.exploreitemsobjects?.mapNotNull {
                                    // Branches are tried top to bottom, so an element carrying
                                    // both a genre and a channel is mapped as a genre only.
                                    when {
                                        // The null check lets the compiler smart-cast
                                        // genresobject, so the branch reads its fields without
                                        // safe calls; this works only while the property stays a
                                        // stable val.
                                        it.genresobject != null -> {
                                            // Genre entries use the Square aspect ratio and the
                                            // small cover, and also pass the full image set.
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceGenre(
                                                title = it.genresobject.name,
                                                cover = it.genresobject.cover?.small,
                                                aspectRatio = DisplayType.Square.aspectRatio,
                                                genreId = it.genresobject.id,
                                                allImages = it.genresobject.allimages,
                                                width = item.width?.toFloat(),
                                                layout = it.layout
                                            )
                                        }

                                        // Sections use the big landscape rendition as cover and
                                        // the Horizontal aspect ratio.
                                        it.programsSection != null -> {
                                            // Width comes from the block, the layout from the
                                            // explore element.
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceSection(
                                                title = it.programsSection.name,
                                                cover = it.programsSection.allimages?.landscape?.big,
                                                aspectRatio = DisplayType.Horizontal.aspectRatio,
                                                sectionId = it.programsSection.id,
                                                width = item.width?.toFloat(),
                                                layout = it.layout
                                            )
                                        }

                                        // Reached only when neither a genre nor a section is
                                        // present on the element.
                                        it.channelsobject != null -> {
                                            // Channel items keep both the small cover and the
                                            // whole cover object, with the id stringified.
                                            BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceExplore.ItemSourceChannel(
                                                title = it.channelsobject.title,
                                                logo = it.channelsobject.logo?.small,
                                                cover = it.channelsobject.cover?.small,
                                                aspectRatio = DisplayType.Horizontal.aspectRatio,
                                                channelId = it.channelsobject.id?.toString(),
                                                allCovers = it.channelsobject.cover,
                                                layout = it.layout,
                                                width = item.width?.toFloat()
                                            )
                                        }

                                        else -> null
                                    }
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source
                            )
                        }

                        // Actor, video and clip sliders carry the block's request. Any request
                        // filter that is not a list becomes null through the safe cast.
                        HorizontalItemSliderSourceType.Actors -> {
                            // Actor items take their image from the full square rendition and
                            // always use the Square aspect ratio. The request cast checks only
                            // that each filter is a List; element types are not verified at run
                            // time because of type erasure.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.actorsObjects?.map {
                                    // Name parts are passed separately alongside fullName; the
                                    // width is the block's, shared by all actors.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor(
                                        width = item.width?.toFloat(),
                                        actorId = it.id,
                                        firstName = it.name,
                                        surName = it.surname,
                                        fullName = it.fullName,
                                        description = it.description,
                                        role = it.role,
                                        roleName = it.roleName,
                                        image = it.images?.square?.full,
                                        aspectRatio = DisplayType.Square.aspectRatio
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source,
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

                        // The three video sources share one mapping. progress keeps the raw
                        // percent value here, without the division by 100 used for continue-watch
                        // items.
                        HorizontalItemSliderSourceType.Videos,
                        HorizontalItemSliderSourceType.LatestVideos,
                        HorizontalItemSliderSourceType.SelectedVideos -> {
                            // Videos, latest videos and selected videos produce identical blocks.
                            // id and videoId both hold the video's id, the program title becomes
                            // assetTitle, and displayPublished is passed through as
                            // viewPublishDate.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.videosObject?.map { video ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo(
                                        episodeNumber = video.episode,
                                        image = video.image,
                                        title = video.title,
                                        assetTitle = video.programTitle,
                                        id = video.id,
                                        videoId = video.id,
                                        progress = video.continueX?.percent?.toFloat(),
                                        programId = video.programId,
                                        duration = video.duration?.format(),
                                        description = video.description,
                                        publishedDate = video.published?.toDate(),
                                        viewPublishDate = video.displayPublished,
                                        type = video.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source,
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

                        // Clip items take clipId and title from the clip, but programId, videoId,
                        // duration, publish date and media type from the nested video, so all of
                        // those are null when the clip has no video; the image is the landscape
                        // orig rendition.
                        HorizontalItemSliderSourceType.Clips -> {
                            // The request is rebuilt with the same casts as the actor and video
                            // branches.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.clipsObjects?.map { clip ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip(
                                        aspectRatio = DisplayType.Horizontal.aspectRatio,
                                        width = item.width?.toFloat(),
                                        clipId = clip.id,
                                        programId = clip.video?.programId,
                                        videoId = clip.video?.id,
                                        title = clip.title,
                                        description = clip.description,
                                        duration = clip.video?.duration?.format(),
                                        image = clip.allimages?.landscape?.orig,
                                        publishedDate = clip.video?.published?.toDate(),
                                        viewPublishDate = clip.video?.displayPublished,
                                        type = clip.video?.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source,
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

                        // Programs and selected programs share this mapping: square orig cover,
                        // Square aspect ratio and a parsed item type; neither width nor request is
                        // passed.
                        HorizontalItemSliderSourceType.Programs,
                        HorizontalItemSliderSourceType.SelectedPrograms -> BlockV2.HorizontalItemSlider(
                            items = item.programsobjects?.map {
                                // The raw type string is converted by getBlockItemType; the
                                // program id becomes programId.
                                BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceProgram(
                                    title = it.title,
                                    type = it.type.getBlockItemType(),
                                    cover = it.allimages?.square?.orig,
                                    aspectRatio = DisplayType.Square.aspectRatio,
                                    programId = it.id
                                )
                            } ?: emptyList(),
                            title = item.title,
                            id = item.id,
                            counters = item.counters,
                            source = item.source
                        )

                        // Top-ten entries come from topwatchesobjects, and unlike other sources of
                        // this slider their aspect ratio follows the block's displayType.
                        HorizontalItemSliderSourceType.TopTen -> BlockV2.HorizontalItemSlider(
                            title = item.title,
                            items = item.topwatchesobjects?.mapNotNull {
                                // The entry's objectType string picks the item class; anything
                                // other than Video or Program maps to null and is removed by
                                // mapNotNull.
                                when (it.objectType.getObjectType()) {
                                    // Video entries keep their type as the raw string and carry
                                    // image and programId.
                                    ObjectType.Video -> {
                                        // countSeasons is passed as seasonNumber; the four poster
                                        // shapes use the orig rendition.
                                        BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchVideo(
                                            id = it.id,
                                            programId = it.programId,
                                            seasonNumber = it.countSeasons,
                                            aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                            width = item.width?.toFloat(),
                                            image = it.image,
                                            threeToFourPoster = it.allimages?.tvportrait?.orig,
                                            sixteenToNinePoster = it.allimages?.landscape?.orig,
                                            nineToSixteenPoster = it.allimages?.portrait?.orig,
                                            squarePoster = it.allimages?.square?.orig,
                                            title = it.title,
                                            type = it.type,
                                        )
                                    }

                                    // Program entries parse their type through getBlockItemType
                                    // and carry no image or programId.
                                    ObjectType.Program -> {
                                        // Field mapping otherwise matches the video branch: the
                                        // block's aspect ratio and width plus orig posters.
                                        BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceSelectedTopWatchProgram(
                                            type = it.type.getBlockItemType(),
                                            id = it.id,
                                            seasonNumber = it.countSeasons,
                                            aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                            width = item.width?.toFloat(),
                                            threeToFourPoster = it.allimages?.tvportrait?.orig,
                                            sixteenToNinePoster = it.allimages?.landscape?.orig,
                                            nineToSixteenPoster = it.allimages?.portrait?.orig,
                                            squarePoster = it.allimages?.square?.orig,
                                            title = it.title,
                                        )
                                    }

                                    else -> null
                                }
                            } ?: emptyList(),
                            source = item.source,
                            id = item.id,
                            counters = item.counters,
                        )
                    }
                }

                // Grid blocks support three sources; each branch passes title, id and counters.
                BlockType.GridItems -> {
                    // Used as a value with no else, so it must cover every GridItemsSourceType
                    // case.
                    when (item.source.getGridItemsSourceTypeType()) {
                        // Explore grids follow the same genre, section, channel precedence as the
                        // explore slider and drop elements with none of them.
                        GridItemsSourceType.EXPLORE -> BlockV2.GridItems(
                            title = item.title,
                            items = item.exploreitemsobjects?.mapNotNull {
                                // Branch order sets precedence, as in the slider.
                                when {
                                    // Smart cast after the null check lets the fields be read
                                    // directly.
                                    it.genresobject != null -> {
                                        // Genre grid items use the Horizontal aspect ratio, not
                                        // Square as in the slider. The cover is cover.single when
                                        // present, otherwise the landscape orig image; with
                                        // neither, it is null.
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceGenre(
                                            title = it.genresobject.name,
                                            cover = it.genresobject.cover?.single
                                                ?: it.genresobject.allimages?.landscape?.orig,

                                            aspectRatio = DisplayType.Horizontal.aspectRatio,
                                            genreId = it.genresobject.id,

                                            layout = it.layout,
                                            allImages = it.genresobject.allimages,
                                            width = item.width?.toFloat()
                                        )
                                    }

                                    // Section grid items match the slider: big landscape cover and
                                    // Horizontal aspect ratio.
                                    it.programsSection != null -> {
                                        // Width is the block's, layout the element's.
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceSection(
                                            title = it.programsSection.name,
                                            cover = it.programsSection.allimages?.landscape?.big,
                                            sectionId = it.programsSection.id,
                                            width = item.width?.toFloat(),
                                            aspectRatio = DisplayType.Horizontal.aspectRatio,
                                            layout = it.layout
                                        )
                                    }

                                    // Channel grid items keep the small logo and cover plus the
                                    // whole cover object.
                                    it.channelsobject != null -> {
                                        // The id is stringified, so a missing id stays null.
                                        BlockV2.GridItems.GridItemsBlockItem.ItemSourceChannel(
                                            layout = it.layout,
                                            title = it.channelsobject.title,
                                            logo = it.channelsobject.logo?.small,
                                            cover = it.channelsobject.cover?.small,
                                            allCovers = it.channelsobject.cover,
                                            channelId = it.channelsobject.id?.toString(),
                                            aspectRatio = DisplayType.Horizontal.aspectRatio,
                                            width = item.width?.toFloat()
                                        )
                                    }

                                    else -> null
                                }
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                            source = item.source
                        )


                        // Program grid items use the big landscape image as their cover.
                        // source is not passed here, unlike the other grid sources.
                        GridItemsSourceType.PROGRAMS -> BlockV2.GridItems(
                            title = item.title,
                            items = item.programsobjects?.map {
                                // Each program item gets the block's width, the Horizontal aspect
                                // ratio and a type parsed by getBlockItemType.
                                BlockV2.GridItems.GridItemsBlockItem.ItemSourceProgram(
                                    width = item.width?.toFloat(),
                                    title = it.title,
                                    cover = it.allimages?.landscape?.big,
                                    type = it.type.getBlockItemType(),
                                    id = it.id,
                                    aspectRatio = DisplayType.Horizontal.aspectRatio

                                )
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                        )

                        // Video grids use the video's image as cover and its id as videoId, with
                        // the Horizontal aspect ratio.
                        GridItemsSourceType.VIDEOS -> BlockV2.GridItems(
                            title = item.title,
                            items = item.videosObject?.map {
                                // programId is carried so the item can refer to its program as
                                // well as the video.
                                BlockV2.GridItems.GridItemsBlockItem.ItemSourceVideo(
                                    width = item.width?.toFloat(),
                                    title = it.title,
                                    cover = it.image,
                                    aspectRatio = DisplayType.Horizontal.aspectRatio,
                                    videoId = it.id,
                                    programId = it.programId
                                )
                            } ?: emptyList(),
                            id = item.id,
                            counters = item.counters,
                            source = item.source
                        )
                    }
                }

                // Blocks of this type also carry the resolved displayType on the block itself, and
                // their items' aspect ratio follows it in most branches.
                BlockType.HorizontalItemsSlider -> {
                    // This when has an else, so a source without its own branch is still mapped,
                    // from programsobjects.
                    when (item.source.getHorizontalItemsSliderSourceType()) {
                        // Genre items are not filtered for placeholders; they carry the four orig
                        // posters and the block's aspect ratio.
                        HorizontalItemsSliderSourceTypes.Genre -> BlockV2.HorizontalItemsSlider(
                            title = item.title,
                            items = item.genreObject?.map {
                                // Width is the block's width converted to Float, or null when
                                // absent.
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceGenre(
                                    width = item.width?.toFloat(),
                                    title = it.name,
                                    threeToFourPoster = it.allimages?.tvportrait?.orig,
                                    sixteenToNinePoster = it.allimages?.landscape?.orig,
                                    nineToSixteenPoster = it.allimages?.portrait?.orig,
                                    squarePoster = it.allimages?.square?.orig,
                                    aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                    genreId = it.id
                                )
                            } ?: emptyList(),
                            id = item.id,
                            source = item.source,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                        )

                        // Programs and selected programs carry the request and a gallery.
                        // filterNotNull removes null gallery entries, so a, null, b gives a, b,
                        // while a missing gallery stays null.
                        HorizontalItemsSliderSourceTypes.Program,
                        HorizontalItemsSliderSourceTypes.SelectedPrograms -> BlockV2.HorizontalItemsSlider(
                            source = item.source,
                            items = item.programsobjects?.map {
                                // viewPublishDate is true unless hidePublishDate is
                                // exactly 1, including when the flag is missing.
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram(
                                    aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                    width = item.width?.toFloat(),
                                    threeToFourPoster = it.allimages?.tvportrait?.orig,
                                    sixteenToNinePoster = it.allimages?.landscape?.orig,
                                    nineToSixteenPoster = it.allimages?.portrait?.orig,
                                    squarePoster = it.allimages?.square?.orig,
                                    title = it.title,
                                    type = it.type.getBlockItemType(),
                                    id = it.id,
                                    description = it.description,
                                    logo = it.logo,
                                    numberOfSeasons = it.countSeasons,
                                    duration = it.duration?.regular?.format(),
                                    publishedDate = it.releaseDate.toDate(),
                                    viewPublishDate = it.hidePublishDate != 1,
                                    gallery = it.gallery?.filterNotNull()
                                )
                            } ?: emptyList(),
                            id = item.id,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                            title = item.title,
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

                        // The video mapping sets neither source nor request on the block.
                        HorizontalItemsSliderSourceTypes.Videos,
                        HorizontalItemsSliderSourceTypes.LatestVideos,
                        HorizontalItemsSliderSourceTypes.SelectedVideos -> {
                            // Video items take the block's aspect ratio and width; the video's own
                            // id becomes videoId and programTitle becomes assetTitle.
                            BlockV2.HorizontalItemsSlider(
                                title = item.title,
                                items = item.videosObject?.map { video ->
                                    BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceVideos(
                                        aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                        width = item.width?.toFloat(),
                                        duration = video.duration?.format(),
                                        image = video.image,
                                        videoId = video.id,
                                        programId = video.programId,
                                        title = video.title,
                                        assetTitle = video.programTitle,
                                        description = video.description,
                                        publishedDate = video.published?.toDate(),
                                        viewPublishDate = video.displayPublished,
                                        type = video.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                displayType = item.displayType.getDisplayType()
                            )
                        }

                        // Clips reuse the HorizontalItemSlider clip mapping, so this branch
                        // returns a HorizontalItemSlider block, with Horizontal aspect ratio
                        // items, rather than a HorizontalItemsSlider.
                        HorizontalItemsSliderSourceTypes.Clips -> {
                            // Source and request are attached, with the same request casts as
                            // elsewhere.
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.clipsObjects?.map { clip ->
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceClip(
                                        aspectRatio = DisplayType.Horizontal.aspectRatio,
                                        width = item.width?.toFloat(),
                                        clipId = clip.id,
                                        programId = clip.video?.programId,
                                        videoId = clip.video?.id,
                                        title = clip.title,
                                        description = clip.description,
                                        duration = clip.video?.duration?.format(),
                                        image = clip.allimages?.landscape?.orig,
                                        publishedDate = clip.video?.published?.toDate(),
                                        viewPublishDate = clip.video?.displayPublished,
                                        type = clip.video?.mediaType
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source,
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

                        // Actors likewise produce a HorizontalItemSlider block with the actor
                        // mapping used by that slider type.
                        HorizontalItemsSliderSourceTypes.Actors -> {
                            BlockV2.HorizontalItemSlider(
                                title = item.title,
                                items = item.actorsObjects?.map {
                                    // Square full image and Square aspect ratio, matching the
                                    // slider's actor branch.
                                    BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceActor(
                                        width = item.width?.toFloat(),
                                        actorId = it.id,
                                        firstName = it.name,
                                        surName = it.surname,
                                        fullName = it.fullName,
                                        description = it.description,
                                        role = it.role,
                                        roleName = it.roleName,
                                        image = it.images?.square?.full,
                                        aspectRatio = DisplayType.Square.aspectRatio
                                    )
                                } ?: emptyList(),
                                id = item.id,
                                counters = item.counters,
                                source = item.source,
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
                            source = item.source,
                            items = item.programsobjects?.map {
                                // Same fields as the program branch above except the gallery,
                                // which is left out and so takes the constructor's default.
                                BlockV2.HorizontalItemsSlider.HorizontalItemsSliderBlockItem.ItemSourceProgram(
                                    aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                    width = item.width?.toFloat(),
                                    threeToFourPoster = it.allimages?.tvportrait?.orig,
                                    sixteenToNinePoster = it.allimages?.landscape?.orig,
                                    nineToSixteenPoster = it.allimages?.portrait?.orig,
                                    squarePoster = it.allimages?.square?.orig,
                                    title = it.title,
                                    type = it.type.getBlockItemType(),
                                    id = it.id,
                                    description = it.description,
                                    logo = it.logo,
                                    numberOfSeasons = it.countSeasons,
                                    duration = it.duration?.regular?.format(),
                                    publishedDate = it.releaseDate.toDate(),
                                    viewPublishDate = it.hidePublishDate != 1
                                )
                            } ?: emptyList(),
                            id = item.id,
                            displayType = item.displayType.getDisplayType(),
                            counters = item.counters,
                            title = item.title,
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

                // For image-right blocks the source only chooses the item list; block fields are
                // shared by both sources.
                BlockType.ItemsImageRight -> {
                    // The items argument is the value of the when below; title, id, counters and
                    // source come from the entry.
                    BlockV2.ItemsImageRight(
                        items = when (item.source.getItemImageRightSourceType()) {
                            // The when has no else and yields the items, so it must cover every
                            // ItemImageRightSourceType case.
                            ItemImageRightSourceType.Programs -> {
                                // A missing program list gives an empty item list.
                                item.programsobjects?.map {
                                    // seasonNumber and seasonsCount both receive countSeasons.
                                    // publishYear gets releaseDate unconverted, while other
                                    // branches pass release dates through toDate.
                                    BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceProgram(
                                        aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                        width = item.width?.toFloat(),
                                        threeToFourPoster = it.allimages?.tvportrait?.orig,
                                        sixteenToNinePoster = it.allimages?.landscape?.orig,
                                        nineToSixteenPoster = it.allimages?.portrait?.orig,
                                        squarePoster = it.allimages?.square?.orig,
                                        title = it.title,
                                        type = it.type.getBlockItemType(),
                                        id = it.id,
                                        description = it.description,
                                        seasonNumber = it.countSeasons,
                                        seasonsCount = it.countSeasons,
                                        duration = it.duration?.regular?.format(),
                                        lastVideo = LastVideos(
                                            regular = it.lastvideos?.regular,
                                            promo = it.lastvideos?.promo,
                                            trailer = it.lastvideos?.trailer
                                        ),
                                        publishYear = it.releaseDate,
                                    )
                                } ?: emptyList()
                            }

                            // Video items here read videoId from continueX.video, while the
                            // video's own id goes to id, so videoId is null when the video has no
                            // continue data.
                            ItemImageRightSourceType.Videos -> {
                                // A missing video list gives an empty item list.
                                item.videosObject?.map {
                                    // Posters are the four orig renditions; width comes from the
                                    // block.
                                    BlockV2.ItemsImageRight.ItemsImageRightBlockItem.ItemImageRightSourceVideo(
                                        aspectRatio = item.displayType.getDisplayType().aspectRatio,
                                        duration = it.duration?.format(),
                                        id = it.id,
                                        title = it.title,
                                        videoId = it.continueX?.video,
                                        sixteenToNinePoster = it.allimages?.landscape?.orig,
                                        nineToSixteenPoster = it.allimages?.portrait?.orig,
                                        squarePoster = it.allimages?.square?.orig,
                                        threeToFourPoster = it.allimages?.tvportrait?.orig,
                                        width = item.width?.toFloat(),
                                        type = it.mediaType,
                                        description = it.description
                                    )
                                } ?: emptyList()
                            }
                        },
                        id = item.id,
                        counters = item.counters,
                        source = item.source,
                        title = item.title
                    )
                }

                // Ads section blocks are mapped to InformativeBlocks.
                BlockType.AdsSection -> {
                    // With no else, this when compiles only if InformativeBlocks covers every
                    // InformativeItemSourceType case.
                    when (item.source.getInformativeItemSourceType()) {
                        InformativeItemSourceType.InformativeBlocks -> {
                            // bgColor passes through only when it is a String; any other value
                            // gives a null background color. items has no elvis, so a missing
                            // informative list gives null items rather than an empty list.
                            BlockV2.InformativeBlocks(
                                title = item.title,
                                id = item.id,
                                backgroundColor = item.bgColor as? String,
                                items = item.informativeblocksobjects?.map {
                                    // Every informative entry becomes a SocialIconsItem whatever
                                    // its objectType; the objectType is just copied onto the item.
                                    BlockV2.InformativeBlocks.InformativeBlocksItem.SocialIconsItem(
                                        objectType = it.objectType,
                                        id = it.id,
                                        title = it.title,
                                        icons = it.socialicons
                                    )
                                },
                                source = item.source
                            )
                        }
                    }
                }

                else -> null
            }

            // The outer else yields null for block types without a branch; skipping it keeps the
            // result free of nulls.
            if (block != null) {
                list.add(block)
            }
        }
        // Blocks appear in the same order as their entries in the response.
        return list
    }
}
