/*
 * Runnable that, while holding the shared lock, checks for a recycler widget of the expected type,
 * takes the target position from its adapter and refreshes the target row once that position is on
 * screen. A position that is already visible is refreshed and notified at once. Otherwise a scroll
 * listener does both when smooth scrolling becomes idle.
 */
package app.tables;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.api.ui.LuaRecyclerWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.recyclerview.KonyRecyclerView;
import com.solvavo.vm.LuaError;

public final class RecyclerScrollToRowTask implements Runnable
{
	public final LuaWidget widget;

	public RecyclerScrollToRowTask(LuaWidget widget)
	{
		this.widget = widget;
	}

	@Override
	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			if (widget == null || widget.getType().intern() != StringCipher.decodeWithTwoKeys("",
					(char) (TertiaryKeySeed.value() ^ 0xed8ceea1),
					(char) (SecondaryKeySeed.value() ^ 0x3d043ade)) ||
					!(widget instanceof LuaRecyclerWidget)) {
				// The instanceof test is part of the same guard, so another widget class with a
				// matching type name is rejected before any cast.
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithTwoKeys("",
						(char) (QuaternaryKeySeed.value() ^ 0x15966cea),
						(char) (PrimaryKeySeed.value() ^ 0xcfc29de2)),
						StringCipher.decodeWithTwoKeys("",
						(char) (PrimaryKeySeed.value() ^ 0xcfc29ddb),
						(char) (QuaternaryKeySeed.value() ^ 0x15966c63)));
			}

			final KonyRecyclerView recyclerView = (KonyRecyclerView)widget.ѿѿѿѿ047Fѿ047F047F();
			final int position = ((LuaRecyclerWidget)widget).getAdapter().getPosition();
			int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
			int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();

			if (position >= first && position <= last) {
				((LuaRecyclerWidget)widget).getTargetRow().refresh();
				KonyLoggerHelper.getLock().notify();
			} else {
				RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(RecyclerView recyclerView1, int newState)
					{
						synchronized (KonyLoggerHelper.getLock()) {
							// The listener removes itself at the first idle state, so a later
							// scroll neither refreshes the row nor notifies again.
							if (newState == RecyclerView.SCROLL_STATE_IDLE) {
								((LuaRecyclerWidget)widget).getTargetRow().refresh();
								recyclerView1.removeOnScrollListener(this);
								KonyLoggerHelper.getLock().notify();
							}
						}
					}
				};
				recyclerView.addOnScrollListener(listener);
				recyclerView.smoothScrollToPosition(position);
			}
		}
	}
}
