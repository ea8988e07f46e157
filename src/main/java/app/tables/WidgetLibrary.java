/*
 * Lets script code build and drive native widgets through a scripting VM. initFromTable reads a
 * namespace, instance name and widget type from a script table, rejects a widget type that is
 * already recorded, passes the library to the VM through KonyMain.getVM() and then records the
 * type. getClasses returns a child library that exposes the method and property name arrays, and
 * createInstance wraps a widget made by ArgumentWrapper in a WidgetView. execute sends numbered
 * calls to dispatchCall, either at once or posted to the main thread. The record of types is
 * shared process-wide until clearLoaded empties it.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.AppWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.HashMap;
import java.util.Vector;

/**
 * There are two kinds of instance: a top-level one, made with the no-argument constructor and
 * filled by initFromTable with exposeMembers left false, and the child made by getClasses with
 * exposeMembers true.
 */
public class WidgetLibrary extends JSLibrary {
    /**
     * The widget type is the key checked against getLoadedNamespaces() for duplicates, and it
     * selects what ArgumentWrapper.createWidget builds.
     */
    private String widgetType;
    public static final String sharedName = StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a2e), (char)(XorKeyA.key() ^ 0x3d043ad8));
    /**
     * Holds widget type strings, not namespaces, for every app type except 3. It is static, so all
     * instances share it, and entries stay until clearLoaded runs.
     */
    private static final Vector loadedNamespaces = new Vector();
    private String nameSpace;
    private String instanceName;
    /**
     * When false, getMethods and getProperties return null rather than the name arrays.
     */
    private boolean exposeMembers = false;
    /**
     * Ten method names, returned only by child libraries. dispatchCall handles indexes 0 through
     * 9.
     */
    public static final String[] methodNames = new String[]{StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29dc3), (char)(XorKeyTableC.key() ^ 0x15966c62)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043ac2), (char)(XorKeyB.key() ^ 0xed8cee07)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c2b), (char)(XorKeyTableC.key() ^ 0x15966c65)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a3a), (char)(XorKeyA.key() ^ 0x3d043a9b), (char)(XorKeyA.key() ^ 0x3d043ad9)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966cb2), (char)(XorKeyB.key() ^ 0xed8cee06)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a68), (char)(XorKeyB.key() ^ 0xed8cee4f), (char)(XorKeyB.key() ^ 0xed8cee0c)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee16), (char)(XorKeyTableD.key() ^ 0xcfc29de6)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966cb8), (char)(XorKeyTableD.key() ^ 0xcfc29de6)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d0f), (char)(XorKeyA.key() ^ 0x3d043a4f), (char)(XorKeyB.key() ^ 0xed8cee0e)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee26), (char)(XorKeyTableC.key() ^ 0x15966c88), (char)(XorKeyTableC.key() ^ 0x15966c66))};
    /**
     * Twenty-nine property names, returned only by child libraries.
     */
    public static final String[] propertyNames = new String[]{StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d8d), (char)(XorKeyB.key() ^ 0xed8cee0a)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966cf5), (char)(XorKeyTableC.key() ^ 0x15966c62)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a7c), (char)(XorKeyA.key() ^ 0x3d043ada)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a31), (char)(XorKeyB.key() ^ 0xed8cee09)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c53), (char)(XorKeyTableC.key() ^ 0x15966cf1), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d69), (char)(XorKeyTableD.key() ^ 0xcfc29de1)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c94), (char)(XorKeyTableC.key() ^ 0x15966c67)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29da5), (char)(XorKeyTableD.key() ^ 0xcfc29d42), (char)(XorKeyTableD.key() ^ 0xcfc29de2)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d6f), (char)(XorKeyB.key() ^ 0xed8ceee7), (char)(XorKeyB.key() ^ 0xed8cee0b)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a7c), (char)(XorKeyTableC.key() ^ 0x15966ca7), (char)(XorKeyA.key() ^ 0x3d043ad9)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee18), (char)(XorKeyTableD.key() ^ 0xcfc29d3a), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceed3), (char)(XorKeyTableC.key() ^ 0x15966c66)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c0c), (char)(XorKeyA.key() ^ 0x3d043a0b), (char)(XorKeyA.key() ^ 0x3d043add)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee8a), (char)(XorKeyA.key() ^ 0x3d043ad8)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a3e), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29dc0), (char)(XorKeyTableC.key() ^ 0x15966cb0), (char)(XorKeyTableC.key() ^ 0x15966c64)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c5e), (char)(XorKeyB.key() ^ 0xed8ceee2), (char)(XorKeyB.key() ^ 0xed8cee0d)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee9f), (char)(XorKeyB.key() ^ 0xed8ceed8), (char)(XorKeyA.key() ^ 0x3d043adc)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043ae9), (char)(XorKeyTableD.key() ^ 0xcfc29d23), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966cb0), (char)(XorKeyB.key() ^ 0xed8ceeb1), (char)(XorKeyTableC.key() ^ 0x15966c62)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043af2), (char)(XorKeyB.key() ^ 0xed8cee09)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee75), (char)(XorKeyB.key() ^ 0xed8cee89), (char)(XorKeyTableD.key() ^ 0xcfc29de1)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043ab2), (char)(XorKeyA.key() ^ 0x3d043aab), (char)(XorKeyTableC.key() ^ 0x15966c63)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a64), (char)(XorKeyTableC.key() ^ 0x15966c68)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c33), (char)(XorKeyA.key() ^ 0x3d043ad8)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d41), (char)(XorKeyTableC.key() ^ 0x15966cf7), (char)(XorKeyA.key() ^ 0x3d043ade)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a00), (char)(XorKeyA.key() ^ 0x3d043ad5)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceeb2), (char)(XorKeyTableC.key() ^ 0x15966cb0), (char)(XorKeyTableD.key() ^ 0xcfc29de2)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceec2), (char)(XorKeyA.key() ^ 0x3d043ad9))};

    /**
     * Leaves every string field null, so getNameSpace returns null until initFromTable has stored
     * a namespace.
     */
    public WidgetLibrary() {
    }

    /**
     * Used by getClasses to build the child library that exposes the member arrays.
     */
    public WidgetLibrary(String nameSpace, String instanceName, String widgetType, boolean exposeMembers) {
        this.nameSpace = nameSpace;
        this.instanceName = instanceName;
        this.widgetType = widgetType;
        this.exposeMembers = exposeMembers;
    }

    @Override
    public String getNameSpace() {
        return this.nameSpace;
    }

    @Override
    public String[] getMethods() {
        // Returns the shared static array itself, so a caller that writes into it changes what
        // every child library reports.
        return this.exposeMembers ? methodNames : null;
    }

    @Override
    public String[] getProperties() {
        return this.exposeMembers ? propertyNames : null;
    }

    @Override
    public Library[] getClasses() {
        // The child uses instanceName as both its namespace and its instance name, keeps the same
        // widgetType and turns member exposure on. A new child is built on every call.
        return new Library[]{new WidgetLibrary(this.instanceName, this.instanceName, this.widgetType, true)};
    }

    @Override
    public Object createInstance(Object[] param, long luaObject) {
        // Stays null, and is returned as null, when the looked-up key is absent or the converted
        // value is null.
        WidgetView retobj = null;
        // param[0] must be a LuaTable. Any other type throws ClassCastException, and an empty
        // array throws ArrayIndexOutOfBoundsException.
        LuaTable prop = (LuaTable)param[0];
        Object entry = prop.getTable(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a10), (char)(XorKeyA.key() ^ 0x3d043ad8)));
        // An absent key comes back as the LuaNil.nil singleton, so an identity comparison is
        // enough here.
        if (entry != LuaNil.nil) {
            Object widgetObject = CommonUtil.Ч0427ЧЧ0427ЧЧ0427(entry, 2);
            if (widgetObject != null) {
                // The widget gets the type from this library, the converted entry and the full
                // argument array.
                AppWidget widget = (AppWidget)ArgumentWrapper.createWidget(this.widgetType, widgetObject, param);
                retobj = new WidgetView(widget, param);
                // Binds the new view to the script-side object handle, so later calls can reach
                // the script object.
                retobj.setJSObject(luaObject);
            }
        }

        return retobj;
    }

    @Override
    public void configureInstance(Object instance) {
        // All instance setup is delegated, and nothing from this library's own fields is passed
        // along.
        ArgumentWrapper.configure(instance);
    }

    /**
     * The checks run in a fixed order, and each failure throws a LuaError with its own code. A
     * null or empty array, or a first argument that is not a table with at least three hash
     * entries, gives code 100. A missing key gives 102. A non-string or empty value gives 101. A
     * widget type already recorded gives 103.
     */
    public void initFromTable(Object[] param) {
        if (param != null && param.length != 0) {
            // The size check comes before the key check. A table with only two hash entries
            // therefore fails with code 100, not 102, even if the two keys it has are valid ones.
            if (param[0] instanceof LuaTable && ((LuaTable)param[0]).hashSize() >= 3) {
                LuaTable prop = (LuaTable)param[0];
                if (prop.map.containsKey(WidgetView.KEY_NAMESPACE) && prop.map.containsKey(WidgetView.KEY_INSTANCE_NAME) && prop.map.containsKey(WidgetView.KEY_WIDGET_TYPE)) {
                    Object ns = prop.getTable(WidgetView.KEY_NAMESPACE);
                    Object nsinstance = prop.getTable(WidgetView.KEY_INSTANCE_NAME);
                    Object natType = prop.getTable(WidgetView.KEY_WIDGET_TYPE);
                    // The values must be Java Strings. A numeric or table value under any of the
                    // three keys ends in code 101.
                    if (ns instanceof String && nsinstance instanceof String && natType instanceof String) {
                        // The fields are assigned before the emptiness and duplicate checks. After
                        // a 101 or 103 failure, this instance still holds the new values.
                        this.widgetType = (String)natType;
                        this.nameSpace = (String)ns;
                        this.instanceName = (String)nsinstance;
                        if (!this.nameSpace.isEmpty() && !this.instanceName.isEmpty() && !this.widgetType.isEmpty()) {
                            // Duplicates are detected by widget type alone. Two tables with
                            // different namespaces but the same type cause the second call to
                            // throw 103.
                            if (this.getLoadedNamespaces().contains(this.widgetType)) {
                                throw new LuaError(103, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c94), (char)(XorKeyTableC.key() ^ 0x15966cfd), (char)(XorKeyA.key() ^ 0x3d043adc)), this.widgetType + StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceef5), (char)(XorKeyB.key() ^ 0xed8ceefc), (char)(XorKeyA.key() ^ 0x3d043ade)));
                            } else {
                                // The VM call comes before the type is recorded. If it throws, the
                                // type stays unrecorded and a later call with the same type can
                                // try again.
                                KonyMain.getVM().н043Dнн043Dнн043D(this, 2, false);
                                this.getLoadedNamespaces().add(this.widgetType);
                                // Logs at level 1 once the type has been recorded.
                                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(1, StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a7e), (char)(XorKeyB.key() ^ 0xed8cee25), (char)(XorKeyA.key() ^ 0x3d043adb)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c95), (char)(XorKeyB.key() ^ 0xed8cee06)));
                            }
                        } else {
                            throw new LuaError(101, StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d11), (char)(XorKeyA.key() ^ 0x3d043a72), (char)(XorKeyTableC.key() ^ 0x15966c65)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a09), (char)(XorKeyTableC.key() ^ 0x15966c68)));
                        }
                    } else {
                        throw new LuaError(101, StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29df2), (char)(XorKeyA.key() ^ 0x3d043a5f), (char)(XorKeyTableC.key() ^ 0x15966c65)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceed9), (char)(XorKeyTableC.key() ^ 0x15966c68)));
                    }
                } else {
                    throw new LuaError(102, StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29de9), (char)(XorKeyTableD.key() ^ 0xcfc29de4)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c07), (char)(XorKeyA.key() ^ 0x3d043adb)));
                }
            } else {
                throw new LuaError(100, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c63), (char)(XorKeyB.key() ^ 0xed8cee07)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a73), (char)(XorKeyA.key() ^ 0x3d043a4e), (char)(XorKeyTableC.key() ^ 0x15966c61)));
            }
        } else {
            throw new LuaError(100, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c63), (char)(XorKeyB.key() ^ 0xed8cee07)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a73), (char)(XorKeyA.key() ^ 0x3d043a4e), (char)(XorKeyTableC.key() ^ 0x15966c61)));
        }
    }

    /**
     * App type 3 uses AppLoader.pendingEntries instead of the static vector. Duplicate checks
     * therefore see only the list for the current app type, and clearLoaded empties both.
     */
    public Vector getLoadedNamespaces() {
        return KonyMain.getAppType() == 3 ? AppLoader.pendingEntries : loadedNamespaces;
    }

    @Override
    public Object[] execute(final int methodIndex, final Object[] param) {
        // Stays null for every call posted to the main thread, because the result of that later
        // dispatchCall is discarded.
        Object[] returnVal = null;
        // The four names below are looked up in this map for their indexes. Casting to Integer and
        // comparing with an int unboxes the value, so a name missing from the map throws
        // NullPointerException.
        HashMap mStringIndexMap = CommonUtil.Ч0427042704270427ЧЧ0427(this);
        // The four methods looked up here run on the calling thread; all others are posted to the main thread.
        if (methodIndex != (Integer)mStringIndexMap.get(StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c69), (char)(XorKeyA.key() ^ 0x3d043adc))) && methodIndex != (Integer)mStringIndexMap.get(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043aad), (char)(XorKeyB.key() ^ 0xed8cee3f), (char)(XorKeyTableD.key() ^ 0xcfc29de0)))) {
            // Both pairs of indexes reach dispatchCall directly on the calling thread, so only
            // their results reach the script.
            if (methodIndex != (Integer)mStringIndexMap.get(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee2c), (char)(XorKeyB.key() ^ 0xed8cee0a))) && methodIndex != (Integer)mStringIndexMap.get(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceec5), (char)(XorKeyTableC.key() ^ 0x15966c67)))) {
                // For index 0, the visible flag is set on the calling thread before the posted
                // call runs. Reads made on this thread right after the call then already see the
                // new value. param[1] must be a Boolean.
                if (methodIndex == 0 && param.length > 1 && param[0] != null) {
                    ((WidgetView)param[0]).setBooleanProperty(WidgetView.PROPERTY_VISIBLE, ((Boolean)param[1]).booleanValue());
                }

                // The call runs later, and the argument array is captured by reference. Exceptions
                // thrown in run() do not reach this caller.
                KonyMain.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        WidgetLibrary.this.dispatchCall(methodIndex, param);
                    }
                });
            } else {
                returnVal = this.dispatchCall(methodIndex, param);
            }
        } else {
            returnVal = this.dispatchCall(methodIndex, param);
        }

        return returnVal;
    }

    /**
     * Routes a method index to the matching WidgetView or ErrorReporter call. Indexes 7, 8 and 9
     * return a one-element array, and 3 and 4 do so when param[0] is a WidgetView. Every other
     * case returns null, and so does any index outside 0 to 9.
     */
    private Object[] dispatchCall(int methodIndex, Object[] param) {
        switch(methodIndex) {
            case 0:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c2c), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966ca7), (char)(XorKeyTableD.key() ^ 0xcfc29de2)));
                // Fewer than two arguments, or a null target, throws a LuaError with code 900.
                if (param.length < 2 || param[0] == null) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043ab3), (char)(XorKeyTableC.key() ^ 0x15966c65)), 900);
                }

                // A third argument is passed on as a visibility configuration. With exactly two,
                // only the flag is applied.
                if (param.length > 2) {
                    ((WidgetView)param[0]).setVisibilityWithConfig((Boolean)param[1], param[2]);
                } else {
                    ((WidgetView)param[0]).setVisibility((Boolean)param[1]);
                }
                break;
            case 1:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d1a), (char)(XorKeyB.key() ^ 0xed8cee0c)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceea5), (char)(XorKeyA.key() ^ 0x3d043ad4)));
                if (param.length == 0 || param[0] == null) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29dac), (char)(XorKeyB.key() ^ 0xed8cee08)), 900);
                }

                ((WidgetView)param[0]).setFocus();
                break;
            // With exactly two arguments this sets the enabled state. With three or more it never
            // calls setEnabled. Instead it dismisses the shared ErrorReporter when param[1] is
            // true, and shows it when param[1] is false.
            case 2:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29dd9), (char)(XorKeyTableD.key() ^ 0xcfc29deb)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceebb), (char)(XorKeyB.key() ^ 0xed8cee39), (char)(XorKeyB.key() ^ 0xed8cee08)));
                if (param.length < 2 || param[0] == null) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966c8d), (char)(XorKeyTableD.key() ^ 0xcfc29dea)), 900);
                }

                if (param.length == 2) {
                    ((WidgetView)param[0]).setEnabled((Boolean)param[1]);
                } else if ((Boolean)param[1]) {
                    ErrorReporter.getInstance().dismiss();
                } else {
                    ErrorReporter errReport = ErrorReporter.getInstance();
                    // param[2] must be a LuaTable. The message is replaced only when the key is
                    // present. Otherwise show() uses whatever message the shared reporter already
                    // holds.
                    Object configValue = ((LuaTable)param[2]).getTable(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceeec), (char)(XorKeyA.key() ^ 0x3d043a6c), (char)(XorKeyB.key() ^ 0xed8cee0d)));
                    if (configValue != LuaNil.nil) {
                        errReport.setMessage(configValue.toString());
                    }

                    errReport.show();
                }
                break;
            case 3:
            case 4:
                // Indexes 3 and 4 take the same path. param[0] is read before the length is
                // checked, so an empty array throws ArrayIndexOutOfBoundsException rather than a
                // LuaError.
                if (param[0] == null || param.length < 4) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee02), (char)(XorKeyTableC.key() ^ 0x15966c66)), 900);
                }

                // Script numbers may arrive as doubles or strings, so the value is parsed and
                // truncated toward zero. For example, 2.7 gives 2 and -1.5 gives -1. Text that is
                // not numeric throws NumberFormatException.
                int index = (int)Double.parseDouble(param[1].toString());
                // A target that is not a WidgetView falls through to the break, and the caller
                // receives null.
                if (param[0] instanceof WidgetView) {
                    Object retValue = ((WidgetView)param[0]).invokeAtIndex(index, param[2], param[3]);
                    return new Object[]{retValue};
                }
                break;
            case 5:
                if (param[0] == null || param.length < 2) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8ceee3), (char)(XorKeyA.key() ^ 0x3d043ac8), (char)(XorKeyB.key() ^ 0xed8cee08)), 900);
                }

                // A non-WidgetView target is ignored here without any error.
                if (param[0] instanceof WidgetView) {
                    ((WidgetView)param[0]).applyValue(param[1]);
                }
                break;
            case 6:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyTableC.key() ^ 0x15966ca5), (char)(XorKeyTableD.key() ^ 0xcfc29de6)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a02), (char)(XorKeyTableD.key() ^ 0xcfc29d1b), (char)(XorKeyTableC.key() ^ 0x15966c61)));
                // At least two arguments are needed: the target and the property key.
                if (param[0] == null || param.length == 1) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee3a), (char)(XorKeyB.key() ^ 0xed8cee0d)), 900);
                }

                // A missing value or options argument is sent as LuaNil.nil. For example, two
                // arguments result in updateProperty(key, nil, nil), and three pass the value with
                // nil options.
                Object value = LuaNil.nil;
                Object options = LuaNil.nil;
                if (param.length >= 3) {
                    value = param[2];
                }

                if (param.length >= 4) {
                    options = param[3];
                }

                ((WidgetView)param[0]).updateProperty(param[1], value, options);
                break;
            case 7:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee3c), (char)(XorKeyTableC.key() ^ 0x15966c32), (char)(XorKeyA.key() ^ 0x3d043ade)), StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a4c), (char)(XorKeyB.key() ^ 0xed8cee66), (char)(XorKeyB.key() ^ 0xed8cee0f)));
                // Only the target is checked. The current value comes back wrapped in a
                // one-element array.
                if (param[0] == null) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee1d), (char)(XorKeyTableD.key() ^ 0xcfc29dc6), (char)(XorKeyB.key() ^ 0xed8cee09)), 900);
                }

                Object retValue = ((WidgetView)param[0]).getCurrentValue();
                return new Object[]{retValue};
            case 8:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee55), (char)(XorKeyTableC.key() ^ 0x15966c12), (char)(XorKeyTableD.key() ^ 0xcfc29de0)), StringDecoder.decode("", (char)(XorKeyTableD.key() ^ 0xcfc29d9d), (char)(XorKeyTableD.key() ^ 0xcfc29d0e), (char)(XorKeyA.key() ^ 0x3d043adc)));
                // Exactly three arguments are required: the target and two values passed straight
                // to callMethod. Any other count fails with code 11001 instead of 900.
                if (param == null || param.length != 3) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a8a), (char)(XorKeyA.key() ^ 0x3d043a27), (char)(XorKeyTableC.key() ^ 0x15966c60)), 11001);
                }

                Object oRet = ((WidgetView)param[0]).callMethod(param[1], param[2]);
                return new Object[]{oRet};
            case 9:
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, StringDecoder.decode("", (char)(XorKeyA.key() ^ 0x3d043a39), (char)(XorKeyTableC.key() ^ 0x15966c68)), StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee1c), (char)(XorKeyA.key() ^ 0x3d043ad9)));
                // Uses the same three-argument rule and code 11001 as index 8. The result of
                // findIndex is returned wrapped in a one-element array.
                if (param == null || param.length != 3) {
                    throw new LuaError(StringDecoder.decode("", (char)(XorKeyB.key() ^ 0xed8cee1d), (char)(XorKeyA.key() ^ 0x3d043add), (char)(XorKeyTableC.key() ^ 0x15966c64)), 11001);
                }

                Object oIndex = ((WidgetView)param[0]).findIndex(param[1], param[2]);
                return new Object[]{oIndex};
        }

        // Reached by indexes that return nothing, by 3 and 4 with a non-WidgetView target, and by
        // any unknown index.
        return null;
    }

    /**
     * Empties both lists whatever the current app type is, so every widget type can be registered
     * again afterward.
     */
    public static void clearLoaded() {
        AppLoader.pendingEntries.clear();
        loadedNamespaces.clear();
    }
}
