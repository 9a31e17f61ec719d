package com.norvavio.data.data.request.project

/**
 * Asks for the signed-in user's data (favourite, progress) on one program, or on several ids
 * joined with ",".
 */
data class ProjectDataRequest(val program_id: String)
