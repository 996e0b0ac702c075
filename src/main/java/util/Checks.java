/*
 * Static helpers only: each checks one value and either returns normally or throws with a message
 * built from the given name.
 */
package util;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks that the Java listeners run on their arguments and captured values, in the manner of
 * Kotlin's own: a null where a value is required throws NullPointerException naming it, and an
 * unset lateinit property throws UninitializedPropertyAccessException.
 */
public final class Checks {
    private Checks() {}

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /**
     * Example: the expression "view.getTag()" gives the message "view.getTag() must not be null".
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Always throws, so a caller never continues past this call.
     */
    public static void throwUninitializedProperty(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
