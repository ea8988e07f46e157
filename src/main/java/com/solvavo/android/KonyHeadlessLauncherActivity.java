/*
 * Acts as a launcher. On create it logs a decoded message, runs two public static no-argument
 * methods found by reflection, asks KonyMain for the main activity's class name, then redirects
 * its own intent to that class and finishes. The log tag, message, class names and method names
 * are built at runtime by StringDecoder from keys XORed with constants. The guard fields are
 * shared static state: several blocks compute base*(base+offset)%modulus, compare the result with
 * guardRemainder, and overwrite fields when they differ. The outcome only decides whether those
 * fields are overwritten, not which path runs.
 */
package com.solvavo.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.tables.XorKeyB;
import app.tables.XorKeyTableC;
import app.tables.XorKeyA;
import app.tables.XorKeyTableD;
import support.KonyLogger;
import app.tables.StringDecoder;

public class KonyHeadlessLauncherActivity extends AppCompatActivity {
    /**
     * Assigned once in the static initializer and read in onCreate as the log tag.
     */
    private static String logTag;

    // Counters used by the guard checks below.
    public static int guardBase = 9;
    /**
     * Reassigned only in onCreate's guard branch, where it becomes 72.
     */
    public static int guardOffset = 1;
    /**
     * Never reassigned. With offset 1, base*(base+1) is always even, so the remainder is 0 and the
     * check passes; after offset becomes 72, the parity depends on base.
     */
    public static int guardModulus = 2;
    public static int guardRemainder = 0;

    static {
        // Key character computed before the loop and passed to the decode call that builds the log
        // tag.
        char first = (char) (XorKeyB.getKey() ^ 0xed8ceedb);
        outer:
        while (true) {
            dispatch:
            switch (4 * (4 + 1) % 2) {
                case 0:
                    break;
                case 1:
                    continue;
                default:
                    while (true) {
                        if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                            int base = KonyHeadlessLauncherActivity.guardBase;
                            switch (base * (base + guardOffset) % getConstantTwo()) {
                                case 0:
                                    break;
                                default: {
                                    int filler = 1 + 2;
                                    KonyHeadlessLauncherActivity.guardBase = getConstantThirtyEight();
                                    KonyHeadlessLauncherActivity.guardRemainder = 8;
                                    break;
                                }
                            }
                            switch (4 * (4 + 1) % 2) {
                                case 0:
                                    break dispatch;
                                case 1:
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
            }
            String decodedResult = StringDecoder.decode("", first, (char) (XorKeyTableD.getKey() ^ 0xcfc29de1));
            // With the initial fields, (9+1)*9 is 90, and 90%2 is 0, which equals guardRemainder
            // 0, so nothing is reset.
            if ((guardBase + guardOffset) * guardBase % guardModulus != guardRemainder) {
                int filler = 1 + 2;
                KonyHeadlessLauncherActivity.guardBase = getConstantThirtyEight();
                KonyHeadlessLauncherActivity.guardRemainder = getConstantThirtyEight();
            }
            KonyHeadlessLauncherActivity.logTag = decodedResult;
            // The enclosing loop always ends here after one pass.
            break;
        }
    }

    /**
     * Returns 38, used as the replacement value in the guard resets.
     */
    public static int getConstantThirtyEight() {
        return 25 + 13;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        KonyLogger logger = KonyApplication.getKonyLoggerInstance();
        String logTagInstance = KonyHeadlessLauncherActivity.logTag;
        // With the initial fields this is 9*10%2, which is 0, so no reset happens.
        int firstDefaultState = guardBase * (guardBase + guardOffset) % guardModulus;
        if (firstDefaultState != guardRemainder) {
            int filler = 1 + 2;
            KonyHeadlessLauncherActivity.guardBase = 4 * 7;
            KonyHeadlessLauncherActivity.guardRemainder = 8;
        }
        String decryptedMessage = StringDecoder.decode("", (char) (XorKeyA.getKey() ^ 0x3d043ae5), (char) (XorKeyA.getKey() ^ 0x3d043ad5));
        // Logs at level 0 before super.onCreate runs.
        logger.log(0, logTagInstance, decryptedMessage);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        while (true) {
            int seed = 4 * (4 + 1);
            while (true) {
                // (3+3*3)%2+1 is 12%2+1, which is 1, and seed 20 is even, so the first pass takes
                // this branch.
                if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                    if (seed % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
                        // Reuses the incoming intent with its extras and action, retargeted at the
                        // class resolved by reflection.
                        intent.setClassName(this, getMainActivityClassName());
                        startActivity(intent);
                        // Finishing removes this launcher from the back stack, so Back does not
                        // return to it.
                        finish();
                        int base = KonyHeadlessLauncherActivity.guardBase;
                        switch (base * (base + guardOffset) % guardModulus) {
                            case 0:
                                break;
                            default: {
                                int filler = 1 + 2;
                                KonyHeadlessLauncherActivity.guardBase = getConstantThirtyEight();
                                KonyHeadlessLauncherActivity.guardOffset = 72;
                                break;
                            }
                        }
                        // Leaves both loops; no other exit is reached.
                        return;
                    }
                    break;
                }
            }
        }
    }

    // Runs two static methods looked up by reflection, then asks KonyMain for the class name.
    public String getMainActivityClassName() {
        // Every Throwable raised below, including checked causes unwrapped from reflection, is
        // rethrown unchanged by sneakyThrow.
        try {
            String targetClassName = StringDecoder.decode("", (char) (XorKeyA.getKey() ^ 0x3d043a97), (char) (XorKeyTableD.getKey() ^ 0xcfc29de7));
            Class<?> targetClass =
                    Class.forName(targetClassName);
            String targetMethodName = StringDecoder.decode("", (char) (XorKeyTableC.getKey() ^ 0x15966c6a), (char) (XorKeyA.getKey() ^ 0x3d043ad4));
            // getMethod with no parameter types finds a public no-argument method, including an
            // inherited one.
            Method targetMethod = targetClass.getMethod(targetMethodName);
            Object[] emptyArgs = new Object[]{};
            try {
                // A null receiver only works for a static method.
                targetMethod.invoke(null, emptyArgs);
            } catch (InvocationTargetException ite) {
                // Unwrapping lets the real failure reach the caller instead of the reflection
                // wrapper.
                throw ite.getCause();
            }
            // Computed before the reset check below, so a later reset does not change it within
            // this call.
            int stateTwo = (guardBase + guardOffset) * guardBase % getConstantTwo();
            int expectedRemainder = guardRemainder;
            while (true) {
                int nine = 3 * 3;
                if ((guardBase + guardOffset) * guardBase % guardModulus != guardRemainder) {
                    int filler = (22 + 97) * -101;
                    KonyHeadlessLauncherActivity.guardBase = getConstantThirtyEight();
                    KonyHeadlessLauncherActivity.guardRemainder = getConstantThirtyEight();
                }
                // (3+9)%2+1 is 1, so case 1 breaks the switch and execution continues.
                switch ((3 + nine) % 2 + 1) {
                    case 0:
                        continue;
                    case 1:
                        break;
                    default:
                        break;
                }
                if (stateTwo != expectedRemainder) {
                    // With offset 1, 38*39 is 1482, and 1482%2 is 0, so the default branch is
                    // skipped.
                    int probe = getConstantThirtyEight();
                    switch (probe * (probe + guardOffset) % guardModulus) {
                        case 0:
                            break;
                        default: {
                            int filler = (101 - 32) * 2;
                            KonyHeadlessLauncherActivity.guardBase = 62;
                            KonyHeadlessLauncherActivity.guardRemainder = 20;
                            break;
                        }
                    }
                    KonyHeadlessLauncherActivity.guardBase = getConstantThirtyEight();
                    KonyHeadlessLauncherActivity.guardRemainder = getConstantThirtyEight();
                    int secondProbe = getConstantThirtyEight();
                    switch (secondProbe * (secondProbe + guardOffset) % guardModulus) {
                        case 0:
                            break;
                        default: {
                            int filler = (56 - 104) * 38;
                            KonyHeadlessLauncherActivity.guardBase = 32;
                            KonyHeadlessLauncherActivity.guardRemainder = getConstantThirtyEight();
                            break;
                        }
                    }
                }
                // The loop always runs exactly once.
                break;
            }
            // decodeAlt takes three key characters, where decode took two.
            String followUpClassName = StringDecoder.decodeAlt("", (char) (XorKeyTableC.getKey() ^ 0x15966c17), (char) (XorKeyA.getKey() ^ 0x3d043afa), (char) (XorKeyA.getKey() ^ 0x3d043ade));
            Class<?> followUpClass =
                    Class.forName(followUpClassName);
            String followUpMethodName = StringDecoder.decodeAlt("", (char) (XorKeyB.getKey() ^ 0xed8ceec7), (char) (XorKeyTableC.getKey() ^ 0x15966c98), (char) (XorKeyA.getKey() ^ 0x3d043ade));
            Method followUpMethod = followUpClass.getMethod(followUpMethodName);
            Object[] followUpArgs = new Object[]{};
            try {
                followUpMethod.invoke(null, followUpArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            }
            // Reached only if both reflected calls returned normally; the name therefore comes
            // from KonyMain after those initializations.
            return KonyMain.getMainActivityClassName();
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler sees this
            // branch ending.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns 2, used as the modulus in two of the guard checks.
     */
    public static int getConstantTwo() {
        return 2;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so a checked exception passes through without being
        // wrapped or declared.
        throw (T) thrown;
    }
}
