package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Static helpers that ask each ImageHeaderParser in list order for an orientation or an image
 * type. The first parser with an answer wins, and an exception from any parser stops the search
 * and propagates.
 */
public final class d_2 {
    @RequiresApi(21)
    public static int a(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder descriptorProvider, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                int orientation;
                try {
                    // A new stream is built from the descriptor for every parser, so no parser
                    // reuses a stream that an earlier parser has already read from.
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(descriptorProvider.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = imageHeaderParser.getOrientation(inputStream, byteArrayPool);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            // Close failures are ignored.
                        }
                    }
                    descriptorProvider.rewindAndGet();
                    // The stream is closed before rethrowing, and the failure ends the loop in
                    // c(), so later parsers are not tried.
                    throw th;
                }
                // Close errors are ignored here, so a parsed orientation is still returned if
                // closing fails.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Close failures are ignored.
                }
                descriptorProvider.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int b(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            // A null stream gives -1, the same result as no parser recognising the data.
            return -1;
        }
        // Streams that cannot mark are wrapped so that reset() below can rewind between parsers.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Allow up to 5 MiB to be read before each reset().
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    int orientation = imageHeaderParser.getOrientation(inputStream2, byteArrayPool);
                    return orientation;
                } finally {
                    // The reset runs in finally, so the next parser starts from the marked
                    // position even when this parser threw or stopped reading partway.
                    inputStream2.reset();
                }
            }
        });
    }

    // Returns the first orientation a parser reports, or -1 if none does.
    private static int c(@NonNull List<ImageHeaderParser> list, f_2 orientationReader) throws IOException {
        // An empty list returns -1 without reading anything. Earlier entries take priority.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int read = orientationReader.a(list.get(i));
            if (read != -1) {
                return read;
            }
        }
        return -1;
    }

    @NonNull
    @RequiresApi(21)
    public static ImageType d(@NonNull List<ImageHeaderParser> list, @NonNull final ParcelFileDescriptorRewinder descriptorProvider, @NonNull final ArrayPool byteArrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream inputStream = null;
                ImageType type;
                try {
                    // A new stream is built from the descriptor for every parser, as in a().
                    inputStream = new RecyclableBufferedInputStream(new FileInputStream(descriptorProvider.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = imageHeaderParser.getType(inputStream);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e2) {
                            // Close failures are ignored.
                        }
                    }
                    descriptorProvider.rewindAndGet();
                    // The stream is closed before rethrowing, and the failure ends the loop in
                    // g().
                    throw th;
                }
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Close failures are ignored.
                }
                descriptorProvider.rewindAndGet();
                return type;
            }
        });
    }

    @NonNull
    public static ImageType e(@NonNull List<ImageHeaderParser> list, @Nullable InputStream inputStream, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Allow up to 5 MiB to be read before each reset().
        inputStream.mark(5242880);
        final InputStream inputStream2 = inputStream;
        return g(list, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    // The reset runs in finally, so every parser reads from the marked start.
                    inputStream2.reset();
                }
            }
        });
    }

    @NonNull
    public static ImageType f(@NonNull List<ImageHeaderParser> list, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        // This method hands the same buffer to each parser and puts its position back after each
        // one, so every parser reads from the same start.
        final int position = byteBuffer.position();
        return g(list, new g_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    byteBuffer.position(position);
                }
            }
        });
    }

    // Returns the first known type a parser reports, or UNKNOWN if none does.
    @NonNull
    private static ImageType g(@NonNull List<ImageHeaderParser> list, g_2 typeReader) throws IOException {
        // An empty list yields UNKNOWN. An exception from a parser propagates and skips the
        // remaining parsers.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageType read = typeReader.a(list.get(i));
            if (read != ImageType.UNKNOWN) {
                return read;
            }
        }
        return ImageType.UNKNOWN;
    }

    /**
     * Callback that lets c() run one parser against whichever source the caller set up.
     */
    private interface f_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface g_2 {
        ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
