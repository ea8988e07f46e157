/*
 * Runnable that, while holding the shared lock, checks that the widget is a seek bar of the
 * expected type and marks it as tracking. It then sets the given progress and calls the listener's
 * onStopTrackingTouch, if a listener is set, before notifying the lock.
 */
package app.tables;

import com.solvavo.api.ui.KonySeekBar;
import com.solvavo.api.ui.LuaSeekBarWidget;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

public final class SeekBarProgressTask implements Runnable
{
	public final LuaWidget widget;
	public final int progress;

	public SeekBarProgressTask(LuaWidget widget, int progress)
	{
		this.widget = widget;
		this.progress = progress;
	}

	@Override
	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			//
			//	Widget null check and type validation
			//
			if (widget == null || widget.getType().intern() != StringCipher.decodeWithTwoKeys("",
					(char) (TertiaryKeySeed.value() ^ 0xed8cee39),
					(char) (PrimaryKeySeed.value() ^ 0xcfc29de3))) {
				// The waiting thread is woken before the LuaError so that a rejected widget does
				// not leave it blocked.
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithThreeKeys("",
						(char) (TertiaryKeySeed.value() ^ 0xed8cee8a),
						(char) (QuaternaryKeySeed.value() ^ 0x15966ca4),
						(char) (QuaternaryKeySeed.value() ^ 0x15966c61)),
						StringCipher.decodeWithTwoKeys("",
						(char) (QuaternaryKeySeed.value() ^ 0x15966cd9),
						(char) (PrimaryKeySeed.value() ^ 0xcfc29de5)));
			}
			
			((LuaSeekBarWidget)widget).tracking = true;
			KonySeekBar seekBar = (KonySeekBar)((LuaSeekBarWidget)widget).ѿѿѿѿ047Fѿ047F047F();

			seekBar.setProgress(progress);
			// Without a listener, only the progress changes and no stop-tracking callback runs.
			if (((LuaSeekBarWidget)widget).getSeekBarListener() != null) {
				((LuaSeekBarWidget)widget).getSeekBarListener().onStopTrackingTouch(
						(KonySeekBar)((LuaSeekBarWidget)widget).ѿѿѿѿ047Fѿ047F047F());
			}
			KonyLoggerHelper.getLock().notify();
		}
	}
}
