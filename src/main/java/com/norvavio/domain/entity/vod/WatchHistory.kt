/*
 * Declares WatchHistory, an empty class with no members or state.
 */
package com.norvavio.domain.entity.vod

class WatchHistory
