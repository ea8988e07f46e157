package app.tables;

import com.solvavo.api.io.RawBytes;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

public class StorageBridge extends JSLibrary{

	public static final String keyOne = StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee03), (char) (BetaSeed.value() ^ 0xcfc29de2));
	private static final String keyTwo = StringDecoder.decodeTriple("", (char) (GammaSeed.value() ^ 0x3d043ac5), (char) (AlphaSeed.value() ^ 0xed8cee0d), (char) (AlphaSeed.value() ^ 0xed8cee0a));
	private static final String keyThree = StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee51), (char) (DeltaSeed.value() ^ 0x15966c66));
	private static final String keyFour = StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceefb), (char) (DeltaSeed.value() ^ 0x15966cb1), (char) (GammaSeed.value() ^ 0x3d043adb));
	private static final String keyFive = StringDecoder.decodeTriple("", (char) (DeltaSeed.value() ^ 0x15966c37), (char) (DeltaSeed.value() ^ 0x15966c2d), (char) (AlphaSeed.value() ^ 0xed8cee0d));
	private static final String keySix = StringDecoder.decodeTriple("", (char) (GammaSeed.value() ^ 0x3d043a14), (char) (AlphaSeed.value() ^ 0xed8cee2f), (char) (BetaSeed.value() ^ 0xcfc29de4));
	private static final String keySeven = StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043a33), (char) (AlphaSeed.value() ^ 0xed8cee0a));
	private static final String keyEight = StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043aa1), (char) (AlphaSeed.value() ^ 0xed8cee06));
	private static final String keyNine = StringDecoder.decodePair("", (char) (BetaSeed.value() ^ 0xcfc29d3f), (char) (AlphaSeed.value() ^ 0xed8cee0a));
	private static final String keyTen = StringDecoder.decodeTriple("", (char) (GammaSeed.value() ^ 0x3d043ad2), (char) (BetaSeed.value() ^ 0xcfc29d9d), (char) (BetaSeed.value() ^ 0xcfc29de6));
	
	@Override
	public Object[] execute(String functionName, Object[] args) {
		Object[] ret = null;
		// decoded names are compared by identity against the interned function name
		functionName = functionName.intern();

		if(functionName == StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceed9), (char) (DeltaSeed.value() ^ 0x15966cd2), (char) (BetaSeed.value() ^ 0xcfc29de0))) {
			writeValue(args);
		}
		else if(functionName == StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043afd), (char) (BetaSeed.value() ^ 0xcfc29de5))) {
			removeValue(args);
		}
		else if(functionName == StringDecoder.decodeTriple("", (char) (DeltaSeed.value() ^ 0x15966c90), (char) (GammaSeed.value() ^ 0x3d043a99), (char) (BetaSeed.value() ^ 0xcfc29de6))) {
			ret = countEntries(args);
		}
		else if(functionName == StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043ad3), (char) (BetaSeed.value() ^ 0xcfc29de5))) {
			ret = readValue(args);
		}
		else if(functionName == StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee08), (char) (DeltaSeed.value() ^ 0x15966c66))) {
			ret = keyExists(args);
		}
		else if(functionName == StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee1f), (char) (DeltaSeed.value() ^ 0x15966c69))) {
			ret = hasValue(args);
		}
		else if(functionName == StringDecoder.decodeTriple("", (char) (GammaSeed.value() ^ 0x3d043ad4), (char) (DeltaSeed.value() ^ 0x15966ce9), (char) (BetaSeed.value() ^ 0xcfc29de0))) {
			ret = isEmpty(args);
		}
		else if(functionName == StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceedb), (char) (BetaSeed.value() ^ 0xcfc29d73), (char) (AlphaSeed.value() ^ 0xed8cee0a))) {
			setValue(args);
		}
		else if(functionName == StringDecoder.decodePair("", (char) (BetaSeed.value() ^ 0xcfc29d80), (char) (BetaSeed.value() ^ 0xcfc29de6))) {
			ret = getSize(args);
		}
		else {
			throw new LuaError(StringDecoder.decodeTriple("", (char) (BetaSeed.value() ^ 0xcfc29d57), (char) (AlphaSeed.value() ^ 0xed8cee8f), (char) (BetaSeed.value() ^ 0xcfc29de0)), 108);
		}

		return ret;
	}

	private void writeValue(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) return;

		String key = null;

		if(args.length < 3) throw new LuaError(StringDecoder.decodeTriple("", (char) (BetaSeed.value() ^ 0xcfc29d38), (char) (DeltaSeed.value() ^ 0x15966c1a), (char) (AlphaSeed.value() ^ 0xed8cee0d)), 108);

		if (args[1] != null && args[1] != LuaNil.nil)
			key = (String)args[1];

		String value = null;

		if(args[2] == null || args[2] == LuaNil.nil) {
		}
		else if(args[2] instanceof RawBytes) {
			((PartSource)args[0]).writeBytes(key, (RawBytes)args[2]);
			return;
		}
		else {
			value = (String)args[2];
		}

		String fileName = null;

		if(args.length > 3 && args[3] != null && args[3] != LuaNil.nil) {
			fileName = (String)args[3];
		}

		((PartSource)args[0]).writeText(key, value, fileName);
	}



	private void setValue(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) return;

		String key = null;

		if(args.length < 3) throw new LuaError(StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8ceeb2), (char) (AlphaSeed.value() ^ 0xed8cee66), (char) (DeltaSeed.value() ^ 0x15966c60)), 108);

		if (args[1] != null && args[1] != LuaNil.nil)
			key = (String)args[1];

		String value = null;

		if (args[2] != null && args[2] != LuaNil.nil)
			value = (String)args[2];

		String fileName = null;

		if (args.length > 3 && args[3] != null && args[3] != LuaNil.nil) {
			fileName = (String)args[3];
		}

		((PartSource)args[0]).setValue(key, value, fileName);
	}

	private void removeValue(Object[] args) {
		if(args[0] == null || args[0] == LuaNil.nil) return;

		if(args.length < 2) throw new LuaError(StringDecoder.decodeTriple("", (char) (AlphaSeed.value() ^ 0xed8cee78), (char) (AlphaSeed.value() ^ 0xed8ceedd), (char) (GammaSeed.value() ^ 0x3d043adc)), 108);

		String key = null;
		if (args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}

		((PartSource)args[0]).remove(key);
	}

	private Object[] countEntries(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return ret;

		int i = ((PartSource)args[0]).count();

		ret = new Object[1];
		ret[0] = i;

		return ret;
	}

	private Object[] readValue(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return ret;

		if(args.length < 2) throw new LuaError(StringDecoder.decodePair("", (char) (AlphaSeed.value() ^ 0xed8cee9a), (char) (DeltaSeed.value() ^ 0x15966c62)), 108);

		String key = null;

		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}

		ret = new Object[1];
		ret[0] = ((PartSource)args[0]).read(key);

		return ret;
	}

	private Object[] hasValue(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return new Object[] {false};

		if(args.length < 2) throw new LuaError(StringDecoder.decodePair("", (char) (GammaSeed.value() ^ 0x3d043ade), (char) (BetaSeed.value() ^ 0xcfc29de4)), 108);

		String key = null;

		if (args[1] != null && args[1] != LuaNil.nil)
		{
			key = (String)args[1];
		}

		ret = new Object[1];
		ret[0] = ((PartSource)args[0]).has(key);

		return ret;
	}

	private Object[] isEmpty(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return ret;

		boolean b = ((PartSource)args[0]).isEmpty();

		ret = new Object[1];
		ret[0] = b;

		return ret;
	}

	private Object[] getSize(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return ret;

		int length = ((PartSource)args[0]).size();

		ret = new Object[1];
		ret[0] = length;

		return ret;
	}

	private Object[] keyExists(Object[] args) {
		Object[] ret = null;

		if(args[0] == null || args[0] == LuaNil.nil) return ret;

		if(args.length < 2) throw new LuaError(StringDecoder.decodeTriple("", (char) (DeltaSeed.value() ^ 0x15966c34), (char) (DeltaSeed.value() ^ 0x15966ca0), (char) (BetaSeed.value() ^ 0xcfc29de6)), 108);

		String key = null;

		if(args[1] != null && args[1] != LuaNil.nil) {
			key = (String)args[1];
		}

		ret = new Object[1];
		ret[0] = ((PartSource)args[0]).containsKey(key);

		return ret;
	}

	@Override
	public String[] getMethods() {
		return null;
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.solvavo.libintf.JSLibrary#createInstance(java.lang.Object[], long)
	 */
	@Override
	public Object createInstance(Object[] params, long nativeTableRef) {
		return new PartSource();
	}
}
