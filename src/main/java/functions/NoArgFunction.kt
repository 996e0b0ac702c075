package functions

/**
 * Zero-argument action whose result, if any, is returned by invoke; callers that want none get Unit.
 */
interface NoArgFunction : () -> Any?
