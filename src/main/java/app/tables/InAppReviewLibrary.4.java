package app.tables;

import android.content.Intent;
import android.net.Uri;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    private static int statusSuccess;
    private static int statusFailure;
    private static int statusNoActivity;

    private static final int ACTIVITY_RESULT_CODE = 8111;
    private static final int FALLBACK_RESULT_CODE = 8112;

    private void startIntentWithCallback(Object[] params) throws LuaError {
        if (params.length > 0 && params[0] instanceof LuaTable) {
            LuaTable config = (LuaTable) params[0];
            Object actionObj = config.getTable(StringDecoder.decodeTriple("",
                    (char) (MaskSource.current() ^ 0x15966c99),
                    (char) (SaltSource.current() ^ 0x3d043a07),
                    (char) (SeedSource.current() ^ 0xcfc29de4)));
            Object callbackObj = config.getTable(StringDecoder.decodePair("",
                    (char) (SaltSource.current() ^ 0x3d043abf),
                    (char) (SaltSource.current() ^ 0x3d043adf)));

            if (!(callbackObj instanceof Function) || !(actionObj instanceof String)) {
                throw new LuaError(101,
                    StringDecoder.decodePair("",
                            (char) (MaskSource.current() ^ 0x15966cca),
                            (char) (SeedSource.current() ^ 0xcfc29de0)),
                    StringDecoder.decodePair("",
                            (char) (ShiftSource.current() ^ 0xed8cee55),
                            (char) (SeedSource.current() ^ 0xcfc29de4)));
            }

            String action = (String) actionObj;
            Function callback = (Function) callbackObj;
            LuaTable resultTable = new LuaTable();

            try {
                KonyMain activity = KonyMain.getActivityContext();
                
                if (activity != null) {
                    // Custom result listener
                    ResultListener listener = new ResultListener(this, activity, resultTable, callbackObj);
                    
                    if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                            (char) (MaskSource.current() ^ 0x15966c2e),
                            (char) (ShiftSource.current() ^ 0xed8ceec8),
                            (char) (SaltSource.current() ^ 0x3d043ad9)))) {
                        activity.registerActivityResultListener(ACTIVITY_RESULT_CODE, listener);
                        Intent intent = new Intent(StringDecoder.decodePair("",
                                (char) (ShiftSource.current() ^ 0xed8ceef3),
                                (char) (SeedSource.current() ^ 0xcfc29de0)));
                        activity.startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                    }
                    else if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                            (char) (MaskSource.current() ^ 0x15966c47),
                            (char) (SeedSource.current() ^ 0xcfc29d0d),
                            (char) (ShiftSource.current() ^ 0xed8cee0f)))) {
                        Intent viewIntent = new Intent(
                            StringDecoder.decodeTriple("",
                                    (char) (SeedSource.current() ^ 0xcfc29d06),
                                    (char) (SeedSource.current() ^ 0xcfc29d21),
                                    (char) (SeedSource.current() ^ 0xcfc29de3)),
                            Uri.parse(StringDecoder.decodeTriple("",
                                    (char) (ShiftSource.current() ^ 0xed8cee96),
                                    (char) (MaskSource.current() ^ 0x15966ce4),
                                    (char) (SeedSource.current() ^ 0xcfc29de0))
                                    + KonyMain.getAppContext().getPackageName()));

                        // constant-driven padding; runs its body exactly once
                        paddingLoop:
                        while (true) {
                            paddingSwitch:
                            switch ((3 + 3 * 3) % 2 + 1) {
                                case 0:
                                    continue;
                                case 1:
                                    break;
                                default:
                                    while (true) {
                                        switch ((3 + 3 * 3) % 2 + 1) {
                                            case 0:
                                                continue paddingLoop;
                                            case 1:
                                                break paddingSwitch;
                                            default:
                                                continue;
                                        }
                                    }
                            }
                            activity.startActivity(viewIntent);
                            break;
                        }
                    }
                    else if (action.equalsIgnoreCase(StringDecoder.decodePair("",
                            (char) (SeedSource.current() ^ 0xcfc29d6e),
                            (char) (ShiftSource.current() ^ 0xed8cee07)))) {
                        Intent viewIntent = new Intent(
                            StringDecoder.decodeTriple("",
                                    (char) (SaltSource.current() ^ 0x3d043a3d),
                                    (char) (SeedSource.current() ^ 0xcfc29da3),
                                    (char) (SaltSource.current() ^ 0x3d043ade)),
                            Uri.parse(StringDecoder.decodePair("",
                                    (char) (SaltSource.current() ^ 0x3d043a7c),
                                    (char) (SeedSource.current() ^ 0xcfc29de3))
                                    + KonyMain.getAppContext().getPackageName()));

                        // opaque predicate; its outcome is ignored
                        if ((guardValue() + guardOffset()) * guardValue() % guardModulus()
                                != guardExpected()) {
                            int unused = 1 + 2;
                        }
                        activity.startActivity(viewIntent);
                    }
                    else {
                        char firstKey = (char) (ShiftSource.current() ^ 0xed8ceeef);
                        char secondKey = (char) (ShiftSource.current() ^ 0xed8ceea4);
                        int thirdKey = MaskSource.current() ^ 0x15966c67;

                        // opaque predicate; its outcome is ignored
                        int guard = guardValue();
                        switch (guard * (guard + guardOffset()) % guardModulus()) {
                            case 0:
                                break;
                            default: {
                                int unused = 1 + 2;
                                break;
                            }
                        }

                        if (action.equalsIgnoreCase(StringDecoder.decodeTriple("",
                                firstKey, secondKey, (char) thirdKey))) {
                            activity.registerActivityResultListener(FALLBACK_RESULT_CODE, listener);
                            Intent intent = new Intent(StringDecoder.decodePair("",
                                    (char) (MaskSource.current() ^ 0x15966c43),
                                    (char) (MaskSource.current() ^ 0x15966c66)));
                            activity.startActivityForResult(intent, FALLBACK_RESULT_CODE);
                        } else {
                            activity.registerActivityResultListener(ACTIVITY_RESULT_CODE, listener);
                            Intent intent = new Intent(StringDecoder.decodePair("",
                                    (char) (SeedSource.current() ^ 0xcfc29d51),
                                    (char) (SaltSource.current() ^ 0x3d043adc)));
                            activity.startActivityForResult(intent, ACTIVITY_RESULT_CODE);
                        }
                    }

                    resultTable.setTable(StringDecoder.decodeTriple("",
                            (char) (SeedSource.current() ^ 0xcfc29d7a),
                            (char) (ShiftSource.current() ^ 0xed8cee41),
                            (char) (SaltSource.current() ^ 0x3d043adc)), statusSuccess);
                    CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                } else {
                    resultTable.setTable(StringDecoder.decodeTriple("",
                            (char) (ShiftSource.current() ^ 0xed8ceef8),
                            (char) (SaltSource.current() ^ 0x3d043ab0),
                            (char) (MaskSource.current() ^ 0x15966c66)), statusNoActivity);
                    CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                }
            } catch (Exception e) {
                resultTable.setTable(StringDecoder.decodeTriple("",
                        (char) (MaskSource.current() ^ 0x15966c78),
                        (char) (MaskSource.current() ^ 0x15966cbf),
                        (char) (MaskSource.current() ^ 0x15966c66)),
                        statusFailure);
                CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    2,
                    StringDecoder.decodeTriple("",
                        (char) (SaltSource.current() ^ 0x3d043a93),
                        (char) (ShiftSource.current() ^ 0xed8cee64),
                        (char) (MaskSource.current() ^ 0x15966c64)),
                    e.getMessage());
            }
        } else {
            throw new LuaError(101,
                StringDecoder.decodeTriple("",
                        (char) (SeedSource.current() ^ 0xcfc29d4d),
                        (char) (MaskSource.current() ^ 0x15966c31),
                        (char) (ShiftSource.current() ^ 0xed8cee0e)),
                StringDecoder.decodeTriple("",
                        (char) (SeedSource.current() ^ 0xcfc29d80),
                        (char) (SeedSource.current() ^ 0xcfc29d77),
                        (char) (ShiftSource.current() ^ 0xed8cee0e)));
        }
    }
}
