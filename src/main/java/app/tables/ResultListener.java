/*
 * Keeps the result table and the callback given at construction and, on every activity result,
 * passes that same pair to CommonUtil.ЧЧ0427Ч04270427Ч0427.
 */
package app.tables;

import android.content.Intent;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/** Calls the JavaScript callback with its result table again when the started activity returns. */
public class ResultListener implements KonyMain.ActivityResultListener {
    private final LuaTable resultTable;
    private final Function callback;

    public ResultListener(InAppReviewLibrary library, KonyMain activity, LuaTable resultTable, Object callback) {
        this.resultTable = resultTable;
        // The cast runs here, so a callback that is not a Function fails at construction with a
        // ClassCastException, before any activity is started.
        this.callback = (Function) callback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonUtil.ЧЧ0427Ч04270427Ч0427(resultTable, callback);
    }
}
