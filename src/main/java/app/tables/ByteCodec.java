package app.tables;

import android.util.Base64;

/** Binary data that JavaScript hands over as text (Base64). */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
