/*
 * Opens a named asset, copies all of its bytes into memory and decodes them as UTF-8 text, closing
 * the stream even when reading fails.
 */
package com.norriria.usrcck.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads an asset file as UTF-8 text.
 */
public class AssetsUtils {

    public static String readAssetsString(Context context, String assetName) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
            // Decoding happens only after the last chunk, so a multi-byte character split across
            // two chunks is still decoded whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
