/*
 * Keeps a registry of named timers for script code, and lets scripts create, cancel and re-target
 * them through one entry point. execute interns the requested method name, compares it by
 * reference with three built names, logs, and hands the argument array to createTimer, cancelTimer
 * or setCallback. Those three are static synchronized, so they lock on the class and their
 * check-then-act steps on the shared timers map do not interleave. Each timer is keyed by its
 * name: createTimer builds and starts a TimerEntry before storing it, and the other two look it up
 * by that name.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

import java.util.Hashtable;

public class TimerLibrary
  extends JSLibrary
{
    private static final String logPrefix = StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29DA4), (char)(CharKeyTableC.key() ^ 0x15966CDB), (char)(XorKeyA.key() ^ 0xED8CEE0D));
    private static final String logSuffix = StringDecoder.decodeA("", (char)(CharKeyTableC.key() ^ 0x15966C4F), (char)(CharKeyTableA.key() ^ 0x3D043A51), (char)(CharKeyTableC.key() ^ 0x15966C60));
    private static final String errorPrefix = StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D6D), (char)(CharKeyTableC.key() ^ 0x15966C63));
    private static final String errorSuffix = StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966CBB), (char)(CharKeyTableA.key() ^ 0x3D043ADA));
    /**
     * Shared by every instance and by all the static methods; maps a timer name to its entry.
     * Every key that reaches it has passed an instanceof String check, so it is never null, which
     * Hashtable would reject with a NullPointerException.
     */
    public static Hashtable<String, TimerEntry> timers = new Hashtable();

    /**
     * Drops every registered entry from the map in one Hashtable call. Afterwards cancelTimer and
     * setCallback find no timer under any earlier name, and createTimer accepts those names again.
     */
    public static void clearTimers()
    {
        timers.clear();
    }

    @Override
    public String getNameSpace()
    {
        // Builds the namespace string on each call rather than holding it in a field.
        return StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29DF0), (char)(XorKeyB.key() ^ 0xCFC29DE4));
    }

    @Override
    public Object[] execute(String paramString, Object[] paramArrayOfObject)
    {
        // Stays null unless the setCallback branch runs, so callers get null after creation, after
        // cancellation, and for any name that matches none of the three branches.
        Object[] arrayOfObject = null;
        // The method name is interned so it can be matched by reference.
        paramString = paramString.intern();

        // This branch creates a timer; any LuaError thrown by createTimer passes out of execute
        // unchanged.
        if (paramString == StringDecoder.decodeA("", (char)(CharKeyTableA.key() ^ 0x3D043A9E), (char)(CharKeyTableA.key() ^ 0x3D043A86), (char)(CharKeyTableA.key() ^ 0x3D043ADD)))
        {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D27), (char)(CharKeyTableA.key() ^ 0x3D043ADF)), StringDecoder.decodeA("", (char)(XorKeyA.key() ^ 0xED8CEE55), (char)(CharKeyTableC.key() ^ 0x15966C9E), (char)(CharKeyTableC.key() ^ 0x15966C60)));
            createTimer(paramArrayOfObject);
        } else if (paramString == StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966C6C), (char)(XorKeyA.key() ^ 0xED8CEE0A)))
        {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeA("", (char)(CharKeyTableC.key() ^ 0x15966CD0), (char)(XorKeyB.key() ^ 0xCFC29DD4), (char)(CharKeyTableA.key() ^ 0x3D043ADB)), StringDecoder.decodeB("", (char)(XorKeyA.key() ^ 0xED8CEE98), (char)(CharKeyTableC.key() ^ 0x15966C63)));
            cancelTimer(paramArrayOfObject);
        } else if (paramString == StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29D7F), (char)(XorKeyA.key() ^ 0xED8CEE8B), (char)(XorKeyB.key() ^ 0xCFC29DE7)))
        {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeB("", (char)(XorKeyA.key() ^ 0xED8CEE26), (char)(CharKeyTableA.key() ^ 0x3D043ADC)), StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043AC6), (char)(CharKeyTableC.key() ^ 0x15966C65)));
            // Only this branch has a result to return; the other two operations are void.
            arrayOfObject = setCallback(paramArrayOfObject);
        }
        return arrayOfObject;
    }

    /**
     * Replaces the callback of an existing timer without touching its delay or repeat flag. Unlike
     * the other two operations, an unknown name is reported through the return value rather than
     * an exception: the array holds 0.0 on success, or 101.0 and a message when no timer has that
     * name.
     */
    private static synchronized Object[] setCallback(Object[] paramArrayOfObject)
    {
        // Needs a name and a function. A null array, or one with fewer than two elements, is
        // logged and then raised as error 101. Extra elements are ignored.
        if ((paramArrayOfObject == null) || (paramArrayOfObject.length < 2))
        {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeA("", (char)(XorKeyA.key() ^ 0xED8CEEC6), (char)(CharKeyTableA.key() ^ 0x3D043AB8), (char)(CharKeyTableC.key() ^ 0x15966C60)), StringDecoder.decodeB("", (char)(XorKeyA.key() ^ 0xED8CEED9), (char)(XorKeyB.key() ^ 0xCFC29DE3)));
            throw new LuaError(101, StringDecoder.decodeA("", (char)(CharKeyTableA.key() ^ 0x3D043AA7), (char)(CharKeyTableA.key() ^ 0x3D043A39), (char)(CharKeyTableC.key() ^ 0x15966C65)), StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D7E), (char)(XorKeyB.key() ^ 0xCFC29DE1)));
        }

        // Wrong argument types here also use code 101, whereas createTimer and cancelTimer use 100
        // for type errors.
        if (!(paramArrayOfObject[0] instanceof String))
        {
            throw new LuaError(101, StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D61), (char)(CharKeyTableA.key() ^ 0x3D043AD8)), StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043AC4), (char)(CharKeyTableC.key() ^ 0x15966C60)));
        }

        if (!(paramArrayOfObject[1] instanceof com.solvavo.vm.Function))
        {
            throw new LuaError(101, StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043A11), (char)(CharKeyTableA.key() ^ 0x3D043ADA)), StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043ACD), (char)(XorKeyB.key() ^ 0xCFC29DE0)));
        }

        String name = (String)paramArrayOfObject[0];
        // One get is enough: Hashtable cannot hold null values, so null here means only that the
        // name is unknown.
        TimerEntry localTimerEntry = timers.get(name);

        if (localTimerEntry != null)
        {
            localTimerEntry.setCallback((com.solvavo.vm.Function)paramArrayOfObject[1]);

            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966CA2), (char)(XorKeyB.key() ^ 0xCFC29DE2)), StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966C25), (char)(XorKeyA.key() ^ 0xED8CEE09)) + name);
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043AED), (char)(XorKeyB.key() ^ 0xCFC29DE5)), StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043AE4), (char)(CharKeyTableA.key() ^ 0x3D043ADB)));
            // A Double status of 0.0 signals success.
            return new Object[] { Double.valueOf(0.0D) };
        }
        // A missing timer yields status 101.0 plus a message. Nothing is thrown, so script code
        // must check the first element.
        return new Object[] { Double.valueOf(101.0D), StringDecoder.decodeA("", (char)(CharKeyTableA.key() ^ 0x3D043A4E), (char)(CharKeyTableC.key() ^ 0x15966C02), (char)(CharKeyTableA.key() ^ 0x3D043ADA)) };
    }

    /**
     * Stops and unregisters the named timer. A name that is not registered is ignored without any
     * error or return value, so a second cancel of the same name does nothing.
     */
    public static synchronized void cancelTimer(Object[] paramArrayOfObject)
    {
        // A null or empty array is error 101; a non-string name is error 100.
        if ((paramArrayOfObject == null) || (paramArrayOfObject.length < 1))
        {
            throw new LuaError(101, StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D8A), (char)(CharKeyTableA.key() ^ 0x3D043AD4)), StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D1D), (char)(CharKeyTableC.key() ^ 0x15966C62)));
        }

        if (!(paramArrayOfObject[0] instanceof String))
        {
            throw new LuaError(100, StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966CF0), (char)(XorKeyB.key() ^ 0xCFC29DE6)), StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29DCC), (char)(CharKeyTableA.key() ^ 0x3D043A84), (char)(XorKeyB.key() ^ 0xCFC29DE0)));
        }

        String name = (String)paramArrayOfObject[0];

        if (timers.containsKey(name))
        {
            TimerEntry localTimerEntry = timers.get(name);
            // cancel runs before remove, so the entry is stopped while still registered. Both
            // steps sit inside the class lock, so createTimer cannot reuse the name between them.
            localTimerEntry.cancel();
            timers.remove(name);

            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043ABE), (char)(CharKeyTableC.key() ^ 0x15966C62)), StringDecoder.decodeA("", (char)(CharKeyTableC.key() ^ 0x15966C5B), (char)(CharKeyTableA.key() ^ 0x3D043A51), (char)(XorKeyA.key() ^ 0xED8CEE08)));
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043ABD), (char)(XorKeyB.key() ^ 0xCFC29DE4)), StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966CEA), (char)(CharKeyTableA.key() ^ 0x3D043ADB)) + name);
        }
    }

    /**
     * Validates the name, callback, interval and optional repeat flag in that order. A type error
     * in an earlier argument is therefore reported before any later one, and before the
     * duplicate-name check.
     */
    public static synchronized void createTimer(Object[] paramArrayOfObject)
    {
        // At least three arguments are required; a fourth is optional and any beyond it are
        // ignored.
        if ((paramArrayOfObject == null) || (paramArrayOfObject.length < 3))
        {
            throw new LuaError(101, StringDecoder.decodeA("", (char)(XorKeyA.key() ^ 0xED8CEE85), (char)(CharKeyTableC.key() ^ 0x15966C97), (char)(XorKeyA.key() ^ 0xED8CEE0E)), StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D3C), (char)(XorKeyA.key() ^ 0xED8CEE0D)));
        }

        String name = null;

        if (!(paramArrayOfObject[0] instanceof String))
        {
            throw new LuaError(100, StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29D68), (char)(XorKeyB.key() ^ 0xCFC29D0A), (char)(CharKeyTableC.key() ^ 0x15966C64)), StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966C3A), (char)(CharKeyTableC.key() ^ 0x15966C63)));
        }

        name = (String)paramArrayOfObject[0];

        com.solvavo.vm.Function callback = null;
        if (!(paramArrayOfObject[1] instanceof com.solvavo.vm.Function))
        {
            throw new LuaError(100, StringDecoder.decodeA("", (char)(CharKeyTableA.key() ^ 0x3D043A21), (char)(XorKeyA.key() ^ 0xED8CEE6A), (char)(XorKeyB.key() ^ 0xCFC29DE5)), StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D3E), (char)(CharKeyTableA.key() ^ 0x3D043ADD)));
        }
        callback = (com.solvavo.vm.Function)paramArrayOfObject[1];

        double seconds = 0.0D;
        // Only a Double passes; an Integer or other Number fails the instanceof test and raises
        // error 100.
        if (!(paramArrayOfObject[2] instanceof Double))
        {
            throw new LuaError(100, StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29DC0), (char)(XorKeyB.key() ^ 0xCFC29DE5)), StringDecoder.decodeA("", (char)(CharKeyTableA.key() ^ 0x3D043AC6), (char)(XorKeyB.key() ^ 0xCFC29D92), (char)(XorKeyA.key() ^ 0xED8CEE0A)));
        }
        // The later cast to long truncates toward zero: 1.5 s gives 1500 ms, 0.0004 s gives 0 ms,
        // and -0.5 s gives -500 ms.
        seconds = ((Double)paramArrayOfObject[2]).doubleValue();

        boolean repeat = false;
        // repeat defaults to false when only three arguments are given. A fourth argument that is
        // present must be a Boolean, even if false was meant.
        if (paramArrayOfObject.length > 3)
        {
            if (!(paramArrayOfObject[3] instanceof Boolean))
            {
                throw new LuaError(100, StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29DF7), (char)(XorKeyB.key() ^ 0xCFC29D29), (char)(CharKeyTableA.key() ^ 0x3D043ADE)), StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29DC0), (char)(XorKeyA.key() ^ 0xED8CEED1), (char)(XorKeyA.key() ^ 0xED8CEE0B)));
            }
            repeat = ((Boolean)paramArrayOfObject[3]).booleanValue();
        }

        TimerEntry localTimerEntry = null;

        // A name already in use raises error 1201 with the name appended to the message, and the
        // existing entry stays in the map as it was.
        if (timers.containsKey(name)) {
            throw new LuaError(StringDecoder.decodeB("", (char)(XorKeyB.key() ^ 0xCFC29D35), (char)(XorKeyA.key() ^ 0xED8CEE08)) + name, 1201);
        }

        localTimerEntry = new TimerEntry();

        // All fields are set before start is called, so the entry is fully configured by the time
        // it starts.
        localTimerEntry.name = name;
        localTimerEntry.setCallback(callback);
        // Interval is given in seconds and stored in milliseconds.
        localTimerEntry.delay = (long) (seconds * 1000.0D);
        localTimerEntry.repeat = repeat;

        // counter is read before start, so the log shows the value the new entry begins with.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966C95), (char)(CharKeyTableA.key() ^ 0x3D043ADC)), StringDecoder.decodeB("", (char)(CharKeyTableA.key() ^ 0x3D043AE1), (char)(XorKeyA.key() ^ 0xED8CEE07)) + name + StringDecoder.decodeA("", (char)(XorKeyA.key() ^ 0xED8CEE95), (char)(XorKeyB.key() ^ 0xCFC29D63), (char)(XorKeyA.key() ^ 0xED8CEE0E)) + localTimerEntry.delay + StringDecoder.decodeA("", (char)(CharKeyTableC.key() ^ 0x15966C14), (char)(XorKeyB.key() ^ 0xCFC29DA1), (char)(XorKeyA.key() ^ 0xED8CEE0B)) + localTimerEntry.counter + StringDecoder.decodeB("", (char)(CharKeyTableC.key() ^ 0x15966CB2), (char)(XorKeyB.key() ^ 0xCFC29DE4)) + localTimerEntry.repeat);
        // start runs before put, so if it throws, the name stays free and nothing is registered.
        localTimerEntry.start();

        // The entry is stored under its name only after it has started, so cancelTimer and
        // setCallback see only started timers.
        timers.put(name, localTimerEntry);

        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decodeA("", (char)(XorKeyB.key() ^ 0xCFC29D1C), (char)(CharKeyTableA.key() ^ 0x3D043ACD), (char)(XorKeyA.key() ^ 0xED8CEE0C)), StringDecoder.decodeB("", (char)(XorKeyA.key() ^ 0xED8CEED4), (char)(CharKeyTableA.key() ^ 0x3D043AD4)));
    }
}
