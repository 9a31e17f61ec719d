/*
 * Builds a stream of home page responses, each pairing home block data with notification data.
 * process builds metadata from the request's configuration, stores it through setMetadata, then
 * picks an inner flow from the login state. Logged-in users get home blocks combined with the
 * requested notification page. Everyone else gets home blocks paired with null.
 */
package com.norvavio.domain.useCase.homePage

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.useCase.BaseUseCase
import com.norvavio.domain.useCase.blocks.GetHomeBlocksUseCase
import com.norvavio.domain.useCase.notifications.GetUserNotificationsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

class GetHomePageUseCase(
    private val notificationsUseCase: GetUserNotificationsUseCase,
    blocksUseCase: GetHomeBlocksUseCase,
    configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetHomePageUseCase.Request, GetHomePageUseCase.Response>(configuration) {

    /**
     * notificationPageNumber defaults to 1 and is read only on the logged-in branch.
     */
    data class Request(
        val notificationPageNumber: Int = 1,
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(true),
    ) : BaseUseCase.Request()

    /**
     * The second value of the pair is null whenever the metadata shows no logged-in user.
     */
    data class Response(
        val data: Pair<GetHomeBlocksUseCase.Response, GetUserNotificationsUseCase.Response?>,
    ) : BaseUseCase.Response

    /**
     * Built once at construction from default requests; process asks for the request's
     * notification page instead of notificationsFlow's first one.
     */
    val notificationsFlow: Flow<GetUserNotificationsUseCase.Response> =
        notificationsUseCase.process(GetUserNotificationsUseCase.Request())

    /**
     * Created once from a default request and shared by every process call, so request fields
     * never change which blocks are fetched.
     */
    val homeBlockFlow: Flow<GetHomeBlocksUseCase.Response> =
        blocksUseCase.process(GetHomeBlocksUseCase.Request())

    override fun process(request: Request): Flow<Response> {
        // flatMapConcat collects each inner flow to completion before handling the next metadata
        // emission, so later metadata waits on the current page flow.
        return Metadata.build(request.metadataConfiguration)
            .flatMapConcat { metadata ->
                setMetadata(metadata = metadata)
                // Notifications are only fetched for logged-in users
                if (metadata?.isUserLoggedIn == true)
                    // combine emits nothing until both flows have emitted once. After that, a new
                    // value from either flow is paired with the latest value of the other.
                    combine(
                        homeBlockFlow,
                        notificationsUseCase.process(GetUserNotificationsUseCase.Request(request.notificationPageNumber)),
                    ) { homeResponse, notificationResponse ->
                        Response(
                            data = Pair(homeResponse, notificationResponse)
                        )
                    }
                else
                    homeBlockFlow.map {
                        Response(
                            data = Pair(it, null)
                        )
                    }
            }
    }
}
