/*
 * Caches JSON and files in the app's cache directory and decides when a cached copy may be reused.
 * A file is fresh if its last-modified time is within a threshold given in seconds, but any
 * existing file counts as valid while the device has no connected network. JSON is read through a
 * Gson from GsonHelper, and read or parse failures are logged and returned as null rather than
 * thrown. At startup writeAssetsToCache seeds the cache directory from bundled assets: JSON assets
 * are checked and rewritten with a last-modified time of zero, and image assets go into Glide's
 * cache and are copied with the current time.
 */
package com.dornevik.eventapp.api;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

import timber.log.Timber;

public class CacheManager {

    /**
     * Asset subfolder names read by the two seeding methods; each listed asset is stored directly
     * under the cache directory under the same file name.
     */
    public static final String IMAGE_CACHE_ASSETS_DIR = "imagecache";
    public static final String JSON_CACHE_ASSETS_DIR = "jsoncache";

    /**
     * The checks short-circuit in order, so the full parse, the costliest step, runs only for an
     * existing, fresh file; a fresh file holding unparseable JSON is reported invalid.
     */
    public static boolean isValidCacheFile(File file, Integer timeThresholdInSeconds, Context context) {
        return fileExists(file) && isValid(file, timeThresholdInSeconds, context) && readFromJson(file, JsonElement.class) != null;
    }

    public static boolean isValidJson(String json) {
        try {
            return new GsonHelper().createGson().fromJson(json, JsonElement.class) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null in three cases: the file is missing or is a directory, it is older than the
     * threshold while a network is available, or its contents fail to map to classOfT.
     */
    public static <T> T getResultFromFile(File file, Integer timeThresholdInSeconds, Context context, Class<T> classOfT) {
        // Check if cache file exists
        if (CacheManager.fileExists(file)) {
            Timber.d("Cache file " + file.getPath() + " found");
            // Next, check if still valid
            if (CacheManager.isValid(file, timeThresholdInSeconds, context)) {
                return readFromJson(file, classOfT);
            }
        }
        else {
            Timber.d("File with filename " + file.getPath() + " doesn't exist");
        }

        return null;
    }

    /**
     * Age is whole seconds since the last modification, truncated by integer division; for example
     * a file written 90 seconds ago with a threshold of 60 is stale online but still valid
     * offline. The threshold is unboxed, so it must not be null. Seeded JSON assets have a
     * last-modified time of zero, so their age is the whole time since the epoch.
     */
    public static boolean isValid(File file, Integer timeThreshold, Context context) {
        long fileAge = (System.currentTimeMillis() - file.lastModified()) / 1000;
        return fileAge < timeThreshold || !isNetworkAvailable(context);
    }

    /**
     * Copies in 1024-byte chunks and closes both streams when done; an IOException is passed on to
     * the caller.
     */
    public static void writeFile(File file, InputStream fileContent) throws IOException {
        // Open stream for this file
        OutputStream os = new FileOutputStream(file);

        // Write file in chunks
        int cnt;
        byte[] buffer = new byte[1024];
        while ((cnt = fileContent.read(buffer)) > 0) {
            os.write(buffer, 0, cnt);
        }

        // Close streams
        os.close();
        fileContent.close();
    }

    /**
     * Replaces any existing file with the string in the platform default charset; a write failure
     * is logged and gives false instead of an exception.
     */
    public static boolean writeFile(File file, String fileContent) {
        OutputStreamWriter out = null;
        try {            
            OutputStream os = new FileOutputStream(file);
            out = new OutputStreamWriter(os);
            out.write(fileContent);
            out.close();

            return true;
        }
        catch (IOException e) {
            Timber.w("File write failed: " + e.toString());
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * A missing file is logged and gives null; otherwise the opened stream is passed to the stream
     * overload, which closes it.
     */
    public static <T> T readFromJson(File file, Class<T> classOfT) {
        InputStream is;
        try {
            is = new FileInputStream(file);
        }
        catch (FileNotFoundException e) {
            Timber.e(e);
            return null;
        }

        return readFromJson(is, classOfT);
    }

    /**
     * Every exception from reading or mapping is caught and logged and leaves the result null, so
     * callers see a failure the same way as a null result.
     */
    public static <T> T readFromJson(InputStream is, Class<T> classOfT) {
        T result = null;

        JsonReader reader = null;
        try {
            reader = new JsonReader(new InputStreamReader(is));
            Gson gson = new GsonHelper().createGson();
            result = gson.fromJson(reader, classOfT);
            reader.close();
        } catch (Exception e) {
            Timber.e(e);
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }

        return result;
    }

    public static boolean fileExists(File file) {
        return file.exists() && !file.isDirectory();
    }

    /**
     * JSON is seeded before images, and each step catches its own errors, so a failure in one does
     * not stop the other.
     */
    public static void writeAssetsToCache(Context context) {
        Timber.d("Checking assets...");
        writeJsonAssetsToFile(context);
        preLoadImageAssetsIntoGlideCache(context);
    }

    private static void writeJsonAssetsToFile(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] fileList = assetManager.list(JSON_CACHE_ASSETS_DIR);

            // Loop through list of files
            for (int i = 0; i < fileList.length; i++) {
                File file = new File(context.getCacheDir(), fileList[i]);

                // Check if file already exists
                if (!fileExists(file)) {
                    Timber.d("Writing json asset " + fileList[i] + " to file.");

                    // Get inputstream for this asset file
                    InputStream is = assetManager.open(JSON_CACHE_ASSETS_DIR + "/" + fileList[i]);
                    // A zero from available() is taken as an empty asset, which is skipped without
                    // writing a file.
                    if (is.available() == 0) {
                        Timber.w("Inputstream not available for file " + fileList[i]);
                    }
                    else {
                        // Read file as Json, this will check if the asset is valid
                        JsonElement data = readFromJson(is, JsonElement.class);

                        // Check if data exists
                        if (data != null) {
                            // Create new Json out of it again
                            Gson gson = new Gson();
                            String regeneratedJson = gson.toJson(data);

                            // write it to the file
                            writeFile(file, regeneratedJson);
                        }

                        // set last modified to 0
                        boolean success = file.setLastModified(0);
                        if (!success) {
                            Timber.w("Error, cannot set last modified date");
                        }
                    }
                }
            }
        }
        catch (IOException e) {
            Timber.e(e);
        }
    }

    private static void preLoadImageAssetsIntoGlideCache(Context context) {
        AssetManager assetManager = context.getAssets();
        try {
            String[] fileList = assetManager.list(IMAGE_CACHE_ASSETS_DIR);

            // Read once before the loop so every image copied in this run gets the same timestamp.
            long lastModified = System.currentTimeMillis();

            // Loop through list of files
            for (int i = 0; i < fileList.length; i++) {
                File file = new File(context.getCacheDir(), fileList[i]);

                // Check if file already exists
                if (!fileExists(file)) {
                    Timber.d("Loading image asset " + fileList[i] + " to glide cache.");

                    // Load the asset into glide's cache with a fixed size
                    int size = 2048;
                    // get() blocks until Glide has fetched the asset at 2048 by 2048 pixels, so
                    // this runs synchronously and its interruptions or failures reach the catch
                    // below.
                    File glideFile = Glide.with(context)
                            .load(Uri.parse("file:///android_asset/" + IMAGE_CACHE_ASSETS_DIR + "/" + fileList[i]))
                            .downloadOnly(size, size)
                            .get();

                    // Get inputstream for this asset file
                    InputStream is = assetManager.open(IMAGE_CACHE_ASSETS_DIR + "/" + fileList[i]);
                    if (is.available() == 0) {
                        Timber.d("Inputstream not available for file " + fileList[i]);
                    }
                    else {
                        // Next, write file to cache dir
                        writeFile(file, is);

                        // set last modified to the current time
                        boolean success = file.setLastModified(lastModified);
                        if (!success) {
                            Timber.w("Error, cannot set last modified date");
                        }
                    }
                }
            }
        }
        catch (IOException | InterruptedException | ExecutionException e) {
            Timber.e(e);
        }
    }

    /**
     * Gives false when there is no active network or it is not connected; isValid uses this to
     * keep old files usable offline.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns the 32-character lowercase hex form of the MD5 digest of the string's
     * default-charset bytes, or null if MD5 is unavailable.
     */
    public static String generateMD5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 becomes
                // "ff"; the loop below pads one-digit results, so 0x0A's "a" becomes "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
