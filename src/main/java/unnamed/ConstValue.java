/*
 * Wraps a constant value; subclasses give its type from a module's built-ins.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class ConstValue<T> {
    public final T value;

    public ConstValue(T value) {
        this.value = value;
    }

    @NotNull
    public abstract ValueType getType(@NotNull CompilerModule module);
}
