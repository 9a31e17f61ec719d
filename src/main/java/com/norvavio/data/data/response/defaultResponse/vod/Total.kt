package com.norvavio.data.data.response.defaultResponse.vod

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A program's totals; no field of it is read.
 */
@Parcelize
class Total : Parcelable
