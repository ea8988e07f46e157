/*
 * Exposes a fixed set of script-callable methods to the JavaScript runtime and turns each call
 * into a command for ApmEventThread. The runtime gets the method names from getMethods and creates
 * native ApmRequest objects through createInstance, binding each to its script-side instance id.
 * Calls then arrive in execute, which matches the method name, checks the argument count and
 * types, and passes the command constant and the whole params array to ApmEventThread.postCommand.
 * Failed checks raise LuaError with code 100 for too few arguments, 101 for a wrong type or value,
 * and 103 for a failed construction.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Plugs into the runtime through the JSLibrary hooks it overrides; it keeps no per-call state, so
 * all request state lives in the ApmRequest instances and whatever ApmEventThread holds.
 */
public class JSBridgeLibrary extends JSLibrary {

	/**
	 * Each name is built once, at class initialization, by StringDecoder from two or three chars,
	 * each computed by XORing a key method's result with a constant and narrowing it to char.
	 */
	private final static String keyName01 = StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29dc7) , (char) (XorKeyTableC.keyC()^0x15966cfe) , (char) (XorKeyA.keyA()^0x3d043adc));
	private final static String keyName02 = StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c9f) , (char) (XorKeyA.keyA()^0x3d043af2) , (char) (XorKeyB.keyB()^0xed8cee0a));
	private final static String keyName03 = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29dd7) , (char) (XorKeyB.keyB()^0xed8cee0b));
	private final static String keyName04 = StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a9f) , (char) (XorKeyB.keyB()^0xed8cee0a));
	private final static String keyName05 = StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966cd3) , (char) (XorKeyA.keyA()^0x3d043add) , (char) (XorKeyTableD.keyD()^0xcfc29de0));
	private final static String keyName06 = StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8ceea9) , (char) (XorKeyTableD.keyD()^0xcfc29d97) , (char) (XorKeyA.keyA()^0x3d043ada));
	private final static String keyName07 = StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c9b) , (char) (XorKeyTableD.keyD()^0xcfc29deb) , (char) (XorKeyTableD.keyD()^0xcfc29de0));
	private final static String keyName08 = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043a4e) , (char) (XorKeyB.keyB()^0xed8cee24) , (char) (XorKeyB.keyB()^0xed8cee0e));
	private final static String keyName09 = StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c17) , (char) (XorKeyB.keyB()^0xed8cee09));
	private final static String keyName10 = StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceeb5) , (char) (XorKeyTableC.keyC()^0x15966c62));
	private final static String keyName11 = StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043aff) , (char) (XorKeyB.keyB()^0xed8cee40) , (char) (XorKeyA.keyA()^0x3d043adc));
	private final static String keyName12 = StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043ac4) , (char) (XorKeyTableD.keyD()^0xcfc29dea));
	private final static String keyName13 = StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceea2) , (char) (XorKeyTableC.keyC()^0x15966c60));
	private final static String keyName14 = StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d4f) , (char) (XorKeyTableC.keyC()^0x15966c62));
	private final static String keyName15 = StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966ce0) , (char) (XorKeyTableC.keyC()^0x15966c19) , (char) (XorKeyA.keyA()^0x3d043adc));
	/**
	 * Holds fourteen entries, built the same way as the names above; this array is what the
	 * runtime sees as the library's callable methods.
	 */
	public final static String[] methodNames =
		{
			StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d8e) , (char) (XorKeyTableC.keyC()^0x15966c27) , (char) (XorKeyTableC.keyC()^0x15966c66)),
			StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966cef) , (char) (XorKeyB.keyB()^0xed8cee07)),
			StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c5d) , (char) (XorKeyTableD.keyD()^0xcfc29daa) , (char) (XorKeyA.keyA()^0x3d043ade)),
			StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceeca) , (char) (XorKeyTableD.keyD()^0xcfc29de3)),
			StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c80) , (char) (XorKeyB.keyB()^0xed8cee0b)),
			StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c0b) , (char) (XorKeyTableC.keyC()^0x15966c67)),
			StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a32) , (char) (XorKeyTableD.keyD()^0xcfc29de6)),
			StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29dd8) , (char) (XorKeyTableC.keyC()^0x15966c13) , (char) (XorKeyTableD.keyD()^0xcfc29de1)),
			StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d33) , (char) (XorKeyTableD.keyD()^0xcfc29de2)),
			StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee85) , (char) (XorKeyA.keyA()^0x3d043adf)),
			StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043ae2) , (char) (XorKeyTableC.keyC()^0x15966c61)),
			StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee33) , (char) (XorKeyB.keyB()^0xed8cee8f) , (char) (XorKeyA.keyA()^0x3d043ade)),
			StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966cb5) , (char) (XorKeyB.keyB()^0xed8cee37) , (char) (XorKeyTableD.keyD()^0xcfc29de3)),
			StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee29) , (char) (XorKeyB.keyB()^0xed8cee0a))
		};

	@Override
	public String[] getMethods( )
	{
		// Returns the static array itself rather than a copy, so every caller sees, and shares,
		// the same fourteen entries.
		return methodNames;
	}

	/**
	 * Called by the runtime when script code creates an object; object carries the constructor
	 * arguments and jsInstId names the script-side instance the new native object is bound to.
	 */
	@Override
	public Object createInstance( Object object[], long jsInstId )
	{
		// Starts as null but is never returned as null: either construction and binding both
		// succeed or the catch block throws.
		KonyJSObject obj = null;
										
		try
		{
			// The constructor gets the raw argument array unchanged, so it alone decides how many
			// arguments it needs and of what types.
			obj = new ApmRequest ( object );
			// Binding follows construction, so an exception from either step ends up in the same
			// catch block.
			obj.setJSObject( jsInstId );
		}
		catch(Exception ex){
			// Logs at level 0 with the exception message appended, before the error reaches the
			// script.
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
					StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceea3) , (char) (XorKeyB.keyB()^0xed8cee08)),
					StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee02) , (char) (XorKeyB.keyB()^0xed8cee06)) + ex.getMessage());
			// Rethrows as a LuaError with code 103 so the script side gets a runtime error rather
			// than a raw Java exception; the cause's message is kept as the detail.
			throw new LuaError(103,
					StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a76) , (char) (XorKeyA.keyA()^0x3d043ada)),
					ex.getMessage()); 
		}
				
		return obj;
			
	}

	// Validates the arguments and hands the call to the event thread by command index.
	@Override
	public Object[] execute( String methodName, Object[] params)
	{
		// Stays null for every branch except the two that return a value, so most calls give the
		// script no return value.
		Object[] result = null;

		// intern() returns the canonical instance of the name, and each branch below compares by
		// identity; a branch matches only when its decoded name is that same String instance.
		methodName = methodName.intern();
		// This branch validates nothing and forwards params as is.
		if( methodName == StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a8c) , (char) (XorKeyTableD.keyD()^0xcfc29de2)) ){
			ApmEventThread.postCommand(ApmEventThread.MSG_BEGIN,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee08) , (char) (XorKeyB.keyB()^0xed8ceebc) , (char) (XorKeyTableC.keyC()^0x15966c67)) ){
			// Needs params[0] plus at least one argument; with only one element the call fails
			// with code 100 before anything is posted.
			if (params.length < 2){
				throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceead) , (char) (XorKeyTableD.keyD()^0xcfc29de0)), StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee2f) , (char) (XorKeyA.keyA()^0x3d043a69) , (char) (XorKeyB.keyB()^0xed8cee0f))) ;					
            }
			// Only a String is accepted in params[1]; any other object, a nil marker included,
			// fails with code 101.
			if (params[1] instanceof String == false) {
			    throw new LuaError(101, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966cf9) , (char) (XorKeyA.keyA()^0x3d043add)), StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966cbb) , (char) (XorKeyB.keyB()^0xed8cee0a)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_INIT,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d62) , (char) (XorKeyA.keyA()^0x3d043abe) , (char) (XorKeyTableD.keyD()^0xcfc29de4)) ){
		    // Same count rule as the branch above: params must hold at least two elements.
		    if (params.length < 2) {
		    	throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d3c) , (char) (XorKeyB.keyB()^0xed8cee06)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c63) , (char) (XorKeyTableD.keyD()^0xcfc29d04) , (char) (XorKeyB.keyB()^0xed8cee0f)));
		    }
			if (params[1] instanceof String == false){
			    throw new LuaError(101, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d57) , (char) (XorKeyTableC.keyC()^0x15966c67)), StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d8f) , (char) (XorKeyTableD.keyD()^0xcfc29d17) , (char) (XorKeyA.keyA()^0x3d043ad9)));
            }
			// params[1] must match one of two fixed strings, ignoring case; both comparisons must
			// fail for the error to be thrown.
			if( !((String)params[1]).equalsIgnoreCase(StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceebc) , (char) (XorKeyTableD.keyD()^0xcfc29dea))) &&
				!((String)params[1]).equalsIgnoreCase(StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043adf) , (char) (XorKeyB.keyB()^0xed8cee07)))){
			     throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966cc8) , (char) (XorKeyA.keyA()^0x3d043a77) , (char) (XorKeyB.keyB()^0xed8cee0f)), StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c62) , (char) (XorKeyTableD.keyD()^0xcfc29de7)));
            }
			// params[2] is optional but, if present, must be a Double; for a three-element params
			// only this check runs and the next one is skipped.
			if( params.length > 2 && !(params[2] instanceof Double)){
			    throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d40) , (char) (XorKeyA.keyA()^0x3d043afc) , (char) (XorKeyTableD.keyD()^0xcfc29de5)), StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043ae9) , (char) (XorKeyA.keyA()^0x3d043a9c) , (char) (XorKeyB.keyB()^0xed8cee0e)));
            }
			// params[3] is likewise optional; with four or more elements both positions must be
			// Double, and elements past index 3 are not checked.
			if( params.length > 3 && !(params[3] instanceof Double)){
			    throw new LuaError(101, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c8b) , (char) (XorKeyTableC.keyC()^0x15966c68)), StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee99) , (char) (XorKeyB.keyB()^0xed8ceece) , (char) (XorKeyTableD.keyD()^0xcfc29de4)));
            }
			// Reached only once the count check, the string check and both optional number checks
			// have passed.
			ApmEventThread.postCommand(ApmEventThread.MSG_DISPATCH,params);
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d41) , (char) (XorKeyA.keyA()^0x3d043adc)) ){
		    if (params.length < 2){
				throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043ad9) , (char) (XorKeyB.keyB()^0xed8cee0c)), StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee3b) , (char) (XorKeyTableD.keyD()^0xcfc29d3c) , (char) (XorKeyA.keyA()^0x3d043adc)));
            }
		    // The nil test comes first so that a nil marker is rejected before toString is called
		    // on it; params[0] is cast to ApmRequest, so a call whose first element is not one
		    // ends in a ClassCastException rather than a LuaError.
		    if (params[1] == LuaNil.nil || !((ApmRequest)params[0]).isValidValue( params[1].toString()) ){
				throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966ca2) , (char) (XorKeyB.keyB()^0xed8cee3b) , (char) (XorKeyB.keyB()^0xed8cee0d)), StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceeb2) , (char) (XorKeyTableC.keyC()^0x15966c68))); 
            }
			// Posted only when the request's own isValidValue accepts the text form of params[1].
			ApmEventThread.postCommand(ApmEventThread.MSG_PROCESS,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966c1f) , (char) (XorKeyTableD.keyD()^0xcfc29d37) , (char) (XorKeyA.keyA()^0x3d043ad8)) ){
		    if (params.length < 2){
				throw new LuaError(100, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8ceef3) , (char) (XorKeyTableD.keyD()^0xcfc29ddd) , (char) (XorKeyB.keyB()^0xed8cee0a)), StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a83) , (char) (XorKeyTableC.keyC()^0x15966c63)));
            }
			// Same String rule for params[1] as in the earlier branches; later elements are not
			// checked.
			if (params[1] instanceof String == false) {
			    throw new LuaError(101, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c2d) , (char) (XorKeyTableD.keyD()^0xcfc29de1)), StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29dae) , (char) (XorKeyA.keyA()^0x3d043adf)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_EXECUTE,params);
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c6a) , (char) (XorKeyB.keyB()^0xed8cee0b)) ){
			// Forwards without checking count or types.
			ApmEventThread.postCommand(ApmEventThread.MSG_FINISH,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043aa8) , (char) (XorKeyTableD.keyD()^0xcfc29d74) , (char) (XorKeyA.keyA()^0x3d043adf))  ){
			// Wraps the value postCommand returns in a one-element array, so the script receives
			// exactly one return value, even when that value is null.
			result = new Object[]{ApmEventThread.postCommand(ApmEventThread.MSG_GET_VALUE,params)};
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d15) , (char) (XorKeyTableC.keyC()^0x15966c65)) ){
		    // Requires at least five elements, params[0] included, but checks the type of none of
		    // them.
		    if (params.length < 5){
				throw new LuaError(100, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8cee8f) , (char) (XorKeyA.keyA()^0x3d043a98) , (char) (XorKeyA.keyA()^0x3d043ade)), StringDecoder.decodeTriple("", (char) (XorKeyTableD.keyD()^0xcfc29d6c) , (char) (XorKeyB.keyB()^0xed8ceeab) , (char) (XorKeyTableC.keyC()^0x15966c60)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_RELEASE,params);
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee9c) , (char) (XorKeyTableD.keyD()^0xcfc29dea)) ){
		    // Same five-element minimum as the branch above, again with no type checks.
		    if (params.length < 5){
				throw new LuaError(100, StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966ca1) , (char) (XorKeyTableD.keyD()^0xcfc29d2a) , (char) (XorKeyTableC.keyC()^0x15966c61)), StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a98) , (char) (XorKeyA.keyA()^0x3d043ada)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_RESUME,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043a1b) , (char) (XorKeyTableD.keyD()^0xcfc29db8) , (char) (XorKeyA.keyA()^0x3d043ada)) ){
		    // Equivalent to params.length < 2: a second element must be present even when it is
		    // nil.
		    if(!(params.length > 1)){
				throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a43) , (char) (XorKeyB.keyB()^0xed8cee08)), StringDecoder.decodePair("", (char) (XorKeyA.keyA()^0x3d043a5f) , (char) (XorKeyTableC.keyC()^0x15966c66)));
            }
		    // params[1] may be the nil marker or a LuaTable; anything else, such as a String,
		    // fails with code 101.
		    if (params[1] != LuaNil.nil && (params[1] instanceof LuaTable) == false){
				throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyB.keyB()^0xed8ceed4) , (char) (XorKeyTableD.keyD()^0xcfc29d89) , (char) (XorKeyTableC.keyC()^0x15966c60)), StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d35) , (char) (XorKeyTableD.keyD()^0xcfc29de4)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_DELIVER,params);
		}else if( methodName == StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043ad1) , (char) (XorKeyB.keyB()^0xed8cee23) , (char) (XorKeyA.keyA()^0x3d043ad8))  ){
			// Like the value branch above, returns whatever postCommand produces as a single
			// return value.
			result = new Object[]{ApmEventThread.postCommand(ApmEventThread.MSG_GET_TAG,params)};
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29d1a) , (char) (XorKeyA.keyA()^0x3d043adb)) ){
			// Forwards without any checks.
			ApmEventThread.postCommand(ApmEventThread.MSG_FORWARD,params);
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29dfe) , (char) (XorKeyB.keyB()^0xed8cee0c)) ){
		    // Needs three elements: params[0], a String and a LuaTable.
		    if (params.length < 3){
				throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8ceef2) , (char) (XorKeyTableD.keyD()^0xcfc29de3)), StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043a7c) , (char) (XorKeyB.keyB()^0xed8cee72) , (char) (XorKeyTableC.keyC()^0x15966c60)));
            }
		    // Either wrong type fails the whole call with one code 101 error; a nil marker in
		    // params[2] is rejected here because it is not a LuaTable.
		    if (params[1] instanceof String == false || ((params[2] instanceof LuaTable) == false)){
				throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyA.keyA()^0x3d043a03) , (char) (XorKeyTableC.keyC()^0x15966c5d) , (char) (XorKeyA.keyA()^0x3d043ad9)), StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c2a) , (char) (XorKeyTableD.keyD()^0xcfc29deb)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_RESET,params);
		}else if( methodName == StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee1f) , (char) (XorKeyTableD.keyD()^0xcfc29de6)) ){
		    // Needs params[0] and one number.
		    if (params.length < 2){
				throw new LuaError(100, StringDecoder.decodePair("", (char) (XorKeyTableC.keyC()^0x15966c1d) , (char) (XorKeyTableD.keyD()^0xcfc29de6)), StringDecoder.decodeTriple("", (char) (XorKeyTableC.keyC()^0x15966cd8) , (char) (XorKeyTableC.keyC()^0x15966c01) , (char) (XorKeyTableD.keyD()^0xcfc29de5)));
            }
		    // Only a Double passes; a numeric String or a nil marker fails with code 101.
		    if (!(params[1] instanceof Double )){
			     throw new LuaError(101, StringDecoder.decodePair("", (char) (XorKeyTableD.keyD()^0xcfc29dcc) , (char) (XorKeyTableC.keyC()^0x15966c62)), StringDecoder.decodePair("", (char) (XorKeyB.keyB()^0xed8cee8c) , (char) (XorKeyTableD.keyD()^0xcfc29de7)));
            }
			ApmEventThread.postCommand(ApmEventThread.MSG_PAUSE,params);
		}
		// A name that matches no branch falls through to here: nothing is posted and null is
		// returned without an error.
		return result;
	}
	
}
