package com.norvavio.data.data.mapper

/**
 * Maps a source object (a response) to the object the app uses.
 */
abstract class Mapper<S, T> {
    abstract fun mapFromObject(source: S): T
}
