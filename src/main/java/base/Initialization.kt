/*
 * Because the defaults are empty, an instance of this base class can be passed wherever no step
 * should run.
 */
package base

/** The app's start-up steps, each a no-op until the app's own initialization overrides it. */
open class Initialization {
	open fun initPreferences() {}
	open fun initDatabase() {}
	open fun initWorkManager() {}
}
