/*
 * Bridges a CMS client into the JS VM and tracks whether setup succeeded. initialize builds the
 * client from the script parameters and records READY or FAILED. createJsObject works only once
 * the state is READY. It caches one ApmRequest wrapper while its native handle is non-zero. A new
 * wrapper also starts the event thread and the APM call. setJSObject releases that wrapper when
 * its handle is cleared, and applyClientParams forwards parameters only once the state is READY.
 */
package app.tables;

import android.util.Log;

import com.wellato.cms.client.KonyCMSClient;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.apm.KonyAPM;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.Hashtable;

import org.json.JSONObject;

public class CmsBridge extends KonyJSObject {
    private static final String jsClassName = StringDecoder.decodeTwoKey("", (char) (KeyTable.key() ^ 0xcfc29d87), (char) (SaltTable.salt() ^ 0x15966c64));

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_CLOSED = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Written only by initialize, READY on success and FAILED on any exception, and it gates
     * createJsObject and applyClientParams.
     */
    private int state = STATE_IDLE;

    public KonyCMSClient cmsClient = null;

    public ApmRequest jsObject = null;

    public CmsBridge(Object[] paramsTable) {
    }

    public void initialize(Object[] params) {
        try {
            // Element 0 is not read, and fewer than four elements or a wrong type throws into the
            // catch, leaving the state FAILED.
            String serviceDocUrl = (String) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(params[1], 2);
            String appKey = (String) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(params[2], 2);
            cmsClient = new KonyCMSClient();
            // params[3] must be a LuaTable, and its map becomes the JSON options passed to
            // initWithServiceDoc.
            JSONObject jsonObj = JsonConverter.toJSONObject(((LuaTable) params[3]).map);
            cmsClient.initWithServiceDoc(KonyMain.getAppContext(), serviceDocUrl, appKey, jsonObj);
            state = STATE_READY;
        } catch (Exception ex) {
            // cmsClient may already be assigned here even though the state is FAILED.
            state = STATE_FAILED;
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2, StringDecoder.decodeTwoKey("", (char) (KeyTable.key() ^ 0xcfc29dd1), (char) (SaltTable.salt() ^ 0x15966c62)), Log.getStackTraceString(ex));
        }
    }

    // Constant helpers used by the obfuscated control flow.
    public static int opaqueBase() {
        return 70;
    }

    public static int opaqueStep() {
        return 1;
    }

    public static int opaqueModulus() {
        return 2;
    }

    public KonyCMSClient getCmsClient() {
        return cmsClient;
    }

    public static int opaqueResult() {
        return 0;
    }

    public KonyJSObject createJsObject(Object[] objectList) {

        // Before a successful initialize no wrapper is made, so callers get null.
        if (state != STATE_READY) {
            return null;
        }

        // Reuse the existing JS object while its native handle is still alive
        if (jsObject != null && jsObject.getJSObject() != 0L) {
            return jsObject;
        }

        String cName = StringDecoder.decodeThreeKey("", (char) (MaskTable.mask() ^ 0x3d043a21), (char) (SaltTable.salt() ^ 0x15966c39), (char) (SaltTable.salt() ^ 0x15966c66));

        // If creation returns null, jsObject stays null and the next call tries again.
        jsObject = (ApmRequest) KonyJSVM.createJSObject(cName, new Object[]{this});
        if (jsObject != null) {
            // The check above means this always copies READY.
            jsObject.setState(state);

            ApmEventThread.startThread();
            KonyAPM.њ045Aњњ045Aњњњ(true);
        }
        return jsObject;
    }

    @Override
    public void setJSObject(long jsObject) {
        super.setJSObject(jsObject);
        // A zero handle means the native object is gone, so the cached wrapper is released too.
        if (jsObject == 0L && this.jsObject != null) {
            this.jsObject.release();
        }
    }

    public void applyClientParams(Hashtable params) {
        // Calls made before setup succeeds are silently dropped.
        if (state != STATE_READY || cmsClient == null) {
            return;
        }

        cmsClient.setClientParams(params);
    }


}
