/*
 * Builds the token and profile id pair used by InitPlayerConfigCollector, with null in place of
 * any missing input.
 */
package com.norvavio.presentation.screen.more

import com.norvavio.domain.entity.user.User
import com.norvavio.domain.entity.user.UserProfile

suspend fun initPlayerConfigPair(user: User?, userProfile: UserProfile?): Pair<String?, String?> = Pair(user?.authToken, userProfile?.id)
