/*
 * Declares an element that is given width, height, padding, colour and scale and then paints
 * itself onto a Canvas with a Paint, and that exposes a count, a status, an optional target and an
 * optional listener.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Renderer {
    int getCount();

    void setScale(float scale);

    @Nullable
    Target getTarget();

    void reset();

    int getStatus();

    void setColor(int color);

    void draw(@NotNull Canvas canvas, @NotNull Paint paint);

    void setHeight(int height);

    void setListener(@Nullable Listener listener);

    void setWidth(int width);

    void setPadding(int padding);

    @Nullable
    Listener getListener();

    final class DefaultImpls {
        public static void onAttach(@NotNull Renderer renderer) {

        }
    }
}
