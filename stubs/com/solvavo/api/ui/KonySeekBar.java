// Stand-in for the engine: the slider's native view.
package com.solvavo.api.ui;

import android.content.Context;
import android.widget.SeekBar;

public class KonySeekBar extends SeekBar {
    public KonySeekBar(Context context) {
        super(context);
    }
}
