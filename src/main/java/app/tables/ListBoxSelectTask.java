package app.tables;

import android.view.View;
import android.widget.ArrayAdapter;

import com.solvavo.api.ui.KonyListBox;
import com.solvavo.api.ui.KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

public final class ListBoxSelectTask implements Runnable
{
	public final LuaWidget widget;
	public final Object value;

	/**
	 * The value can be either of type double or a string.
	 * 	- A String type will be matched against the items to be selected.
	 * 	- A Double type will be treated as the index to be selected.
	 */
	public ListBoxSelectTask(LuaWidget widget, Object value)
	{
		this.widget = widget;
		this.value = value;
	}

	/**
	 * The one task for selecting values in the listbox.
	 */
	@Override
	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			//
			//	Widget null check and type validation
			//
			if (widget == null || widget.getType().intern() != StringCipher.decodeWithTwoKeys("",
					(char) (PrimaryKeySeed.value() ^ 0xcfc29dcb),
					(char) (SecondaryKeySeed.value() ^ 0x3d043add))) {
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithThreeKeys("",
						(char) (TertiaryKeySeed.value() ^ 0xed8ceec6),
						(char) (PrimaryKeySeed.value() ^ 0xcfc29d4c),
						(char) (TertiaryKeySeed.value() ^ 0xed8cee0a)),
						StringCipher.decodeWithThreeKeys("",
						(char) (QuaternaryKeySeed.value() ^ 0x15966cb2),
						(char) (SecondaryKeySeed.value() ^ 0x3d043a47),
						(char) (TertiaryKeySeed.value() ^ 0xed8cee0b)));
			}
			
			try {
			KonyListBox listBox = (KonyListBox)widget.ѿѿѿѿ047Fѿ047F047F();
			ArrayAdapter adapter = listBox.getDataAdapter();
			if (value instanceof Double) {
				int index = ((Double)value).intValue();
				if (adapter.getCount() > index) {
					View v = adapter.getView(index, null, null);
					listBox.performItemClick(v, index, index);
				}
			} else if (value instanceof String) {
				String key = (String)value;
				for (int i = 0; i < adapter.getCount(); i++) {
					KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9 item = (KonyListBox$u3b0u3c9u3b0u3b0u3c9u3c9u3c9)adapter.getItem(i);
					if (item.ЁЁ0401Ё04010401Ё.equals(key)) {
						View v = adapter.getView(i, null, null);
						listBox.performItemClick(v, i, i);
					}
				}
			}
			} finally {
			KonyLoggerHelper.getLock().notify();
			}
		}
	}
}
