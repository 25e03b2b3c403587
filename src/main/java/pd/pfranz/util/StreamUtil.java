/*
 * Moves whole streams into byte arrays or files, with optional GZIP compression and progress
 * reports. Every path goes through copy, which reads in blocks of 8192 bytes, closes the input
 * stream, and leaves the output to its caller. When a notifier is given, copy reports the running
 * total to it. I/O failures in getBytes and the two compression helpers come back as
 * UncheckedIOException, while the download methods throw IOException.
 */
package pd.pfranz.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Reading, compressing and downloading bytes.
 */
public class StreamUtil {

    /**
     * Told of a download's progress: a positive size is the number of bytes read so far, 0 means
     * completed and -1 an error.
     */
    public interface ProgressNotifier {
        void progress(long size, String msg);
    }

    /**
     * The whole file, or the class-path resource of that name.
     */
    public static byte[] getBytes(String filename, boolean loadAsResource) throws FileNotFoundException {
        // Opened from the class loader or as a file; a missing file makes the FileInputStream
        // constructor throw FileNotFoundException before anything is read.
        InputStream in;
        if (loadAsResource) {
            in = StreamUtil.class.getClassLoader().getResourceAsStream(filename);
            if (in == null) {
                throw new FileNotFoundException(filename);
            }
        } else {
            in = new FileInputStream(filename);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out, null, filename);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    public static byte[] compressByteArray(byte[] bytes) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            GZIPOutputStream out = new GZIPOutputStream(buf);
            out.write(bytes);
            // Closing writes the GZIP trailer into buf; reading buf before this would give an
            // incomplete stream.
            out.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return buf.toByteArray();
    }

    public static byte[] uncompressByteArray(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Data that is not GZIP fails with an IOException, rethrown here unchecked.
            copy(new GZIPInputStream(new ByteArrayInputStream(bytes)), out, null, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * Reads the URL into bytes, telling the notifier the bytes read after each block and 0 at the
     * end.
     */
    public static byte[] downloadUrl(String url, ProgressNotifier notifier) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(new URL(url).openStream(), out, notifier, url);
        if (notifier != null) {
            // Sent only after copy returns, so 0 follows the last positive total, and a failure
            // throws before it is sent.
            notifier.progress(0, url);
        }
        return out.toByteArray();
    }

    /**
     * Writes what the URL holds to the file, GZIP-compressed when compress is set. The notifier
     * hears 0 once the file is closed.
     */
    public static void downloadUrl(String url, String filename, boolean compress, ProgressNotifier notifier)
            throws IOException {
        InputStream in = new URL(url).openStream();
        OutputStream out = new FileOutputStream(filename);
        try {
            if (compress) {
                // Progress counts the bytes read from the URL, not the compressed bytes written.
                out = new GZIPOutputStream(out);
            }
            copy(in, out, notifier, url);
        } finally {
            // When compress is set, out is the GZIP wrapper, so closing it finishes the compressed
            // data and closes the file too.
            out.close();
        }
        if (notifier != null) {
            notifier.progress(0, url);
        }
    }

    /**
     * Copies in to out and closes in.
     */
    static void copy(InputStream in, OutputStream out, ProgressNotifier notifier, String msg) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int len;
        try {
            while ((len = in.read(buf)) >= 0) {
                out.write(buf, 0, len);
                total += len;
                // A read of 0 bytes sends no report, so every total passed on is positive and
                // never equals the 0 that means done.
                if (notifier != null && len > 0) {
                    notifier.progress(total, msg);
                }
            }
        } finally {
            in.close();
        }
    }
}
