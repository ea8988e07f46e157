/*
 * Exposes file operations to a script runtime under one namespace. createInstance wraps a String
 * path or a File in a FileHandle, and the runtime then calls execute with a method name and an
 * argument array whose first element is that handle. Before each dispatch, execute reflectively
 * invokes a static no-argument method, then compares the interned name against decoded names and
 * forwards the remaining arguments to the matching FileHandle method. Each branch logs the method
 * name, and any failure, including checked exceptions, reaches the caller unchanged through
 * rethrow.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FileLibrary2 extends JSLibrary{

	/**
	 * Each constant is built once at class initialisation by StringDecoder from characters
	 * computed by XORing a key getter's int result with a literal and narrowing the result to
	 * char, which keeps the low 16 bits.
	 */
	private final static String prefixP = StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a94),(char) (TK.getKeyB() ^ 0xed8ceee6),(char) (MK.getKeyC() ^ 0x15966c65));

	private final static String fileModeS = StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043aeb),(char) (TK.getKeyB() ^ 0xed8cee54),(char) (DK.getKeyD() ^ 0xcfc29de6));

	private final static String folderS = StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8cee95),(char) (TK.getKeyB() ^ 0xed8ceef4),(char) (MK.getKeyC() ^ 0x15966c67));

	private final static String modeWriteS = StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966c3d),(char) (TK.getKeyB() ^ 0xed8ceea7),(char) (TK.getKeyB() ^ 0xed8cee0f));

	private final static String modeAppendS = StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29d64),(char) (TK.getKeyB() ^ 0xed8cee42),(char) (MP.getKeyA() ^ 0x3d043adc));

	private final static String exceptionS = StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c10),(char) (DK.getKeyD() ^ 0xcfc29de2));

	private final static String funcS = StringDecoder.decodeSecond("",(char) (DK.getKeyD() ^ 0xcfc29dcb),(char) (MK.getKeyC() ^ 0x15966c65));

	private final static String debugHeaderS = StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043a55),(char) (MK.getKeyC() ^ 0x15966c60));

	private final static String file1S = StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043a66),(char) (DK.getKeyD() ^ 0xcfc29dea));

	private final static String file2S = StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043af9),(char) (MK.getKeyC() ^ 0x15966c65));

	private final static String file3S = StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8ceeb6),(char) (DK.getKeyD() ^ 0xcfc29df2),(char) (TK.getKeyB() ^ 0xed8cee0d));

	private final static String file4S = StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043a9b),(char) (MP.getKeyA() ^ 0x3d043ad8));

	private final static String folder3S = StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966cbc),(char) (MK.getKeyC() ^ 0x15966c63));

	/**
	 * Hands back the static methodNames array itself, built when the class was loaded.
	 */
	public String[] getMethods() {
		return methodNames;
	}
	/**
	 * Decodes the namespace on every call instead of reading a cached field.
	 */
	public String getNameSpace()
	{
		return StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee66),(char) (TK.getKeyB() ^ 0xed8cee09));
	}

	/**
	 * Returns a one-element array holding the handle method's result, or null when that method
	 * yields null, the method returns nothing, or no branch matches the name.
	 */
	public Object[] execute(String methodName, Object[] arg)
	{
		/*Invoking a method specified by the methodName on file library.*/

		Object ret=null;
		String methodNameString=null;
		int length;

		Method m;

		// Every step, including the reflective lookup, runs inside this try, so
		// ClassNotFoundException, NoSuchMethodException and the branch methods' own errors all
		// reach the catch below and are rethrown unwrapped.
		try {
			/*A static no-argument method, looked up by reflection, is invoked before every call.*/
			Class c = Class.forName(StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966c2f),(char) (DK.getKeyD() ^ 0xcfc29d3a),(char) (MK.getKeyC() ^ 0x15966c65)));
			// getMethod finds only public methods, including inherited ones, so the target must be
			// public.
			m = c.getMethod(StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966ca5),(char) (MP.getKeyA() ^ 0x3d043a2c),(char) (MP.getKeyA() ^ 0x3d043add)));
			try
			{
				// A null receiver only works for a static method, and the empty array matches the
				// no-argument lookup.
				m.invoke(null, new Object[]{});
			}
			catch (InvocationTargetException ex) {
				// Unwraps the reflection wrapper so the caller sees the exception the invoked
				// method actually threw.
				throw ex.getCause();
			}

			// arg must not be null, or this line throws NullPointerException.
			length=arg.length;

			KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (DK.getKeyD() ^ 0xcfc29d06),(char) (TK.getKeyB() ^ 0xed8cee0b)),
					StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043ad8),(char) (TK.getKeyB() ^ 0xed8cee0a))+methodName);


			// The handle must be the first argument; an empty array gives null, and an element of
			// another type fails the cast with ClassCastException.
			FileHandle obj = (length>=1?(FileHandle)arg[0]:null);

			// A missing handle is logged and then reported to the script as a LuaError with code
			// 100, so no branch below ever sees a null handle.
			if (obj == null) {
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a98),(char) (MP.getKeyA() ^ 0x3d043a55),(char) (DK.getKeyD() ^ 0xcfc29de5)),
						StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8cee0c),(char) (MP.getKeyA() ^ 0x3d043ab5),(char) (TK.getKeyB() ^ 0xed8cee0e))+methodName
						+StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee2e),(char) (TK.getKeyB() ^ 0xed8cee0a)));
				throw new LuaError(StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c8a),(char) (TK.getKeyB() ^ 0xed8cee0a)), 100);
			}

			// Interning gives a canonical instance, because every branch compares by reference
			// with ==, so a branch is taken only when its decoded name is the same interned
			// instance.
			methodNameString = methodName.intern();

			if (methodNameString == StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966ced),(char) (MP.getKeyA() ^ 0x3d043aef),(char) (TK.getKeyB() ^ 0xed8cee0c))) {
				// Missing second or third arguments are passed as null; for example, a call with
				// only the handle calls open(null, null).
				ret = obj.open((String)(length>=2?arg[1]:null),(String)(length>=3?arg[2]:null));
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c03),(char) (DK.getKeyD() ^ 0xcfc29de1)),
						StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043ad0),(char) (MP.getKeyA() ^ 0x3d043aad),(char) (MP.getKeyA() ^ 0x3d043add))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c9a),(char) (MP.getKeyA() ^ 0x3d043ad9))) {
				// Takes the same two optional String arguments as open, each defaulting to null.
				ret = obj.append((String)(length>=2?arg[1]:null),(String)(length>=3?arg[2]:null));
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966c76),(char) (DK.getKeyD() ^ 0xcfc29d9f),(char) (MK.getKeyC() ^ 0x15966c64)),
						StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043aef),(char) (TK.getKeyB() ^ 0xed8cee0b))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c4c),(char) (TK.getKeyB() ^ 0xed8cee09))) {
				// A missing flag autoboxes to Boolean.FALSE, and a non-Boolean argument fails the
				// cast; ret stays null here, so this call always returns null.
				obj.setBinary((Boolean)(length>=2?arg[1]:false));

				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a73),(char) (MP.getKeyA() ^ 0x3d043a31),(char) (DK.getKeyD() ^ 0xcfc29de5)),
						StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043add),(char) (DK.getKeyD() ^ 0xcfc29deb))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8cee39),(char) (MK.getKeyC() ^ 0x15966cb0),(char) (MK.getKeyC() ^ 0x15966c64))) {
				// The single optional String argument defaults to null.
				ret = obj.readText((String)(length>=2?arg[1]:null));
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043a82),(char) (MK.getKeyC() ^ 0x15966c69)),
						StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8cee10),(char) (TK.getKeyB() ^ 0xed8cee57),(char) (MK.getKeyC() ^ 0x15966c64))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966ca5),(char) (DK.getKeyD() ^ 0xcfc29dea))) {
				// This branch and those through truncate read nothing from arg beyond the handle,
				// so any extra arguments are ignored.
				ret = obj.flush();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043acf),(char) (MP.getKeyA() ^ 0x3d043a34),(char) (MK.getKeyC() ^ 0x15966c61)),
						StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee11),(char) (DK.getKeyD() ^ 0xcfc29dea))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966ca2),(char) (MK.getKeyC() ^ 0x15966c11),(char) (DK.getKeyD() ^ 0xcfc29de1))) {
				ret = obj.close();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29dc4),(char) (DK.getKeyD() ^ 0xcfc29db6),(char) (MK.getKeyC() ^ 0x15966c62)),
						StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8ceebc),(char) (TK.getKeyB() ^ 0xed8cee0f))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29d63),(char) (MP.getKeyA() ^ 0x3d043a12),(char) (TK.getKeyB() ^ 0xed8cee08))) {
				ret = obj.rewind();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (DK.getKeyD() ^ 0xcfc29da2),(char) (MP.getKeyA() ^ 0x3d043adf)),
						StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29d22),(char) (MP.getKeyA() ^ 0x3d043a5c),(char) (MP.getKeyA() ^ 0x3d043ad8))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a8a),(char) (DK.getKeyD() ^ 0xcfc29da0),(char) (MP.getKeyA() ^ 0x3d043adc))) {
				ret = obj.seek();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966c07),(char) (DK.getKeyD() ^ 0xcfc29d37),(char) (DK.getKeyD() ^ 0xcfc29de5)),
						StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c37),(char) (MP.getKeyA() ^ 0x3d043ade))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29d2f),(char) (DK.getKeyD() ^ 0xcfc29d91),(char) (DK.getKeyD() ^ 0xcfc29de2))) {
				ret = obj.readBytes();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966c9f),(char) (DK.getKeyD() ^ 0xcfc29d5c),(char) (DK.getKeyD() ^ 0xcfc29de2)),
						StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a14),(char) (TK.getKeyB() ^ 0xed8cee13),(char) (TK.getKeyB() ^ 0xed8cee0f))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeSecond("",(char) (DK.getKeyD() ^ 0xcfc29d69),(char) (DK.getKeyD() ^ 0xcfc29de7))) {
				ret = obj.size();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8ceed1),(char) (MK.getKeyC() ^ 0x15966cd7),(char) (MP.getKeyA() ^ 0x3d043adc)),
						StringDecoder.decodeFirst("",(char) (DK.getKeyD() ^ 0xcfc29d9b),(char) (MP.getKeyA() ^ 0x3d043a6b),(char) (MP.getKeyA() ^ 0x3d043ad9))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8cee7a),(char) (DK.getKeyD() ^ 0xcfc29de3),(char) (MK.getKeyC() ^ 0x15966c60))) {
				ret = obj.truncate();
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee42),(char) (DK.getKeyD() ^ 0xcfc29de7)),
						StringDecoder.decodeSecond("",(char) (DK.getKeyD() ^ 0xcfc29d1f),(char) (DK.getKeyD() ^ 0xcfc29de5))+methodName);
			}
			else if (methodNameString == StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a3b),(char) (MK.getKeyC() ^ 0x15966ca7),(char) (MK.getKeyC() ^ 0x15966c65))) {
				// The payload is forwarded as a raw Object without a cast, while the flag defaults
				// to false like the setBinary branch.
				ret = obj.writeAt(length>=2?arg[1]:null,(Boolean)(length>=3?arg[2]:false));
				KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee72),(char) (DK.getKeyD() ^ 0xcfc29de7)),
						StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966cbf),(char) (MP.getKeyA() ^ 0x3d043ade))+methodName);
			}
			// An unmatched name falls through every branch with ret still null, so it returns null
			// and logs only the entry message.
			return ret!=null?new Object[]{ret}:null;
		}
		catch(Throwable e)
		{
			// rethrow never returns normally; its RuntimeException return type only lets this be
			// written as a throw statement so the compiler accepts the method without a return.
			throw rethrow(e);
		}
	}

	/**
	 * A String argument is handed to FileHandle as a path, and a File is handed over directly,
	 * both with the caller's id. Any other type, or an empty array, yields null, and a null args
	 * array throws NullPointerException.
	 */
	public Object createInstance(Object[] args, long id)
	{
		FileHandle fileHandle = null;
		if (args.length> 0)
		{
			Object arg = args[0];
			if(arg instanceof String)
			{
				fileHandle = new FileHandle((String)arg, id);
				return fileHandle;
			}
			else if(arg instanceof File)
			{
				fileHandle = new FileHandle((File)arg, id);
				return fileHandle;
			}
		}	
		return null;
	}

	/* Rethrows any throwable unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased and unchecked, so no check happens at runtime and the original
		// throwable propagates as-is. Because T is inferred as an unchecked type at the call site,
		// callers need no throws clause even for checked exceptions.
		throw (T) thrown;
	}

	/**
	 * These are the names getMethods advertises to the runtime, decoded once when the class is
	 * initialised, in the same way as the constants above.
	 */
	static private final String[] methodNames = 
		{
			StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a93),(char) (DK.getKeyD() ^ 0xcfc29d4c),(char) (DK.getKeyD() ^ 0xcfc29de1)),
			StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8ceecc),(char) (MP.getKeyA() ^ 0x3d043a97),(char) (TK.getKeyB() ^ 0xed8cee0e)),
			StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043af0),(char) (DK.getKeyD() ^ 0xcfc29de5)),
			StringDecoder.decodeFirst("",(char) (TK.getKeyB() ^ 0xed8ceed1),(char) (MK.getKeyC() ^ 0x15966cf7),(char) (MP.getKeyA() ^ 0x3d043adc)),
			StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8ceeed),(char) (MK.getKeyC() ^ 0x15966c66)),
			StringDecoder.decodeFirst("",(char) (MK.getKeyC() ^ 0x15966cd6),(char) (MP.getKeyA() ^ 0x3d043a87),(char) (MP.getKeyA() ^ 0x3d043ada)),
			StringDecoder.decodeFirst("",(char) (MP.getKeyA() ^ 0x3d043a32),(char) (MK.getKeyC() ^ 0x15966cd3),(char) (TK.getKeyB() ^ 0xed8cee0c)),
			StringDecoder.decodeSecond("",(char) (TK.getKeyB() ^ 0xed8cee81),(char) (TK.getKeyB() ^ 0xed8cee0a)),
			StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c68),(char) (MK.getKeyC() ^ 0x15966c69)),
			StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043afd),(char) (TK.getKeyB() ^ 0xed8cee0c)),
			StringDecoder.decodeSecond("",(char) (MK.getKeyC() ^ 0x15966c9d),(char) (MP.getKeyA() ^ 0x3d043ad8)),
			StringDecoder.decodeSecond("",(char) (MP.getKeyA() ^ 0x3d043aa9),(char) (MP.getKeyA() ^ 0x3d043adb))
		};



}
