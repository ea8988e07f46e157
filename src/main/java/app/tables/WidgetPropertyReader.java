/*
 * Reads one property of a widget's Android View into result[0] while holding the monitor returned
 * by TableConverter.getLock(). The property string selects the value, and an unmatched name leaves
 * result[0] as it was. The finally block calls notify on that same monitor, so a thread waiting on
 * it is woken even if the read throws. result must have at least one slot.
 */
package app.tables;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

public final class WidgetPropertyReader implements Runnable {
  public final LuaWidget widget;
  public final String property;
  /**
   * Output slot shared with whoever created this object, and written only inside the synchronized
   * block.
   */
  public final Object[] result;
  
  public WidgetPropertyReader(LuaWidget widget, String property, Object[] result) {
    this.widget = widget;
    this.property = property;
    this.result = result;
  }
  
  @Override
  public void run() {
    // notify is only legal while owning the monitor, so it sits inside this block, since calling
    // it outside would throw IllegalMonitorStateException.
    synchronized (TableConverter.getLock()) {
      try {
      // If this returns null, the first property access throws NullPointerException, but finally
      // still notifies.
      View view = widget.ѿѿѿѿ047Fѿ047F047F();
      if (property.equals(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AE6), (char) (XorKeyTableD.getKey() ^ 0xCFC29D67), (char) (XorKeyA.getKey() ^ 0x3D043ADF)))) {
        // isShown is true only when the view and all its ancestors are visible.
        result[0] = Boolean.valueOf(view.isShown());
      }
      else if (property.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A12), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE6)))) {
        result[0] = Boolean.valueOf(view.isEnabled());
      }
      else if (property.equals(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D8A), (char) (XorKeyTableC.getKey() ^ 0x15966C66)))) {
        // The on-screen top-left plus the measured size gives the bottom-right. For example, x =
        // -300 and width 200 give x2 = -100, which is below 0, so the result is true. The same
        // holds when x exceeds TableConverter.maxX.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        
        int x = location[0];
        int y = location[1];
        
        int x2 = x + view.getMeasuredWidth();
        int y2 = y + view.getMeasuredHeight();
        
        result[0] = Boolean.valueOf((x2 < 0) || (y2 < 0) || (x > TableConverter.maxX) || (y > TableConverter.maxY));
      }
      else if (property.equals(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966C7E), (char) (XorKeyB.getKey() ^ 0xED8CEEA2), (char) (XorKeyA.getKey() ^ 0x3D043ADD)))) {
        // Always leaves on the first pass.
        try {
          while (true) {
            if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
              break;
            }
          }
        } catch (Throwable e) {
          throw new IllegalMonitorStateException();
        }
        // The int is autoboxed to Integer.
        result[0] =(view.getMeasuredHeight());
      }
      else if (property.equals(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AEC), (char) (XorKeyTableD.getKey() ^ 0xCFC29D80), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE4)))) {
        result[0] = (view.getMeasuredWidth());
      }
      else if (property.equals(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEAE), (char) (XorKeyB.getKey() ^ 0xED8CEE0B)))) {
        LuaTable paddingTable = new LuaTable();
        // Padding is stored in the order left, top, right, bottom.
        paddingTable.add(view.getPaddingLeft());
        paddingTable.add(view.getPaddingTop());
        paddingTable.add(view.getPaddingRight());
        paddingTable.add(view.getPaddingBottom());
        result[0] = paddingTable;
      }
      else if (property.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A09), (char) (XorKeyTableC.getKey() ^ 0x15966C69)))) {
        // This is View.NO_ID (-1) when the view has no id.
        result[0] = Integer.valueOf(view.getId());
      }
      else if (property.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A2F), (char) (XorKeyTableC.getKey() ^ 0x15966C60)))) {
        // Alpha is boxed to Float and normally lies between 0 and 1.
        result[0] =( view.getAlpha());
      }
      } finally {
      TableConverter.getLock().notify();
      }
    }
  }
}
