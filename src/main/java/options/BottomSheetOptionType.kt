/*
 * What an option of an options sheet does.
 */
package options

enum class BottomSheetOptionType { OPEN_CAMERA, UPLOAD_FROM_GALLERY }
