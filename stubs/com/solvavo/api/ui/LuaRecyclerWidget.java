// Stand-in for the engine: a segment drawn by a recycler view. Its adapter knows the rows of each
// section and the target row that the app has set.
package com.solvavo.api.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.ui.recyclerview.RecyclerItemViewHolder;

public class LuaRecyclerWidget extends LuaWidget {
    private final Adapter adapter;
    private final TargetRow targetRow = new TargetRow();

    public LuaRecyclerWidget(String type, KonyRecyclerView view, int[] sectionSizes, int targetPosition) {
        super(type, view);
        adapter = new Adapter(sectionSizes, targetPosition);
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public TargetRow getTargetRow() {
        return targetRow;
    }

    public class TargetRow {
        public void refresh() {
            adapter.notifyItemChanged(adapter.getPosition());
        }
    }

    public static class Adapter extends RecyclerView.Adapter<RecyclerItemViewHolder> {
        private final int[] sectionSizes;
        private final int position;

        Adapter(int[] sectionSizes, int position) {
            this.sectionSizes = sectionSizes;
            this.position = position;
        }

        /** The adapter position of a row of a section, or -1. */
        public int findPosition(int section, int row) {
            if (section < 0 || section >= sectionSizes.length || row < 0 || row >= sectionSizes[section]) {
                return -1;
            }
            int start = 0;
            for (int i = 0; i < section; i++) {
                start += sectionSizes[i];
            }
            return start + row;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public int getItemCount() {
            int count = 0;
            for (int size : sectionSizes) {
                count += size;
            }
            return count;
        }

        @Override
        public RecyclerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerItemViewHolder(row);
        }

        @Override
        public void onBindViewHolder(RecyclerItemViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(position));
        }
    }
}
