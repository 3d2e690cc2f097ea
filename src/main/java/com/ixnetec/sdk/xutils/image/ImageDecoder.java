package com.ixnetec.sdk.xutils.image;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@ModuleAnnotation("59dfee329d65ec274a9fdd055d756d25-jetified-wxgz_safe_main_aar-release-runtime")
public final class ImageDecoder {
    private ImageDecoder() {
    }

    /**
     * True when the file starts with the GIF signature; false for any other or unreadable file.
     */
    public static boolean isGif(File file) {
        byte[] header = new byte[3];
        try (InputStream in = new FileInputStream(file)) {
            return in.read(header) == 3 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F';
        } catch (IOException e) {
            return false;
        }
    }
}
