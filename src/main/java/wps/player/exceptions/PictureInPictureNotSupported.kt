package wps.player.exceptions

/**
 * The device or the activity does not support picture-in-picture.
 */
class PictureInPictureNotSupported : Exception("Picture-in-picture is not supported")
