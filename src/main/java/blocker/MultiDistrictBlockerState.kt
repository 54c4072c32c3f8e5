/*
 * Whether the post-login blocker shows, kept by its ordinal in the preference
 * multi_district_blocker_info_state.
 */
package blocker

enum class MultiDistrictBlockerState {
    SHOW_SCREEN
}
