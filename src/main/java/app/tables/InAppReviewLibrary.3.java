package app.tables;
import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class InAppReviewLibrary extends JSLibrary {

	    /*
	     * Turns the first argument, a byte[] or a RawBytes, into a string.
	     */
	    public static final Object[] readFile(Object[] args) {
	        int bytes_read;
	        Object[] ret;
	        if (args == null || args.length < 1) {
	            throw new LuaError(101, StringDecoder.decodeWithTwoKeys("", (char) (CharKeyTableC.keyC() ^ 0x15966c70), (char) (XorKeyB.keyB() ^ 0xcfc29deb)), StringDecoder.decodeWithThreeKeys("", (char) (CharKeyTableC.keyC() ^ 0x15966c6f), (char) (XorKeyB.keyB() ^ 0xcfc29d3f), (char) (XorKeyB.keyB() ^ 0xcfc29de1)));
	        }
	        if (args[0] instanceof byte[]) {
	            byte[] data = (byte[]) args[0];
	            ret = new Object[1];
	            ret[0] = ByteCodec.bytesToString(data);
	            return ret;
	        } else if (args[0] instanceof RawBytes) {
	            RawBytes raw = (RawBytes) args[0];
	            if (raw.getContentType() == 1005) {
	                byte[] data2 = (byte[]) raw.ѧ0467ѧ04670467ѧ04670467();
	                String val = null;
	                if (data2 != null && data2.length > 0) {
	                    val = ByteCodec.bytesToString(data2);
	                }
	                return new Object[]{val};
	            }
	            InputStream is = null;
	            BufferedInputStream dis = null;
	            try {
	                is = raw.ѧѧ046704670467ѧ04670467();
	                if (is != null) {
	                    dis = new BufferedInputStream(is);
	                    byte[] buf = new byte[1024];
	                    byte[] tmpBuf = new byte[1024];
	                    int totalBytes = 0;
	                    while (true) {
	                        bytes_read = dis.read(tmpBuf);
	                        if (bytes_read == -1) {
	                            break;
	                        }
	                        if (buf.length < totalBytes + bytes_read) {
	                            byte[] modBuf = new byte[totalBytes + bytes_read + 5120];
	                            System.arraycopy(buf, 0, modBuf, 0, totalBytes);
	                            buf = modBuf;
	                        }
	                        System.arraycopy(tmpBuf, 0, buf, totalBytes, bytes_read);
	                        totalBytes += bytes_read;
	                        int opaqueValue = getConstant22();
	                        switch (opaqueValue * (opaqueValue + getConstantOne()) % getConstantTwo()) {
	                            case 0:
	                                break;
	                            default: {
	                                int i = 1 + 2;
	                                break;
	                            }
	                        }
	                    }
	                    byte[] returnBuf = new byte[totalBytes];
	                    System.arraycopy(buf, 0, returnBuf, 0, totalBytes);
	                    String retStr = ByteCodec.bytesToString(returnBuf);
	                    int opaqueValue = getConstant22();
	                    switch (opaqueValue * (opaqueValue + getConstantOne()) % getConstantTwo()) {
	                        case 0:
	                            break;
	                        default:
	                            int i = 1 + 2;
	                            break;
	                    }
	                    Object[] returnVal = new Object[1];
	                    returnVal[0] = retStr;
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e) {
	                    }
	                    return returnVal;
	                }
	                Object[] returnVal2 = null;
	                try {
	                    if (dis != null) {
	                        dis.close();
	                    }
	                    if (is != null) {
	                        is.close();
	                    }
	                } catch (IOException e2) {
	                }
	                return returnVal2;
	            } catch (FileNotFoundException e3) {
	                try {
	                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.keyB() ^ 0xcfc29d00), (char) (CharKeyTableC.keyC() ^ 0x15966c96), (char) (CharKeyTableC.keyC() ^ 0x15966c63)), "" + e3.getMessage());
	                } finally {
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e4) {
	                    }
	                }
	                return null;
	            } catch (IOException ie) {
	                try {
	                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.keyB() ^ 0xcfc29dc2), (char) (CharKeyTableC.keyC() ^ 0x15966cc5), (char) (XorKeyB.keyB() ^ 0xcfc29de7)), "" + ie.getMessage());
	                } finally {
	                    try {
	                        if (dis != null) {
	                            dis.close();
	                        }
	                        if (is != null) {
	                            is.close();
	                        }
	                    } catch (IOException e6) {
	                    }
	                }
	                return null;
	            } catch (Throwable th) {
	                try {
	                    if (dis != null) {
	                        dis.close();
	                    }
	                    if (is != null) {
	                        is.close();
	                    }
	                } catch (IOException e7) {
	                }
	                throw th;
	            }
	        } else {
	            throw new LuaError(100, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.keyA() ^ 0xed8cee7f), (char) (CharKeyTableA.tableKeyA() ^ 0x3d043adb)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.keyA() ^ 0xed8cee51), (char) (CharKeyTableA.tableKeyA() ^ 0x3d043add)));
	        }
	    }
}
