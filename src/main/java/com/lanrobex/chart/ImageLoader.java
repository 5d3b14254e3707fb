/*
 * Loads image drawables on a dedicated worker thread and keeps them in two caches. loadDrawable
 * returns a cached drawable or queues a LoadTask and hands back a placeholder. run takes tasks
 * oldest first, measures the image, picks a sample size and decodes through decodeBitmap. It then
 * stores the bitmap in an LRU cache and calls the Callback. Bitmaps evicted from the LRU move into
 * a weak map that getCached also searches, and per-key failure counts stop repeated failing
 * decodes. The object's monitor guards the weak map and pairs the worker's notify with the
 * producer's wait; queued tasks are only served once the thread is started.
 */
package com.lanrobex.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import androidx.collection.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.PriorityBlockingQueue;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

public final class ImageLoader extends Thread {
    /**
     * Vertical display density, handed to the metafile renderer through CancellableOptions.
     */
    private final float ydpi;
    private final float densityDpi;
    private final Callback listener;
    private final Drawable placeholderDrawable;
    /**
     * Intrinsic size of the placeholder; readBounds uses it as the default when the caller's
     * bounds are empty.
     */
    private final Rect intrinsicBounds;
    private final Drawable emptyDrawable;
    private final Drawable errorDrawable;
    /**
     * Strong LRU cache of decoded images keyed by image key; its capacity and entry sizes are both
     * in KiB.
     */
    private final LruCache<Integer, BitmapDrawable> bitmapCache;
    /**
     * Receives entries evicted from bitmapCache so getCached can still return them while this weak
     * map keeps them.
     */
    private final WeakHashMap<Integer, BitmapDrawable> softCache;
    /**
     * Pending requests, ordered by LoadTask timestamp; since LoadTask equality is by key,
     * loadDrawable keeps at most one task per key.
     */
    private final BlockingQueue<LoadTask> requestQueue;
    /**
     * Number of IOException decode failures per key, removed again after a successful decode.
     */
    private final ConcurrentMap<Integer, Integer> failureCounts;

    public ImageLoader(@Nonnull Context context, @Nonnull Callback callback) {
        super("Image Loader.");
        setPriority(Thread.NORM_PRIORITY);
        ydpi = context.getResources().getDisplayMetrics().ydpi;
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        listener = callback;
        placeholderDrawable = DrawableFactory.load(context, 6);
        intrinsicBounds = new Rect(0, 0,
                placeholderDrawable.getIntrinsicWidth(),
                placeholderDrawable.getIntrinsicHeight());
        emptyDrawable = DrawableFactory.load(context, 4);
        errorDrawable = DrawableFactory.load(context, 5);

        long maxMemory = Debug.getNativeHeapSize();

        Logger.log("MaxMemory : " + String.valueOf(maxMemory));

        // The heap size in bytes is turned into KiB (>> 10) and quartered (>> 2), matching
        // sizeOf's KiB units; for example 67108864 bytes gives 65536 KiB and a 16384 KiB cache.
        bitmapCache = new BitmapCache((int) (maxMemory >> 10 >> 2));
        softCache = new WeakHashMap<Integer, BitmapDrawable>();
        requestQueue = new PriorityBlockingQueue<LoadTask>();
        failureCounts = new ConcurrentHashMap<Integer, Integer>();
    }

    /**
     * Searches the strong LRU first, then the weak map of evicted entries; returns null when
     * neither holds the key.
     */
    private synchronized BitmapDrawable getCached(int key) {
        BitmapDrawable cached = bitmapCache.get(key);
        if (cached == null) {
            cached = softCache.get(key);
        }
        return cached;
    }

    /**
     * evictAll runs before softCache.clear because each eviction moves its entry into softCache;
     * clearing afterwards empties both.
     */
    public final synchronized void clear() {
        requestQueue.clear();
        bitmapCache.evictAll();
        softCache.clear();
        failureCounts.clear();
    }

    @Override
    public final void run() {
        try {
            while (true) {
                // Blocks until a task is queued; an interrupt while waiting ends the loop through
                // the outer catch.
                final LoadTask taskInfo = requestQueue.take();
                // if a task is taken from queue, then unblock producer
                synchronized (ImageLoader.this) {
                    ImageLoader.this.notify();
                }
                final int localKey = taskInfo.key;
                synchronized (ImageLoader.this) {
                    // Skips keys already loaded, for example by an earlier task or by fetchBitmap.
                    if (getCached(localKey) != null) {
                        continue;
                    }
                }
                if (failureCounts.containsKey(localKey)) {
                    // A key is dropped once its count exceeds 5, that is from the sixth failed
                    // decode on.
                    if (failureCounts.get(localKey) > 5) {
                        continue; // too many failures, give up load it
                    }
                }
                checkInterrupted();
                ImageSource localSource = taskInfo.source;
                Rect localSize = taskInfo.region;
                Rect imageSize = new Rect();
                // imageSize starts empty, so readBounds first fills it with the placeholder size;
                // a false result means the real size is unknown and the request's region must
                // stand in.
                boolean exactSize = readBounds(localSource, imageSize);
                // if no real bounds, then we use a passive bounds
                if (!exactSize) {
                    if (localSize == null || localSize.isEmpty()) {
                        continue;
                    }
                    imageSize = new Rect(localSize);
                }
                checkInterrupted();
                Bitmap loaded = null;
                try {
                    Options options = new BitmapFactory.Options();
                    final int width = imageSize.width();
                    final int height = imageSize.height();
                    // Without a fallback size the image's own bounds are the reference.
                    final Rect reference = localSize == null || localSize.isEmpty() ? imageSize : localSize;
                    final int referenceWidth = reference.width();
                    final int referenceHeight = reference.height();
                    // calculate a desired sample size
                    options.inSampleSize = 1;
                    // Only an image larger than the reference in some dimension is subsampled;
                    // with bounds taken from the region, image and reference are equal and the
                    // factor stays 1.
                    if (width > referenceWidth || height > referenceHeight) {
                        int heightRatio = Math.round((float) height /
                                (float) referenceHeight);
                        int widthRatio = Math.round((float) width /
                                (float) referenceWidth);
                        // The smaller ratio is kept, so the image is shrunk no further than the
                        // closer dimension needs; a 2000x1500 image against 500x500 gives ratios 4
                        // and 3 and a sample size of 3.
                        options.inSampleSize = heightRatio < widthRatio ?
                                heightRatio : widthRatio;
                    }
                    checkInterrupted();
                    int allocationTries = 0;
                    // Up to five decode attempts, each one after an OutOfMemoryError first trying
                    // to free memory and otherwise decoding smaller; if all five fail, loaded
                    // stays null and no failure is counted.
                    while (true) {
                        allocationTries++;
                        if (allocationTries > 5) {
                            break;
                        }
                        try {
                            loaded = decodeBitmap(localSource, imageSize, options);
                            Thread.yield();
                            break;
                        } catch (OutOfMemoryError ome) {
                            // try to fix the situation to get memory
                            boolean freed = false;
                            // try to free some bitmaps
                            synchronized (ImageLoader.this) {
                                if (!softCache.isEmpty()) {
                                    // Not recycled: getCached may have handed these bitmaps out,
                                    // and they may still be on screen.
                                    softCache.clear();
                                    freed = true;
                                }
                            }
                            // nothing freed: decode at a smaller scale
                            if (!freed) {
                                // Example: a sample size of 2 becomes 3, so the next attempt
                                // decodes about a third of each dimension.
                                options.inSampleSize += 1;
                            }
                            checkInterrupted();
                        }
                    }
                } catch (IOException e) {
                    // count IO failures for this key
                    failureCounts.putIfAbsent(localKey, 0);
                    // Read after putIfAbsent, so the first failure stores 1.
                    int fails = failureCounts.get(localKey);
                    failureCounts.put(localKey, ++fails);
                }
                checkInterrupted();
                // loaded is null after an IOException or five memory failures; then nothing is
                // cached and the listener is not called.
                if (loaded != null) {
                    failureCounts.remove(localKey);
                    // The listener runs on this loader thread, after the drawable is already
                    // visible to getCached.
                    bitmapCache.put(localKey, new BitmapDrawable(loaded));
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            }
        } catch (InterruptedException e) {
            // interrupted: stop the loader thread
        }
    }

    /**
     * Turns the thread's interrupt flag into an InterruptedException, so an interrupt between
     * stages ends run through its outer catch.
     */
    private static void checkInterrupted() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    @Override
    public final void interrupt() {
        super.interrupt();
    }

    @Nonnull
    public final Drawable getEmptyDrawable() {
        return this.emptyDrawable;
    }

    /**
     * Returns the cached drawable for the key, otherwise queues the image
     * for loading and returns the placeholder.
     *
     * @param key      image key
     * @param size     fallback size of the image
     * @param provider image provider
     * @return drawable
     */
    public final synchronized Drawable loadDrawable(int key, Rect size, ImageProvider provider) {
        BitmapDrawable cached = getCached(key);
        if (cached != null) {
            return cached;
        }
        ImageSource source = provider.getImageSource(key);
        if (source != null) {
            // The task has a fresh nanoTime, so a repeated request goes behind tasks that were
            // queued earlier.
            LoadTask task = new LoadTask(
                    key, source, new Rect(size), System.nanoTime());
            // contains and remove match on key only, so this drops an older task for the same
            // image before the new one is queued.
            if (requestQueue.contains(task)) {
                requestQueue.remove(task);
            }
            try {
                if (requestQueue.remainingCapacity() <= 0) {
                    // wait releases this monitor until the worker's notify after it takes a task.
                    wait();
                }
                requestQueue.put(task);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag for the caller; the task is then not queued.
                Thread.currentThread().interrupt();
            }
        }
        // Returned both when a load was queued and when the provider has no source for the key.
        return placeholderDrawable;
    }

    /**
     * Measures the source, defaulting empty bounds to the placeholder's intrinsic size.
     */
    public final boolean readBounds(ImageSource source, Rect bounds) {
        return decodeBounds(source, bounds, intrinsicBounds);
    }

    /**
     * Fills bounds with the image's pixel size and returns true only when both dimensions are
     * positive; on false, bounds may still hold defaultBounds or an empty rect.
     */
    public static boolean decodeBounds(ImageSource source, Rect bounds, Rect defaultBounds) {
        if (bounds.isEmpty()) {
            bounds.set(defaultBounds == null ? new Rect() : defaultBounds);
        }
        if (source == null) {
            return false;
        }
        String mime = source.getMimeType();
        // Sources with no MIME type or of type image/x-pict are not measured here.
        if (mime == null || mime.equals("image/x-pict")) {
            return false;
        }
        InputStream stream;
        try {
            stream = source.openStream();
            if (stream == null) {
                return false;
            }
        } catch (IOException ex) {
            return false;
        }
        Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // EMF and WMF bounds come from MetafileReader; if reading fails, outWidth stays 0 and the
        // method returns false.
        if (mime.equals("image/x-emf") || mime.equals("image/x-wmf")) {
            try {
                final MetafileReader reader = new MetafileReader(stream);
                final Rect sz = reader.getBounds();
                options.outWidth = sz.width();
                options.outHeight = sz.height();
            } catch (Exception ex) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(stream, null, options);
            try {
                stream.close();
            } catch (IOException ex) {
            }
        }
        final int width = options.outWidth;
        final int height = options.outHeight;
        if (width > 0 && height > 0) {
            bounds.set(0, 0, width, height);
            return true;
        }
        return false;
    }

    /**
     * Decodes the full image with the given options, rendering metafiles at a scaled size and
     * decoding raster data through BitmapFactory; any failure other than running out of memory is
     * reported as an IOException.
     */
    private Bitmap decodeBitmap(
            final ImageSource source, final Rect area, Options options)
            throws IOException, OutOfMemoryError {
        try (InputStream stream = source.openStream()) {
            final String mime = source.getMimeType();
            final Bitmap bmp;
            if (mime != null && (mime.equals("image/x-emf")
                    || mime.equals("image/x-wmf") || mime.equals("image/x-pict"))) {
                final MetafileReader reader = new MetafileReader(stream);
                Rect sz = reader.getBounds();
                // Metafiles without their own bounds fall back to the caller's area; if that is
                // empty too, decoding fails.
                if (sz.isEmpty()) {
                    sz = area; // use passive
                }
                if (sz.isEmpty()) {
                    throw new IOException("no size information");
                }
                int rw = sz.width();
                int rh = sz.height();

                // Metafiles are rendered at the sampled size directly; 800x600 with a sample size
                // of 3 renders at 266x200.
                if (options.inSampleSize > 1) {
                    rw /= options.inSampleSize;
                    rh /= options.inSampleSize;
                }
                // The renderer can poll isCancelled, which reads the options' cancel flag.
                bmp = reader.render(rw, rh, new CancellableOptions(options));
            } else if ("image/dib".equals(mime)) {
                // DIB data is read fully into memory and decoded from the byte array.
                byte[] data = StreamUtils.readAll(stream);
                bmp = BitmapFactory.decodeByteArray(
                        data, 0, data.length, options);
            } else {
                bmp = BitmapFactory.decodeStream(stream, null, options);
            }
            if (bmp == null) {
                throw new IOException("bitmap null");
            }
            return bmp;
        } catch (OutOfMemoryError ome) {
            throw ome;
        } catch (Exception ex) {
            IOException io = new IOException("unexpected exception");
            io.initCause(ex);
            throw io;
        }
    }

    /**
     * Returns the cached bitmap or decodes it synchronously; a failed decode
     * stops further attempts for the key.
     *
     * @param key     image key
     * @param src     source of resource
     * @param maxSize fallback size of bitmap
     * @param options options to set
     * @return loaded bitmap (or null if not available)
     */
    public final Bitmap fetchBitmap(
            int key, ImageSource src, Rect maxSize, Options options)
            throws IOException, OutOfMemoryError {
        // Synchronous decode on the caller's thread that shares the caches and failure counts with
        // the worker; exceptions from decodeBitmap reach the caller.
        BitmapDrawable cached = getCached(key);
        Bitmap loaded = cached == null ? null : cached.getBitmap();
        Integer failureCount = failureCounts.get(key);
        // Decodes only when nothing is cached and the key has fewer than 5 recorded failures.
        boolean loadAllowed = loaded == null
                && (failureCount == null || failureCount < 5);
        if (loadAllowed) {
            try {
                loaded = decodeBitmap(src, maxSize, options);
                if (loaded != null) {
                    bitmapCache.put(key, new BitmapDrawable(loaded));
                }
            } finally {
                if (loaded == null) {
                    // Runs on a null result and on a thrown exception alike, setting the count to
                    // 5 so later fetchBitmap calls for the key return null without decoding.
                    failureCounts.put(key, 5);
                }
            }
        }
        return loaded;
    }

    @Immutable
    static final class LoadTask implements Comparable {
        final int key;
        final ImageSource source;
        final Rect region;
        final long timestamp;

        @Override
        public final int hashCode() {
            return key;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LoadTask)) {
                return false;
            }
            final LoadTask entry = (LoadTask) o;
            return key == entry.key;
        }

        @Override
        public final int compareTo(Object o) {
            final LoadTask task = (LoadTask) o;
            if (timestamp == task.timestamp) {
                return 0;
            }
            if (timestamp < task.timestamp) {
                return -1;
            }
            return 1;
        }

        LoadTask(int key, ImageSource source, Rect region, long timestamp) {
            this.key = key;
            this.source = source;
            this.region = region;
            this.timestamp = timestamp;
        }
    }

    /**
     * LRU cache measured in KiB whose evicted entries move to the weak map instead of being
     * dropped.
     */
    final class BitmapCache extends LruCache<Integer, BitmapDrawable> {
        @Override
        protected final int sizeOf(Integer key, BitmapDrawable value) {
            Bitmap bitmap = value.getBitmap();
            // Example: a 1000x1000 bitmap with 4000 row bytes weighs 4000000 >> 10 = 3906 KiB;
            // bitmaps under 1 KiB weigh 0.
            return (bitmap.getRowBytes() * bitmap.getHeight()) >> 10;
        }

        @Override
        protected final void entryRemoved(boolean evicted, Integer key,
                                          BitmapDrawable oldValue, BitmapDrawable newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // Only evictions move the entry (capacity trimming and evictAll); entries replaced by
            // put or removed explicitly are not kept.
            if (evicted) {
                synchronized (ImageLoader.this) {
                    softCache.put(key, oldValue);
                }
            }
        }

        public BitmapCache(int maxSize) {
            super(maxSize);
        }
    }

    /**
     * Renderer options that report cancellation from the wrapped BitmapFactory.Options and take
     * the loader's vertical density.
     */
    final class CancellableOptions extends BaseRenderer {
        BitmapFactory.Options options;

        CancellableOptions(Options opts) {
            super(ydpi);
            this.options = opts;
        }

        @Override
        public final boolean isCancelled() {
            return options.mCancel;
        }
    }

    /**
     * Notified after each successful background load.
     */
    public interface Callback {
        public void onLoaded();
    }

    /**
     * Returns options whose outWidth and outHeight give the image size, or null for an unhandled
     * MIME type or an IOException.
     */
    static public BitmapFactory.Options probeOptions(ImageSource src) {
        String mime = src.getMimeType();
        if (mime == null) {
            mime = "image/unknown";
        }
        mime = mime.toLowerCase();
        try (InputStream stream = src.openStream()) {
            // A null MIME type is treated as image/unknown and probed like the listed raster
            // formats, with inDensity set to 96.
            if (mime.compareTo("image/jpeg") == 0 ||
                    mime.compareTo("image/png") == 0 ||
                    mime.compareTo("image/gif") == 0 ||
                    mime.compareTo("image/bmp") == 0 ||
                    mime.compareTo("image/x-ms-bmp") == 0 ||
                    mime.compareTo("image/unknown") == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inDensity = 96;
                BitmapFactory.decodeStream(stream, null, options);
                return options;
            } else if (mime.compareTo("image/dib") == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inDensity = 96;
                byte[] data = StreamUtils.readAll(stream);
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                return options;
            } else if (mime.compareTo("image/x-emf") == 0 ||
                    mime.compareTo("image/x-wmf") == 0 ||
                    mime.compareTo("image/x-pict") == 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                MetafileReader reader = new MetafileReader(stream);
                Rect rc = reader.getBounds();
                // Metafile dimensions come from the reader's bounds rectangle.
                options.outWidth = rc.right - rc.left;
                options.outHeight = rc.bottom - rc.top;
                return options;
            }
        } catch (IOException ex) {
        }
        return null;
    }

    /**
     * Returns the horizontal and vertical DPI, read from a JPEG's JFIF header or defaulted.
     */
    public static int[] readDensity(ImageSource src) {

        String mime = src.getMimeType();
        if (mime == null) {
            mime = "image/unknown";
        }
        mime = mime.toLowerCase();

        if (mime.compareTo("image/jpeg") == 0) {
            try {
                InputStream stream = src.openStream();

                // Six bytes covers the start-of-image marker, the APP0 marker and the segment
                // length, which puts the stream at the identifier.
                stream.skip(6); // skip to the JFIF identifier
                if (stream.read() != 'J' || stream.read() != 'F' ||
                        stream.read() != 'I' || stream.read() != 'F') {
                    stream.close();
                    return new int[]{72, 72};
                }

                // Skips the identifier's terminating zero, the two version bytes and the units
                // byte.
                stream.skip(4);
                // Densities are big-endian 16-bit values; bytes 0x01 0x2C give 300.
                int dpiX = (stream.read() << 8) | stream.read();
                int dpiY = (stream.read() << 8) | stream.read();
                stream.close();

                Checks.check(dpiX > 0);
                Checks.check(dpiY > 0);

                return new int[]{dpiX, dpiY};
            } catch (Exception e) {
            }
            // Reached after any exception in the block above, giving 72 DPI in both directions.
            return new int[]{72, 72};
        } else {
            int defaultDpi = 96; // use windows default DPI.
            return new int[]{defaultDpi, defaultDpi};
        }
    }
}
