/*
 * One-method callback that computes a double from a value, a name, an index and seven strings.
 */
package unnamed;

public interface Formula {
    double evaluate(double value, String name, int index,
                    String part1, String part2, String part3, String part4, String part5, String part6, String part7);
}
