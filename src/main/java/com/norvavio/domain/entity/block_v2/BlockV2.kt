/*
 * Models a fixed set of screen block kinds as data subclasses of one sealed root, so code that
 * maps or renders blocks can switch over them with an exhaustive when. Each block carries a
 * nullable title, identifiers, optional counters and a source string, plus items whose own sealed
 * or open hierarchy fixes which item shapes that block may hold. Response types such as Logo,
 * Allimages, SocialIcons and LabelsResponse are embedded as received, not converted. Most fields
 * are nullable with null defaults. Several item fields are var, so instances can change after they
 * are built, and that also changes their data-class equality and hash codes.
 */
package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages
import com.norvavio.data.data.response.defaultResponse.homeBlock.Landscape
import com.norvavio.data.data.response.defaultResponse.homeBlock.Logo
import com.norvavio.data.data.response.defaultResponse.homeBlock.SocialIcons
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.BlockItemType
import com.norvavio.domain.entity.block.DisplayType
import com.norvavio.domain.entity.block.Request
import com.norvavio.domain.entity.block.Section
import com.norvavio.domain.entity.vod.Genre
import com.norvavio.domain.entity.vod.LastVideos
import java.util.Date

// Block types (content banners, banner lists, grids, sliders, informative and image-right blocks)
// and the nested item types used by them.
sealed class BlockV2 {

    /**
     * Every block's title is var and a constructor property, so changing it alters equals and
     * hashCode; a block must not be retitled while it is a key in a hash set or map.
     */
    data class ContentBanner(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ContentBannerBlockItem.Channel> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2() {

        /**
         * Channel is nested here without extending this sealed class, so items is declared with
         * Channel itself as its element type.
         */
        sealed class ContentBannerBlockItem {

            /**
             * type is the only parameter without a default, so every call must supply it, even as
             * null; hasLive and hasLiveAudio are nullable, so a test such as hasLive == true is
             * needed to treat null as false.
             */
            data class Channel(
                val title: String? = null,
                val type: String?,
                val logo: String? = null,
                val cover: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val displayType: DisplayType? = null,
                val channelId: String? = null,
                val contactNumber: String? = null,
                val hasLive: Boolean? = null,
                val hasLiveAudio: Boolean? = null
            )
        }
    }

    /**
     * Same metadata as ContentBanner with a different item type; items defaults to an empty list,
     * never null, so iteration needs no null check.
     */
    data class ContentBannerList(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ContentBannerListBlockItem.ContentBannerListItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2()

    /**
     * One list may mix all five GridItemsBlockItem shapes, and each names its target differently
     * (genreId, channelId, id, sectionId, videoId), so reading an item's id means branching on its
     * subtype.
     */
    data class GridItems(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<GridItemsBlockItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null,
    ) : BlockV2() {

        /**
         * Sealed, so a when over these five subtypes needs no else branch; their simple names
         * repeat in the slider item classes, so code importing both needs qualified names.
         */
        sealed class GridItemsBlockItem {

            data class ItemSourceGenre(
                val width: Float?=null,
                val title: String?=null,
                val cover: String? = null,
                val aspectRatio:Float?=null,
                val genreId:String?=null,
                val layout: String? = null,
                val allImages: Allimages?=null
            ) : GridItemsBlockItem()

            /**
             * allCovers reuses the Logo response type beside the plain logo and cover strings; any
             * of the three may be null on its own, so a caller choosing an image must set its own
             * fallback order.
             */
            data class ItemSourceChannel(
                val width: Float?=null,
                val title: String?=null,
                val logo: String? = null,
                val cover: String? = null,
                val allCovers: Logo?=null,
                val aspectRatio:Float?=null,
                val channelId:String?=null,
                val layout: String? = null,
            ) : GridItemsBlockItem()

            /**
             * label is var so it can be attached after construction, which changes equality; the
             * identifier is named id here, while the matching slider item uses programId.
             */
            data class ItemSourceProgram(
                val width: Float?=null,
                val title: String?=null,
                val cover: String? = null,
                val type: BlockItemType?=null,
                val aspectRatio:Float?=null,
                val id:String?=null,
                var label: LabelsResponse?=null,
            ) : GridItemsBlockItem()

            data class ItemSourceSection(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val sectionId: String? = null,
                val sectionType: Section? = null,
                val layout: String? = null
            ) : GridItemsBlockItem()

            /**
             * progress is var so it can be updated in place; videoId and programId are held as
             * separate nullable strings.
             */
            data class ItemSourceVideo(
                val width: Float? = null,
                val title: String? = null,
                val cover : String? = null,
                var progress : Float? = null,
                val aspectRatio : Float? = null,
                val videoId : String? = null,
                val programId : String? = null
            ) : GridItemsBlockItem()
        }
    }

    /**
     * hasOtherPages defaults to false and request to null, so a slider built with neither reads as
     * having no further pages; items defaults to an empty read-only list.
     */
    data class HorizontalItemSlider(
        var title : String? = null,
        val genreId : String? = null,
        val id : String? = null,
        val hasOtherPages : Boolean = false,
        val request : Request? = null,
        val items : List<HorizontalItemSliderBlockItem> = listOf(),
        val counters: Counters? = null,
        val source : String? = null
    ) : BlockV2() {

        /**
         * Sealed, so a `when` expression over items is exhaustive with these subtypes;
         * adding one breaks each such expression until it is handled.
         */
        sealed class HorizontalItemSliderBlockItem {
            /**
             * firstName, surName and fullName are stored independently; nothing here builds
             * fullName from the other two, so they can disagree.
             */
            data class ItemSourceActor(
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val actorId: String? = null,
                val firstName: String? = null,
                val surName: String? = null,
                val fullName: String? = null,
                val description: String? = null,
                val role: String? = null,
                val roleName: String? = null,
                val image: String? = null
            ) : HorizontalItemSliderBlockItem()
            /**
             * Same fields as the grid's channel item minus layout; the simple name also appears in
             * GridItemsBlockItem and ItemSourceExplore, so each use must be qualified.
             */
            data class ItemSourceChannel(
                val width: Float? = null,
                val title: String? = null,
                val logo: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val channelId: String? = null,
                val allCovers: Logo? = null,
            ) : HorizontalItemSliderBlockItem()
            /**
             * Matches ItemSourceChannel without allCovers; being its own data class, it gets a
             * separate when branch and never equals an ItemSourceChannel with the same field
             * values.
             */
            data class ItemSourceChannelLives(
                val width: Float? = null,
                val title: String? = null,
                val logo: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val channelId: String? = null,
            ) : HorizontalItemSliderBlockItem()

            /**
             * description, publishedDate, viewPublishDate and type have no defaults but follow
             * parameters that do, so a positional call must pass every earlier argument; named
             * arguments avoid this.
             */
            data class ItemSourceClip (
                val aspectRatio: Float? = null,
                val width: Float? = null,

                val clipId: String? = null,
                val programId: String? = null,
                val videoId: String? = null,
                val title: String? = null,
                val description: String?,
                val duration: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val image: String? = null,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?,
            ) : BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem()

            /**
             * Here duration and id are Int? rather than String?, and fromSeconds is val, so a new
             * position needs copy(fromSeconds = n); copy() shares the same mutable Date rather
             * than duplicating it.
             */
            data class ItemSourceContinueWatch (
                val width: Float? = null,
                val type: String? = null,
                val duration: Int? = null,
                val progress: Float? = null,
                val fromSeconds: Int = 0,
                val image: String? = null,
                val title: String? = null,
                val id: Int? = null,
                val videoId: String? = null,
                val episode: Int? = null,
                val episodeTitle: String? = null,
                val seasonNumber: Int? = null,
                val description: String?,
                val logo: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                var genres: List<Genre>? = null
            ) : BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem()

            /**
             * Open rather than sealed, and not a data class: one is ItemSourceExplore branch
             * matches all three nested items, but a when over ItemSourceExplore alone is not
             * exhaustive, and a bare ItemSourceExplore() compares by identity.
             */
            open class ItemSourceExplore : HorizontalItemSliderBlockItem() {

                // Neither this class nor the outer ItemSourceChannel extends the other, so a
                // branch for one never matches the other despite the shared simple name.
                data class ItemSourceChannel(
                    val width: Float? = null,
                    val title: String? = null,
                    val logo: String? = null,
                    val cover: String? = null,
                    val allCovers: Logo? = null,
                    val aspectRatio: Float? = null,
                    val channelId: String? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

                // Unlike the grid's section item there is no sectionType, so only the sectionId
                // string identifies the section.
                data class ItemSourceSection(
                    val width: Float? = null,
                    val title: String? = null,
                    val cover: String? = null,
                    val aspectRatio: Float? = null,
                    val sectionId: String? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

                // Same fields as the slider's own ItemSourceGenre plus layout; the two classes are
                // unrelated, so equal values across them still compare unequal.
                data class ItemSourceGenre(
                    val width: Float? = null,
                    val title: String? = null,
                    val cover: String? = null,
                    val aspectRatio: Float? = null,
                    val genreId: String? = null,
                    val allImages: Allimages? = null,
                    val layout: String? = null
                ) : ItemSourceExplore()

            }

            data class ItemSourceGenre(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val genreId: String? = null,
                val allImages: Allimages? = null
            ) : HorizontalItemSliderBlockItem()

            /**
             * The identifier is programId here but id in the grid and items-slider program items,
             * so shared mapping code cannot read one property name across them.
             */
            data class ItemSourceProgram(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val type: BlockItemType? = null,
                val aspectRatio: Float? = null,
                val programId: String? = null,
                var label: LabelsResponse? = null
            ) : HorizontalItemSliderBlockItem()

            data class ItemSourceSection(
                val width: Float? = null,
                val title: String? = null,
                val cover: String? = null,
                val aspectRatio: Float? = null,
                val sectionId: String? = null
            ) : HorizontalItemSliderBlockItem()

            /**
             * No single cover field: four nullable poster strings, any or all of which may be
             * absent, so the caller decides which to show and what to do when all are null.
             */
            data class ItemSourceSelectedTopWatchProgram(
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                var label: LabelsResponse? = null,
            ) : HorizontalItemSliderBlockItem()

            /**
             * Holds image and the four posters; type is a required String here but a BlockItemType
             * in the program variant, so the two cannot be told apart by one type field.
             */
            data class ItemSourceSelectedTopWatchVideo(
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val image: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val id: String? = null,
                val programId: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val type: String?,
                var label: LabelsResponse? = null
            ) : HorizontalItemSliderBlockItem()

            /**
             * Has no width or aspectRatio, unlike most slider items; duration, description,
             * publishedDate, viewPublishDate and type are required, while fromSeconds defaults to
             * 0 and progress to null.
             */
            data class ItemSourceVideo(
                val seasonNumber: Int? = null,
                val episodeNumber: Int? = null,
                val image: String? = null,
                val title: String? = null,
                val assetTitle: String? = null,
                val videoId: String? = null,
                val id: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val programId: String? = null,
                val duration: String?,
                val description: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?,
            ) : HorizontalItemSliderBlockItem()

            /**
             * A program of a channel's schedule row.
             */
            data class ItemSourceScheduleProgram(val id: String? = null) : HorizontalItemSliderBlockItem()
        }
    }

    /**
     * hasOtherPages and displayType come from the block; title is var and counts in equality.
     */
    data class HorizontalItemsSlider(
        var title: String? = null,
        val displayType: DisplayType? = null,
        val genreId: String? = null,
        val id: String? = null,
        val hasOtherPages: Boolean = false,
        val request: Request? = null,
        val items: List<HorizontalItemsSliderBlockItem> = emptyList(),
        val counters: Counters? = null,
        val source: String? = null
    ) : BlockV2() {
        /**
         * Sealed, so a when over these three subtypes is exhaustive without an else branch.
         */
        sealed class HorizontalItemsSliderBlockItem {
            data class ItemSourceGenre(
                val width: Float? = null,
                val title: String? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val aspectRatio: Float? = null,
                val genreId: String? = null,
            ) : HorizontalItemsSliderBlockItem()

            /**
             * The largest item shape; label and genres are var so they can be filled in after
             * construction, changing equality. Five parameters without defaults follow defaulted
             * ones, so positional calls must pass everything before them.
             */
            data class ItemSourceProgram(
                val numberOfSeasons: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                val description: String?,
                val logo: String?,
                val duration: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                var label: LabelsResponse? = null,
                var genres: List<Genre>? = null,
                val gallery: List<Landscape>? = null,
            ) : HorizontalItemsSliderBlockItem()

            /**
             * Mirrors ItemSourceClip with assetTitle added and clipId absent; four parameters are
             * required and fromSeconds defaults to 0.
             */
            data class ItemSourceVideos(
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val duration: String? = null,
                var fromSeconds: Int = 0,
                var progress: Float? = null,
                val image: String? = null,
                val programId: String? = null,
                val title: String? = null,
                val assetTitle: String? = null,
                val videoId: String? = null,
                val description: String?,
                val publishedDate: Date?,
                val viewPublishDate: Boolean?,
                val type: String?
            ) : HorizontalItemsSliderBlockItem()
        }
    }

    /**
     * The only block whose items list is nullable with a null default, and it has no genreId or
     * counters; callers should iterate items.orEmpty(). backgroundColor stays raw text, so parsing
     * it is left to the caller.
     */
    data class InformativeBlocks(
        var title: String? = null,
        val id: String? = null,
        val backgroundColor: String? = null,
        val items: List<InformativeBlocksItem>? = null,
        val source: String? = null
    ) : BlockV2() {


        /**
         * SocialIconsItem is the only subtype, so an exhaustive when needs just one branch.
         */
        sealed class InformativeBlocksItem {

            /**
             * id is Int? while block ids are strings; icons keeps the response list as received
             * and may be null or empty.
             */
            data class SocialIconsItem(
                val objectType: String? = null,
                val id: Int? = null,
                val title: String? = null,
                val icons: List<SocialIcons>? = null
            ) : InformativeBlocksItem()
        }
    }

    /**
     * Same metadata fields as GridItems; items defaults to an empty list.
     */
    data class ItemsImageRight(
        var title: String? = null,
        val genreId: String? = null,
        val id: String? = null,
        val items: List<ItemsImageRightBlockItem> = listOf(),
        val counters: Counters? = null,
        val source: String? = null
    ) : BlockV2() {

        sealed class ItemsImageRightBlockItem {

            /**
             * progress is val but isFavorite and label are var, so a favorite toggle changes the
             * item in place and makes it unequal to any copy taken before.
             */
            data class ItemImageRightSourceProgram(
                val publishYear: Long? = null,
                val description: String? = null,
                val genre: String? = null,
                val seasonsCount: Int? = null,
                val duration: String? = null,
                val progress: Float? = null,
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val lastVideo: LastVideos? = null,
                val type: BlockItemType? = null,
                val id: String? = null,
                var isFavorite: Boolean? = null,
                var label: LabelsResponse? = null,
            ) : ItemsImageRightBlockItem()

            /**
             * type is a required var String here, unlike the defaulted BlockItemType in the
             * program variant; fromSeconds is val, so it changes only through copy().
             */
            data class ItemImageRightSourceVideo(
                val publishYear: Long? = null,
                val description: String? = null,
                val genre: String? = null,
                val duration: String? = null,
                val fromSeconds: Int = 0,
                val progress: Float? = null,
                val seasonNumber: Int? = null,
                val aspectRatio: Float? = null,
                val width: Float? = null,
                val threeToFourPoster: String? = null,
                val sixteenToNinePoster: String? = null,
                val nineToSixteenPoster: String? = null,
                val squarePoster: String? = null,
                val title: String? = null,
                val videoId: String? = null,
                val id: String? = null,
                var isFavorite: Boolean? = null,
                var type: String?,
            ) : ItemsImageRightBlockItem()
        }
    }
}
