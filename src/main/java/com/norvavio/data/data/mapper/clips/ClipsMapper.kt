/*
 * Flattens a list of clip responses into one list of ClipsobjectsItem, copying each nested clip's
 * fields into a new item in source order.
 */
package com.norvavio.data.data.mapper.clips

import com.norvavio.data.data.mapper.Mapper
import com.norvavio.data.data.response.defaultResponse.clips.ClipsResponseItem
import com.norvavio.data.data.response.defaultResponse.clips.ClipsobjectsItem

class ClipsMapper : Mapper<List<ClipsResponseItem>, List<ClipsobjectsItem>>() {
    override fun mapFromObject(source: List<ClipsResponseItem>):  List<ClipsobjectsItem>{
        val clipsItemList: MutableList<ClipsobjectsItem> = mutableListOf()
       source.forEach {
           ( it.clipsobjects ?: mutableListOf()).forEach {
               val clipsObject = ClipsobjectsItem(it?.allimages,it?.objectType,it?.description,it?.id,it?.video,it?.title,it?.seo)
               clipsItemList.add(clipsObject)
           }
       }
        return clipsItemList
    }
}
