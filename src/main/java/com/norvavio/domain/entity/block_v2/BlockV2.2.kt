package com.norvavio.domain.entity.block_v2

import com.norvavio.data.data.response.defaultResponse.homeBlock.Allimages
import com.norvavio.data.data.response.defaultResponse.homeBlock.Logo
import com.norvavio.data.data.response.defaultResponse.labels.LabelsResponse
import com.norvavio.data.data.response.defaultResponse.vodLatestContent.Counters
import com.norvavio.domain.entity.block.BlockItemType

sealed class BlockV2 {


    /**
     * items has no default, so every grid must supply a list, possibly empty; title is mutable
     * like label.
     */
    data class GridItems(
        var title: String?=null,
        val genreId:String?=null,
        val id:String?=null,
        val items: List<GridItemsBlockItem>,
        val counters: Counters?=null,
        val source: String?=null
    ) : BlockV2() {

        /**
         * Sealed, so a when over these item kinds needs no else branch.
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
             * label is a var inside equals and hashCode, so changing it breaks lookups of this
             * item in hash sets or maps.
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
        }
    }

}
