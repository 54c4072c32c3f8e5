/*
 * The owner of a screen whose task (EventRunnable kind 14) the decompiler lost.
 */
package screens

class ScreenOwner
