/*
 * Holds an immutable name, which toString returns unchanged.
 */
package unnamed;

public class ValueType {
    public final String name;

    public ValueType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
