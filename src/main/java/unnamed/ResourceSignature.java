/*
 * Builds a cache key from the app's package name and its versionCode, joined by a colon. Equality,
 * hashing and the digest all use that one string alone, so two signatures built for the same
 * installed version are interchangeable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * The signature of a resource-id load: the app's package and version, so that another version
 * of the app loads its resources anew.
 */
public final class ResourceSignature implements Key {
    public final String identity;

    public ResourceSignature(String identity) {
        this.identity = identity;
    }

    public static ResourceSignature obtain(Context context) {
        try {
            String packageName = context.getPackageName();
            // For example, a package named a.b at versionCode 7 gives the identity "a.b:7".
            return new ResourceSignature(packageName + ":" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package not being found is rethrown as an unchecked exception, so
            // obtain declares no checked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Only the identity's bytes go into the digest, matching equals: equal identities give
        // equal digests.
        messageDigest.update(identity.getBytes(UTF8_CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceSignature && identity.equals(((ResourceSignature) o).identity);
    }

    @Override
    public int hashCode() {
        return identity.hashCode();
    }
}
