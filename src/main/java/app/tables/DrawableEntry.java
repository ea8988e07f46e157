package app.tables;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solvavo.android.KonyMain;

/** A drawable decoded from a file of the child app's folder, as DrawableCache keeps it. */
public class DrawableEntry extends BitmapDrawable {
    public DrawableEntry(Bitmap bitmap) {
        super(KonyMain.getAppContext().getResources(), bitmap);
    }
}
