/*
 * Provides a per-installation id. The first call creates a file in the app's files directory
 * holding a random UUID, and later calls return that file's text. The text is cached in a static
 * field after the first successful read. The method is synchronized, so concurrent first calls do
 * not both create the file.
 */
package com.dornevik.eventapp.util.app;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A unique id for this installation of the app, kept in a private file.
 */
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";
    /**
     * Caches the id and stays null until getUniqueId first succeeds in this process.
     */
    private static String sID = null;

    public static synchronized String getUniqueId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                // An IO failure surfaces as an unchecked RuntimeException and leaves the cache
                // null, so a later call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    public static String getRandomId() {
        return UUID.randomUUID().toString();
    }

    private static String readInstallationFile(File installation) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
            // Reads the whole file at once. The int cast of the length is ample for the
            // 36-character UUID text that writeInstallationFile stores.
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(installation)) {
            out.write(getRandomId().getBytes(StandardCharsets.UTF_8));
        }
    }
}
