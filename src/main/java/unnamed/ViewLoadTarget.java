/*
 * Adapts an ImageView to LoadTarget. The request is stored in the view's tag, results are set as
 * the view's image, and a failure blanks the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows the resource in its ImageView, and keeps its request as the view's tag, so that a later
 * load into the view finds it.
 */
public class ViewLoadTarget<V extends ImageView, Z> implements LoadTarget<Z> {
    public final V view;

    public ViewLoadTarget(V view) {
        this.view = view;
    }

    @Override
    public LoadRequest getRequest() {
        Object tag = view.getTag();
        // A tag of any other type reads as no request.
        return tag instanceof LoadRequest ? (LoadRequest) tag : null;
    }

    @Override
    public void setRequest(LoadRequest request) {
        // This replaces any earlier tag on the view, including one that this class did not set.
        view.setTag(request);
    }

    @Override
    public void onResourceReady(Z resource) {
        if (resource instanceof Bitmap) {
            view.setImageBitmap((Bitmap) resource);
        } else {
            // Anything that is not a Bitmap is cast to Drawable, so any other resource type throws
            // ClassCastException here.
            view.setImageDrawable((Drawable) resource);
        }
    }

    @Override
    public void onLoadFailed() {
        view.setImageDrawable(null);
    }
}
