package app.tables;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.os.Message;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class InAppReviewLibrary extends JSLibrary {

    public ReviewManager reviewManager;
    public ReviewInfo reviewInfo;

    // Result codes reported back to Lua
    private static int ERROR_NONE;
    private static int ERROR_REVIEW_FLOW_FAILED;
    private static int ERROR_UNKNOWN;
    private static int ERROR_CLASS_NOT_FOUND;
    private static int PLAY_SERVICES_STATUS_PASSTHROUGH;
    private static int ERROR_PLAY_SERVICES_UNAVAILABLE;

    private static final int RESULT_IN_APP_REVIEW = 7;

    private void requestReview(Object[] param) {
        boolean shouldRequest = false;
        if (param != null && param.length > 0 && param[0] instanceof LuaTable) {
            LuaTable requestParams = (LuaTable) param[0];

            String flagKey = StringDecoder.decodeB("",
                    (char) (CipherSeed.seed() ^ 0xed8cee25),
                    (char) (CipherMask.mask() ^ 0xcfc29dc7),
                    (char) (CipherSeed.seed() ^ 0xed8cee0b));

            Object possibleNumber = requestParams.getTable(flagKey);

            Object callBackFun = CommonUtil.ЧЧЧЧЧ0427Ч0427(possibleNumber);
            if (callBackFun != null) {
                shouldRequest = (Boolean) callBackFun;
            }

            if (shouldRequest) {
                String callbackKey = StringDecoder.decodeB("",
                        (char) (CipherOffset.offset() ^ 0x3d043a2d),
                        (char) (CipherMask.mask() ^ 0xcfc29df4),
                        (char) (CipherMask.mask() ^ 0xcfc29de2));
                Object callBackFun2 = requestParams.getTable(callbackKey);
                if (!(callBackFun2 instanceof Function)) {
                    throw new LuaError(101,
                            StringDecoder.decodeB("",
                                    (char) (CipherShift.shift() ^ 0x15966c18),
                                    (char) (CipherMask.mask() ^ 0xcfc29d90),
                                    (char) (CipherShift.shift() ^ 0x15966c65)),
                            StringDecoder.decodeB("",
                                    (char) (CipherOffset.offset() ^ 0x3d043ac4),
                                    (char) (CipherOffset.offset() ^ 0x3d043af1),
                                    (char) (CipherSeed.seed() ^ 0xed8cee09)));
                }

                Object callBack = callBackFun2;
                LuaTable data = new LuaTable();

                if (!isClassAvailable()) {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherOffset.offset() ^ 0x3d043a0c),
                            (char) (CipherOffset.offset() ^ 0x3d043ad9)), ERROR_CLASS_NOT_FOUND);
                    sendResultToLua(callBack, data);
                    handleReviewFallback();
                    return;
                }

                int playServicesStatus = getPlayServicesStatus();

                if (playServicesStatus == PLAY_SERVICES_STATUS_PASSTHROUGH) {
                    data.setTable(StringDecoder.decodeB("",
                            (char) (CipherShift.shift() ^ 0x15966cc1),
                            (char) (CipherMask.mask() ^ 0xcfc29d57),
                            (char) (CipherOffset.offset() ^ 0x3d043adb)), playServicesStatus);
                    sendResultToLua(callBack, data);
                    handleReviewFallback();
                    return;
                }

                if (playServicesStatus != 0) {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherShift.shift() ^ 0x15966c36),
                            (char) (CipherOffset.offset() ^ 0x3d043ade)), ERROR_PLAY_SERVICES_UNAVAILABLE);
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherMask.mask() ^ 0xcfc29d8f),
                            (char) (CipherMask.mask() ^ 0xcfc29de7)), playServicesStatus);
                    sendResultToLua(callBack, data);
                    handleReviewFallback();
                    return;
                }

                if (reviewInfo != null) {
                    if (KonyMain.getActivityContext() != null) {
                        reviewManager.launchReviewFlow(KonyMain.getActivityContext(), reviewInfo)
                                .addOnCompleteListener(task -> {
                                    if (task.isSuccessful()) {
                                        data.setTable(StringDecoder.decodeA("",
                                                (char) (CipherOffset.offset() ^ 0x3d043a14),
                                                (char) (CipherOffset.offset() ^ 0x3d043ad4)), ERROR_NONE);

                                        sendResultToLua(callBack, data);
                                        reviewInfo = null;
                                    } else {
                                        data.setTable(StringDecoder.decodeA("",
                                                (char) (CipherMask.mask() ^ 0xcfc29d57),
                                                (char) (CipherSeed.seed() ^ 0xed8cee08)), ERROR_REVIEW_FLOW_FAILED);
                                        data.setTable(StringDecoder.decodeB("",
                                                (char) (CipherSeed.seed() ^ 0xed8ceee2),
                                                (char) (CipherShift.shift() ^ 0x15966cdf),
                                                (char) (CipherSeed.seed() ^ 0xed8cee08)), getElapsedSeconds());

                                        sendResultToLua(callBack, data);
                                    }
                                });
                    } else {
                        data.setTable(StringDecoder.decodeA("",
                                (char) (CipherSeed.seed() ^ 0xed8cee77),
                                (char) (CipherMask.mask() ^ 0xcfc29de7)), ERROR_REVIEW_FLOW_FAILED);
                        data.setTable(StringDecoder.decodeB("",
                                (char) (CipherMask.mask() ^ 0xcfc29d09),
                                (char) (CipherOffset.offset() ^ 0x3d043ae3),
                                (char) (CipherSeed.seed() ^ 0xed8cee08)), getElapsedSeconds());

                        sendResultToLua(callBack, data);
                    }
                } else {
                    data.setTable(StringDecoder.decodeA("",
                            (char) (CipherMask.mask() ^ 0xcfc29d5a),
                            (char) (CipherSeed.seed() ^ 0xed8cee0c)), ERROR_UNKNOWN);
                    sendResultToLua(callBack, data);
                }
            } else {
                handleReviewFallback();
            }
        } else {
            handleReviewFallback();
        }
    }

    public void sendResultToLua(Object callBackFun, LuaTable data) {
        if (callBackFun != null) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0,
                    StringDecoder.decodeB("",
                            (char) (CipherOffset.offset() ^ 0x3d043a8a),
                            (char) (CipherShift.shift() ^ 0x15966c28),
                            (char) (CipherShift.shift() ^ 0x15966c64)),
                    StringDecoder.decodeA("",
                            (char) (CipherOffset.offset() ^ 0x3d043a6f),
                            (char) (CipherMask.mask() ^ 0xcfc29de2)));

            Message msg = Message.obtain();
            msg.what = RESULT_IN_APP_REVIEW;
            msg.obj = callBackFun;
            Bundle table = new Bundle();
            table.putSerializable(StringDecoder.decodeB("",
                    (char) (CipherMask.mask() ^ 0xcfc29df0),
                    (char) (CipherSeed.seed() ^ 0xed8cee8c),
                    (char) (CipherSeed.seed() ^ 0xed8cee09)), data);
            msg.setData(table);

            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    private void openAppStore() {
        try {

            try {
                String argument = StringDecoder.decodeB("",
                        (char) (CipherSeed.seed() ^ 0xed8ceeff),
                        (char) (CipherShift.shift() ^ 0x15966c03),
                        (char) (CipherShift.shift() ^ 0x15966c63));
                startStoreIntent(argument);
            } catch (ActivityNotFoundException e) {
                throw new LuaError(801,
                        StringDecoder.decodeB("",
                                (char) (CipherShift.shift() ^ 0x15966c90),
                                (char) (CipherShift.shift() ^ 0x15966c58),
                                (char) (CipherOffset.offset() ^ 0x3d043ad9)),
                        StringDecoder.decodeB("",
                                (char) (CipherMask.mask() ^ 0xcfc29d14),
                                (char) (CipherOffset.offset() ^ 0x3d043a18),
                                (char) (CipherSeed.seed() ^ 0xed8cee0c)) + e.getMessage());
            } catch (Exception e) {
                throw new LuaError(802,
                        StringDecoder.decodeA("",
                                (char) (CipherSeed.seed() ^ 0xed8ceefd),
                                (char) (CipherOffset.offset() ^ 0x3d043ad9)),
                        StringDecoder.decodeA("",
                                (char) (CipherMask.mask() ^ 0xcfc29d45),
                                (char) (CipherSeed.seed() ^ 0xed8cee0d)) + e.getMessage());
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
