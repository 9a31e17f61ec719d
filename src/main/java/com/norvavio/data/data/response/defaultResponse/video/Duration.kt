package com.norvavio.data.data.response.defaultResponse.video

/**
 * A video's duration has the same shape as a program's.
 */
typealias Duration = com.norvavio.data.data.response.defaultResponse.vod.Duration
