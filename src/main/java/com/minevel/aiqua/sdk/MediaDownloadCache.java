/*
 * Loads campaign images and sounds through three layers: a static in-memory map, a disk copy under
 * the app's cache directory, and a network fetch through SdkUtils.downloadBytes. getCachedBitmap
 * and getScaledBitmap sit on top of downloadBitmap, which falls back to downloadBitmapInMemory
 * when it cannot use the disk. getScaledBitmap also pads the image to a requested aspect ratio
 * through padBitmap. Sounds go to a separate directory under the app's files directory.
 * getSoundFilePath rebuilds that path with the same naming rule, so callers can find the saved
 * file.
 */
package com.minevel.aiqua.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MediaDownloadCache {

    /**
     * Holds both plain entries keyed by URL and padded entries keyed by URL plus ratio; nothing
     * here ever removes an entry.
     */
    public static final HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public static Bitmap getCachedBitmap(Context context, String url) throws IOException {
        Bitmap b;
        // A null from downloadBitmap is stored too, so later calls for the same URL return null
        // without trying again.
        if (!bitmapCache.containsKey(url)) {
            b = downloadBitmap(context, url, "qgsdk");
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "noCache: " + url);
            bitmapCache.put(url, b);
        } else {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "memCache: " + url);
            b = bitmapCache.get(url);
        }
        return b;
    }

    public static Bitmap getScaledBitmap(Context context, String url, Float ratio) throws IOException {
        // The ratio's string form is appended, so "a.png" with 1.5 is cached as "a.png1.5",
        // separate from the plain URL entry.
        String compositeKey = url + ratio;
        if (!bitmapCache.containsKey(compositeKey)) {
            Bitmap b = downloadBitmap(context, url, "qgsdk");
            if (b == null) {
                return null;
            }
            int height = b.getHeight();
            int width = b.getWidth();
            float imgRatio = (float) b.getWidth() / b.getHeight();
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Aspect ratios required: %s present: %s", ratio, imgRatio);
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "image width: %s height: %s", width, height);
            // Pads instead of cropping. For a 400x300 image and ratio 1.0, 1.0*300 is not above
            // 400, so height becomes 400 and padBitmap centres the image 50 px from the top. With
            // ratio 2.0, 600 exceeds 400, so width becomes 600 with the image 100 px from the
            // left.
            if (ratio != imgRatio) {
                if (ratio * height > width) {
                    width = (int) (ratio * height);
                } else {
                    height = (int) (width / ratio);
                }
                SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "final width: %s height: %s", width, height);
                b = padBitmap(b, width, height);
            }
            bitmapCache.put(compositeKey, b);
        } else {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "from cache " + url);
        }
        return bitmapCache.get(compositeKey);
    }

    /**
     * Synchronized on the class, so it never runs at the same time as another downloadBitmap or
     * downloadSound call.
     */
    public static synchronized Bitmap downloadBitmap(Context c, String url, String subDir) throws IOException {
        if (url == null || url.isEmpty() || url.contains(" ")) {
            throw new IOException("invalid image url");
        }

        String name = url.replaceAll("[^A-Za-z0-9]","");
        SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "name: " + name);
        Bitmap bitmap = null;
        File mDskImgCache = getCacheFile(c, subDir);
        File dskFile = new File(mDskImgCache.getAbsolutePath() + File.separator + name);
        // mkdir creates only the last directory level. When the directory is missing and cannot be
        // made, the image is fetched without being written to disk.
        if (!dskFile.getParentFile().exists() && !dskFile.getParentFile().mkdir()) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Invalid directory: loading image in to memory");
            return downloadBitmapInMemory(url);
        }
        if (dskFile.exists()) {
            // decode from disk, doubling the sample size after each out-of-memory error
            for (int mul=1; mul <= 64; mul = mul*2) {
                bitmap = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(dskFile);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = mul;
                    bitmap = BitmapFactory.decodeStream(fis, null, options);
                    // A stream that cannot be decoded yields null rather than an exception, and
                    // the method then returns null at once.
                    if (bitmap == null) return null;
                    SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "successful decoding : " + mul);
                    SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "successful decoding height: " + bitmap.getHeight());
                    SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "successful decoding width: " + bitmap.getWidth());
                    break;
                } catch (OutOfMemoryError e) {
                    SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "oom trying again : " + mul);
                } finally {
                    SdkUtils.closeQuietly(fis);
                }
            }
            // Null here means all seven sample sizes, 1 through 64, ran out of memory.
            if (bitmap == null) {
                return null;
            }
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "successful decoding img height : " + bitmap.getHeight());
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "successful decoding img width: " + bitmap.getWidth());
        } else { // image not present on disk, download it and put it in disk cache
            FileOutputStream out = null;
            try {
                // The bitmap returned is this in-memory decode; the PNG written below is only read
                // back by a later call.
                bitmap = downloadBitmapInMemory(url);
                dskFile.createNewFile();
                out = new FileOutputStream(dskFile);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("image write failed");
                }
            } catch (IOException e) {
                SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Error ", e);
                // Removes a partly written file so the exists check on a later call fails and the
                // download path runs again.
                dskFile.delete();
                throw new IOException(e);
            } finally {
                SdkUtils.closeQuietly(out);
            }
        }
        return bitmap;
    }

    public static Bitmap downloadBitmapInMemory(String url) throws IOException {
        Bitmap bitmap = null;
        byte[] bytes = SdkUtils.downloadBytes(url);
        // Each attempt decodes a fresh stream over the same bytes. An inSampleSize of 2 halves
        // each dimension, so 64 gives 1/64 of the width and height.
        for (int mul=1; mul <= 64; mul = mul*2) {
            try {
                final InputStream imageStream = new ByteArrayInputStream(bytes);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = mul;
                bitmap = BitmapFactory.decodeStream(imageStream, null, options);
                imageStream.close();
                break;
            } catch (OutOfMemoryError e) {
                SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "oom trying again : " + mul);
            }
        }
        if (bitmap != null) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "bmp height : " + bitmap.getHeight());
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "bmp width : " + bitmap.getWidth());
        }
        // Undecodable bytes, seven out-of-memory failures and an image with a zero dimension all
        // end in an IOException.
        if (bitmap == null || bitmap.getHeight()==0 || bitmap.getWidth()==0) {
            throw new IOException("");
        }
        return bitmap;
    }

    /**
     * Draws the bitmap centred on a new ARGB_8888 bitmap of the given size. Along an axis where
     * the source is larger than the target, it is placed at offset 0, so its far edge falls
     * outside.
     */
    public static Bitmap padBitmap(Bitmap bitmap, int width, int height){
        Bitmap finalBitmap ;
        try {
            finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            float left = (bitmap.getWidth()<width) ? width - bitmap.getWidth() : 0;
            float top = (bitmap.getHeight()<height) ? height - bitmap.getHeight() : 0;
            left /= 2; top /=2;
            canvas.drawBitmap(bitmap, left, top, null);
        } catch (OutOfMemoryError oom) {
            // On out-of-memory, the source and the target are both halved and the call repeats. An
            // 800x800 target may therefore come back as 400x400 or smaller, with the same
            // proportions.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight()/2, true);
            finalBitmap = padBitmap(bitmap, width/2,height/2);
        }
        return finalBitmap;
    }

    public static synchronized boolean downloadSound(Context c, String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("invalid sound url");
        }
        String fileName = url.replaceAll("[^A-Za-z0-9]","");
        SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "name: " + fileName);
        //save sound to disk
        File file = new File(getSoundFilePath(c, url));
        // Unlike in downloadBitmap, a directory that cannot be made is only logged, and the method
        // still goes on toward the file write.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdir()) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Invalid directory: loading sound in to memory");
        }

        // An existing file is taken as complete and nothing is downloaded, so true means the sound
        // file is present.
        if (file.exists()) {
            SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "dskCache: " + url);
            return true;
        } else {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                byte[] bytes = SdkUtils.downloadBytes(url);
                // An empty download returns false before any file is created.
                if (bytes.length == 0) {
                    return false;
                }
                in = new ByteArrayInputStream(bytes);

                file.createNewFile();
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                return true;
            } catch (IOException e) {
                SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "Error ", e);
                // Deletes the partial file so a later call's exists check does not take it as a
                // finished download.
                file.delete();
                throw new IOException(e);
            } finally {
                SdkUtils.closeQuietly(in);
                SdkUtils.closeQuietly(out);
            }
        }
    }

    public static File getCacheFile(Context c, String subDir) {
        String cachePath;
        // The external cache is chosen when storage is mounted or not removable and the directory
        // is available; otherwise the internal cache is used. The returned subdirectory is not
        // created here.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) && c.getExternalCacheDir() != null)
            cachePath = c.getExternalCacheDir().getPath();
        else
            cachePath = c.getCacheDir().getPath();

        return new File(cachePath + File.separator + subDir);
    }

    public static String getSoundFilePath(Context c, String url) throws IOException {
        if (url == null || url.isEmpty()) {
            throw new IOException("invalid sound url");
        }
        // Uses the same letters-and-digits name as downloadSound under filesDir/qgsdkres, so the
        // path matches the file that method writes. Nothing is checked or created.
        String fileName = url.replaceAll("[^A-Za-z0-9]","");
        SdkUtils.log(LogLevel.DEBUG, "DownloadUtility", "name: " + fileName);
        return (new File(c.getFilesDir().getPath() + File.separator + "qgsdkres")).getAbsolutePath() +
                File.separator + fileName;
    }
}
