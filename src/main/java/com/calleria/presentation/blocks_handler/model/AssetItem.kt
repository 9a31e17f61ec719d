package com.calleria.presentation.blocks_handler.model

/**
 * An item of a blocks list as the home screen's asset click receives it; no member of it is read.
 */
class AssetItem
