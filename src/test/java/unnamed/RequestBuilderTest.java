/*
 * Exercises RequestBuilder end to end on a real ImageView under Robolectric. Each load is queued,
 * the main looper is idled to run it, and the results are read from a default listener and from an
 * ImageView subclass that records every drawable it is given. The tests cover resource and file
 * models, error and thumbnail builders, size multipliers, request reuse, preloads and argument
 * checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.test.rommatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestBuilderTest {
    public final Context context = RuntimeEnvironment.getApplication();
    public final ImageLoader loader = new ImageLoader();
    public final LoadManager manager = new LoadManager();
    /**
     * What each load ended in: the model's resource, or "failed".
     */
    public final List<Object> outcomes = new ArrayList<>();
    /**
     * The drawables the view was given, in order.
     */
    public final List<Drawable> shown = new ArrayList<>();
    public final ImageView view = new ImageView(context) {
        @Override
        public void setImageDrawable(Drawable drawable) {
            super.setImageDrawable(drawable);
            shown.add(drawable);
        }
    };

    public RequestBuilder<Drawable> builder() {
        // The manager's listeners are cleared on each call, so every builder shares one recorder
        // instead of doubling each outcome.
        manager.defaultRequestListeners.clear();
        manager.defaultRequestListeners.add(new LoadListener<Object>() {
            @Override
            public void onResourceReady(Object resource, Object model) {
                outcomes.add(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Object model) {
                outcomes.add("failed");
            }
        });
        return new RequestBuilder<>(loader, manager, Drawable.class, context);
    }

    public static void idle() {
        // Runs the posted main-thread work that delivers results; tests call this after each load
        // and before checking.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsAResourceAndAFile() throws Exception {
        builder().loadResource(R.drawable.repair_call).intoImageView(view);
        idle();
        assertEquals(48, view.getDrawable().getIntrinsicWidth());

        // A bundled drawable is copied into the cache dir so that a file-path model can be loaded.
        File file = new File(context.getCacheDir(), "image.png");
        try (InputStream in = context.getResources().openRawResource(R.drawable.repair_keep)) {
            Files.copy(in, file.toPath());
        }
        builder().load(file.getPath()).intoImageView(view);
        idle();
        assertEquals(2, shown.size());
        // outcomes[1] is the file's resource, and the view holds that exact object.
        assertSame(outcomes.get(1), view.getDrawable());
    }

    @Test
    public void showsTheErrorBuildersImageWhenTheMainModelFails() {
        RequestBuilder<Drawable> builder = builder().loadObject(new Object());
        builder.errorBuilder = builder().loadResource(R.drawable.repair_ring);
        builder.intoImageView(view);
        idle();
        // The plain Object model fails as outcome 0. The error builder's drawable becomes outcome
        // 1 and is the only one shown.
        assertEquals("failed", outcomes.get(0));
        assertEquals(1, shown.size());
        assertSame(outcomes.get(1), view.getDrawable());
    }

    @Test
    public void thumbnailsShowUntilTheFullImageReplacesThem() {
        RequestBuilder<Drawable> builder = builder().loadResource(R.drawable.repair_call);
        builder.thumbnailBuilder = builder().loadResource(R.drawable.repair_notice);
        builder.intoImageView(view);
        idle();
        // The thumbnail and the full image both reach the view, in the order they finished, and
        // the full image, outcome 1, stays.
        assertEquals(outcomes, shown);
        assertSame(outcomes.get(1), view.getDrawable());

        outcomes.clear();
        shown.clear();
        // With a multiplier of 0.5 the builder itself shows a half-size copy first, 24 against the
        // full 48.
        builder().loadResource(R.drawable.repair_keep).sizeMultiplier(0.5f).intoImageView(view);
        idle();
        assertEquals(24, shown.get(0).getIntrinsicWidth());
        assertEquals(48, shown.get(1).getIntrinsicWidth());
        assertSame(outcomes.get(1), view.getDrawable());
    }

    @Test
    public void anEquivalentLoadReusesTheRequestAndAPreloadClearsItself() {
        RequestBuilder<Drawable> builder = builder().loadResource(R.drawable.repair_call);
        // A clone must be equal and hash alike, so that an equivalent load can be recognised.
        assertEquals(builder, builder.clone());
        assertEquals(builder.hashCode(), builder.clone().hashCode());
        builder.intoImageView(view);
        idle();
        Object first = view.getTag();
        // Loading an equal clone into the same view keeps the earlier request in the tag, yet the
        // image is set a second time.
        builder.clone().intoImageView(view);
        idle();
        assertSame(first, view.getTag());
        assertEquals(2, shown.size());

        // The preload's request exists until the load finishes; after idling it has cleared
        // itself, and the third outcome is recorded.
        LoadTarget<Drawable> preload = builder.preload(10, 10);
        assertNotNull(preload.getRequest());
        idle();
        assertNull(preload.getRequest());
        assertEquals(3, outcomes.size());
    }

    @Test
    public void misuseIsRefused() {
        RequestBuilder<Drawable> builder = builder().loadResource(R.drawable.repair_call);
        // A builder that is its own thumbnail is refused with IllegalStateException. A multiplier
        // above 1, and a builder with no model, each give IllegalArgumentException.
        builder.thumbnailBuilder = builder;
        assertThrows(IllegalStateException.class, builder::preload);
        assertThrows(IllegalArgumentException.class, () -> builder().sizeMultiplier(1.5f));
        assertThrows(IllegalArgumentException.class, () -> builder().intoImageView(view));
    }
}
