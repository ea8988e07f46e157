/*
 * Turns a decoded bitmap upright from the EXIF orientation of its source, read from a content URI
 * or from raw bytes; both paths feed one rotate step, which only turns for the 90, 180 and 270
 * tags.
 */
package app.tables;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.solvavo.android.KonyMain;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Turns a decoded image upright, as the orientation in its source's EXIF data says. */
public final class BitmapTransformer {
    private BitmapTransformer() {
    }

    public static Bitmap adjustFromUri(Uri uri, Bitmap bitmap) throws IOException {
        // Read failures propagate to the caller here, unlike adjustFromBytes, which falls back to
        // the unturned bitmap.
        try (InputStream in = KonyMain.getAppContext().getContentResolver().openInputStream(uri)) {
            return rotate(bitmap, new ExifInterface(in));
        }
    }

    public static Bitmap adjustFromBytes(byte[] bytes, Bitmap bitmap) {
        try {
            return rotate(bitmap, new ExifInterface(new ByteArrayInputStream(bytes)));
        } catch (IOException e) {
            return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, ExifInterface exif) {
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // A missing tag reads as normal, so 0; mirrored orientations also map to 0.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            // The same instance comes back, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A new, filtered bitmap; a 90-degree turn of 400x300 yields 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
