/*
 * Runnable that, while holding the shared lock, finds the map pin whose stored coordinates equal
 * the given latitude and longitude. It animates the camera to that pin and, when the animation
 * finishes, simulates a tap at the marker's screen position. A thread waiting on the lock is
 * notified when the animation finishes or is cancelled. It is also notified at once, just before a
 * LuaError is thrown, if the widget check fails or no pin matches.
 */
package app.tables;

import android.graphics.Point;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.solvavo.api.ui.KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaError;

import java.util.ArrayList;

public final class MapPinFocusTask implements Runnable
{
	public final LuaWidget widget;
	public final float latitude;
	public final float longitude;

	public MapPinFocusTask(LuaWidget widget, float latitude, float longitude)
	{
		this.widget = widget;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void run()
	{
		synchronized(KonyLoggerHelper.getLock())
		{
			if (widget == null || widget.getType().intern() != StringCipher.decodeWithTwoKeys("",
					(char) (PrimaryKeySeed.value() ^ 0xcfc29d8a),
					(char) (PrimaryKeySeed.value() ^ 0xcfc29de4))) {
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithTwoKeys("",
						(char) (SecondaryKeySeed.value() ^ 0x3d043a11),
						(char) (QuaternaryKeySeed.value() ^ 0x15966c67)),
						StringCipher.decodeWithTwoKeys("",
						(char) (SecondaryKeySeed.value() ^ 0x3d043ae7),
						(char) (SecondaryKeySeed.value() ^ 0x3d043ad4)));
			}

			final KonyMapV2 map = (KonyMapV2)widget.ѿѿѿѿ047Fѿ047F047F();
			ArrayList<KonyMap$u3d0u3d0u3c5u3d0u3c5u3d0u3d0> locations = map.getPinLocations();
			
			int i;
			for (i=0; i<locations.size(); i++) {

				// Coordinates are compared with ==, so only exactly equal values match. The first
				// matching pin wins.
				if (locations.get(i).Ё0401Ё04010401Ё0401 == latitude && locations.get(i).ЁЁ040104010401Ё0401 == longitude) {
					final Marker marker = (Marker)locations.get(i).ЈЈ040804080408Ј0408Ј();
					GoogleMap gmap = map.getGoogleMap();
					CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(
							new LatLng(locations.get(i).Ё0401Ё04010401Ё0401, locations.get(i).ЁЁ040104010401Ё0401));

					gmap.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback()
					{
						@Override
						public void onFinish()
						{
							synchronized (KonyLoggerHelper.getLock()) {

								// The screen point is computed from the projection after the
								// camera has settled, so the tap lands where the marker now
								// appears.
								Point point = map.getGoogleMap().getProjection().toScreenLocation(marker.getPosition());
								TouchSimulator.sendTap(map, point.x, point.y);
								KonyLoggerHelper.getLock().notify();
							}
						}

						@Override
						public void onCancel()
						{
							synchronized (KonyLoggerHelper.getLock()) {
								// A cancelled animation sends no tap but still wakes the waiting
								// thread.
								KonyLoggerHelper.getLock().notify();
							}
						}
					});
				} else {
					continue;
				}
				// This is reached only after a match, which leaves i below locations.size().
				// Non-matches skip it through the continue.
				break;
			}

			// i equals the size only when the loop ends without a match, which includes an empty
			// pin list.
			if (i == locations.size()) {
				KonyLoggerHelper.getLock().notify();
				throw new LuaError(208, StringCipher.decodeWithTwoKeys("",
						(char) (TertiaryKeySeed.value() ^ 0xed8cee96),
						(char) (TertiaryKeySeed.value() ^ 0xed8cee0d)),
						StringCipher.decodeWithTwoKeys("",
						(char) (TertiaryKeySeed.value() ^ 0xed8ceeda),
						(char) (SecondaryKeySeed.value() ^ 0x3d043adf)));
			}
		}
	}
}
