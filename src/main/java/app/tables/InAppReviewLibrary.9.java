package app.tables;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {
    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;
    public long lastReviewTime;

    // Stavové kódy pre výsledky
    private static int statusSuccess;
    private static int statusRequestFailed;
    private static int statusClassUnavailable;
    private static int shortCircuitStatus;
    private static int statusPlayServicesUnavailable;

    /**
     * Spustí in-app review flow
     *
     * @param arg 0: LuaTable s voľbou ignorovania uloženého ReviewInfo (Boolean, default: false)
     *            a callback funkciou, ktorej sa odovzdá tabuľka s výsledkom
     */
    private void requestInAppReview(Object[] arg) {
        if (arg == null || arg.length <= 0 || !(arg[0] instanceof LuaTable)) {
            LuaError error = new LuaError(101,
                    StringDecoder.decodePair("",
                    (char) (XorKeyA.key() ^ 0xed8cee3c),
                    (char) (CharKeyTableA.key() ^ 0x3d043adc)),
                    StringDecoder.decodeTriple("",
                    (char) (CharKeyTableC.key() ^ 0x15966ce5),
                    (char) (XorKeyB.key() ^ 0xcfc29db2),
                    (char) (XorKeyA.key() ^ 0xed8cee0c)));
            // kontrola vložená obfuskáciou, bez účinku
            if ((predicateBase() + predicateOffset()) * predicateBase()
                    % predicateModulus() != predicateExpected()) {
                int unused = 1 + 2;
            }
            throw error;
        }

        LuaTable inputTable = (LuaTable) arg[0];
        Boolean ignoreCooldown = (Boolean) (CommonUtil.ЧЧЧЧЧ0427Ч0427(inputTable.getTable(StringDecoder.decodePair("", (char) (CharKeyTableC.key() ^ 0x15966cd9), (char) (CharKeyTableA.key() ^ 0x3d043ada)))));
        ignoreCooldown = ignoreCooldown == null ? false : ignoreCooldown;

        Object callback = inputTable.getTable(StringDecoder.decodePair("", (char) (CharKeyTableA.key() ^ 0x3d043a16), (char) (CharKeyTableC.key() ^ 0x15966c60)));
        if (!(callback instanceof Function)) {
            throw new LuaError(101, StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29d6b), (char) (XorKeyB.key() ^ 0xcfc29da0), (char) (CharKeyTableA.key() ^ 0x3d043ade)), StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee5b), (char) (CharKeyTableC.key() ^ 0x15966c62)));
        }

        LuaTable resultTable = new LuaTable();
        Object finalCallback = callback;

        // Kontrola či je dostupná Task API trieda
        if (!isClassAvailable()) {
            resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyB.key() ^ 0xcfc29d8a), (char) (XorKeyA.key() ^ 0xed8cee0d)), statusClassUnavailable);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // Kontrola stavu Google Play Services
        int playServicesStatus = getPlayServicesStatus();

        if (playServicesStatus == shortCircuitStatus) {
            // Vrátiť stav bez ďalšieho spracovania
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (CharKeyTableA.key() ^ 0x3d043a07), (char) (CharKeyTableC.key() ^ 0x15966c4b), (char) (CharKeyTableC.key() ^ 0x15966c60)), playServicesStatus);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        if (playServicesStatus != 0) {
            // Vrátiť konkrétny kód chyby
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29de0), (char) (XorKeyB.key() ^ 0xcfc29d5f), (char) (XorKeyB.key() ^ 0xcfc29de3)), statusPlayServicesUnavailable);
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0xed8ceeb1), (char) (CharKeyTableA.key() ^ 0x3d043aeb), (char) (XorKeyA.key() ^ 0xed8cee09)), playServicesStatus);
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // reviewInfo už existuje, vrátiť úspech a uplynulý čas
        if (!ignoreCooldown && reviewInfo != null) {
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyA.key() ^ 0xed8ceef1), (char) (XorKeyA.key() ^ 0xed8ceea0), (char) (CharKeyTableA.key() ^ 0x3d043ade)), statusSuccess);
            resultTable.setTable(StringDecoder.decodeTriple("", (char) (XorKeyB.key() ^ 0xcfc29dba), (char) (XorKeyB.key() ^ 0xcfc29d5a), (char) (CharKeyTableA.key() ^ 0x3d043ad8)), getElapsedSeconds());
            sendResultToLua(finalCallback, resultTable);
            return;
        }

        // Vytvoriť reviewManager a vyžiadať ReviewInfo
        reviewManager = ReviewManagerFactory.create(KonyMain.getAppContext());

        reviewManager.requestReviewFlow()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        resultTable.setTable(StringDecoder.decodeTriple("", (char) (CharKeyTableC.key() ^ 0x15966c5b), (char) (XorKeyB.key() ^ 0xcfc29d3b), (char) (XorKeyA.key() ^ 0xed8cee0d)), statusRequestFailed);
                        sendResultToLua(finalCallback, resultTable);
                        return;
                    }
                    reviewInfo = task.getResult();

                    // Uložiť čas získania ReviewInfo
                    lastReviewTime = System.currentTimeMillis();

                    resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8ceef8), (char) (CharKeyTableA.key() ^ 0x3d043ad8)), statusSuccess);
                    // kontrola vložená obfuskáciou, bez účinku
                    int base = predicateBase();
                    switch (base * (base + predicateOffset()) % predicateModulus()) {
                        case 0:
                            break;
                        default:
                            {
                                int unused = (-75 + 4) * -121;
                                break;
                            }
                    }
                    resultTable.setTable(StringDecoder.decodePair("", (char) (XorKeyA.key() ^ 0xed8cee5e), (char) (CharKeyTableA.key() ^ 0x3d043adb)), getElapsedSeconds());
                    sendResultToLua(finalCallback, resultTable);
                });
    }

}
