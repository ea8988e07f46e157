package app.tables;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

public final class WidgetPropertyReader implements Runnable {
  public final LuaWidget capturedWidget;
  public final String capturedProperty;
  public final Object[] capturedResult;
  
  public WidgetPropertyReader(LuaWidget widget, String property, Object[] result) {
    capturedWidget = widget;
    capturedProperty = property;
    capturedResult = result;
  }
  
  @Override
  public void run() {
    synchronized (TableConverter.getLock()) {
      try {
      View view = capturedWidget.ѿѿѿѿ047Fѿ047F047F();
      if (capturedProperty.equals(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AE6), (char) (XorKeyTableD.getKey() ^ 0xCFC29D67), (char) (XorKeyA.getKey() ^ 0x3D043ADF)))) {
        capturedResult[0] = Boolean.valueOf(view.isShown());
      }
      else if (capturedProperty.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A12), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE6)))) {
        capturedResult[0] = Boolean.valueOf(view.isEnabled());
      }
      else if (capturedProperty.equals(StringDecoder.decodePair("", (char) (XorKeyTableD.getKey() ^ 0xCFC29D8A), (char) (XorKeyTableC.getKey() ^ 0x15966C66)))) {
        int[] locationInRoot = new int[2];
        view.getLocationOnScreen(locationInRoot);
        
        int x = locationInRoot[0];
        int y = locationInRoot[1];
        
        int x2 = x + view.getMeasuredWidth();
        int y2 = y + view.getMeasuredHeight();
        
        capturedResult[0] = Boolean.valueOf((x2 < 0) || (y2 < 0) || (x > TableConverter.maxX) || (y > TableConverter.maxY));
      }
      else if (capturedProperty.equals(StringDecoder.decodeTriple("", (char) (XorKeyTableC.getKey() ^ 0x15966C7E), (char) (XorKeyB.getKey() ^ 0xED8CEEA2), (char) (XorKeyA.getKey() ^ 0x3D043ADD)))) {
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
        capturedResult[0] =(view.getMeasuredHeight());
      }
      else if (capturedProperty.equals(StringDecoder.decodeTriple("", (char) (XorKeyA.getKey() ^ 0x3D043AEC), (char) (XorKeyTableD.getKey() ^ 0xCFC29D80), (char) (XorKeyTableD.getKey() ^ 0xCFC29DE4)))) {
        capturedResult[0] = (view.getMeasuredWidth());
      }
      else if (capturedProperty.equals(StringDecoder.decodePair("", (char) (XorKeyB.getKey() ^ 0xED8CEEAE), (char) (XorKeyB.getKey() ^ 0xED8CEE0B)))) {
        LuaTable paddingTable = new LuaTable();
        paddingTable.add(view.getPaddingLeft());
        paddingTable.add(view.getPaddingTop());
        paddingTable.add(view.getPaddingRight());
        paddingTable.add(view.getPaddingBottom());
        capturedResult[0] = paddingTable;
      }
      else if (capturedProperty.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A09), (char) (XorKeyTableC.getKey() ^ 0x15966C69)))) {
        capturedResult[0] = Integer.valueOf(view.getId());
      }
      else if (capturedProperty.equals(StringDecoder.decodePair("", (char) (XorKeyA.getKey() ^ 0x3D043A2F), (char) (XorKeyTableC.getKey() ^ 0x15966C60)))) {
        capturedResult[0] =( view.getAlpha());
      }
      } finally {
      TableConverter.getLock().notify();
      }
    }
  }
}
