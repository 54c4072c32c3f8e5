/*
 * Whether the post-login blocker shows (or was shown and passed), kept by its ordinal in the preference
 * multi_district_blocker_info_state.
 */
package blocker

enum class MultiDistrictBlockerState {
    SHOW_SCREEN,
    SHOWN
}
