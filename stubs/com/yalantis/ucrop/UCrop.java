// Stand-in for com.yalantis.ucrop.UCrop (uCrop). The library is published only on JitPack, which this
// build does not use. This one has no crop screen: start copies the source image unchanged to the
// destination and hands the result to the activity's onActivityResult with REQUEST_CROP, as the real
// crop screen's result would arrive. No activity is started, so nothing needs declaring in the manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Builds a crop request for one source image and one destination, then runs it with start.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    @NonNull
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Accepted for the call chain; the copy keeps the source's shape.
     */
    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    /**
     * Accepted for the call chain; the copy keeps the source's size.
     */
    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    /**
     * Accepted for the call chain; there is no crop screen for the options to shape.
     */
    public UCrop withOptions(@NonNull Options options) {
        return this;
    }

    /**
     * Copies the source to the destination through the activity's ContentResolver now. Then, posted
     * to the main thread, calls the activity's onActivityResult with REQUEST_CROP and either
     * RESULT_OK and the destination (read it with getOutput) or, when the source is null or cannot
     * be read or the destination written, RESULT_ERROR and the cause (read it with getError).
     * onActivityResult is protected, so it is reached by reflection.
     */
    public void start(@NonNull Activity activity) {
        Intent result = new Intent();
        int resultCode;
        try {
            copy(activity.getContentResolver());
            result.putExtra(EXTRA_OUTPUT_URI, destination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | SecurityException e) {
            result.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(() -> deliver(activity, code, result));
    }

    private void copy(ContentResolver resolver) throws IOException {
        if (source == null) {
            throw new IOException("No source image to crop");
        }
        try (InputStream in = resolver.openInputStream(source);
             OutputStream out = resolver.openOutputStream(destination)) {
            if (in == null || out == null) {
                throw new IOException("Cannot open " + source + " or " + destination);
            }
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }

    private static void deliver(Activity activity, int resultCode, Intent result) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, REQUEST_CROP, resultCode, result);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The cropped image's uri from a RESULT_OK result, or null.
     */
    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The cause from a RESULT_ERROR result, or null.
     */
    @Nullable
    public static Throwable getError(@NonNull Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /**
     * Settings of the crop screen. The stand-in has no crop screen, so they are accepted and not
     * used.
     */
    public static class Options {

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setHideBottomControls(boolean hide) {
        }
    }
}
