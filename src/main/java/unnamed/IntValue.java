/*
 * Wraps an int as a constant value whose type is the given module's built-in int type, with null
 * checks on the module and on the looked-up type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class IntValue extends ConstValue<Integer> {
    public IntValue(int value) {
        super(value);
    }

    @Override
    @NotNull
    public ValueType getType(@NotNull CompilerModule module) {
        NullChecks.checkParameterNotNull(module, "module");
        ValueType intType = module.getBuiltIns().getIntType();
        NullChecks.checkExpressionNotNull(intType, "module.builtIns.intType");
        return intType;
    }
}
