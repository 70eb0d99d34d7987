/*
 * Contract for keys that write themselves into a MessageDigest and redeclare equals and hashCode;
 * shares a UTF-8 charset for encoding.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    /**
     * UTF-8 charset.
     */
    Charset UTF8_CHARSET = Charset.forName("UTF-8");

    void updateDigest(@NonNull MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
