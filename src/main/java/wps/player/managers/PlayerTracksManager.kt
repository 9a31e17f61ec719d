package wps.player.managers

import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks

/**
 * Reads the player's tracks and the user's track choices. A choice is an override of the
 * player's track selection; without one the player picks the track itself ("Auto"), or shows no
 * text track ("None").
 */
class PlayerTracksManager(private val player: Player) {

    fun getTrackGroups(trackType: Int): List<Tracks.Group> =
        player.currentTracks.groups.filter { it.type == trackType }

    /**
     * The id of the group the user picked a track of, or null when nothing was picked.
     */
    fun getSelectedTrackGroupId(trackType: Int): String? =
        player.trackSelectionParameters.overrides.values
            .firstOrNull { it.type == trackType && it.trackIndices.isNotEmpty() }
            ?.mediaTrackGroup?.id

    /**
     * The index of the track the user picked in the group, or C.INDEX_UNSET.
     */
    fun getSelectedTrackIndex(groupId: String?): Int =
        player.trackSelectionParameters.overrides.values
            .firstOrNull { groupId != null && it.mediaTrackGroup.id == groupId }
            ?.trackIndices?.firstOrNull() ?: C.INDEX_UNSET

    fun setSelectedTrackGroup(trackType: Int, groupId: String, trackIndex: Int) {
        val group = getTrackGroups(trackType).firstOrNull { it.mediaTrackGroup.id == groupId } ?: return
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(trackType, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
            .build()
    }

    /**
     * Drops the user's choice: video and audio go back to automatic selection, text is turned off.
     */
    fun clearSelectedTrackGroup(trackType: Int) {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .clearOverridesOfType(trackType)
            .setTrackTypeDisabled(trackType, trackType == C.TRACK_TYPE_TEXT)
            .build()
    }
}
