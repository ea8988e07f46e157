/*
 * Exposes an automation namespace to the script VM. execute receives a method name and an argument
 * array from script code, runs the first branch whose name matches, and returns an Object[] or
 * null. The branches hand work to static helpers (InteractionTracker, ArrayBridge, TableConverter,
 * ActionPerformer, KonyLoggerHelper) or to the automation holder stored by the constructor. Report
 * calls queue Runnables on the VM thread handler, which build JSON and send it over a WebSocket
 * client. A separate local path can write a result string to a per-project file when a flag in a
 * JSON config file reads true.
 */
package app.tables;

import android.util.Log;

import com.solvavo.android.AutomationHolder;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaForm;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

import org.java_websocket.client.WebSocketClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides getNameSpace and execute; everything script code can reach goes through execute.
 */
public class AutomationLib extends JSLibrary {

    /**
     * Static and shared by all instances. It is null until the first constructor runs, so the
     * stop, dispatch and report-connection branches need an AutomationLib to have been built
     * first.
     */
    private static AutomationHolder automationVm = null;

    /**
     * Computed once when the class loads, from an empty string and two characters, each the XOR of
     * a key value with a constant.
     */
    private static final String decodePrefix = StringDecoder.decodeTwo(
            "", (char)(XorKeyA.key() ^ 0x3d043a0f), (char)(XorKeyB.key() ^ 0xed8cee08));

    public AutomationLib(){
        // Each new instance overwrites the shared holder with the application's current automation
        // VM, so the last construction wins for every reader, including getAutomationVm.
        AutomationLib.automationVm = KonyApplication.getKonyAutomationVM();

    }

    @Override
    public String getNameSpace() {
        // Rebuilt on every call from three characters, each the XOR of a key class's value with a
        // fixed constant, so the result follows whatever the key classes return at call time.
        return StringDecoder.decodeThree("",
                (char)(XorKeyTableC.key() ^ 0x15966cda),
                (char)(XorKeyA.key() ^ 0x3d043ac2),
                (char)(XorKeyA.key() ^ 0x3d043add));
    }

    @Override
    public Object[] execute(String method, Object[] args) {

        // Interned so that the branches below can compare by reference.
        method = method.intern();

        // Assigned only by the result getter, the config getter, the form getter and the action
        // branch. The form getter leaves it null when no form is active, and null is what execute
        // hands back otherwise.
        Object[] result = null;

        // Logs every call at level 1 with the method name appended, before any branch runs,
        // including names that match no branch at all.
        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                (1, StringDecoder.decodeTwo("",
                        (char)(XorKeyA.key() ^ 0x3d043a75),
                        (char)(XorKeyTableC.key() ^ 0x15966c67))
                , StringDecoder.decodeThree("",
                        (char)(XorKeyA.key() ^ 0x3d043a0f),
                        (char)(XorKeyTableD.key() ^ 0xcfc29d25),
                        (char)(XorKeyTableC.key() ^ 0x15966c67))
                + method);

        // Cleared by every branch that must not update the last interaction time.
        boolean updateTime = true;

        // Pause branch. It needs exactly one Double argument, and intValue truncates toward zero,
        // so 2.9 becomes a pause of 2 and -1.5 becomes -1.
        if (method == StringDecoder.decodeTwo("",
                (char)(XorKeyTableD.key() ^ 0xcfc29dea),
                (char)(XorKeyA.key() ^ 0x3d043ad8))) {
            updateTime = false;
            if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof Double) {
                InteractionTracker.setPause(((Double) args[0]).intValue());

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (1, StringDecoder.decodeTwo("",
                                (char)(XorKeyB.key() ^ 0xed8ceed8),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de5))
                        , StringDecoder.decodeTwo("",
                                (char)(XorKeyA.key() ^ 0x3d043a3f),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de1))
                        + method);

            } else {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (1, StringDecoder.decodeTwo("",
                                (char)(XorKeyA.key() ^ 0x3d043a3a),
                                (char)(XorKeyTableC.key() ^ 0x15966c68))
                        , StringDecoder.decodeTwo("",
                                (char)(XorKeyA.key() ^ 0x3d043ad1),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de0))
                        + method
                        + StringDecoder.decodeThree("",
                                (char)(XorKeyA.key() ^ 0x3d043a2c),
                                (char)(XorKeyTableD.key() ^ 0xcfc29d6c),
                                (char)(XorKeyA.key() ^ 0x3d043add)));

                // No arguments, several arguments, nil or a non-number are logged, then rejected
                // with a LuaError of code 202. The throw leaves execute before the
                // interaction-time update.
                throw new LuaError(202,
                        StringDecoder.decodeTwo("",
                        (char)(XorKeyTableD.key() ^ 0xcfc29d59),
                        (char)(XorKeyTableC.key() ^ 0x15966c66)),
                        StringDecoder.decodeTwo("",
                                (char)(XorKeyTableC.key() ^ 0x15966cc6),
                                (char)(XorKeyB.key() ^ 0xed8cee0b)));
            }
        } else if (method == StringDecoder.decodeTwo("",
                (char)(XorKeyTableC.key() ^ 0x15966cf0),
                (char)(XorKeyTableD.key() ^ 0xcfc29de3))) {
            updateTime = false;
            if (args.length == 0) {
                // With no arguments, the bridge's argument array is reset to null rather than to
                // an empty array.
                ArrayBridge.setArgs(null);

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (1, StringDecoder.decodeTwo("",
                                (char)(XorKeyA.key() ^ 0x3d043ad9),
                                (char)(XorKeyA.key() ^ 0x3d043ad9))
                        , StringDecoder.decodeThree("",
                                (char)(XorKeyA.key() ^ 0x3d043ac5),
                                (char)(XorKeyB.key() ^ 0xed8ceecb),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de1))
                        + method
                        + StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29d96),
                                (char)(XorKeyTableC.key() ^ 0x15966c56),
                                (char)(XorKeyTableC.key() ^ 0x15966c67)));

            } else if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
                // A single table is flattened by TableConverter into a String[] before it is
                // stored on the bridge.
                ArrayBridge.setArgs(TableConverter.toStringArray(args[0]));

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (1, StringDecoder.decodeTwo("",
                                (char)(XorKeyTableC.key() ^ 0x15966cf6),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de7))
                        , StringDecoder.decodeTwo("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29d87),
                                (char)(XorKeyB.key() ^ 0xed8cee0b))
                        + method
                        + StringDecoder.decodeTwo("",
                                (char)(XorKeyB.key() ^ 0xed8cee24),
                                (char)(XorKeyA.key() ^ 0x3d043ade)));

            } else {

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (1, StringDecoder.decodeTwo("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29df5),
                                (char)(XorKeyB.key() ^ 0xed8cee0a))
                        , StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29ddc),
                                (char)(XorKeyA.key() ^ 0x3d043a80),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de2))
                        + method
                        + StringDecoder.decodeThree("",
                                (char)(XorKeyTableC.key() ^ 0x15966cad),
                                (char)(XorKeyB.key() ^ 0xed8cee50),
                                (char)(XorKeyTableC.key() ^ 0x15966c61)));

                // Any other shape, such as two arguments or a non-table, is logged and raises a
                // LuaError of code 202.
                throw new LuaError(202,
                        StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29d73),
                                (char)(XorKeyTableD.key() ^ 0xcfc29df9),
                                (char)(XorKeyTableC.key() ^ 0x15966c63)),
                        StringDecoder.decodeTwo("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29dfb),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de0)));
            }
        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyTableD.key() ^ 0xcfc29dac),
                (char)(XorKeyB.key() ^ 0xed8cee95),
                (char)(XorKeyB.key() ^ 0xed8cee0f))) {
            updateTime = false;
            // The report goes over the socket only when the holder is CONNECTED and its client
            // exists and is open. The null check must come before isOpen, and && evaluates them
            // left to right, so a missing client never reaches isOpen.
            if ( (AutomationHolder.getState() == AutomationHolder.State.CONNECTED)
                    && (AutomationLib.automationVm.getClient() != null)
                    && AutomationLib.automationVm.getClient().isOpen()
                    ) {

                // Captures args and builds the JSON on the VM thread, not the caller's. It indexes
                // args[0] to args[3] directly, so callers must pass as many arguments as the stage
                // needs.
                class JasmineReport implements Runnable {
                    public void run() {
                        JSONObject wrapper = new JSONObject();
                        JSONObject message = new JSONObject();
                        try {
                            // There are two message shapes. A dashboard status report takes its
                            // stage from args[1]; any other event takes its stage from args[0] and
                            // its metadata as JSON text from args[2].
                            if (args[0].equals("jasmineStatusReport")) {
                                JSONObject data = new JSONObject();
                                wrapper.put("jasmineStage", args[1]);
                                // The three start stages send an empty data object. Every other
                                // stage needs an HTML String in args[2] and a LuaTable in args[3],
                                // whose map is turned into JSON text; for example specDone carries
                                // both, while suiteStarted carries neither.
                                if(!args[1].equals("jasmineStarted") &&
                                        !args[1].equals("suiteStarted") &&
                                    !args[1].equals("specStarted")){
                                    data.put("html", (String)args[2]);
                                    data.put("JSON", new JSONObject(((LuaTable)args[3]).map).toString());
                                }
                                wrapper.put("metadata",data);
                                message.put("messageType","jasmineDashboardResult");
                                message.put("messageData",wrapper);
                            }
                            else {
                                wrapper.put("jasmineStage", args[0]);
                                // args[2] is parsed for every event stage, including
                                // jasmineStarted and jasmineDone, so it must be valid JSON text
                                // even where it is then left out of the wrapper.
                                JSONObject metadata = new JSONObject((String) args[2]);
                                if(!args[0].equals("jasmineStarted") && !args[0].equals("jasmineDone"))
                                    wrapper.put("metadata", metadata.toString());

                                // specDone also sends a jasmineResult message that carries only
                                // the status value. It is sent before the jasmineEvent message, so
                                // the receiver sees the result first.
                                if (args[0].equals("specDone")) {
                                    JSONObject msgResult = new JSONObject();
                                    msgResult.put("messageType", "jasmineResult");

                                    JSONObject data = new JSONObject();
                                    data.put("result", metadata.get("status"));
                                    msgResult.put("messageData", data);
                                    AutomationLib.getAutomationVm().getClient().send(msgResult.toString());
                                }

                                message.put("messageType", "jasmineEvent");
                                message.put("messageData", wrapper);
                                // Each event message gets a fresh random UUID; dashboard reports
                                // carry none.
                                message.put("UUID", UUID.randomUUID().toString());
                            }
                            Log.d("Automation Thread", message.toString());
                            // The client is read again from the holder when this runs, not reused
                            // from the connection check made before queuing.
                            AutomationLib.getAutomationVm().getClient().send(message.toString());
                            if(args[0].equals("jasmineDone")){
                                Log.d("Automation Thread", "jasmineDone");
                            }
                            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                                    (1, "JSAutomationLib"
                                            , " EXIT automation.report");
                        } catch (JSONException e) {
                            // Only JSON errors are caught here and logged as an exit. Casts such
                            // as the one on args[2] are outside this catch.
                            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                                    (1, "JSAutomationLib", " EXIT automation.report via json exception");
                            e.printStackTrace();
                        }
                    }
                }
                // Queued on the VM thread handler, so execute returns before the message is built
                // or sent.
                KonyMain.getVMThreadHandler().нн043Dн043Dн043Dн(new JasmineReport());
            } else if(args[0].equals(StringDecoder.decodeTwo("",
                    (char)(XorKeyA.key() ^ 0x3d043a13),
                    (char)(XorKeyTableD.key() ^ 0xcfc29deb)))){
                // A non-nil args[2] becomes the holder's result and must be a String.
                if(args[2] != LuaNil.nil){
                    KonyApplication.getKonyAutomationVM().setResult((String)args[2]);
                }
                // Without a config table the local write is allowed by default.
                LuaTable cfgTable = KonyApplication.getKonyAutomationVM().getConfig();
                boolean automationStandAlone = true;
                if(cfgTable != null) {
                    // When a config table exists, its value replaces the default of true and is
                    // cast to Boolean.
                    automationStandAlone = (Boolean) cfgTable.getTable(StringDecoder.decodeTwo("",
                            (char) (XorKeyB.key() ^ 0xed8cee73),
                            (char) (XorKeyTableC.key() ^ 0x15966c65)));
                }
                // The file is written only if standalone is true, a fifth argument exists and is
                // not nil, and the config-file flag reads true. The length test comes before
                // args[4] is read, and args[4] goes through a CommonUtil call with argument 2
                // before the String cast.
                if(automationStandAlone && args.length > 4 && args[4] != LuaNil.nil){
                    if(isAutomationEnabled()) {
                        writeAutomationFile((String) CommonUtil.Ч0427ЧЧ0427ЧЧ0427(args[4],2));
                    }
                }

                // Runs only when the application's static jasmineCodeCoverage flag is set. The
                // script function is looked up on the VM thread when the runnable runs, not here.
                if(KonyApplication.jasmineCodeCoverage) {
                    class CodeCoverageRunner implements Runnable {
                        public void run() {
                            Function jsFunction = KonyMain.getVM().н043Dн043Dннн043D("generateJasmineCodeCoverageReport");

                            if (jsFunction != null) {
                                try {
                                    jsFunction.нн043Dннн043Dн(jsFunction.getJSCallback(), new Object[]{}, 0L);
                                } catch (Exception e) {
                                    KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(2,
                                            "JSAutomationLib", "Exeception occured" + e.getMessage());
                                }
                            } else {
                                // A missing function is thrown on the VM thread, not to the caller
                                // of execute. A failure inside the call itself is only logged at
                                // level 2.
                                throw new RuntimeException("generateJasmineCodeCoverageReport Function not found");
                            }
                        }
                    }
                    KonyMain.getVMThreadHandler().нн043Dн043Dн043Dн(new CodeCoverageRunner());
                }
            }else {
                // Any other name is treated as a userReporter function. args[0] is appended to
                // "userReporter." and the rest are passed on, so {"specDone", x, y} calls
                // userReporter.specDone with {x, y}.
                class UserReporterRunner implements Runnable {
                    public void run(){
                        try {
                            Object[] newArgs = new Object[args.length - 1];
                            System.arraycopy(args, 1, newArgs, 0, args.length - 1);
                            Function jsFunction = KonyMain.getVM().н043Dн043Dннн043D("userReporter." + (String)args[0]);
                            jsFunction.нн043Dннн043Dн(jsFunction.getJSCallback(), newArgs, 0L);
                        } catch (Exception e) {
                            // Every exception is caught and printed, including a null lookup
                            // result that fails on the call.
                            e.printStackTrace();
                        }
                    }
                }
                KonyMain.getVMThreadHandler().нн043Dн043Dн043Dн(new UserReporterRunner());

                // Independently of the userReporter call, a connected WebSocketBridge gets a
                // four-field JSON object: two fixed values, args[0] as a String, and args[2]
                // parsed as a JSON object.
                if(WebSocketBridge.connected) {
                    WebSocketClient conn = WebSocketBridge.getSocket();
                    JSONObject data = new JSONObject();
                    try {
                        data.put(StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29d1b),
                                (char)(XorKeyA.key() ^ 0x3d043ace),
                                (char)(XorKeyTableC.key() ^ 0x15966c62)),
                                StringDecoder.decodeTwo("",
                                        (char)(XorKeyTableC.key() ^ 0x15966ccc),
                                        (char)(XorKeyTableD.key() ^ 0xcfc29de4)));

                        data.put(StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29d76),
                                (char)(XorKeyA.key() ^ 0x3d043a1c),
                                (char)(XorKeyB.key() ^ 0xed8cee0f)),
                                StringDecoder.decodeThree("",
                                        (char)(XorKeyTableD.key() ^ 0xcfc29d3b),
                                        (char)(XorKeyA.key() ^ 0x3d043afc),
                                        (char)(XorKeyA.key() ^ 0x3d043adb)));

                        data.put(StringDecoder.decodeTwo("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29da0),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de6)),
                                (String) args[0]);

                        data.put(StringDecoder.decodeThree("",
                                (char)(XorKeyB.key() ^ 0xed8cee11),
                                (char)(XorKeyB.key() ^ 0xed8cee2f),
                                (char)(XorKeyA.key() ^ 0x3d043adc)),
                                new JSONObject((String) args[2]));

                        // send runs only after all four puts succeed. A non-JSON args[2] or a
                        // non-String args[0] sends nothing and is logged at level 2.
                        conn.send(data.toString());

                    } catch (Exception ex) {
                        KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                                (2, StringDecoder.decodeTwo("",
                                        (char)(XorKeyA.key() ^ 0x3d043ad4),
                                        (char)(XorKeyTableC.key() ^ 0x15966c69))
                                , StringDecoder.decodeTwo("",
                                        (char)(XorKeyTableD.key() ^ 0xcfc29dcd),
                                        (char)(XorKeyTableD.key() ^ 0xcfc29dea)));
                        ex.printStackTrace();
                    }
                }
            }
        } else if (method == StringDecoder.decodeTwo("",
                (char)(XorKeyTableD.key() ^ 0xcfc29dfd),
                (char)(XorKeyTableC.key() ^ 0x15966c66))) {
            updateTime = false;
            // Stops the holder's current session if there is one; with a null session this branch
            // does nothing.
            AutomationHolder.Session session = AutomationLib.automationVm.getSession();
            if (session != null) {
                session.stop();
            }
        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyA.key() ^ 0x3d043a4f),
                (char)(XorKeyTableC.key() ^ 0x15966ca8),
                (char)(XorKeyA.key() ^ 0x3d043ad8))) {
            // This call keeps updateTime set.
            if (args.length == 1 && args[0] != LuaNil.nil && args[0] instanceof LuaTable) {
                // The table is flattened first. A split index of -1 passes the whole array to tap;
                // otherwise only the first part returned by splitAt is flattened again and tapped.
                String[] array = TableConverter.toStringArray((args[0]));
                int index = TableConverter.findSplitIndex(array);

                if(index == -1) {
                    KonyLoggerHelper.tap(array);
                } else {
                    Object[] parts = TableConverter.splitAt(array, index);
                    array = TableConverter.toStringArray(parts[0]);
                    KonyLoggerHelper.tap(array);
                }
            }
        } else if (method == StringDecoder.decodeTwo("",
                (char)(XorKeyA.key() ^ 0x3d043a37),
                (char)(XorKeyB.key() ^ 0xed8cee06))) {
            updateTime = false;
            // Every argument goes to the stored holder's dispatch. A String first argument is then
            // added to the items of the holder KonyApplication returns at this moment, which need
            // not be the one stored at construction.
            AutomationLib.automationVm.dispatch(args);
            if (args != null && args[0] instanceof String) {
                String name = (String) args[0];
                KonyApplication.getKonyAutomationVM().items.add(name);
            }
        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyA.key() ^ 0x3d043a27),
                (char)(XorKeyTableC.key() ^ 0x15966c40),
                (char)(XorKeyTableC.key() ^ 0x15966c67))) {
            updateTime = false;
            // Returns the bridge's current result array unchanged, and it may be null.
            result = ArrayBridge.getResult();

            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                    (1,
                            StringDecoder.decodeThree("",
                                    (char)(XorKeyA.key() ^ 0x3d043a26),
                                    (char)(XorKeyTableC.key() ^ 0x15966c6a),
                                    (char)(XorKeyTableC.key() ^ 0x15966c63)),
                    StringDecoder.decodeTwo("",
                            (char)(XorKeyTableC.key() ^ 0x15966c03),
                            (char)(XorKeyB.key() ^ 0xed8cee06))
                            + method);
        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyB.key() ^ 0xed8ceef6),
                (char)(XorKeyB.key() ^ 0xed8ceec2),
                (char)(XorKeyA.key() ^ 0x3d043ada))) {
            updateTime = false;
            result = new Object[1];
            // Always returns a one-element array. The element is null when no config table is set.
            result[0] = KonyApplication.getKonyAutomationVM().getConfig();

        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyB.key() ^ 0xed8cee4f),
                (char)(XorKeyTableD.key() ^ 0xcfc29d30),
                (char)(XorKeyTableD.key() ^ 0xcfc29de6))) {
            updateTime = false;
            // Without a current form the result stays null, so the script receives no value.
            LuaForm activeForm = LuaForm.getCurrentForm();
            if (activeForm != null) {
                result = new Object[1];
                result[0] = activeForm.getID();
            }
        } else if (method == StringDecoder.decodeThree("",
                (char)(XorKeyB.key() ^ 0xed8cee35),
                (char)(XorKeyB.key() ^ 0xed8cee14),
                (char)(XorKeyA.key() ^ 0x3d043ad9))) {
            updateTime = false;
            LuaTable params = null;
            // Needs at least two non-nil arguments. A third is used as params only when it is a
            // LuaTable, so (a, b) and (a, b, "x") both reach perform with null params.
            if (args.length >= 2 && args[0] != LuaNil.nil && args[1] != LuaNil.nil) {

                if (args.length > 2 && args[2] != LuaNil.nil && args[2] instanceof LuaTable) {
                    params = (LuaTable)args[2];
                }

                result = ActionPerformer.perform(args[0], args[1], params);
            } else {
                // Fewer than two arguments, or a nil in either of the first two, raises a LuaError
                // of code 202.
                throw new LuaError(202,
                        StringDecoder.decodeTwo("",
                                (char)(XorKeyA.key() ^ 0x3d043aa1),
                                (char)(XorKeyTableC.key() ^ 0x15966c64)),
                        StringDecoder.decodeTwo("",
                                (char)(XorKeyTableC.key() ^ 0x15966cf1),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de2)));
            }
        }
        // Only the tap branch and names matching no branch still have the flag set here; the
        // throwing branches leave before this line.
        if (updateTime) {
            KonyMain.updateLastInteractionTime();
        }
        return result;
    }

    /*
        Reads a boolean flag from a JSON file under the configured base path;
        false when the path, the file or the flag is missing.
     */
    private boolean isAutomationEnabled(){
        // A null base path means no config can be located, and it is logged at level 0.
        String mainPath = ConfigStore.basePath;
        if(mainPath == null){
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                    (0, StringDecoder.decodeTwo("",
                            (char)(XorKeyA.key() ^ 0x3d043a91),
                            (char)(XorKeyA.key() ^ 0x3d043ade))
                    , StringDecoder.decodeThree("",
                            (char)(XorKeyTableD.key() ^ 0xcfc29d4d),
                            (char)(XorKeyA.key() ^ 0x3d043a98),
                            (char)(XorKeyB.key() ^ 0xed8cee0e)));
            return false;
        }
        // The fixed suffix is appended directly with no separator added, so the base path's form
        // decides where the file is looked for.
        String configFilePath = mainPath +
                StringDecoder.decodeTwo("",
                        (char)(XorKeyTableC.key() ^ 0x15966c1e),
                        (char)(XorKeyTableC.key() ^ 0x15966c65));

        File configFile = new File(configFilePath);
        if(configFile.exists() && configFile.canRead() ){
            try {
                FileReader fr = new FileReader(configFile);
                BufferedReader br =  new BufferedReader(fr);

                String thisLine;
                StringBuilder jsonString = new StringBuilder();
                thisLine = br.readLine();

                // Lines are joined with a fixed separator after each one, so the original line
                // endings are not kept; an empty file yields an empty string, which fails to
                // parse.
                while (thisLine != null) {
                    jsonString.append(thisLine).append(
                            StringDecoder.decodeTwo("",
                                    (char)(XorKeyTableD.key() ^ 0xcfc29d6e),
                                    (char)(XorKeyTableD.key() ^ 0xcfc29de1)));
                    thisLine = br.readLine();
                }
                br.close();

                JSONObject jsonValue = new JSONObject(jsonString.toString());
                // When the has check fails, the flag counts as false. Otherwise the value read by
                // get is cast to Boolean; a cast failure, like any read or parse failure, lands in
                // the catch and returns false.
                if(!jsonValue.has(StringDecoder.decodeTwo("",
                        (char)(XorKeyTableC.key() ^ 0x15966c5b),
                        (char)(XorKeyA.key() ^ 0x3d043ada)))){
                    return false;
                }

                return (Boolean)jsonValue.get(StringDecoder.decodeTwo("",
                        (char)(XorKeyTableC.key() ^ 0x15966cea),
                        (char)(XorKeyB.key() ^ 0xed8cee06)));

            } catch (Exception ex){
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (2, StringDecoder.decodeTwo("",
                                (char)(XorKeyTableC.key() ^ 0x15966ce5),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de1))
                        , StringDecoder.decodeTwo("",
                                (char)(XorKeyTableC.key() ^ 0x15966cee),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de3))
                                + ex.getMessage());
                return false;
            }
        } else {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                    (0, StringDecoder.decodeTwo("",
                            (char)(XorKeyTableC.key() ^ 0x15966c2a),
                            (char)(XorKeyA.key() ^ 0x3d043ad8))
                    , StringDecoder.decodeThree("",
                            (char)(XorKeyTableC.key() ^ 0x15966c47),
                            (char)(XorKeyA.key() ^ 0x3d043a3d),
                            (char)(XorKeyTableC.key() ^ 0x15966c61)));

        }
        // Reached only when the file is missing or unreadable, after that case is logged at level
        // 0.
        return false;
    }

    private void writeAutomationFile(String result){
        // Writes under the writable path, not the base path that isAutomationEnabled reads the
        // flag from.
        String mainPath = ConfigStore.getWritablePath(new Object[0]);
        if(mainPath == null){
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                    (0, StringDecoder.decodeThree("",
                            (char)(XorKeyB.key() ^ 0xed8cee7f),
                            (char)(XorKeyTableC.key() ^ 0x15966c56),
                            (char)(XorKeyTableD.key() ^ 0xcfc29de6))
                    , StringDecoder.decodeTwo("",
                            (char)(XorKeyTableD.key() ^ 0xcfc29d1d),
                            (char)(XorKeyA.key() ^ 0x3d043adb)));
            return;
        }
        // The name is path, a fixed part, the project name and another fixed part. A null
        // projectName becomes the text null through string concatenation.
        String automationFilePath = mainPath +
                StringDecoder.decodeThree("",
                        (char)(XorKeyTableD.key() ^ 0xcfc29d27),
                        (char)(XorKeyTableD.key() ^ 0xcfc29d92),
                        (char)(XorKeyTableC.key() ^ 0x15966c60))
                + getProjectName() +
                StringDecoder.decodeThree("",
                        (char)(XorKeyB.key() ^ 0xed8cee29),
                        (char)(XorKeyB.key() ^ 0xed8cee25),
                        (char)(XorKeyTableD.key() ^ 0xcfc29de3));

        try {
            File automationFile = new File(automationFilePath);

            // Any previous file is replaced.
            if(automationFile.exists() ){
                automationFile.delete();
            }
            // createNewFile returns false if a file is still there, for example when delete
            // failed. That case is only logged, and the old content stays.
            if(automationFile.createNewFile()){
                FileWriter fw = new FileWriter(automationFile);
                BufferedWriter writer = new BufferedWriter(fw);
                // The writer is closed only when writing succeeds. Any IOException goes to the
                // catch and is logged at level 2 with its message.
                writer.write(result);
                writer.close();
            } else {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                        (0, StringDecoder.decodeThree("",
                                (char)(XorKeyTableD.key() ^ 0xcfc29dff),
                                (char)(XorKeyTableD.key() ^ 0xcfc29d7c),
                                (char)(XorKeyTableD.key() ^ 0xcfc29de3))
                        , StringDecoder.decodeThree("",
                                (char)(XorKeyTableC.key() ^ 0x15966cdf),
                                (char)(XorKeyTableD.key() ^ 0xcfc29d57),
                                (char)(XorKeyB.key() ^ 0xed8cee0f)));
            }
        } catch (Exception ex) {
            KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D
                    (2, StringDecoder.decodeThree("",
                            (char)(XorKeyTableD.key() ^ 0xcfc29dc7),
                            (char)(XorKeyTableC.key() ^ 0x15966c0c),
                            (char)(XorKeyB.key() ^ 0xed8cee0d))
                    , StringDecoder.decodeThree("",
                            (char)(XorKeyA.key() ^ 0x3d043a35),
                            (char)(XorKeyTableD.key() ^ 0xcfc29d58),
                            (char)(XorKeyTableD.key() ^ 0xcfc29de7))
                            + ex.getMessage()
            );
        }
    }

    private String getProjectName() {
        // Reads the application's static projectName at each call, so the file name follows later
        // changes to it.
        return KonyApplication.projectName;
    }

    /**
     * Static accessor used by JasmineReport. It returns null before any instance has been built.
     */
    public static AutomationHolder getAutomationVm() {
        return automationVm;
    }
}
