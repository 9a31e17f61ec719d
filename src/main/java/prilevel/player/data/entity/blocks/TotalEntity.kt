package prilevel.player.data.entity.blocks

/**
 * The program's "total" object; no field of it is read.
 */
class TotalEntity
