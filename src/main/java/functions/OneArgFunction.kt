package functions

/**
 * Single-argument callback: invoke takes the event or view it is handed and returns its result
 * (Unit when there is none). Callbacks typed on their argument are plain `(T) -> Unit` functions.
 */
interface OneArgFunction : (Any?) -> Any?
