/*
 * Exposes a script-callable library whose namespace and function names are strings built by
 * StringDecoder at runtime. Each execute call first reflectively runs a static no-argument method
 * on a class named by a decoded string. It then lazily creates the shared ScriptInvoker and
 * compares the interned function name against decoded names to choose which script to run with the
 * caller's arguments. Some branches return the invoker's result and others discard it. Any
 * exception, checked or not, leaves through rethrowUnchecked with its original type.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import support.KonyLogger;

public class JsReflectLibrary extends JSLibrary
{
	/**
	 * Decoded once when the class is initialized, so this StringDecoder call runs a single time
	 * per class load.
	 */
	private final static String decodedConstant = StringDecoder.decodeWithTwoKeys("", (char) (XorKeyC.key() ^ 0x3d043a48), (char) (XorKeyB.key() ^ 0xed8cee0d));
	
    /**
     * The namespace is decoded again on every call rather than cached, so each call builds a fresh
     * string.
     */
    @Override
    public String getNameSpace(){return StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c42),(char) (XorKeyTableD.key() ^ 0xcfc29d56),(char) (XorKeyTableD.key() ^ 0xcfc29de0));}
    /**
     * Shared by every instance and assigned by the first execute call that gets past the
     * reflective step; being public and static, other code can also replace it.
     */
    public static ScriptInvoker invoker;
    
    @Override
    public Object[] execute(String funcName, Object[] args)
    {
	    // Holds the caught exception so the single throw after the try block can rethrow it.
	    Exception execException = null;
        
    	try
        {
    		// Invokes a static no-argument method looked up by reflection before dispatching
    		Class<?> c = Class.forName(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c14), (char) (XorKeyA.key() ^ 0x15966c65)));
    		// getMethod finds only public methods, and with no parameter types it matches the
    		// no-argument overload; a missing class or method is caught by the outer catch and
    		// rethrown.
    		Method execMethod = c.getMethod(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.key() ^ 0xed8cee13), (char) (XorKeyB.key() ^ 0xed8cee67), (char) (XorKeyC.key() ^ 0x3d043ade)));
    		try
    		{
    			// A null receiver works only because the method is static; on an instance method
    			// invoke would throw NullPointerException.
    			execMethod.invoke(null,new Object[]{});
    		}
    		catch (InvocationTargetException e)
    		{
    			// Rethrow what the invoked method itself threw
    			throw rethrowUnchecked(e.getCause());
    		}
    	
            // Stays null for branches that discard the invoker's result and when no name matches.
            Object[] ret = null;
            if(invoker == null)
            	invoker = new ScriptInvoker();
    		// The branches compare with ==, so a match needs the decoded name to be the very
    		// instance intern returns, which holds if StringDecoder yields interned strings; a
    		// null funcName throws here and is rethrown.
    		String funcNameIntern = funcName.intern();
    		if(funcNameIntern == StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c1a), (char) (XorKeyB.key() ^ 0xed8cee09)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithThreeKeys("", (char) (XorKeyB.key() ^ 0xed8cee7f), (char) (XorKeyB.key() ^ 0xed8cee61), (char) (XorKeyTableD.key() ^ 0xcfc29de6)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c81), (char) (XorKeyB.key() ^ 0xed8cee0c)) + "");
            	ret = invoker.execute(StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8cee16), (char) (XorKeyA.key() ^ 0x15966c68)),args);
            }
            else if(funcNameIntern == StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d84), (char) (XorKeyA.key() ^ 0x15966c0c), (char) (XorKeyA.key() ^ 0x15966c63)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyC.key() ^ 0x3d043a00), (char) (XorKeyA.key() ^ 0x15966c69)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c3a), (char) (XorKeyC.key() ^ 0x3d043ad5)) + "");
            	ret = invoker.execute(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c0e), (char) (XorKeyTableD.key() ^ 0xcfc29dcf), (char) (XorKeyA.key() ^ 0x15966c63)),args);
            }
            else if(funcName.intern() == StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8ceeb6), (char) (XorKeyA.key() ^ 0x15966c68)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d66), (char) (XorKeyB.key() ^ 0xed8cee0a)), StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d8d), (char) (XorKeyC.key() ^ 0x3d043a77), (char) (XorKeyTableD.key() ^ 0xcfc29de3)) + "");
            	// The invoker's result is dropped here, so for this name execute returns null.
            	invoker.execute(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c27), (char) (XorKeyA.key() ^ 0x15966cdb), (char) (XorKeyC.key() ^ 0x3d043add)),args);
            }
            else if(funcName.intern() == StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c95), (char) (XorKeyTableD.key() ^ 0xcfc29ddb), (char) (XorKeyC.key() ^ 0x3d043adb)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyC.key() ^ 0x3d043aa6), (char) (XorKeyTableD.key() ^ 0xcfc29deb)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c09), (char) (XorKeyC.key() ^ 0x3d043ad4)) + "");
            	invoker.execute(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966cbd), (char) (XorKeyTableD.key() ^ 0xcfc29dee), (char) (XorKeyB.key() ^ 0xed8cee0a)),args);
            }
            else if(funcName.intern() == StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d5c), (char) (XorKeyC.key() ^ 0x3d043aa6), (char) (XorKeyC.key() ^ 0x3d043add)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyC.key() ^ 0x3d043a95), (char) (XorKeyA.key() ^ 0x15966c69)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29de7), (char) (XorKeyC.key() ^ 0x3d043adf)) + "");
            	invoker.execute(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c5a), (char) (XorKeyTableD.key() ^ 0xcfc29d4d), (char) (XorKeyC.key() ^ 0x3d043ada)),args);
            }
            else if(funcName.intern() == StringDecoder.decodeWithThreeKeys("", (char) (XorKeyA.key() ^ 0x15966c1f), (char) (XorKeyB.key() ^ 0xed8cee9c), (char) (XorKeyB.key() ^ 0xed8cee09)))
            {
            	KonyLogger lg = KonyApplication.getKonyLoggerInstance();
            	lg.log(1, StringDecoder.decodeWithTwoKeys("", (char) (XorKeyB.key() ^ 0xed8ceead), (char) (XorKeyC.key() ^ 0x3d043ad5)), StringDecoder.decodeWithTwoKeys("", (char) (XorKeyA.key() ^ 0x15966c36), (char) (XorKeyTableD.key() ^ 0xcfc29de6)) + "");
            	ret = invoker.execute(StringDecoder.decodeWithThreeKeys("", (char) (XorKeyTableD.key() ^ 0xcfc29d12), (char) (XorKeyB.key() ^ 0xed8cee64), (char) (XorKeyA.key() ^ 0x15966c67)),args);
            }
            // Returns the invoker's result for the first, second and last names, and null
            // otherwise.
            return ret;
    	}
        catch (Exception e) 
        {
        	// Only Exception is caught; an Error thrown inside the try propagates directly without
        	// passing through here.
        	execException = e;      	
        }
    	throw rethrowUnchecked(execException);
    }

    // Throws the given throwable as is, without a checked-exception declaration
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
    	// The cast to T is unchecked and erased, so the throwable keeps its original type. The
    	// RuntimeException return type lets callers write throw rethrowUnchecked(...) so the
    	// compiler treats that path as ending.
    	throw (T) thrown;
    }
}
