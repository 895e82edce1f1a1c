package de.st.swatchtouchtwo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

/**
 * Provides a cached image of a given {@link View} for sharing.
 * (Currently the temporal image resides on external owned
 * storage, and is not deleted after use)
 */
public class SharingProvider implements Func0<Observable<Uri>> {

    /**
     * This yields ".png".
     */
    private static final String EXTENSION_PNG = "." + Bitmap.CompressFormat.PNG.name().toLowerCase();
    private static final String TEMP_IMAGE_NAME = "share_";
    private static final int DEFAULT_SHARING_QUALITY = 100;

    /**
     * Held weakly, so a pending share does not keep the Context alive.
     */
    private WeakReference<Context> mContextReference;
    private View mContentView;
    private Bitmap mContentBitmap;
    private int mImageRessourceId;

    /**
     * Provides a cached image of a given {@link View} for sharing.
     * (Currently the temporal image resides on external owned
     * storage, and is not deleted after use)
     *
     * @param context
     *          the {@link Context} for the operation.
     * @param imageResId
     *          a resource ID for a bitmap like image.
     * @param contentView
     *          the {@link View} which is the source for the bitmap.
     */
    private SharingProvider(Context context, int imageResId, View contentView) {
        mContextReference = new WeakReference<>(context);
        mImageRessourceId = imageResId;
        mContentView = contentView;
        // The View is drawn here, on the caller's UI thread; call() runs on the io scheduler.
        mContentBitmap = contentView != null ? imageFromContentView() : null;
    }

    /**
     * Does the actual work for creating a new image.
     *
     * @return the {@link Uri} for sharing and usage in {@link android.content.Intent Intents}.
     */
    @Override
    public Observable<Uri> call() {
        // Checked at subscription time, because the Context may have been released by then.
        if (mContextReference.get() == null)
            return Observable.error(new IllegalStateException("Context was null"));

        if (mContentBitmap == null)
            return Observable.error(new IllegalStateException("Cannot create background because View was null."));

        Bitmap newBackContent = BitmapFactory.decodeResource(mContextReference.get().getResources(), mImageRessourceId);
        try {
            // decodeResource returns an immutable bitmap, and Canvas needs a mutable copy to draw
            // onto.
            Bitmap dummyBitmap = newBackContent.copy(newBackContent.getConfig(), true);
            return Observable.just(storeTempImage(concatBitmaps(dummyBitmap,
                    mContentBitmap)));
        } catch (IOException e) {
            return Observable.error(e);
        }
    }

    private Bitmap imageFromContentView() {
        mContentView.buildDrawingCache();
        // The cache is copied before destroyDrawingCache(), because the cache bitmap is released
        // with it.
        Bitmap contentBitmap = mContentView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        mContentView.destroyDrawingCache();
        // Drops the View once it is drawn, so the provider does not keep it.
        mContentView = null;
        return contentBitmap;
    }

    private Bitmap concatBitmaps(Bitmap bitmap, Bitmap bitmap2) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        final int displayWidth = bitmap.getWidth();
        final int displayHeight = bitmap.getHeight();
        final int cValuesWidth = bitmap2.getWidth();
        final int cValuesHeight = bitmap2.getHeight();

        final float desiredALatio = 0.95f; // 95%
        final float desiredARatio = 0.75f;

        // Content is scaled to 95% of the background width, keeping its aspect ratio, with its
        // height capped at 75% of the background height. Example: background 1000x1200 and content
        // 500x800 give 950x1520, which exceeds 900, so the content becomes 562x900 and is drawn at
        // (219, 150).
        final float desiredSizeX = displayWidth * desiredALatio;
        final int maxDesiredSizeX = (int) desiredSizeX; // max size is percentage of screen width
        // Content that is already exactly 95% wide is drawn unscaled, even if it is taller than
        // the cap.
        if (cValuesWidth != maxDesiredSizeX) {

            // calculate scaled size to be aspect ratio stable
            int finalScaledWidth = maxDesiredSizeX;
            int finalScaledHeight = (int) (cValuesHeight * (desiredSizeX / cValuesWidth));

            final int maxDesiredSizeY = (int) (displayHeight * desiredARatio);

            // double check anyway
            if (finalScaledHeight > maxDesiredSizeY) {
                finalScaledWidth = (int) (finalScaledWidth * ((float) maxDesiredSizeY / finalScaledHeight));
                finalScaledHeight = maxDesiredSizeY;
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, finalScaledWidth, finalScaledHeight, true);
            } else {
                bitmap2 = Bitmap.createScaledBitmap(bitmap2, finalScaledWidth, finalScaledHeight, true);
            }
        }
        // The content is centred; integer division can leave a one-pixel offset.
        canvas.drawBitmap(bitmap2, (bitmap.getWidth() - bitmap2.getWidth()) / 2, (bitmap.getHeight() - bitmap2.getHeight())/2, paint);
        return bitmap;
    }

    private Uri storeTempImage(Bitmap bm) throws IOException {
        File sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        if (!sdCard.exists()) {
            // The mkdirs() result is only logged; a failure shows up later as an IOException from
            // createNewFile().
            Timber.d("storeTempImage: created Documents dir - %s", sdCard.mkdirs());
        }

        File tmpImage;
        // createNewFile() returns false when the name exists, so the loop retries with a fresh
        // millisecond timestamp until it claims a new file.
        do {
            tmpImage = new File(sdCard, TEMP_IMAGE_NAME + System.currentTimeMillis() + EXTENSION_PNG);
        } while (!tmpImage.createNewFile());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored for this format.
        bm.compress(Bitmap.CompressFormat.PNG, DEFAULT_SHARING_QUALITY, bytes);

        // The whole image is compressed into memory first, then written in one go.
        BufferedSink sink = Okio.buffer(Okio.sink(tmpImage));
        try {
            sink.write(bytes.toByteArray());
            sink.flush();
        } catch (IOException e) {
            tmpImage.delete();
            throw e;
        } finally {
            sink.close();
        }

        return Uri.fromFile(tmpImage);
    }

    public static Observable<Uri> shareImage(final Context context, int imageResId, final View contentView) {
        // defer runs call() on each subscription, not now, and on the subscriber's scheduler. One
        // provider instance serves a single subscription.
        return Observable.defer(new SharingProvider(context, imageResId, contentView));
    }
}
