// Stand-in for the engine: the tag of a page of a paged segment, naming its row.
package com.solvavo.api.ui.segui2;

public class SegPageViewAdapterItem {
    private final int index;

    public SegPageViewAdapterItem(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
