/*
 * Holds the DailyTab to call back into, and always returns Unit.
 */
package app.catholic.ui

import functions.NoArgFunction
import app.catholic.ui.DailyTab

/**
 * Dialog button action that only calls ensureFirstRun on the given DailyTab.
 */
class EnsureFirstRunAction(private val callback: DailyTab) : NoArgFunction
{
	override fun invoke(): Any?
	{
		callback.ensureFirstRun()
		return Unit
	}
}
