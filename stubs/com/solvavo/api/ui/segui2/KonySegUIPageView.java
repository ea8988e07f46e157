// Stand-in for the engine: the native view of a paged segment, one row a page. Its container holds
// the current page, whose first child is tagged with the page's row.
package com.solvavo.api.ui.segui2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KonySegUIPageView extends FrameLayout {
    public final Pager seguiViewPager = new Pager();

    public KonySegUIPageView(Context context) {
        super(context);
        scrollToPosition(0);
    }

    public void scrollToPosition(int position) {
        seguiViewPager.current = position;
        FrameLayout page = new FrameLayout(getContext());
        View row = new View(getContext());
        row.setTag(new SegPageViewAdapterItem(position));
        page.addView(row);
        removeAllViews();
        addView(page);
    }

    public View getContainer() {
        return this;
    }

    public static class Pager {
        private int current;

        public int getCurrentItem() {
            return current;
        }
    }
}
