/*
 * Holds the engine and makes image view targets; each call gives a new ViewLoadTarget around the
 * view, whatever the transcode class.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.Engine;

public class LoaderContext {
    public final Engine engine;

    public LoaderContext(Engine engine) {
        this.engine = engine;
    }

    public Engine getEngine() {
        return engine;
    }

    public <X> ViewLoadTarget<ImageView, X> buildImageViewTarget(ImageView view, Class<X> transcodeClass) {
        return new ViewLoadTarget<>(view);
    }
}
