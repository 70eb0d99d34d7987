package com.bumptech.glide.load.engine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.BaseOptions;

/**
 * Stand-in for Glide's engine, the renderer's decoder, whose served form takes Glide's own types:
 * loads a drawable resource id or an image file (path or File) as a Drawable or a Bitmap, scaled
 * by the options' size multiplier; no cache, no pool, no threads of its own.
 */
public class Engine {
    /**
     * Unlike Glide's Engine, which returns a load status at once and hands the resource to a
     * callback on its own executors, this load decodes on the calling thread and returns the
     * resource or throws; the request's override width and height never reach it, so it sizes from
     * the drawable alone.
     */
    public <R> R load(Context context, Object model, Class<R> transcodeClass, BaseOptions<?> options) throws Exception {
        Resources resources = context.getResources();
        Drawable drawable;
        if (model instanceof Integer) {
            drawable = resources.getDrawable((Integer) model, options.theme);
        } else if (model instanceof String || model instanceof File) {
            Bitmap bitmap = new File(model.toString()).isFile() ? BitmapFactory.decodeFile(model.toString()) : null;
            if (bitmap == null) {
                throw new FileNotFoundException("no image at " + model);
            }
            drawable = new BitmapDrawable(resources, bitmap);
        } else {
            throw new IllegalArgumentException("no loader for model " + model);
        }
        float multiplier = options.sizeMultiplier != null ? options.sizeMultiplier : 1f;
        if (multiplier == 1f && transcodeClass.isInstance(drawable)) {
            return transcodeClass.cast(drawable);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(drawable.getIntrinsicWidth() * multiplier)),
                Math.max(1, Math.round(drawable.getIntrinsicHeight() * multiplier)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return transcodeClass.cast(transcodeClass == Bitmap.class ? bitmap : new BitmapDrawable(resources, bitmap));
    }
}
