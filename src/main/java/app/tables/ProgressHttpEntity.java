/*
 * Wraps an HTTP entity so that writing its body reports the running byte count and the wrapped
 * entity's length to a listener. writeTo puts an inner counting stream in front of the target, and
 * each write through that stream calls the listener.
 */
package app.tables;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {

    public interface ProgressListener {
        /**
         * Called after each write to the entity's body.
         * @param bytes number of bytes written alltogether
         * @param length gross number of bytes to be written
         */
        void onProgress(long bytes, long length);
    }

    /**
     * This must be non-null, because every write calls it without a check.
     */
    private final ProgressListener listener;

    public ProgressHttpEntity(final HttpEntity entity, final ProgressListener listener) {
        super(entity);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream outputStream) throws IOException {
        OutputStream out;

        // Reusing a stream that is already counting avoids counting bytes twice when these
        // entities are nested.
        if (outputStream instanceof ProgressOutputStream) {
            out = outputStream;
        } else {
            // The total may be negative when the wrapped length is unknown. For a 1000-byte body
            // written in two 500-byte chunks, the listener gets (500, 1000) and then (1000, 1000).
            long gross = getContentLength();
            out = new ProgressOutputStream(outputStream, gross);
        }

        super.writeTo(out);
    }

    public static ProgressListener getListener(ProgressHttpEntity entity) {
        return entity.listener;
    }

    /**
     * The class is inner, so it reports to its enclosing entity's listener. Each writeTo starts a
     * new counter at zero.
     */
    public class ProgressOutputStream extends FilterOutputStream {
        private long written = 0;
        private long total;

        public ProgressOutputStream(final OutputStream outputStream, long limit) {
            super(outputStream);
            this.total = limit;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            // This writes straight to out because FilterOutputStream's array write sends each byte
            // through write(int), which would count every byte twice.
            out.write(buffer, offset, length);
            // If out.write throws, neither the count nor the listener is updated.
            written += length;
            ProgressHttpEntity.getListener(ProgressHttpEntity.this).onProgress(written, total);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            written ++;
            getListener(ProgressHttpEntity.this).onProgress(written, total);
        }
    }
}
