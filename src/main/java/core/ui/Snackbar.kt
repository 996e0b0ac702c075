/*
 * Holds a snackbar action's untyped label and handler.
 */
package core.ui

class Snackbar {

	data class Action(val label: Any?, val action: Any?)

}
