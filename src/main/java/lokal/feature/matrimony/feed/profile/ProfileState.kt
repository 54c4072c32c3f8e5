/*
 * What the profile screen shows (ProfileState) and the one-off events it reacts to (ProfileEvent), as
 * ProfileViewModel holds them.
 */
package lokal.feature.matrimony.feed.profile

interface ProfileState

interface ProfileEvent
