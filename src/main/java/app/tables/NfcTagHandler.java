package app.tables;

import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An NFC tag for JavaScript. A listener pair is called back per technology (the tag's technology
 * class name): the first when the technology connects (is activated), the second when the tag
 * lacks it or the connection fails (the tag is lost).
 */
public class NfcTagHandler extends KonyJSObject {
    private final Tag tag;

    public NfcTagHandler(Tag tag, long jsObject) {
        this.tag = tag;
        ИИ0418ИИИ0418И = jsObject;
    }

    /** Every technology of the tag. */
    public void registerListener(Function onActivate, Function onDeactivate) {
        for (String tech : tag.getTechList()) {
            listen(tech, false, onActivate, onDeactivate);
        }
    }

    /** The technologies in the table; with ndef, activation also hands on the NDEF records' payloads. */
    public void registerTableListener(LuaTable techTargets, Boolean ndef, Function onActivate, Function onFailure) {
        for (Object tech : techTargets.list) {
            listen((String) tech, ndef, onActivate, onFailure);
        }
    }

    public void registerNamedListener(String tech, Function onActivate, Function onFailure) {
        listen(tech, false, onActivate, onFailure);
    }

    private void listen(String tech, boolean ndef, Function onActivate, Function onLost) {
        Function callback = onLost;
        Object[] args = {tech};
        if (Arrays.asList(tag.getTechList()).contains(tech)) {
            try (TagTechnology technology = (TagTechnology) Class.forName(tech).getMethod("get", Tag.class).invoke(null, tag)) {
                technology.connect();
                callback = onActivate;
                NdefMessage message = ndef && Ndef.get(tag) != null ? Ndef.get(tag).getCachedNdefMessage() : null;
                if (message != null) {
                    LuaTable payloads = new LuaTable();
                    for (NdefRecord record : message.getRecords()) {
                        payloads.add(new String(record.getPayload(), StandardCharsets.UTF_8));
                    }
                    args = new Object[]{tech, payloads};
                }
            } catch (IOException | ReflectiveOperationException e) {
                log(e);
            }
        }
        try {
            callback.execute(args);
        } catch (Exception e) {
            log(e);
        }
    }

    private void log(Exception e) {
        KonyApplication.getKonyLoggerInstance().log(2, getClass().getSimpleName(), Log.getStackTraceString(e));
    }
}
