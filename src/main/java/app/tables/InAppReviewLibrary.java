package app.tables;

import android.content.Context;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {
    public static final String FIRST_LABEL;
    public static final String SECOND_LABEL;
    public static final String THIRD_LABEL;
    public static final String FOURTH_LABEL;
    private static final int CODE_801 = 801;
    private static final int CODE_802 = 802;
    private static final String FIFTH_LABEL;
    private static final String SIXTH_LABEL;

	public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public long lastReviewTime;

    private static int code901;
    private static int code902;
    private static int code903;
    private static int code904;
    private static int code905;
    private static int code906;
    private static int code1007;
    private static int code1008;
    private static int code791;
    private static int code792;
    private static int code793;
    private static int code794;
    private static LuaTable sharedTable;
    private Context context;
    public static Function callback;

	// Decoded text constants and the initial code values.
	static {
		try {
			FIRST_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29da0)), ((char) (KeyMask.value() ^ 0x15966c66)));
			SECOND_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043ad0)), ((char) (KeyMask.value() ^ 0x15966c62)));
			THIRD_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29db3)), ((char) (KeySeed.value() ^ 0xcfc29de6)));
			FOURTH_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a34)), ((char) (KeyPad.value() ^ 0xed8cee0b)));
			FIFTH_LABEL = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a10)), ((char) (KeyPad.value() ^ 0xed8cee0a)));
			SIXTH_LABEL = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29d37)), ((char) (KeySeed.value() ^ 0xcfc29de6)));
			code901 = 901;
			code902 = 902;
			code903 = 903;
			code904 = 904;
			code905 = 905;
			code906 = 906;
			code1007 = 1007;
			code1008 = 1008;
			code791 = 791;
			code792 = 792;
			code793 = 793;
			code794 = 794;
			sharedTable = new LuaTable();
			callback = null;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public InAppReviewLibrary(Context context) {
		super();
		
		this.context = context;
	}
	
	@Override
	public String getNameSpace() {
		return null;
	}

	// Constant helpers used in branch checks.
	public static int twentyTwo() {
		return 22;
	}

	public static int zero() {
		return 0;
	}

	public static int one() {
		return 1;
	}

	public static int two() {
		return 2;
	}
	
	// Classifies the single argument by its runtime type.
	public Object[] typeOf(Object[] arg) {
		String out = null;
		Object[] outarr = new Object[1];
		try {
			if (arg.length != 1) {
				throw new LuaError(StringDecoder.decode("", ((char) (KeyMask.value() ^ 0x15966c0c)), ((char) (KeyMask.value() ^ 0x15966c65))), 301);
			}
			
			if (arg[0] instanceof Double) {
				out = StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceeb8)), ((char) (KeySalt.value() ^ 0x3d043ad9)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof String) {
				out = StringDecoder.decode("", ((char) (KeySeed.value() ^ 0xcfc29d03)), ((char) (KeyMask.value() ^ 0x15966c64)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof LuaWidget) {
				if (((LuaWidget)arg[0]).getType().intern() == StringDecoder.decode("", ((char) (KeyMask.value() ^ 0x15966c11)), ((char) (KeyPad.value() ^ 0xed8cee0f)))) {
					out = ((WidgetWrapper)arg[0]).getType();
					outarr[0] = out;
					return outarr;
				} else {
					out = StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043aed)), ((char) (KeyPad.value() ^ 0xed8cee82)), ((char) (KeySalt.value() ^ 0x3d043ad8))) + ((LuaWidget)arg[0]).getType();
					outarr[0] = out;
					return outarr;
				}
			}
			
			if (arg[0] instanceof LuaTable) {
				if (arg[0] instanceof RawBytes) {
					out = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043abc)), ((char) (KeySalt.value() ^ 0x3d043adf)));
					outarr[0] = out;
					return outarr;
				}
				
				if (arg[0] instanceof TableSubtype) {
					out = StringDecoder.decodeExtended("", ((char) (KeySalt.value() ^ 0x3d043a11)), ((char) (KeyMask.value() ^ 0x15966c1f)), ((char) (KeySeed.value() ^ 0xcfc29de7)));
					outarr[0] = out;
					return outarr;
				}
				
				out = StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8cee93)), ((char) (KeySeed.value() ^ 0xcfc29de3)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof Function) {
				out = StringDecoder.decodeExtended("", ((char) (KeyPad.value() ^ 0xed8ceefc)), ((char) (KeySalt.value() ^ 0x3d043a2c)), ((char) (KeyPad.value() ^ 0xed8cee0d)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof LuaNil) {
				out = StringDecoder.decodeExtended("", ((char) (KeyPad.value() ^ 0xed8cee63)), ((char) (KeyMask.value() ^ 0x15966c6b)), ((char) (KeyPad.value() ^ 0xed8cee0e)));
				outarr[0] = out;
				return outarr;
			}
			
			if (arg[0] instanceof Boolean) {
				out = StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a76)), ((char) (KeySeed.value() ^ 0xcfc29de4)));
				outarr[0] = out;
				return outarr;
			}

			out = StringDecoder.decodeExtended("", ((char) (KeySeed.value() ^ 0xcfc29d6d)), ((char) (KeySalt.value() ^ 0x3d043a19)), ((char) (KeyMask.value() ^ 0x15966c66)));
			outarr[0] = out;
			return outarr;
			
		} catch (ClassCastException cce){
			KonyApplication.getKonyLoggerInstance().log(3, StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceed2)), ((char) (KeySeed.value() ^ 0xcfc29de0))), StringDecoder.decodeExtended("", ((char) (KeyMask.value() ^ 0x15966c7a)), ((char) (KeyMask.value() ^ 0x15966c63)), ((char) (KeySeed.value() ^ 0xcfc29de0))) + cce);
			throw new LuaError(StringDecoder.decodeExtended("", ((char) (KeySeed.value() ^ 0xcfc29d28)), ((char) (KeySalt.value() ^ 0x3d043a1e)), ((char) (KeySeed.value() ^ 0xcfc29de7))) + cce.getMessage(), 302);
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decode("", ((char) (KeySalt.value() ^ 0x3d043a7d)), ((char) (KeyPad.value() ^ 0xed8cee0e))), StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8ceeeb)), ((char) (KeyMask.value() ^ 0x15966c64))) + e);
			throw new LuaError(StringDecoder.decode("", ((char) (KeyPad.value() ^ 0xed8cee72)), ((char) (KeySalt.value() ^ 0x3d043ad9))) + e.getMessage(), 309);
		} 
	}
}
