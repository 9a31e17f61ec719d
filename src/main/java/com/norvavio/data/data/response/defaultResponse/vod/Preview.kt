package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A program's preview; no field of it is read.
 */
@Parcelize
class Preview : Parcelable
