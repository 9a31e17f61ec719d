/*
 * Holds one video's display, playback and download state as read-only fields; the duration type is
 * imported from the response layer.
 */
package com.norvavio.domain.entity.video

import com.norvavio.data.data.response.defaultResponse.video.Duration

data class Video(
    val id: String? = null,
    val image: String? = null,
    val progress: Double? = null,
    val duration: Duration? = null,
    val shareLink: String? = null,
    val title: String? = null,
    val programTitle: String? = null,
    val description: String? = null,
    val mediaType: String?,
    val downloaded: Boolean = false,
    val downloadProgress: Int = 0,
    val fromSecond: Long? = null,
    val displayPublished : Boolean? = null,
    val published : Long? = null,
    val videoDownload: Int? = null
)
