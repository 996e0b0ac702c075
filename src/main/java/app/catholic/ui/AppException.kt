/*
 * Every constructor passes straight to RuntimeException. The resource-id form reads
 * StaticStorage.context when the exception is created, so that context must already be set.
 */
package app.catholic.ui

/**
 * The app's one error type: what a task, a parser or the data layer throws, with a message that the
 * screens show to the user.
 */
open class AppException : RuntimeException {
	constructor() : super()
	constructor(message: String?) : super(message)
	constructor(message: String?, cause: Throwable?) : super(message, cause)
	/** The message is the text of a string resource. */
	constructor(stringId: Int) : super(StaticStorage.context.getString(stringId))
}
