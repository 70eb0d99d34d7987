/*
 * Shows short toasts. Posting through ThreadUtils lets background code call show, since a Toast
 * must be shown on the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public final class EventLogger {
    /**
     * Shows the text in a toast, on the main thread whatever thread calls.
     */
    public static void show(Context context, String text) {
        ThreadUtils.runOnMainThread(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }
}
