/*
 * Runnable that, while holding the shared lock, checks that the widget has the expected map type
 * and then animates its Google map camera to the given latitude and longitude. Completion is
 * handed to a MapCameraMoveCallback built from this task and the map.
 */
package app.tables;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

public final class MapCameraMoveTask implements Runnable
{
	public final LuaWidget widget;
	public final float latitude;
	public final float longitude;

	public MapCameraMoveTask(LuaWidget widget, float latitude, float longitude)
	{
		this.widget = widget;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			//
			//	Widget null check and type validation
			//
			if (widget == null || widget.getType().intern() != StringCipher.decodeWithThreeKeys("",
					(char) (SecondaryKeySeed.value() ^ 0x3d043aca),
					(char) (TertiaryKeySeed.value() ^ 0xed8cee97),
					(char) (PrimaryKeySeed.value() ^ 0xcfc29de2))) {
				// The lock is notified before the throw so that a thread waiting on it is woken
				// even though the task fails.
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithThreeKeys("",
						(char) (PrimaryKeySeed.value() ^ 0xcfc29dd4),
						(char) (QuaternaryKeySeed.value() ^ 0x15966c61),
						(char) (SecondaryKeySeed.value() ^ 0x3d043adb)),
						StringCipher.decodeWithTwoKeys("",
						(char) (SecondaryKeySeed.value() ^ 0x3d043ab4),
						(char) (PrimaryKeySeed.value() ^ 0xcfc29de4)));
			}

			final KonyMapV2 map = (KonyMapV2)widget.ѿѿѿѿ047Fѿ047F047F();
			GoogleMap gmap = map.getGoogleMap();
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
			// No notify follows on this path. The method returns while the animation is still
			// running, and the callback gets this task and the map.
			gmap.animateCamera(cameraUpdate, new MapCameraMoveCallback(this, map));
		}
	}
}
