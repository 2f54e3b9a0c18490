// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.videocompress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Video "compression" without a codec: the video is copied unchanged to the output path.
 * (A real re-encoder is out of scope for this stand-in.)
 */
public class MediaController {
    private static MediaController instance;

    public static synchronized MediaController getInstance() {
        if (instance == null) instance = new MediaController();
        return instance;
    }

    /** Writes the source video to destPath; false when it cannot be read or written. */
    public boolean convertVideo(String sourcePath, String destPath) {
        if (sourcePath == null || destPath == null) return false;
        File source = new File(sourcePath);
        if (!source.isFile()) return false;
        File dest = new File(destPath);
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
