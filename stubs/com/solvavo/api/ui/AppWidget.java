// Stand-in for the engine: a widget view that the app can set as its app-level header or footer;
// an active widget is shown.
package com.solvavo.api.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class AppWidget extends FrameLayout {
    public AppWidget(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        setVisibility(active ? VISIBLE : GONE);
    }
}
