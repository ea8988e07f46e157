// Stand-in for the engine: the recycler view that draws a segment's rows.
package com.solvavo.api.ui.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class KonyRecyclerView extends RecyclerView {
    public KonyRecyclerView(Context context) {
        super(context);
    }
}
