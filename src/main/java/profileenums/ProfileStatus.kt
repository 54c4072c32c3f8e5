/*
 * The state of the user's own profile. PROFILE_NOT_EXIST marks a user who has not made one yet.
 */
package profileenums

enum class ProfileStatus {
    PROFILE_NOT_EXIST
}
