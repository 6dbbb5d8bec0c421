/*
 * Extracts one ID-keyed payload from an APK's signing block. getAll opens the file read-only,
 * locates the signing block with ApkUtil, and maps each ID to its value buffer. get copies out the
 * bytes for one ID, and getString decodes them as UTF-8. A missing block, an I/O error or an
 * absent ID all return null.
 */
package com.talvirio.common.utils.readerchannel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class PayloadReader {
  private PayloadReader() {
  }

  public static String getString(final File apkFile, final int id) {
    final byte[] result = get(apkFile, id);

    if (result == null) {
      return null;
    }

    try {
      return new String(result, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      return null;
    }
  }

  public static byte[] get(final File apkFile, final int id) {
    final Map<Integer, ByteBuffer> result = getAll(apkFile);

    if (result == null) {
      return null;
    }

    final ByteBuffer data = result.get(id);

    if (data == null) {
      return null;
    }

    return getBytes(data);
  }

  private static byte[] getBytes(final ByteBuffer byteBuffer) {
    final byte[] arr = byteBuffer.array();
    final int off = byteBuffer.arrayOffset();
    // Copies from position to limit, offset by arrayOffset, so only the buffer's visible window is
    // returned even when it shares a larger backing array.
    return Arrays.copyOfRange(arr, off + byteBuffer.position(), off + byteBuffer.limit());
  }

  private static Map<Integer, ByteBuffer> getAll(final File apkFile) {
    Map<Integer, ByteBuffer> result = null;
    RandomAccessFile apk = null;
    FileChannel apkChannel = null;

    try {
      apk = new RandomAccessFile(apkFile, "r");
      apkChannel = apk.getChannel();
      // SignatureNotFoundException and IOException are both swallowed and leave result null.
      result = ApkUtil.findIdValues(ApkUtil.findApkSigningBlock(apkChannel).getFirst());
    } catch (final SignatureNotFoundException ignored) {
    } catch (final IOException ignored) {
    } finally {
      // The channel is closed before the RandomAccessFile, and close errors are ignored so cleanup
      // always reaches both.
      if (apkChannel != null) {
        try {
          apkChannel.close();
        } catch (final IOException ignored) {
        }
      }

      if (apk != null) {
        try {
          apk.close();
        } catch (final IOException ignored) {
        }
      }
    }

    return result;
  }
}
