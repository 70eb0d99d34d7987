/*
 * A static utility whose one method returns the same String reference it is given.
 */
package unnamed;

public final class StringDecoder {
    /**
     * Hands back the hidden text as it is given: no text is decoded here.
     */
    public static String decode(String text) {
        return text;
    }
}
