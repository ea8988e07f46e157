package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;

public class DebugLibrary
  extends JSLibrary
{
  private static final String LOG_PREFIX = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29df4), (char) (XorKeyA.keyA() ^ 0x3d043adc));
  private static final String LOG_MESSAGE = StringDecoder.decodePair("", (char) (XorKeyB.keyB() ^ 0xed8ceeaa), (char) (XorKeyTableD.keyD() ^ 0xcfc29de3));
  private static final String LOG_SUFFIX = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d3a), (char) (XorKeyB.keyB() ^ 0xed8cee0b));
  
  @Override
  public String getNameSpace()
  {
    return StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d6c), (char) (XorKeyA.keyA() ^ 0x3d043aac), (char) (XorKeyA.keyA() ^ 0x3d043adf));
  }
  
  @Override
  public Object[] execute(String functionName, Object[] params)
  {
    Object[] retValue = null;
    boolean heartBeat = true;
    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyA.keyA() ^ 0x3d043a45), (char) (XorKeyB.keyB() ^ 0xed8cee0e)), StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a82), (char) (XorKeyTableD.keyD() ^ 0xcfc29d71), (char) (XorKeyA.keyA() ^ 0x3d043adf)) + functionName);
    
    String fName = functionName.intern();
    if (fName == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d75), (char) (XorKeyA.keyA() ^ 0x3d043adc)))
    {
      LockHolder.pressBack();
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC() ^ 0x15966ce6), (char) (XorKeyTableC.keyC() ^ 0x15966c64)), StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29d74), (char) (XorKeyA.keyA() ^ 0x3d043a0d), (char) (XorKeyTableD.keyD() ^ 0xcfc29de6)) + functionName);
    }
    else if (fName == StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD() ^ 0xcfc29def), (char) (XorKeyTableD.keyD() ^ 0xcfc29d92), (char) (XorKeyTableC.keyC() ^ 0x15966c65)))
    {
      heartBeat = false;
      LockHolder.setWaitLimit(((Double)params[0]).intValue());
      KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB() ^ 0xed8ceecc), (char) (XorKeyB.keyB() ^ 0xed8ceed6), (char) (XorKeyTableC.keyC() ^ 0x15966c67)), StringDecoder.decodeTriple("", (char) (XorKeyA.keyA() ^ 0x3d043a80), (char) (XorKeyB.keyB() ^ 0xed8ceee8), (char) (XorKeyTableC.keyC() ^ 0x15966c62)) + functionName);
    }
    SessionTimer.recordTime(TableConverter.currentTime());
    if (heartBeat) {
      KonyMain.updateLastInteractionTime();
    }
    return retValue;
  }
}
