/*
 * Hash, size and thread helpers for image loading.
 */
package unnamed;

import android.os.Looper;

public final class LoadUtil {
    /**
     * The side length that stands for the resource's own size.
     */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static int hashObject(Object object, int hashSoFar) {
        // A chained hash with multiplier 31: hashObject(null, 7) gives 217.
        return hashSoFar * 31 + (object == null ? 0 : object.hashCode());
    }

    public static int hashBoolean(boolean value, int hashSoFar) {
        return hashSoFar * 31 + (value ? 1 : 0);
    }

    public static boolean isValidDimensions(int width, int height) {
        // Each side must be positive or SIZE_ORIGINAL. 100x100 and SIZE_ORIGINALx50 pass; 0x100
        // and -1x100 fail.
        return (width > 0 || width == SIZE_ORIGINAL) && (height > 0 || height == SIZE_ORIGINAL);
    }

    public static void assertMainThread() {
        // Compares loopers, so a background thread without a looper also fails.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
