package app.tables;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Vector;

public class GestureLibrary
  extends JSLibrary
{
  @Override
  public String getNameSpace()
  {
    return StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d98), (char) (XorKeyTableC.keyC() ^ 0x15966c76), (char) (XorKeyA.keyA() ^ 0x3d043ada));
  }
  
  private static final String PRIMARY_NAME = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a8d), (char) (XorKeyTableD.keyD() ^ 0xcfc29ddb), (char) (XorKeyB.keyB() ^ 0xed8cee09));
  private static final String SECONDARY_NAME = StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a0a), (char) (XorKeyB.keyB() ^ 0xed8cee06));
  private static final String TERTIARY_NAME = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a23), (char) (XorKeyTableD.keyD() ^ 0xcfc29d38), (char) (XorKeyTableD.keyD() ^ 0xcfc29de0));
  private static final String QUATERNARY_NAME = StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee55), (char) (XorKeyA.keyA() ^ 0x3d043add));
  
  @Override
  public Object[] execute(String functionName, Object[] params)
  {
    Object[] retValue = null;
    String fName = functionName.intern();
    boolean heartBeat = true;
    
    if (fName == StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29db6), (char) (XorKeyB.keyB() ^ 0xed8cee62), (char) (XorKeyTableC.keyC() ^ 0x15966c62))) {
      if (params.length == 4 && params[0] != LuaNil.nil && (params[0] instanceof LuaTable) && params[1] != LuaNil.nil && (params[1] instanceof LuaTable) && params[2] != LuaNil.nil && (params[2] instanceof LuaTable) && params[3] != LuaNil.nil && (params[3] instanceof LuaTable))
      {
        String[] path = TableConverter.toStringArray(params[0]);
        Vector<Double> startPoint = ((LuaTable)params[1]).list;
        Vector<Double> points = ((LuaTable)params[2]).list;
        Vector<Double> endPoint = ((LuaTable)params[3]).list;
        
        float[] from = new float[2];
        float[] to = new float[2];
        for (int i = 0; i < 2; i++)
        {
          from[i] = startPoint.get(i).floatValue();
          to[i] = endPoint.get(i).floatValue();
        }
        TouchSimulator.sendTouchGesture(path, from, points, to);
      }
    }
    else if (fName == StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a64), (char) (XorKeyTableD.keyD() ^ 0xcfc29dea)))
    {
      if ((params[0] != LuaNil.nil) && ((params[0] instanceof LuaTable))) {
        TableConverter.toStringArray(params[0]);
      }
    }
    else if (fName == StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8ceec5), (char) (XorKeyA.keyA() ^ 0x3d043ada)))
    {
      if ((params[0] != LuaNil.nil) && ((params[0] instanceof LuaTable))) {
        TableConverter.toStringArray(params[0]);
      }
    }
    else if ((fName == StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8cee3d), (char) (XorKeyTableD.keyD() ^ 0xcfc29de4))) && 
      (params[0] != LuaNil.nil) && ((params[0] instanceof LuaTable))) {
      TableConverter.toStringArray(params[0]);
    }
    SessionTimer.recordTime(TableConverter.currentTime());
    if (heartBeat) {
      KonyMain.updateLastInteractionTime();
    }
    return retValue;
  }
}
