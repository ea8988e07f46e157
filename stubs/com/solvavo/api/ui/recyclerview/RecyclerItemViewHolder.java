// Stand-in for the engine: the view holder of a segment's row.
package com.solvavo.api.ui.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemViewHolder extends RecyclerView.ViewHolder {
    public RecyclerItemViewHolder(View itemView) {
        super(itemView);
    }
}
