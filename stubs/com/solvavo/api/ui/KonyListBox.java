// Stand-in for the engine: the list box's native view, a list of entries.
package com.solvavo.api.ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class KonyListBox extends ListView {
    public KonyListBox(Context context) {
        super(context);
    }

    public ArrayAdapter getDataAdapter() {
        return (ArrayAdapter) getAdapter();
    }
}
