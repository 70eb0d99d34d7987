/*
 * Supplies the built-in value types that constants take. Each module has one BuiltIns, whose Int
 * type is created once and shared by every getIntType call.
 */
package unnamed;

/**
 * A module with the built-in types that its constants take.
 */
public class CompilerModule {
    public final BuiltIns builtIns = new BuiltIns();

    public BuiltIns getBuiltIns() {
        return builtIns;
    }

    public static class BuiltIns {
        public final ValueType intType = new ValueType("Int");

        public ValueType getIntType() {
            return intType;
        }
    }
}
