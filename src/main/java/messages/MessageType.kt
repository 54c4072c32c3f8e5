/*
 * How a screen tells the user a message.
 */
package messages

enum class MessageType { TOAST }
