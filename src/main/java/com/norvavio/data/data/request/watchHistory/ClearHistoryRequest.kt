package com.norvavio.data.data.request.watchHistory

/**
 * Removes one program from the signed-in user's watch history.
 */
data class ClearHistoryRequest(val program_id: String)
