package com.norvavio.domain.useCase.blocks

import android.util.Log
import com.norvavio.domain.entity.Metadata
import com.norvavio.domain.entity.MetadataConfiguration
import com.norvavio.domain.entity.block_v2.BlockV2
import com.norvavio.domain.repository.BlocksRepository
import com.norvavio.domain.useCase.BaseUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetExploreBlocksUseCase(
	private val blocksRepository: BlocksRepository,
	configuration: BaseUseCase.Configuration,
) : BaseUseCase<GetExploreBlocksUseCase.Request, GetExploreBlocksUseCase.Response>(
	configuration = configuration,
) {

	data class Request(
		override val enableCustomQueryParameters: Boolean = true,
		override val ignoredCustomQueryParameters: List<String> = emptyList(),
		override val metadataConfiguration: MetadataConfiguration = MetadataConfiguration(
			logInRequired = true
		)
	) : BaseUseCase.Request(){
	}

	data class Response(val data : List<BlockV2>) : BaseUseCase.Response

	override fun process(request: Request): Flow<Response> {
		return Metadata
			.build(request.metadataConfiguration)
			.flatMapConcat { metadata ->
				setMetadata(metadata)
				// A null metadata counts as logged out, and the blocks are returned without
				// per-user data.
				when (metadata?.isUserLoggedIn) {
					true -> {
						blocksRepository
							.getExplorePageBlock()
							.flatMapConcat { blockList ->
								val concatenatedProgramIds =
									getHomeBannerItemIdsConcatenated(blockList)
								// With no program ids in any block, the program request is
								// skipped.
								if (concatenatedProgramIds.isNotEmpty()) {
									blocksRepository.getProgramData(concatenatedProgramIds)
										.map { programResponses ->

											// Iterate through each programResponse
											programResponses.forEach { programResponse ->
												// Search and update blocks based on programId
												blockList.forEach { block ->

													when (block) {
														is BlockV2.ContentBannerList -> {
															block.items.forEach { item ->
																if (item.programId == programResponse.id && item.programId != null) {
																	// The favorite flag is overwritten only when the
																	// response carries a value.
																	programResponse.favorite?.let {
																		item.isFavorite = it
																	} // update the favorite field
																}
															}
														}


														is BlockV2.HorizontalItemSlider -> {
															block.items.forEach { item ->
																when (item) {
																	is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> {
																		if (item.programId == programResponse.id && item.programId != null) {
																			// Resume position and watched fraction from the continue-watching data
																			item.fromSeconds =
																				programResponse.continueProgram?.seconds
																					?: 0

																			// The percent is scaled from 0–100 to a fraction,
																			// e.g. 75 becomes 0.75. With no continue data,
																			// progress is set to null and fromSeconds to 0.
																			val percent  =
																				programResponse.continueProgram?.percent?.let {  it.toFloat() / 100 }
																			item.progress  =
																				percent
																		}
																	}

																	//other items
																	else -> {

																	}
																}
															}
														}

														else -> {}
													}
												}
											}
											// The items were updated in place, so the same list is
											// returned.
											Response(blockList)
										}.catch {
											// If the program-data request fails, the blocks are
											// still emitted, without favorite or progress updates.
											emit(Response(blockList))
										}
								} else flowOf(Response(blockList))
							}
					}

					else -> {
						blocksRepository
							.getExplorePageBlock()
							.map { Response(it) }
					}
				}
			}
	}

	/**
	 * Iterates through a list of BlockV2 objects and aggregates the programIds,
	 * returning them as a concatenated string separated by commas.
	 *
	 * @param blockList The list of BlockV2 objects from which to fetch the programIds.
	 * @return A string containing the concatenated programIds separated by commas.
	 */
	private fun getHomeBannerItemIdsConcatenated(
		blockList: List<BlockV2>
	): String {
		val programIds =
			mutableListOf<String>()  // A mutable list to hold the programIds

		blockList.forEach { block ->
			when (block) {
				is BlockV2.HorizontalItemSlider -> {
					block.items.forEach { item ->
						when (item) {
							is BlockV2.HorizontalItemSlider.HorizontalItemSliderBlockItem.ItemSourceVideo -> {
								Log.d("HorizontalItemsSlider", "getHomeBannerItemIdsConcatenated: $item")
								if (item.programId != null) {
									programIds.add(item.programId!!)  // Add programId to the list
								}
							}

							else -> {}
						}
					}
				}
				is BlockV2.ContentBannerList -> {
					val src = block
					val programId = src.items.mapNotNull {bannerItem ->  bannerItem.programId }
					programIds.addAll(programId)
				}

				else -> {}
			}
		}

		// Duplicate ids are kept, e.g. ["a","b","a"] gives "a,b,a". An empty list gives an empty
		// string.
		return programIds.joinToString(",")  // Return the programIds as a comma-separated string
	}

}
