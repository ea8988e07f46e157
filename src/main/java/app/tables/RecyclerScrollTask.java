/*
 * Runnable that, while holding the shared lock, turns a section and row read from a Lua table into
 * a position in a recycler or paged segment widget. It stores a result in result[0] for a thread
 * waiting on the lock. For a recycler, the result is the row's item view; if the row is off
 * screen, the list is scrolled first and a scroll listener stores the view and notifies once
 * scrolling stops. For the paged widget, the result is the page item's index, read after a 500 ms
 * delay. Paths that end at once notify here, and a RuntimeException is notified and rethrown.
 */
package app.tables;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaRecyclerWidget;
import com.solvavo.api.ui.LuaSegUiWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.api.ui.recyclerview.RecyclerItemViewHolder;
import com.solvavo.api.ui.segui2.KonySegUIPageView;
import com.solvavo.api.ui.segui2.SegPageViewAdapterItem;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public final class RecyclerScrollTask implements Runnable
{
	public final Object[] result;
	public final LuaTable table;
	public final LuaWidget widget;

	public RecyclerScrollTask(LuaTable table, LuaWidget widget, Object[] result)
	{
		this.table = table;
		this.widget = widget;
		this.result = result;
	}

	@Override
	public void run()
	{
		int section, row;
		synchronized(KonyLoggerHelper.getLock())
		{
			try {
			Vector<?> data = table.list;

			// A one-entry table is a bare row in section 0, so {5} gives section 0, row 5.
			// Otherwise the first two entries are section and row, so {2, 5} gives section 2, row
			// 5. Entries must be Doubles, and intValue drops any fraction.
			if (data.size() == 1) {
				section = 0;
				row = ((Double)data.get(0)).intValue();
			} else {
				section = ((Double)data.get(0)).intValue();
				row = ((Double)data.get(1)).intValue();
			}

			if (widget != null && widget.getType().intern() == StringCipher.decodeWithThreeKeys("",
					(char) (QuaternaryKeySeed.value() ^ 0x15966cfc),
					(char) (TertiaryKeySeed.value() ^ 0xed8cee49),
					(char) (PrimaryKeySeed.value() ^ 0xcfc29de1))) {

				if (widget instanceof LuaRecyclerWidget) {
					
					final KonyRecyclerView recyclerView = (KonyRecyclerView)widget.ѿѿѿѿ047Fѿ047F047F();
					int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
					int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
					final int position = ((LuaRecyclerWidget)widget).getAdapter().findPosition(section, row);
					// A -1 from findPosition is treated as not found and thrown as error code 204.
					if (position == -1) {
						throw new LuaError(204, StringCipher.decodeWithThreeKeys("",
								(char) (TertiaryKeySeed.value() ^ 0xed8cee1c),
								(char) (QuaternaryKeySeed.value() ^ 0x15966c97),
								(char) (SecondaryKeySeed.value() ^ 0x3d043ad8)),
								StringCipher.decodeWithTwoKeys("",
								(char) (QuaternaryKeySeed.value() ^ 0x15966c4e),
								(char) (SecondaryKeySeed.value() ^ 0x3d043ad8)));
					}

					// A position inside the visible range is on screen, so its view holder is
					// looked up now. Any other position is scrolled to first and read later.
					if (position >= first && position <= last) {
						RecyclerView.ViewHolder v = recyclerView.findViewHolderForAdapterPosition(position);
						result[0] = ((RecyclerItemViewHolder)v).itemView;
						KonyLoggerHelper.getLock().notify();
					} else {
						RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {

							@Override
							public void onScrollStateChanged(RecyclerView recyclerView1, int newState)
							{
								synchronized (KonyLoggerHelper.getLock()) {
									// Only the idle state is acted on, and the listener then
									// removes itself so that later scrolls neither overwrite
									// result[0] nor notify again.
									if (newState == RecyclerView.SCROLL_STATE_IDLE) {
										RecyclerView.ViewHolder v = recyclerView.findViewHolderForAdapterPosition(position);
										result[0] = ((RecyclerItemViewHolder)v).itemView;
										recyclerView1.removeOnScrollListener(this);
										KonyLoggerHelper.getLock().notify();
									}
								}
							}
						};
						recyclerView.addOnScrollListener(listener);
						recyclerView.smoothScrollToPosition(position);
					}
				} else if (widget instanceof LuaSegUiWidget) {

					final KonySegUIPageView segUi = (KonySegUIPageView)widget.ѿѿѿѿ047Fѿ047F047F();
					final LuaSegUiWidget segUiWidget = (LuaSegUiWidget)widget;

					int position = TableConverter.findIndex(((LuaSegUiWidget)widget).getData(), section, row);
					if (position != -1) {
						// The pager is moved only when a different page is current. The tag is
						// read after the delay in either case.
						if (segUi.seguiViewPager.getCurrentItem() != position) {
							segUi.scrollToPosition(position);
						}

						// Read the page's tag once the pager has settled
						Runnable segTagRead = new Runnable() {

							@Override
							public void run()
							{
								synchronized (KonyLoggerHelper.getLock()) {
									ViewGroup viewGroup = (ViewGroup)segUiWidget.getSegUi().getContainer();
									viewGroup = (ViewGroup)viewGroup.getChildAt(0);
									SegPageViewAdapterItem item = (SegPageViewAdapterItem)viewGroup.getChildAt(0).getTag();
									result[0] = item.getIndex();
									KonyLoggerHelper.getLock().notify();
								}
							}
						};
						// The 500 ms delay on the activity handler gives the pager time to settle
						// before the tag is read. run returns without notifying on this path.
						KonyMain.getActivity_handler().postDelayed(segTagRead, 500L);
					} else {
						KonyLoggerHelper.getLock().notify();
					}
				} else {
					KonyLoggerHelper.getLock().notify();
					throw new LuaError(208, StringCipher.decodeWithTwoKeys("",
							(char) (QuaternaryKeySeed.value() ^ 0x15966cbf),
							(char) (SecondaryKeySeed.value() ^ 0x3d043add)),
							StringCipher.decodeWithTwoKeys("",
							(char) (QuaternaryKeySeed.value() ^ 0x15966cee),
							(char) (SecondaryKeySeed.value() ^ 0x3d043add)));
				}
			} else {
				KonyLoggerHelper.getLock().notify();
			}
			} catch (RuntimeException e) {
			// a scroll still running wakes the caller when it ends; a failure wakes it now
			KonyLoggerHelper.getLock().notify();
			// The exception is rethrown unchanged after the lock is notified, so the caller of run
			// still receives it.
			throw e;
			}
		}
	}
}
