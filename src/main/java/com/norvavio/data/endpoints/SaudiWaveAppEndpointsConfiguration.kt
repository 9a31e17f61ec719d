package com.norvavio.data.endpoints

/**
 * Per-brand paths. This brand uses vod_live_channel for the channel page and vod_media for video
 * details, as the defaults do, so nothing is overridden.
 */
class SaudiWaveAppEndpointsConfiguration : EndpointConfiguration()
