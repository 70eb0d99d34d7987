/*
 * Null guards: a null parameter throws NullPointerException naming it, and a null expression
 * throws IllegalStateException naming it.
 */
package unnamed;

public final class NullChecks {
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
