/*
 * Runnable that, while holding the shared lock, opens the options menu and passes each menu item
 * whose title equals the given title to the app menu listener, if one is set. It then notifies the
 * lock to wake a thread waiting on it.
 */
package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppMenuItem;
import com.solvavo.api.ui.AppMenuListener;

import java.util.Vector;

public final class AppMenuInvokeTask implements Runnable
{
	public final String title;

	/**
	 * Menu items are matched by their title.
	 */
	public AppMenuInvokeTask(String title)
	{
		this.title = title;
	}

	@Override
	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			KonyMain.getActContext().openOptionsMenu();
			AppMenuListener listener = KonyMain.getActContext().getAppmenulistener();
			if (listener != null) {
				Vector menuitems = KonyMain.getActContext().getAppmenuitems();
				for (int i = 0; i < menuitems.size(); i++) {
					AppMenuItem item = (AppMenuItem)menuitems.elementAt(i);
					// Matching goes on after a hit, so several items with the same title are each
					// passed to the listener.
					if (item.getTitle().equals(title)) {
						listener.onItemSelected(item);
					}
				}
			}
			KonyLoggerHelper.getLock().notify();
		}
	}
}
