/*
 * The owner of a callback whose task (EventRunnable kind 7) the decompiler lost.
 */
package callbacks

class CallbackOwner
