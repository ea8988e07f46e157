/*
 * Bridges script code to a server over a WebSocket, with LuaTable values on the script side and
 * JSON text on the wire. connect builds the socket URI from serverUrl plus a token found by
 * readStoredToken, and the client's open handler sends an opening JSON and sets connected.
 * requestSession stores an optional session token and timeout from the caller's table, sends the
 * table through sendTable, then blocks on lock in awaitLock until onMessage fills responseTable
 * and notifies, or the wait ends. Every field is static and shared between these calls and the
 * socket library's own thread, so connect has to have created a client before sendTable or
 * requestSession can send anything.
 */
package app.tables;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class WebSocketBridge {
    /**
     * Set only by connect and read by sendTable, awaitLock and the getters. It stays null until a
     * connect call reaches the constructor, and a connect that fails on the URI leaves any earlier
     * client in place.
     */
    private static WebSocketClient socketClient;
    /**
     * True only after onOpen has sent its opening JSON; onClose and onError set it back to false.
     * It is public and written from the socket library's thread.
     */
    public static boolean connected = false;
    private static String sessionToken = null;
    /**
     * Prefix of the socket URI: connect appends the trimmed token to it and trims the result. It
     * is public and non-final, so assigning it before connect changes the target.
     */
    public static String serverUrl = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a13), (char)(XorKeyA.key() ^ 0x3d043adc));
    private static final String pairText = StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c57), (char)(XorKeyA.key() ^ 0x3d043adc));
    private static final String tripleText = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966cb4), (char)(XorKeyTableC.key() ^ 0x15966ccd), (char)(XorKeyA.key() ^ 0x3d043adc));
    /**
     * Monitor shared by requestSession, awaitLock and the onMessage handler: the calling thread
     * waits on it, and onMessage notifies it once per reply it handles.
     */
    public static final Object lock = new Object();
    /**
     * Reply slot. requestSession clears it to null before sending, onMessage replaces it from the
     * socket's thread, and requestSession reads it after the wait; it stays null when no matching
     * reply was handled.
     */
    public static LuaTable responseTable = null;

    /**
     * Creates a new client on each call without closing the earlier one. When no token is found it
     * only logs and returns, so no client is created and socketClient keeps its previous value.
     */
    public static void connect() {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d64), (char)(XorKeyA.key() ^ 0x3d043add)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966ccd), (char)(XorKeyB.key() ^ 0xed8cee85), (char)(XorKeyTableC.key() ^ 0x15966c61)));
        String token = readStoredToken();
        if (token == null || token.equals("")) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043abc), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29dee), (char)(XorKeyA.key() ^ 0x3d043adc)));
            return;
        }
        try {
            // The token is trimmed before appending and the whole string again after, so
            // whitespace from the token file or the property doesn't reach the URI; a string that
            // still isn't a valid URI goes to the URISyntaxException handler below.
            URI uri = new URI((serverUrl + token.trim()).trim());

            socketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    try {
                        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a64), (char)(XorKeyTableC.key() ^ 0x15966c95), (char)(XorKeyB.key() ^ 0xed8cee0b)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cef), (char)(XorKeyTableD.key() ^ 0xcfc29dea)));
                        // The opening JSON gets three fields: two fixed strings with the value of
                        // getN between them. connected is set only after send returns, so a failed
                        // put or send leaves it false.
                        String n = KonyMain.getN();
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8ceec4), (char)(XorKeyTableC.key() ^ 0x15966c64)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d04), (char)(XorKeyB.key() ^ 0xed8ceebc), (char)(XorKeyTableC.key() ^ 0x15966c67)));
                            obj.put(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8ceec2), (char)(XorKeyB.key() ^ 0xed8cee0b)), n);
                            obj.put(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a8c), (char)(XorKeyTableD.key() ^ 0xcfc29d7c), (char)(XorKeyA.key() ^ 0x3d043ad9)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c58), (char)(XorKeyB.key() ^ 0xed8ceeef), (char)(XorKeyB.key() ^ 0xed8cee0e)));
                            getSocketChecked().send(obj.toString());
                            connected = true;
                        } catch (Exception e) {
                            // A failure here is logged and swallowed, so the socket stays open
                            // while connected stays false.
                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee96), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a7f), (char)(XorKeyTableC.key() ^ 0x15966c63)));
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        throw e;
                    }
                }

                @Override
                public void onMessage(String message) {
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29da9), (char)(XorKeyB.key() ^ 0xed8cee0e)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyB.key() ^ 0xed8cee2c), (char)(XorKeyTableC.key() ^ 0x15966c4a), (char)(XorKeyTableD.key() ^ 0xcfc29de1)));
                    // A null or empty frame returns before the try block, so its finally never
                    // runs and nothing is notified; a caller waiting in requestSession stays
                    // blocked until its timeout, or without limit under the default of -1.
                    if (message == null || message.isEmpty()) {
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043ae8), (char)(XorKeyA.key() ^ 0x3d043a78), (char)(XorKeyA.key() ^ 0x3d043adb)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d22), (char)(XorKeyTableC.key() ^ 0x15966c5a), (char)(XorKeyB.key() ^ 0xed8cee09)) + message);
                        return;
                    }
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee7f), (char)(XorKeyA.key() ^ 0x3d043adb)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d40), (char)(XorKeyA.key() ^ 0x3d043a2b), (char)(XorKeyB.key() ^ 0xed8cee08)) + message);
                    try {
                        // A parse failure, a missing field or the LuaError thrown just below all
                        // land in the catch, which turns them into an error table the waiting
                        // caller can read.
                        JSONObject obj = new JSONObject(message);
                        if (!obj.has(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043abb), (char)(XorKeyTableC.key() ^ 0x15966c62)))) {
                            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c57), (char)(XorKeyTableD.key() ^ 0xcfc29de5)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a3e), (char)(XorKeyTableC.key() ^ 0x15966c68)));
                            throw new LuaError(203, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c77), (char)(XorKeyB.key() ^ 0xed8cee0e)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043abb), (char)(XorKeyTableC.key() ^ 0x15966c4e), (char)(XorKeyB.key() ^ 0xed8cee0e)));
                        }
                        // Only a reply whose field equals the token stored by requestSession fills
                        // responseTable. For any other reply the slot keeps its value, which is
                        // null after requestSession cleared it, and requestSession then returns
                        // its own failure table; a null session token never matches, since
                        // equals(null) is false.
                        if (obj.getString(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c89), (char)(XorKeyB.key() ^ 0xed8cee0d))).equals(getToken())) {
                            responseTable = new LuaTable();
                            responseTable.setTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee3b), (char)(XorKeyA.key() ^ 0x3d043ad5)), true);
                            // The optional field is copied as its toString form, so numbers and
                            // nested JSON reach the script as text.
                            if (obj.has(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8ceee5), (char)(XorKeyA.key() ^ 0x3d043ad5)))) {
                                responseTable.setTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a35), (char)(XorKeyA.key() ^ 0x3d043add)), obj.get(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a74), (char)(XorKeyTableC.key() ^ 0x15966c68))).toString());
                            }
                        }
                    } catch (Exception e) {
                        // A fresh table replaces anything already stored, so the waiter sees
                        // either the complete success table or this one, with a false entry and
                        // the exception's message.
                        responseTable = new LuaTable();
                        responseTable.setTable(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a7b), (char)(XorKeyTableC.key() ^ 0x15966c09), (char)(XorKeyA.key() ^ 0x3d043add)), false);
                        responseTable.setTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee4d), (char)(XorKeyTableC.key() ^ 0x15966c69)), e.getMessage());
                        KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c98), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cdf), (char)(XorKeyA.key() ^ 0x3d043ad5)));
                        e.printStackTrace();
                    } finally {
                        // wakes the caller waiting in awaitLock
                        synchronized (lock) {
                            // notify wakes a single thread, so when two requestSession calls wait
                            // at the same time each reply wakes only one of them.
                            lock.notify();
                        }
                    }
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyB.key() ^ 0xed8cee10), (char)(XorKeyTableC.key() ^ 0x15966ccc), (char)(XorKeyA.key() ^ 0x3d043ade)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cb6), (char)(XorKeyA.key() ^ 0x3d043ada)));
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d8e), (char)(XorKeyTableC.key() ^ 0x15966c30), (char)(XorKeyTableD.key() ^ 0xcfc29de4)), new StringBuilder().append(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043ad9), (char)(XorKeyTableD.key() ^ 0xcfc29de0))).append(reason).toString());
                    // Only the flag is reset; socketClient still refers to the closed client, and
                    // later sends go to it until connect runs again.
                    connected = false;
                }

                @Override
                public void onError(Exception ex) {
                    connected = false;
                    KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a85), (char)(XorKeyB.key() ^ 0xed8cee43), (char)(XorKeyTableD.key() ^ 0xcfc29de6)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043ac2), (char)(XorKeyB.key() ^ 0xed8cee0a)));
                    ex.printStackTrace();
                }
            };
            // The library's connect starts the handshake on its own thread and returns at once, so
            // all four handlers above run later on that thread and connected is still false when
            // this method returns.
            socketClient.connect();
            KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c7d), (char)(XorKeyB.key() ^ 0xed8cee10), (char)(XorKeyTableD.key() ^ 0xcfc29de1)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a6b), (char)(XorKeyTableC.key() ^ 0x15966ca0), (char)(XorKeyA.key() ^ 0x3d043ade)));
        } catch (URISyntaxException e) {
            // Only URI parsing failures are caught here; the client was never constructed, so
            // socketClient keeps its earlier value.
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966ca9), (char)(XorKeyTableC.key() ^ 0x15966c65)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043ab6), (char)(XorKeyTableC.key() ^ 0x15966cf0), (char)(XorKeyA.key() ^ 0x3d043ade)));
            e.printStackTrace();
        }
    }

    /**
     * Converts a LuaTable to a JSON message and sends it on the current socket. A null table, or
     * one without the required key, is rejected with LuaError 203 before any JSON is built; a
     * failure while building or sending, including a null socketClient, is rethrown as LuaError
     * 203 with the cause's message appended.
     */
    public static void sendTable(LuaTable message) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c7b), (char)(XorKeyTableD.key() ^ 0xcfc29d8a), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043ad6), (char)(XorKeyTableD.key() ^ 0xcfc29de1)));
        if (message == null) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d70), (char)(XorKeyTableD.key() ^ 0xcfc29de4)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee3d), (char)(XorKeyTableC.key() ^ 0x15966c66)));
            throw new LuaError(203, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8ceef4), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyB.key() ^ 0xed8ceeb1), (char)(XorKeyA.key() ^ 0x3d043a8f), (char)(XorKeyB.key() ^ 0xed8cee0d)));
        }

        Hashtable map = message.map;
        if (!map.containsKey(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee94), (char)(XorKeyTableC.key() ^ 0x15966c69)))) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a53), (char)(XorKeyTableC.key() ^ 0x15966c9d), (char)(XorKeyB.key() ^ 0xed8cee0b)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c75), (char)(XorKeyTableC.key() ^ 0x15966c61)));
            throw new LuaError(203, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29dd9), (char)(XorKeyTableC.key() ^ 0x15966c66)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c3a), (char)(XorKeyTableC.key() ^ 0x15966c71), (char)(XorKeyTableD.key() ^ 0xcfc29de5)));
        }

        JSONObject obj = new JSONObject();
        try {
            // This entry is optional and is copied as its toString form.
            if (map.containsKey(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cab), (char)(XorKeyTableD.key() ^ 0xcfc29de1)))) {
                obj.put(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee6c), (char)(XorKeyA.key() ^ 0x3d043ad9)), message.getTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a77), (char)(XorKeyB.key() ^ 0xed8cee0c))).toString());
            }
            // A fixed pair that goes into every message this method sends.
            obj.put(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d3c), (char)(XorKeyB.key() ^ 0xed8ceefc), (char)(XorKeyTableD.key() ^ 0xcfc29de4)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043aad), (char)(XorKeyB.key() ^ 0xed8cee09)));
            String entryKey = StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c88), (char)(XorKeyA.key() ^ 0x3d043a0a), (char)(XorKeyA.key() ^ 0x3d043adb));
            // The value is taken from the map as it is. If that key is absent, Hashtable.get
            // returns null, and org.json's put with a null value leaves the key out instead of
            // failing.
            obj.put(entryKey, map.get(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966cae), (char)(XorKeyB.key() ^ 0xed8cee04), (char)(XorKeyTableD.key() ^ 0xcfc29de3))));
            // Sends through the static field, so a null client raises NullPointerException here,
            // which the catch converts to LuaError.
            socketClient.send(obj.toString());
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cce), (char)(XorKeyA.key() ^ 0x3d043ad5)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cfa), (char)(XorKeyB.key() ^ 0xed8cee0a)));
            e.printStackTrace();
            throw new LuaError(203, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cb8), (char)(XorKeyTableD.key() ^ 0xcfc29deb)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c90), (char)(XorKeyA.key() ^ 0x3d043adb)) + e.getMessage());
        }
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a4e), (char)(XorKeyTableD.key() ^ 0xcfc29d32), (char)(XorKeyA.key() ^ 0x3d043ad8)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a23), (char)(XorKeyTableD.key() ^ 0xcfc29de2)));
    }

    /**
     * Makes the asynchronous socket look synchronous: it returns a one-element array holding
     * either the reply table or, when no matching reply was handled during the wait, a table with
     * a single false entry. A reply table whose Boolean entry is false raises LuaError 203 with
     * the message stored in that table instead.
     */
    public static Object[] requestSession(LuaTable message) {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyTableC.key() ^ 0x15966c22), (char)(XorKeyB.key() ^ 0xed8cee83), (char)(XorKeyTableD.key() ^ 0xcfc29de7)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c0b), (char)(XorKeyB.key() ^ 0xed8cee09)));
        if (message == null) {
            KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29dcd), (char)(XorKeyB.key() ^ 0xed8cee0f)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043ae1), (char)(XorKeyB.key() ^ 0xed8ceed9), (char)(XorKeyA.key() ^ 0x3d043ad8)));
            throw new LuaError(203, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a9f), (char)(XorKeyB.key() ^ 0xed8cee08)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966cc4), (char)(XorKeyTableC.key() ^ 0x15966c66)));
        }

        Hashtable map = message.map;
        if (map.containsKey(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a57), (char)(XorKeyA.key() ^ 0x3d043a19), (char)(XorKeyTableD.key() ^ 0xcfc29de6)))) {
            // The cast requires a String. The stored value is what onMessage compares each reply's
            // field against, and it persists for later calls whose table doesn't carry one.
            sessionToken = (String) map.get(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043ae6), (char)(XorKeyA.key() ^ 0x3d043a36), (char)(XorKeyB.key() ^ 0xed8cee0e)));
        }

        // -1 is the value awaitLock treats as waiting without limit.
        long timeout = -1;
        if (map.containsKey(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043aaf), (char)(XorKeyTableD.key() ^ 0xcfc29de3)))) {
            // The map value goes through a CommonUtil call, is cast to Double and truncated by
            // intValue, so 1500.7 becomes a wait of 1500 ms. A result of 0 reaches lock.wait(0),
            // which Java treats as no timeout, and any negative result other than -1 makes wait
            // throw IllegalArgumentException, which awaitLock catches, so the call returns at
            // once.
            timeout = ((Double) CommonUtil.ЧЧ0427Ч0427ЧЧ0427(map.get(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043a29), (char)(XorKeyTableC.key() ^ 0x15966c60))), 1, 0)).intValue();
        }

        // The reply is awaited under the lock, so that it can't arrive before the wait.
        synchronized (lock) {
            // Clearing the slot first keeps a reply table left over from an earlier call from
            // being read as this call's reply.
            responseTable = null;
            sendTable(message);
            // awaitLock enters the same monitor again, which Java allows because monitors are
            // reentrant, and its wait releases the lock; that release is what lets onMessage take
            // the lock to notify.
            awaitLock(timeout);
        }

        if (responseTable != null) {
            // The cast expects a Boolean entry; for the error table built in onMessage's catch it
            // is false, and the LuaError below carries the message stored with it.
            Boolean ok = (Boolean) responseTable.getTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8ceec0), (char)(XorKeyB.key() ^ 0xed8cee0b)));
            if (ok) {
                return new Object[]{responseTable};
            }
            throw new LuaError(203, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a84), (char)(XorKeyTableC.key() ^ 0x15966cda), (char)(XorKeyTableD.key() ^ 0xcfc29de0)), (String) responseTable.getTable(StringDecoder.decodeWithThreeKeys("", (char)(XorKeyB.key() ^ 0xed8ceea8), (char)(XorKeyTableC.key() ^ 0x15966c48), (char)(XorKeyTableD.key() ^ 0xcfc29de5))));
        }
        // Reached when the wait ended with responseTable still null: a timeout, an interrupt, a
        // spurious wakeup, or a reply whose field didn't match the session token.
        responseTable = null;
        LuaTable resultTable = new LuaTable();
        resultTable.setTable(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee09), (char)(XorKeyTableD.key() ^ 0xcfc29de1)), false);
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29dd2), (char)(XorKeyTableD.key() ^ 0xcfc29de5)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d40), (char)(XorKeyA.key() ^ 0x3d043adf)));
        return new Object[]{resultTable};
    }

    public static WebSocketClient getSocket() {
        return socketClient;
    }

    /**
     * Blocks the calling thread on lock until onMessage notifies it or timeoutMs passes, and
     * returns at once when no client exists. Interrupts and any other exception are printed and
     * swallowed, so the caller can't tell them from a timeout; requestSession only looks at
     * whether responseTable was set.
     */
    public static void awaitLock(long timeoutMs) {
        if (socketClient != null) {
            try {
                synchronized (lock) {
                    try {
                        // -1 waits without a timeout
                        if (timeoutMs != -1L) {
                            lock.wait(timeoutMs);
                        } else {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a JSON file under ConfigStore.basePath and returns one string field from it. When the
     * file is missing or unreadable, can't be parsed, or lacks the field, it falls back to an
     * application property, which may itself be null.
     */
    private static String readStoredToken() {
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043adf), (char)(XorKeyB.key() ^ 0xed8cee69), (char)(XorKeyTableC.key() ^ 0x15966c66)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043afe), (char)(XorKeyTableC.key() ^ 0x15966c1f), (char)(XorKeyB.key() ^ 0xed8cee08)));
        String folder = ConfigStore.basePath;
        File file = new File(folder + StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c51), (char)(XorKeyTableD.key() ^ 0xcfc29de3)));
        String storedToken = null;
        if (file.exists() && file.canRead()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) sb.append(line).append(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d29), (char)(XorKeyTableD.key() ^ 0xcfc29de6)));
                reader.close();
                JSONObject json = new JSONObject(sb.toString());
                if (json.has(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29dae), (char)(XorKeyTableD.key() ^ 0xcfc29de3)))) {
                    // A value that isn't a String fails the cast and is caught below like a parse
                    // error, which leaves storedToken null.
                    storedToken = (String) json.get(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee90), (char)(XorKeyB.key() ^ 0xed8cee0e)));
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29d3d), (char)(XorKeyA.key() ^ 0x3d043add)), new StringBuilder().append(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableD.key() ^ 0xcfc29db6), (char)(XorKeyTableC.key() ^ 0x15966c67))).append(e.getMessage()).toString());
            }
        } else KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyB.key() ^ 0xed8cee41), (char)(XorKeyB.key() ^ 0xed8cee07)), StringDecoder.decodeWithThreeKeys("", (char)(XorKeyA.key() ^ 0x3d043a77), (char)(XorKeyB.key() ^ 0xed8cee85), (char)(XorKeyB.key() ^ 0xed8cee0a)));
        KonyApplication.getKonyLoggerInstance().log(1, StringDecoder.decodeWithTwoKeys("", (char)(XorKeyA.key() ^ 0x3d043aa9), (char)(XorKeyB.key() ^ 0xed8cee06)), StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c61), (char)(XorKeyB.key() ^ 0xed8cee0f)));
        // A token taken from the file wins over the property even when it is empty, and connect
        // then turns back the empty result.
        if (storedToken != null) return storedToken;
        return KonyMain.getAppPropertyValue(StringDecoder.decodeWithTwoKeys("", (char)(XorKeyTableC.key() ^ 0x15966c92), (char)(XorKeyTableD.key() ^ 0xcfc29de2)));
    }

    /**
     * Returns the current value of socketClient, as getSocket does; onOpen sends its opening
     * message through this field rather than through its own instance.
     */
    public static WebSocketClient getSocketChecked() {
        try {
            return socketClient;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the token last stored by requestSession, or null if no call has supplied one;
     * onMessage accepts a reply only when its field equals this value.
     */
    public static String getToken() {
        return sessionToken;
    }
}
