package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A program's search-engine data; no field of it is read.
 */
@Parcelize
class Seo : Parcelable
