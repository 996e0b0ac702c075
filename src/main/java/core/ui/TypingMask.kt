/*
 * Wraps the mutable text buffer passed to a typing mask.
 */
package core.ui

class TypingMask {

	data class Args(val text: StringBuilder?)

}
