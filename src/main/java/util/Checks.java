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

    public static void checkParameter(Object value, String name) {
        checkParameterNotNull(value, name);
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkExpression(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkExpression(value, expression);
    }

    public static void throwUninitializedProperty(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static void throwUninitialized(String name) {
        throwUninitializedProperty(name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        throwUninitializedProperty(name);
    }
}
