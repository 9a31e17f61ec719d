package com.norvavio.data.data.response.defaultResponse.vodLatestContent

import com.norvavio.data.data.response.defaultResponse.homeBlock.HomeBlockResponseItem

/**
 * The latest programs come as blocks, like a page's; a subclass reads the top-level JSON array.
 */
class VODLatestContentResponse : ArrayList<HomeBlockResponseItem>()
