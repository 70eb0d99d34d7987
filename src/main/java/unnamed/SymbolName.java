/*
 * Wraps a string so that names compare, hash and print by their text alone, which lets them serve
 * as HashSet members.
 */
package unnamed;

/**
 * A name that equals any other name of the same text.
 */
public final class SymbolName {
    /**
     * Must not be null: equals and hashCode call methods on it.
     */
    public final String text;

    public SymbolName(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SymbolName && text.equals(((SymbolName) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
