package com.ralvelia.oa.android.app.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

    private final UploadFileProgressListener listener;

    /**
     * <p>
     * Constructor for MultipartEntity.
     * </p>
     * <p>
     * 
     * @param listener
     *            a listener for monitoring the writing progress
     */
    public CustomMultiPartEntity(final UploadFileProgressListener listener) {
        // Strict mode, a null boundary so the library generates one, and UTF-8 for part text.
        super(HttpMultipartMode.STRICT, null, Charset.forName("utf-8"));
        this.listener = listener;
    }

    /**
     * <p>
     * Constructor for MultipartEntity in a given mode.
     * </p>
     * 
     * @param mode
     *            the HTTP multipart mode gong with streamed entity to use
     * @param listener
     *            a listener for monitoring the writing progress
     */
    public CustomMultiPartEntity(final HttpMultipartMode mode,
                                 final UploadFileProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    /**
     * <p>
     * Constructor for MultipartEntity in a given mode with a given boundary string.
     * </p>
     * 
     * @param mode
     *            the HTTP multipart mode gong with streamed entity to use
     * @param boundary
     *            the boundary string to use as a separator
     * @param charset
     *            to use for encoding the multipart parts
     * @param listener
     *            a listener for monitoring the writing progress
     */
    public CustomMultiPartEntity(final HttpMultipartMode mode,
                                 final String boundary, final Charset charset,
                                 final UploadFileProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        // A new counter wraps the stream on every call, so the count restarts at zero each time
        // the entity is written, for example on a retry.
        super.writeTo(new CountingOutputStream(outstream, this.listener));
    }

    /**
     * Reports the running total of bytes written so far, not the size of each chunk.
     */
    public static class CountingOutputStream extends FilterOutputStream {

        private final UploadFileProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out,
                                    final UploadFileProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Overridden because FilterOutputStream would otherwise forward arrays byte by byte
            // and report once per byte. Counting happens only after the write returns.
            out.write(b, off, len);
            this.transferred += len;
            if (listener != null) {
                // Example: chunks of 4096 and 1000 bytes report 4096, then 5096.
                this.listener.transferred(this.transferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            if (listener != null) {
                this.listener.transferred(this.transferred);
            }
        }
    }
}
