/*
 * Loads the package list from getGooglePackages. process sets the metadata built from the
 * request's configuration and wraps each emitted list in a Response.
 */
package com.norvavio.domain.useCase.user

import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.packages.PackageEntity
import com.norvavio.domain.repository.UserRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * The subscription packages sold through the Play store.
 */
class GooglePackagesListUseCase(
    private val userRepository: UserRepository,
    configuration: BaseUseCase.Configuration
) : BaseUseCase<GooglePackagesListUseCase.Request, GooglePackagesListUseCase.Response>(configuration) {

    data class Request(
        override val enableCustomQueryParameters: Boolean = true,
        override val ignoredCustomQueryParameters: List<String> = emptyList(),
        override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration()
    ) : BaseUseCase.Request()

    /**
     * The PackageEntity list is passed through as emitted, with no filtering here.
     */
    data class Response(val data: List<PackageEntity>) : BaseUseCase.Response

    override fun process(request: Request): Flow<Response> =
        Metadata.build(request.metadataConfiguration).flatMapConcat { metadata ->
            setMetadata(metadata)
            // PackagesListUseCase has the same shape but calls getPackages. The two lists are
            // fetched separately and are not merged here.
            userRepository.getGooglePackages().map { Response(it) }
        }
}
