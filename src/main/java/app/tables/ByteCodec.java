package app.tables;

import android.util.Base64;

/** Binary data that JavaScript hands over as text (Base64). */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static String bytesToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** The bytes of Base64 text; IllegalArgumentException when it is not Base64. */
    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
