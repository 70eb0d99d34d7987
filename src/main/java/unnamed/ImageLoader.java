/*
 * Owns one LoaderContext, built on a new Engine when the loader is created.
 */
package unnamed;

import com.bumptech.glide.load.engine.Engine;

public class ImageLoader {
    public final LoaderContext loaderContext = new LoaderContext(new Engine());

    public LoaderContext getLoaderContext() {
        return loaderContext;
    }
}
