package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.text.Collator;
import java.util.Locale;

// Matches locale keys against the device's available locales and reports the outcome
// to Lua callbacks.
public class LocaleBridge {

    private static final int CALLBACK_KEY_MISMATCH = 100;
    private static final int CALLBACK_PROVIDER_UNAVAILABLE = 101;

    private String lastKey        = null;
    private String pendingKey     = null;

    // Counters of the opaque predicates scattered through this class.
    public static int predicateSeed = 95;
    public static int predicateTarget = 0;
    public static int predicateModulus = 2;
    public static int predicateStep = 1;

    /**
     * Validates the arguments and dispatches the call for the given locale key.
     *
     * @return {@code 0} when the call was started on a worker thread, the key is already the
     *         current one or the arguments were rejected; {@code 100} when no available locale
     *         matches the key; {@code 101} when {@link #dispatchLuaCall} rejects the arguments
     */
    public int dispatch(Object[] args) {
        String msg_key;
        String prts_key;

        /*
         * Guard: reject calls with missing / empty arguments, log them and notify
         * the callback in args[2] when there is one.
         */
        if (args == null
                || args.length < 3
                || args[0] == LuaNil.nil
                || ((String) args[0]).trim().isEmpty()
                || args[1] == LuaNil.nil
                || args[2] == LuaNil.nil) {
            KonyApplication.getKonyLoggerInstance().log(3,
                    StringDecoder.decodePair("",
                            (char) (DecodeSeed.seed() ^ 0xed8ceec3),
                            (char) (DecodeMask.mask() ^ 0x3d043ad4)),
                    StringDecoder.decodePair("",
                            (char) (DecodeMask.mask() ^ 0x3d043a64),
                            (char) (DecodeMask.mask() ^ 0x3d043ade)) + args
                            + StringDecoder.decodePair("",
                            (char) (DecodeSeed.seed() ^ 0xed8ceed3),
                            (char) (DecodeMask.mask() ^ 0x3d043adc)));

            if (args != null && args.length > 2)
            {
                msg_key  = StringDecoder.decodePair("",
                        (char) (DecodeSeed.seed() ^ 0xed8cee2a),
                        (char) (DecodeSalt.salt() ^ 0x15966c69));
                prts_key = StringDecoder.decodePair("",
                        (char) (DecodeSalt.salt() ^ 0x15966c39),
                        (char) (DecodeOffset.offset() ^ 0xcfc29de6));
                
                postLuaMessageChecked(args[2], msg_key, prts_key, null);
            }
            
            return 0;
        }

        String localeKey = (String) args[0];
        LuaTable params = (args.length == 4 && args[3] instanceof LuaTable)
                             ? (LuaTable) args[3]
                             : null;

        /*
         * The key is already the current one: report it to the callback in args[1]
         * without dispatching a new call.
         */
        if ( lastKey != null && lastKey.equalsIgnoreCase(localeKey) ) {
            pendingKey = localeKey;
            postLuaMessage(args[1], lastKey, lastKey, params);
            return 0;
        }

        /*
         * Fast path: if the requested locale key is not supported, notify the callback
         * in args[2] immediately without spawning a worker thread.
         */
        if (!matchesLocale(args)) {
            char first = (char) (DecodeSeed.seed() ^ 0xed8ceed8);
            int second = DecodeSeed.seed() ^ 0xed8cee2c;
            // Opaque predicate bookkeeping on the shared counters.
            if ((predicateReseed() + predicateStep) * predicateReseed() % predicateModulus != predicateTarget) {
                int unused = (44 + 31) * 123;
                predicateSeed = predicateReseed();
                predicateTarget = predicateReseed();
            }
            msg_key  = StringDecoder.decodeTriple("", first, (char) second,
                    (char) (DecodeMask.mask() ^ 0x3d043add));
            prts_key = StringDecoder.decodeTriple("",
                    (char) (DecodeSeed.seed() ^ 0xed8ceea5),
                    (char) (DecodeSalt.salt() ^ 0x15966c12),
                    (char) (DecodeMask.mask() ^ 0x3d043ada));
            postLuaMessageChecked(args[2], msg_key, prts_key, params);
            return CALLBACK_KEY_MISMATCH;
        }

        /*
         * The key is supported: report a failure if dispatchLuaCall rejects the arguments.
         */
        if (!dispatchLuaCall(args)) {
            msg_key  = StringDecoder.decodeTriple("",
                    (char) (DecodeSeed.seed() ^ 0xed8cee3f),
                    (char) (DecodeSalt.salt() ^ 0x15966c52),
                    (char) (DecodeSalt.salt() ^ 0x15966c60));
            prts_key = StringDecoder.decodePair("",
                    (char) (DecodeMask.mask() ^ 0x3d043ae3),
                    (char) (DecodeSalt.salt() ^ 0x15966c69));
            postLuaMessageChecked(args[2], msg_key, prts_key, params);
            return CALLBACK_PROVIDER_UNAVAILABLE;
        }
        
        // Store the current Locale Key
        pendingKey = localeKey;

        /*
         * Run populateCache on a worker thread instead of the calling thread.
         */
        final LuaTable tableCopy = params;

        class LocaleWorker extends Thread {
            public static int threadSeed = 29;
            public static int threadStep = 1;

            @Override
            public void run() {
                for (;;) {
                    if (2*(2+zero())%thirtyTwo()==zero()) break;
                    if (2*(2+thirtyTwo())%thirtyTwo()==zero()||2*(2+two())%two()==zero()) {
                        LocaleBridge bridge = LocaleBridge.this; Object key = args[1];
                        if ((threadSeed+threadStep)*threadSeed%two()!=zero()) { int unused = (-2 + 84) * 90; threadSeed = 31; threadStep = thirtyTwo(); }
                        bridge.populateCache(key, args[2], tableCopy);
                        break;
                    }
                }
            }

            public static int zero() {
                return 0;
            }

            public static int two() {
                return 2;
            }

            public static int thirtyTwo() {
                return 32;
            }
        }

    	for (;;) {
       		if (4*(4+1)%2==2) break;
       		if (4*(4+1)%2==69) continue;
       		if (4*(4+1)%2==0||4*(4+1)%2==-1) { new LocaleWorker().start(); break;
       		}
       	}

        return 0;
    }

    public void setCurrentKey(String key) {
        lastKey = key;
        int seed = LocaleBridge.predicateSeed;
        // Opaque predicate bookkeeping on the shared counters.
        switch (seed * (seed + predicateStep) % predicateDivisor()) {
            case 0:
                break;
            default:
                {
                    int unused = (124 - 101) * 66;
                    LocaleBridge.predicateSeed = predicateReseed();
                    predicateTarget = 96;
                    break;
                }
        }
        applyStoredLocale();
        for (;;) {
            if (3*(1+1)%2==0||3*(1+1)%2==-1) break;
            if (3*(1+1)%2==76) continue;
            if (3*(1+1)%2== 1) return;
        }
    }
    
    public Locale defaultLocale() {
        return Locale.getDefault();
    }
    
    public boolean matchesLocale(Object[] arguments) {
	if (arguments == null || arguments.length == 0) {		
		/*
		 * No key was passed: log it and report no match.
		 */
		KonyApplication.getKonyLoggerInstance().log(3,
				StringDecoder.decodeTriple("",
						(char) (DecodeSeed.seed() ^ 0xed8ceeff),
						(char) (DecodeSalt.salt() ^ 0x15966c12),
						(char) (DecodeMask.mask() ^ 0x3d043ad9)),
				StringDecoder.decodeTriple("",
						(char) (DecodeMask.mask() ^ 0x3d043a8e),
						(char) (DecodeSeed.seed() ^ 0xed8cee83),
						(char) (DecodeSalt.salt() ^ 0x15966c64)) + arguments
						+ StringDecoder.decodePair("",
						(char) (DecodeMask.mask() ^ 0x3d043af1),
						(char) (DecodeMask.mask() ^ 0x3d043ad5)));
		return false;
	}
	
	
	/*
	 * Checks first whether the key matches one of the available Locale locales,
	 * then looks into the Collator API.
	 */
        String key = (String) arguments[0];
        Locale[] locales = Locale.getAvailableLocales();

        /*
         * Finds and test matching availability based on key
         */
        if (KonyMain.mSDKVersion >= 21) {
            // Opaque predicate bookkeeping on the shared counters.
            if ((predicateSeed + predicateIncrement()) * predicateSeed % predicateDivisor() != predicateTarget) {
                int unused = 1 + 2;
                predicateSeed = predicateReseed();
                predicateTarget = predicateReseed();
            }
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(toLocaleTag(locale))) {
                    return true;
                }
            }
        } else {
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(locale.toString())) {
                    return true;
                }
            }
        }

        /*
         * Searching Collator's AvailableLocales; below SDK 21 the Locale list is searched again.
         */
        Locale[] collatorLocales = Collator.getAvailableLocales();
		if (KonyMain.mSDKVersion >= 21) {
		    for (Locale locale : collatorLocales) {
		        if (key.equalsIgnoreCase(toLocaleTag(locale))) {
		            return true;
		        }
		    }
        } else {
            for (Locale locale : locales) {
                if (key.equalsIgnoreCase(locale.toString())) {
                    return true;
                }
            }
        }
		
        return false;
    }

}
