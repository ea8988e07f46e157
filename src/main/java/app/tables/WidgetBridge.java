/*
 * Bridges Lua calls to Android views. The five entry points that take an Object[] turn it into a
 * LuaWidget, post work to the main thread, and block the calling thread on one shared monitor
 * until they are woken. The inline runnables look up a per-callbackId record map kept by the
 * widget. From each record they take a config LuaTable and a Lua Function for one event key, build
 * an event LuaTable of sizes, and queue it to the Lua handler as a Message whose obj is that
 * function. Frame data goes through widgetBoundsWithCallbacks, loadWidgetBounds and
 * sendWidgetFrame, and layout data through updateWidgetBounds, updateWidgetFrame and
 * sendWidgetMetrics, with caller-owned Double[2] buffers reused from call to call.
 */
package app.tables;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.io.Serializable;
import java.util.Vector;

/**
 * Static-only class: there is no instance state, and all shared state is the static monitor and
 * the four counters below.
 */
public class WidgetBridge {
    /**
     * Single monitor shared by every blocking entry point and its runnable. getLock returns this
     * same object, so the caller and the main-thread work synchronize on one lock.
     */
    private static final Object lock = new Object();
    private static final String keyName = StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043aa6), (char) (DecodeKey1596.value() ^ 0x15966c77), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5));
    /**
     * Public, mutable counters read by the parity checks in this class. With step 1, (seed + step)
     * * seed is a product of two consecutive integers and so is even even after int overflow, so
     * modulus 2 gives 0, matching expected 0. Example: (25 + 1) * 25 = 650, and 650 % 2 = 0.
     */
    public static int seed = 25;
    public static int expected = 0;
    public static int step = 1;
    public static int modulus = 2;

    static {
        // With the initial values the condition is false (650 % 2 = 0 equals 0), so seed and
        // expected keep 25 and 0 after class load.
        if ((seed + step) * seed % modulus != expected) {
            seed = 53;
            expected = resetValue();
        }
    }

    /**
     * Sends the content size of every record registered under callbackId to its Lua callback,
     * blocking until the main-thread work finishes. contentSizes must hold at least two entries,
     * because index 0 and 1 are read for each record.
     */
    public static void dispatchContentSize(Object[] inputArray, final Double[] contentSizes, final int callbackId) {
        // Conversion runs before the try, so a failure here reaches the caller unwrapped rather
        // than as a LuaError.
        final LuaWidget widget = TableConverter.toWidget(inputArray);
        try {
            // The caller holds the lock while posting. The runnable's synchronized(getLock())
            // cannot enter until lock.wait() below releases it, so the notify cannot fire before
            // the wait and be lost.
            synchronized (lock) {
                KonyMain.runOnMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                synchronized (getLock()) {
                                    try {
                                    // A widget that is not a WidgetWithCache sends nothing, but
                                    // the finally still notifies, so the caller returns normally.
                                    if (widget instanceof WidgetWithCache) {
                                        View kRootView = widget.getWidget();
                                        // SparseArray keeps its keys sorted, so valueAt walks the
                                        // records in ascending key order.
                                        SparseArray<CallbackRecord> map = ((WidgetWithCache) widget).getFrameRecords().get(callbackId);
                                        if (map == null) {
                                            // This throw happens on the main thread, so the
                                            // caller's catch blocks never see it. Only the finally
                                            // below keeps the caller from waiting forever.
                                            throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a11), (char) (DecodeKeyCfc2.value() ^ 0xcfc29ddf), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0b)), StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee00), (char) (DecodeKey3d04.value() ^ 0x3d043aaa), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0f)));
                                        }
                                        // One message is queued per record, so an empty map sends
                                        // nothing. If record three fails a check, records one and
                                        // two have already been dispatched.
                                        for (int index = 0; index < map.size(); index++) {
                                            CallbackEntry callbackEntry = map.valueAt(index).entry;
                                            LuaTable callbackInfo = callbackEntry.eventConfigs.get(CallbackEntry.sizeEventKey);
                                            // Both lookups use the same sizeEventKey, and both are
                                            // checked before any table is built, so a record
                                            // missing either one sends nothing itself.
                                            if (callbackInfo == null) {
                                                throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c75), (char) (DecodeKey3d04.value() ^ 0x3d043a20), (char) (DecodeKey3d04.value() ^ 0x3d043adc)), StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee89), (char) (DecodeKeyEd8c.value() ^ 0xed8cee71), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de0)));
                                            }
                                            if (callbackEntry.eventCallbacks.get(CallbackEntry.sizeEventKey) == null) {
                                                throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d39), (char) (DecodeKeyEd8c.value() ^ 0xed8cee29), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0b)), StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee7a), (char) (DecodeKeyEd8c.value() ^ 0xed8cee07)));
                                            }
                                            LuaTable eventTable = new LuaTable();
                                            // The first entry is a fixed 3.0. The rest carry the
                                            // record's config table, the two content sizes and the
                                            // root view's width and height as read on the main
                                            // thread.
                                            eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043ae7), (char) (DecodeKey3d04.value() ^ 0x3d043a2c), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a)), 3.0);
                                            eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966cab), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d4d), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0c)), callbackInfo);
                                            eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a19), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0b)), contentSizes[0]);
                                            eventTable.setTable(StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d80), (char) (DecodeKey1596.value() ^ 0x15966c0a), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0d)), contentSizes[1]);
                                            eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a)), (double) kRootView.getWidth());
                                            eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c3b), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0d)), (double) kRootView.getHeight());
                                            Serializable noResult = null;
                                            // Message.obtain takes a message from the platform
                                            // pool. what 1 and a Function in obj are the same
                                            // shape that sendWidgetFrame and sendWidgetMetrics use
                                            // for the Lua handler.
                                            Message message = Message.obtain();
                                            message.what = 1;
                                            message.obj = callbackEntry.eventCallbacks.get(CallbackEntry.sizeEventKey);
                                            Bundle bundle = new Bundle(1);
                                            // The bundle carries three values: the widget, the
                                            // event table and a null third value.
                                            bundle.putSerializable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c62), (char) (DecodeKey1596.value() ^ 0x15966cb4), (char) (DecodeKey1596.value() ^ 0x15966c65)), widget);
                                            bundle.putSerializable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c0f), (char) (DecodeKey3d04.value() ^ 0x3d043ad4)), eventTable);
                                            bundle.putSerializable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29db4), (char) (DecodeKey1596.value() ^ 0x15966c63)), noResult);
                                            message.setData(bundle);
                                            // Here the widget call runs before the message is
                                            // queued, while sendWidgetFrame queues first and calls
                                            // afterwards.
                                            widget.ѳѳ0473ѳ0473ѳ04730473(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29ddb), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de3)), StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dab), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de1)) + callbackId);
                                            KonyMain.getLuaHandler().sendMessage(message);
                                        }
                                    }
                                    } finally {
                                    // The notify sits in finally so the blocked caller wakes
                                    // whether the loop ends normally or throws.
                                    getLock().notify();
                                    }
                                }
                            }
                        }
                );
                // wait releases lock, which lets the posted runnable take it, and returns once it
                // notifies.
                lock.wait();
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so code up the stack can still see it. The method
            // then returns without any sign that the work may not have run.
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch(Exception ex) {
            ex.printStackTrace();
            // Exceptions from posting or waiting on this thread are rewrapped as LuaError code 200
            // with the exception text as the message.
            throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c9f), (char) (DecodeKey3d04.value() ^ 0x3d043ab7), (char) (DecodeKey1596.value() ^ 0x15966c60)), ex.toString());
        }
    }
    /**
     * For every record under callbackId in the frame map, sends one frame event for widgetFrame
     * (kind 1), one per element of packingInfoTable's list (kind 2) and one for widgetViewPort
     * (kind 3). A null table skips its kind.
     */
    public static void dispatchWidgetTables(Object[] inputArray, final LuaTable widgetFrame, final LuaTable packingInfoTable, final LuaTable widgetViewPort, final int callbackId){
        final LuaWidget widget = TableConverter.toWidget(inputArray);
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                synchronized (getLock()) {
                                    try {
                                    if (widget instanceof WidgetWithCache) {
                                        // Reads getFrameRecords, the same map dispatchContentSize
                                        // uses, but takes entries under frameEventKey instead of
                                        // sizeEventKey.
                                        SparseArray<CallbackRecord> map = ((WidgetWithCache) widget).getFrameRecords().get(callbackId);
                                        if (map == null) {
                                            throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d51), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de4)), StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceead), (char) (DecodeKey3d04.value() ^ 0x3d043aca), (char) (DecodeKey1596.value() ^ 0x15966c62)));
                                        }
                                        for (int index = 0;index < map.size();index++) {
                                            CallbackEntry callbackEntry = map.valueAt(index).entry;
                                            LuaTable callbackInfo = callbackEntry.eventConfigs.get(CallbackEntry.frameEventKey);
                                            if (callbackInfo == null) {
                                                throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966ca8), (char) (DecodeKeyEd8c.value() ^ 0xed8cee26), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de4)), StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c00), (char) (DecodeKey3d04.value() ^ 0x3d043ada)));
                                            }
                                            // The function is looked up once per record and reused
                                            // for every event that record sends.
                                            Function eventCallBack = callbackEntry.eventCallbacks.get(CallbackEntry.frameEventKey);
                                            if (eventCallBack == null) {
                                                throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee87), (char) (DecodeKey1596.value() ^ 0x15966cc6), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5)), StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a34), (char) (DecodeKey1596.value() ^ 0x15966cb9), (char) (DecodeKey3d04.value() ^ 0x3d043adc)));
                                            }
                                            // Shared output buffers, refilled by each call
                                            Double[] frameSizes = new Double[2];
                                            // The buffers are allocated per record. Within one
                                            // record, every widgetBoundsWithCallbacks call
                                            // overwrites all six slots before sending.
                                            Double[] packingSizes = new Double[2];
                                            Double[] viewportSizes = new Double[2];
                                            if (widgetFrame != null) {
                                                widgetBoundsWithCallbacks(widget, eventCallBack, callbackInfo, callbackId, widgetFrame, frameSizes, packingSizes, viewportSizes, 1);
                                            }
                                            if (packingInfoTable != null) {
                                                Vector packingList = packingInfoTable.list;
                                                // Every list element must be a LuaTable. Any other
                                                // value throws ClassCastException on the main
                                                // thread, after earlier elements have already been
                                                // sent.
                                                for (int elementsCounter = 0; elementsCounter < packingList.size(); elementsCounter++) {
                                                    LuaTable packingInfo = (LuaTable) packingList.get(elementsCounter);
                                                    widgetBoundsWithCallbacks(widget, eventCallBack, callbackInfo, callbackId, packingInfo, frameSizes, packingSizes, viewportSizes, 2);
                                                }
                                            }
                                            if (widgetViewPort != null) {
                                                // The viewport table is sent last, so its kind-3
                                                // message is queued after all kind-2 messages for
                                                // this record.
                                                widgetBoundsWithCallbacks(widget, eventCallBack, callbackInfo, callbackId, widgetViewPort, frameSizes, packingSizes, viewportSizes, 3);
                                            }

                                        }
                                    }
                                    } finally {
                                    getLock().notify();
                                    }
                                }
                            }
                        }
                );
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a3a), (char) (DecodeKey1596.value() ^ 0x15966c42), (char) (DecodeKey3d04.value() ^ 0x3d043ade)), ex.toString());
        }
    }
    /**
     * Blocks until MeasureWidgetTask has run on the main thread, then throws unless the task
     * reported success through the handled flag. outSizes and the two ints are handed to the task
     * as given.
     */
    public static void measureWidget(Object[] inputArray, final Double[] outSizes, final int relX, final int relY) {
        final LuaWidget widget = TableConverter.toWidget(inputArray);
        // A one-element array is how the task can report back. Only a write through it can turn
        // the value true, since this method only sets it false.
        final Boolean[] handled = new Boolean[1];
        handled[0] = false;
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(
                        new MeasureWidgetTask(widget, relX, handled, relY, outSizes));
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c07), (char) (DecodeKey1596.value() ^ 0x15966c17), (char) (DecodeKey3d04.value() ^ 0x3d043ada)), ex.toString());
        }
        // Checked only after the wait. An interrupt also ends up here with handled still false,
        // and so produces this LuaError.
        if (!handled[0]) {
            throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043abb), (char) (DecodeKey1596.value() ^ 0x15966c69)), StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee17), (char) (DecodeKey1596.value() ^ 0x15966c62)));
        }
    }
    /**
     * Same blocking pattern as measureWidget, with CaptureWidgetTask receiving range, offset and
     * mode, and the same handled check afterwards.
     */
    public static void captureWidgetBounds(Object[] inputArray, final Double[] range, final int offset, final int mode){
        LuaWidget widget = TableConverter.toWidget(inputArray);
        Boolean[] handled = new Boolean[1];
        handled[0] = false;
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(
                        new CaptureWidgetTask(widget, offset, mode, handled, range));
                    lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29de0), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0e)), ex.toString());
        }
        // If the task never sets the flag, the call fails with LuaError code 200 even though no
        // exception was thrown.
        if (!handled[0]) {
            throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a71), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d66), (char) (DecodeKey1596.value() ^ 0x15966c67)), StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a63), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5)));
        }
    }
    /**
     * Public entry to the frame path. It fills the three buffers from widgetFrame and sends one
     * frame event of the given kind through loadWidgetBounds.
     */
    public static void widgetBoundsWithCallbacks(LuaWidget widget, Function eventHandler, LuaTable callbackInfo, int callbackId, LuaTable widgetFrame, Double[] widgetSizeX, Double[] packingInfoSize, Double[] viewPortSize, int boundsKind  ){
        loadWidgetBounds(widget, eventHandler, callbackInfo, callbackId, widgetFrame, widgetSizeX, packingInfoSize, viewPortSize, boundsKind);
        // Runs after the event is sent. With the current field values the branch is not taken.
        if ((seed + step) * seed % modulus != expected) {
            seed = 45;
            expected = resetValue();
        }
    }
    /**
     * Public entry to the layout path. It fills widgetSizeX from widgetFrame and sends one layout
     * event through updateWidgetFrame.
     */
    public static void updateWidgetBounds(LuaWidget widget, Function eventHandler, LuaTable callbackInfo, int callbackId, LuaTable widgetFrame, Double[] widgetSizeX, int boundsKind){
        // expectedValue returns 0, so this check matches the others and leaves the fields alone
        // with the initial values.
        if ((seed + step) * seed % modulus != expectedValue()) {
            seed = 56;
            expected = 68;
        }
        updateWidgetFrame(widget, eventHandler, callbackInfo, callbackId, widgetFrame, widgetSizeX, boundsKind);
    }
    /**
     * For every record under callbackId in the layout map, sends layout events for widgetCallbacks
     * (kind 1), the packing list (kind 2) and viewportCallbackInfo (kind 3).
     */
    public static void applyWidgetCallbacks(Object[] inputArray, final LuaTable widgetCallbacks, final LuaTable packingCallbackInfo, final LuaTable viewportCallbackInfo, final int callbackId) {
        final LuaWidget widget = TableConverter.toWidget(inputArray);
        try {
            synchronized (lock) {
                KonyMain.runOnMainThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                synchronized (getLock()) {
                                    try {
                                    if (widget instanceof WidgetWithCache) {
                                        // Uses getLayoutHolders, a different map from the frame
                                        // records the other two dispatchers read.
                                        SparseArray<CallbackRecord> map = ((WidgetWithCache) widget).getLayoutHolders().get(callbackId);
                                        if (map == null) {
                                            throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a9b), (char) (DecodeKey1596.value() ^ 0x15966c66)), StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee80), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d8a), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de3)));
                                        }
                                        for (int index = 0;index < map.size();index++) {
                                            CallbackEntry callbackEntry = map.valueAt(index).entry;
                                            LuaTable callbackInfo = callbackEntry.eventConfigs.get(CallbackEntry.layoutEventKey);
                                            if (callbackInfo == null) {
                                                throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee67), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08)), StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d9d), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0e)));
                                            }
                                            Object viewPortValue = callbackInfo.getTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c54), (char) (DecodeKeyEd8c.value() ^ 0xed8cee06)));
                                            // A non-nil value must be a Boolean, otherwise
                                            // ClassCastException. Nil becomes null, which the
                                            // packing loop treats as false.
                                            Boolean isViewPortEnabled = viewPortValue != LuaNil.nil ? (Boolean) viewPortValue : null;
                                            Function eventCallBack = callbackEntry.eventCallbacks.get(CallbackEntry.layoutEventKey);
                                            if (eventCallBack == null) {
                                                throw new LuaError(200, StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d46), (char) (DecodeKey1596.value() ^ 0x15966c4c), (char) (DecodeKey3d04.value() ^ 0x3d043adb)), StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d35), (char) (DecodeKeyEd8c.value() ^ 0xed8ceef5), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de1)));
                                            }
                                            // One buffer per record, zeroed and refilled by each
                                            // updateWidgetFrame call.
                                            Double[] widgetSizes = new Double[2];
                                            if (widgetCallbacks != null) {
                                                updateWidgetBounds(widget,eventCallBack,callbackInfo,callbackId,widgetCallbacks,widgetSizes,1);
                                            }
                                            if (packingCallbackInfo != null) {
                                                Vector packingList = packingCallbackInfo.list;
                                                for (int elementsCounter = 0; elementsCounter < packingList.size(); elementsCounter++) {
                                                    LuaTable packingInfo = (LuaTable) packingList.get(elementsCounter);
                                                    updateWidgetBounds(widget,eventCallBack,callbackInfo,callbackId,packingInfo,widgetSizes,2);
                                                    // Unless the flag is true, only the first packing
                                                    // table is sent. Example: a three-table list sends
                                                    // one event when the flag is absent or false, and
                                                    // three when it is true. An empty list sends none.
                                                    if (isViewPortEnabled == null || !isViewPortEnabled) {
                                                        break;
                                                    }
                                                }
                                            }
                                            if (viewportCallbackInfo != null) {
                                                // The viewport event is sent whatever the flag is,
                                                // as long as the table is non-null.
                                                updateWidgetBounds(widget,eventCallBack,callbackInfo,callbackId,viewportCallbackInfo,widgetSizes,3);
                                            }                                        }
                                    }
                                    } finally {
                                    getLock().notify();
                                    }
                                }
                            }
                        }
                );
                lock.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new LuaError(200, StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceeaf), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0e)), ex.toString());
        }
    }
    //Helpers
    private static void sendWidgetFrame(LuaWidget widget, Function callBackFunction, Object optionalObject, Double[] sizes, Double[] parentSize, Double[] widgetSize, int boundsKind, int callbackId){
        // Builds the frame event and queues it. Through loadWidgetBounds, sizes holds the first
        // pair read, widgetSize the second and parentSize the third, so the parameter order here
        // differs from the order of reading.
        LuaTable eventTable = new LuaTable();
        // boundsKind goes in as a boxed int here, while sendWidgetMetrics stores it as a double.
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dc4), (char) (DecodeKeyEd8c.value() ^ 0xed8cee1a), (char) (DecodeKey1596.value() ^ 0x15966c63)), boundsKind);
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966cb7), (char) (DecodeKey1596.value() ^ 0x15966c32), (char) (DecodeKey3d04.value() ^ 0x3d043adf)), CallbackEntry.frameEventKey);
        // optionalObject is added only when it is neither Java null nor Lua nil, so the key is
        // absent rather than nil in those cases.
        if (optionalObject != null && optionalObject != LuaNil.nil) {
            eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c28), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0f)), optionalObject);
        }
        // With the initial field values this condition is false and the fields are unchanged.
        if ((seed + step) * seed % modulus != expected) {
            seed = 86;
            expected = 13;
        }
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043aa5), (char) (DecodeKey1596.value() ^ 0x15966cfb), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0c)), sizes[0]);
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d90), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de2)), sizes[1]);

        // Narrowing to float before widening back to double changes the value. Example: 0.1
        // becomes 0.10000000149011612 in the table.
        Float cropX = widgetSize[0].floatValue();
        Float cropY = widgetSize[1].floatValue();
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c34), (char) (DecodeKeyEd8c.value() ^ 0xed8cee52), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a)), (double)cropX);
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966ca1), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08)), (double)cropY);

        // Width and height are the root view's current pixel size, read on whatever thread calls
        // this. In this class that is the main-thread runnable.
        View kRootView = widget.getWidget();
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043abe), (char) (DecodeKeyEd8c.value() ^ 0xed8cee07)), (double)kRootView.getWidth());
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceeed), (char) (DecodeKey3d04.value() ^ 0x3d043a3b), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de2)), (double)kRootView.getHeight());

        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d29), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08)), parentSize[0]);
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c54), (char) (DecodeKeyEd8c.value() ^ 0xed8cee18), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de5)), parentSize[1]);

        // Same message shape as the other senders: what 1, the callback in obj, and a bundle of
        // widget, event table and null.
        final Message message = Message.obtain();
        message.what = 1;
        message.obj = callBackFunction;
        Bundle bundle = new Bundle(1);
        bundle.putSerializable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dff), (char) (DecodeKeyEd8c.value() ^ 0xed8cee06)), widget);
        bundle.putSerializable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a51), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de3)), eventTable);
        bundle.putSerializable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a87), (char) (DecodeKey3d04.value() ^ 0x3d043ad5)),null);
        message.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(message);

        // This widget call comes after the message is queued, with callbackId appended to the
        // second string.
        widget.ѳѳ0473ѳ0473ѳ04730473(StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee8b), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d3d), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0f)), StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d8d), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0e)) + callbackId);
    }
    /**
     * Resets the three caller buffers, fills each from an optional two-element list in
     * widgetMetrics, then sends one frame event of boundsKind.
     */
    private static void loadWidgetBounds(LuaWidget widget, Function callBackFunction, Object userData, int callbackId, LuaTable widgetMetrics, Double[] widgetSizeX, Double[] widgetSizeY, Double[] viewportSizeArray, int boundsKind){
        try {
            // Zeroing comes first because the buffers are reused. Example: after a kind-1 table
            // sets the first pair to (320.0, 480.0), a packing table without that key sends (0.0,
            // 0.0) instead of the stale pair.
            widgetSizeX[0] = 0.0;
            widgetSizeX[1] = 0.0;
            widgetSizeY[0] = 0.0;
            widgetSizeY[1] = 0.0;
            viewportSizeArray[0] = 0.0;
            viewportSizeArray[1] = 0.0;
            Object flexScrollContentSizeValue = widgetMetrics.getTable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043ad3), (char) (DecodeKeyEd8c.value() ^ 0xed8cee07)));
            // Nil and null both leave the zeros. A present value must be a LuaTable whose list
            // holds at least two Doubles, otherwise Vector.get or the cast throws.
            LuaTable flexScrollContentSizeTable = flexScrollContentSizeValue != LuaNil.nil ? (LuaTable)flexScrollContentSizeValue : null;
            if (flexScrollContentSizeTable != null) {
                widgetSizeX[0]  = (Double)flexScrollContentSizeTable.list.get(0);
                widgetSizeX[1]  = (Double)flexScrollContentSizeTable.list.get(1);
            }
            Object packingInfoValue = widgetMetrics.getTable(StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceee1), (char) (DecodeKeyCfc2.value() ^ 0xcfc29dea)));
            LuaTable packingInfo = packingInfoValue != LuaNil.nil ? (LuaTable)packingInfoValue : null;
            if (packingInfo != null) {
                widgetSizeY[0]  = (Double) packingInfo.list.get(0);
                widgetSizeY[1]  = (Double) packingInfo.list.get(1);
            }
            Object viewportSizeValue = widgetMetrics.getTable(StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee01), (char) (DecodeKeyEd8c.value() ^ 0xed8cee90), (char) (DecodeKey1596.value() ^ 0x15966c67)));
            LuaTable viewportSize = null;
            // Unlike the first two lookups, the nil test wraps the cast, but the effect is the
            // same: nil or null leaves the viewport pair at zero.
            if (viewportSizeValue != LuaNil.nil) {
                if ((seed + step) * seed % modulus != expected) {
                    seed = 73;
                    expected = 75;
                }
                viewportSize = (LuaTable)viewportSizeValue;
            }
            if (viewportSize != null) {
                viewportSizeArray[0] = (Double) viewportSize.list.get(0);
                viewportSizeArray[1] = (Double) viewportSize.list.get(1);
            }
            // The viewport pair is passed as parentSize and the second pair as widgetSize,
            // matching sendWidgetFrame's parameter order.
            sendWidgetFrame(widget, callBackFunction, userData, widgetSizeX, viewportSizeArray, widgetSizeY, boundsKind, callbackId);
        } catch (Exception ex) {
            // The exception is rethrown unchanged, so callers see the original type rather than a
            // LuaError.
            throw(ex);
        }
    }

    /**
     * Fills widgetSize from one optional two-element list and reads one optional number, then
     * sends one layout event.
     */
    private static void updateWidgetFrame(LuaWidget widget, Function callBackFunction, Object userData, int callbackId, LuaTable widgetMetrics, Double[] widgetSize, int boundsKind){
        // Zeroed first so a metrics table without the list does not resend the previous call's
        // pair.
        widgetSize[0] = 0.0;
        widgetSize[1] = 0.0;
        Object widgetFrameValue = widgetMetrics.getTable(StringDecoder.decodePair("", (char) (DecodeKey3d04.value() ^ 0x3d043a2c), (char) (DecodeKeyEd8c.value() ^ 0xed8cee08)));
        LuaTable widgetFrameMetrics = widgetFrameValue != LuaNil.nil ? (LuaTable)widgetFrameValue : null;
        if (widgetFrameMetrics != null) {
            widgetSize[0]  = (Double)widgetFrameMetrics.list.get(0);
            widgetSize[1]  = (Double)widgetFrameMetrics.list.get(1);
        }
        Object frameBoundsValue = widgetMetrics.getTable(StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee73), (char) (DecodeKey3d04.value() ^ 0x3d043adf)));
        // A nil value defaults to 0.0. A present value must be a Double, otherwise
        // ClassCastException, and it is narrowed to float before sending.
        float frameBoundsX = ((Double)(frameBoundsValue != LuaNil.nil ? frameBoundsValue : new Double(0.0))).floatValue();
        if ((seed + step) * seed % modulus != expected) {
            seed = resetValue();
            expected = 88;
        }
        sendWidgetMetrics(widget, callBackFunction, userData, widgetSize, frameBoundsX, boundsKind, callbackId);
    }
    /**
     * Builds the layout event and queues it, then makes a widget call chosen by boundsKind.
     */
    private static void sendWidgetMetrics(LuaWidget widget, Function callBackHandler, Object userData, Double[] widgetViewportBounds, float contentSize, int boundsKind, int callbackId){
        LuaTable eventTable= new LuaTable();
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c1c), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0b)), CallbackEntry.layoutEventKey);
        // userData is stored even when nil or null, unlike sendWidgetFrame, which skips that case.
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c00), (char) (DecodeKey1596.value() ^ 0x15966c62)), userData);
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a25), (char) (DecodeKey3d04.value() ^ 0x3d043a6e), (char) (DecodeKey1596.value() ^ 0x15966c64)), widgetViewportBounds[0]);
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d40), (char) (DecodeKey3d04.value() ^ 0x3d043ad5)), widgetViewportBounds[1]);
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dc2), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d97), (char) (DecodeKey1596.value() ^ 0x15966c63)), (double)widget.getWidget().getWidth());
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceed6), (char) (DecodeKey1596.value() ^ 0x15966c62)), (double)widget.getWidget().getHeight());
        // Both boundsKind and contentSize are widened to double, so Lua receives numbers of one
        // type.
        eventTable.setTable(StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043aad), (char) (DecodeKey1596.value() ^ 0x15966c00), (char) (DecodeKeyCfc2.value() ^ 0xcfc29de0)), (double)boundsKind);
        eventTable.setTable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29dc9), (char) (DecodeKey3d04.value() ^ 0x3d043adc)), (double)contentSize);
        Serializable noResult = null;
        final Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = callBackHandler;
        Bundle data = new Bundle(1);
        data.putSerializable(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966cf8), (char) (DecodeKey3d04.value() ^ 0x3d043ada)) , widget);
        data.putSerializable(StringDecoder.decodePair("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d72), (char) (DecodeKey3d04.value() ^ 0x3d043ad9)) , eventTable);
        data.putSerializable(StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee88), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0c)), noResult);
        msg.setData(data);
        // resetValue returns 3, and 3 * (3 + 1) % 2 = 0, so this branch is skipped with step at 1
        // and modulus at 2.
        int guard = resetValue();
        if (guard * (guard + step) % modulus != 0) {
            seed = 11;
            expected = resetValue();
        }
        // The message is queued before the widget call, the same order as sendWidgetFrame.
        KonyMain.getLuaHandler().sendMessage(msg);
        // Each of the kinds 1, 2 and 3 picks its own pair of strings with callbackId appended. Any
        // other kind sends the message but makes no widget call.
        if (boundsKind == 1) {
            widget.ѳѳ0473ѳ0473ѳ04730473(StringDecoder.decode("", (char) (DecodeKeyEd8c.value() ^ 0xed8ceed7), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d80), (char) (DecodeKey3d04.value() ^ 0x3d043add)), StringDecoder.decodePair("", (char) (DecodeKeyEd8c.value() ^ 0xed8cee96), (char) (DecodeKey1596.value() ^ 0x15966c69)) + callbackId);
        } else if (boundsKind == 2) {
            widget.ѳѳ0473ѳ0473ѳ04730473(StringDecoder.decode("", (char) (DecodeKeyCfc2.value() ^ 0xcfc29d35), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d8b), (char) (DecodeKey1596.value() ^ 0x15966c61)), StringDecoder.decode("", (char) (DecodeKey1596.value() ^ 0x15966c37), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d91), (char) (DecodeKeyEd8c.value() ^ 0xed8cee0a)) + callbackId);
        } else if (boundsKind == 3) {
            widget.ѳѳ0473ѳ0473ѳ04730473(StringDecoder.decodePair("", (char) (DecodeKey1596.value() ^ 0x15966c9d), (char) (DecodeKey3d04.value() ^ 0x3d043adc)), StringDecoder.decode("", (char) (DecodeKey3d04.value() ^ 0x3d043a1b), (char) (DecodeKeyCfc2.value() ^ 0xcfc29d99), (char) (DecodeKey1596.value() ^ 0x15966c63)) + callbackId);
        }
    }
    /**
     * Constant 3, used by the checks when they reset seed or expected.
     */
    public static int resetValue() {
        return 3;
    }
    /**
     * Returns the shared monitor that the runnables synchronize and notify on. The check before
     * the return uses stepValue 1, so it behaves like the inline checks.
     */
    public static Object getLock(){
        if ((seed + stepValue()) * seed % modulus != expected) {
            seed = 18;
            expected = 13;
        }
        return lock;
    }
    /**
     * Constant 1, equal to the initial step value.
     */
    public static int stepValue() {
        return 1;
    }
    /**
     * Constant 0, equal to the initial expected value.
     */
    public static int expectedValue() {
        return 0;
    }
}
