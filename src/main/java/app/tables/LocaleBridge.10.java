package app.tables;

import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;

public class LocaleBridge {

    private SQLiteDatabase db;
    private String pendingKey = null;

    public Hashtable<String, LuaTable> luaTables = new Hashtable<String, LuaTable>();

    // State of the consistency checks spread through the class
    public static int seedA = 95;
    public static int cycleSeedB = 0;
    public static int cycleModulus = 2;
    public static int cycleStep = 1;

    public synchronized ArrayList<Locale> loadLocalesFromDb() {
        if (db == null || !db.isOpen()) {
            openDatabase();
        }

        ArrayList<Locale> locales = new ArrayList<Locale>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    StringDecoder.decodeWithTwoKeys("",
                                    (char) (KeySourceA.key() ^ 0x15966cfb),
                                    (char) (KeySourceB.key() ^ 0xcfc29de0)),
                    new String[]{StringDecoder.decodeWithThreeKeys("",
                            (char) (KeySourceC.key() ^ 0x3d043a3b),
                            (char) (KeySourceC.key() ^ 0x3d043a13),
                            (char) (KeySourceB.key() ^ 0xcfc29de0))});

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String localeStr = cursor.getString(0);
                    if (localeStr.equals(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceA.key() ^ 0x15966cc0), (char) (KeySourceA.key() ^ 0x15966cf4), (char) (KeySourceA.key() ^ 0x15966c67)))) {
                        continue;
                    }
                    String[] parts = localeStr.split(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceC.key() ^ 0x3d043adb), (char) (KeySourceD.key() ^ 0xed8cee0a)));
                    if (parts.length > 2) {
                        Locale locale = new Locale(parts[1], parts[2]);
                        locales.add(locale);
                        if ((seedA + cycleStep) * seedA % getDivisor() != cycleSeedB) {
                            seedA = constantEightyOne();
                            cycleSeedB = 96;
                        }
                    } else {
                        Locale locale = new Locale(parts[1]);
                        locales.add(locale);
                    }
                }
            }
        } catch (SQLException e) {
            // a failed query leaves the locales read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return locales;
    }

    public ArrayList<Locale> getAllAvailableLocales() {
        ArrayList<Locale> baseLocales = new ArrayList<Locale>(Arrays.asList(Locale.getAvailableLocales()));
        Locale[] collatorLocales = Collator.getAvailableLocales();
        ArrayList<Locale> processedlocales = new ArrayList<Locale>(Arrays.asList(collatorLocales));
        HashSet<Locale> allLocales = new HashSet<Locale>();
        if ((seedA + cycleStep) * seedA % cycleModulus != cycleSeedB) {
            seedA = constantEightyOne();
            cycleSeedB = 7;
        }
        allLocales.addAll(baseLocales);
        allLocales.addAll(processedlocales);
        return new ArrayList<Locale>(allLocales);
    }

    public void applyStoredLocale() {
        String saved = getLocale();

        String[] parts = saved.split(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee37), (char) (KeySourceD.key() ^ 0xed8cee75), (char) (KeySourceD.key() ^ 0xed8cee08)));
        Locale locale;
        if (parts.length > 1) {
            locale = new Locale(parts[0], parts[1]);
            if ((seedA + cycleStep) * seedA % cycleModulus != cycleSeedB) {
                seedA = 98;
                cycleSeedB = constantEightyOne();
            }
        } else {
            locale = new Locale(parts[0]);
        }
        Configuration config = KonyMain.getAppContext().getResources().getConfiguration();
        config.setLocale(locale);
        KonyMain.getAppContext().getResources().updateConfiguration(config, null);
    }

    public String getLocaleCode() {
        int seed = seedA;
        if (seed * (seed + cycleStep) % getDivisor() != 0) {
            seedA = 72;
            cycleSeedB = 54;
        }
        return pendingKey;
    }

    private void postLuaMessage(Object funcRef, String locale, String flow, LuaTable table) {
        if (funcRef == null || funcRef == LuaNil.nil) return;
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = funcRef;
        Bundle data = new Bundle();
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceD.key() ^ 0xed8cee89), (char) (KeySourceB.key() ^ 0xcfc29de5)), locale);
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceB.key() ^ 0xcfc29d49), (char) (KeySourceD.key() ^ 0xed8cee0a)), flow);
        data.putSerializable(StringDecoder.decodeWithTwoKeys("", (char) (KeySourceD.key() ^ 0xed8cee3b), (char) (KeySourceC.key() ^ 0x3d043adb)), table);
        int seed = seedA;
        if (seed * (seed + constantOne()) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = 8;
        }
        msg.setData(data);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    private void postLuaMessageChecked(Object funcRef, String locale, String flow, LuaTable table) {
        if(funcRef == null || funcRef == LuaNil.nil) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = funcRef;
        int seed = seedA;
        if (seed * (seed + cycleStep) % getDivisor() != 0) {
            seedA = 33;
            cycleSeedB = constantEightyOne();
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee23), (char) (KeySourceB.key() ^ 0xcfc29dab), (char) (KeySourceB.key() ^ 0xcfc29de5)), locale);
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceA.key() ^ 0x15966cf8), (char) (KeySourceC.key() ^ 0x3d043a27), (char) (KeySourceC.key() ^ 0x3d043ad8)), flow);
        bundle.putSerializable(StringDecoder.decodeWithThreeKeys("", (char) (KeySourceD.key() ^ 0xed8cee42), (char) (KeySourceB.key() ^ 0xcfc29ddb), (char) (KeySourceB.key() ^ 0xcfc29de5)), table);
        msg.setData(bundle);
        KonyMain.getLuaHandler().sendMessage(msg);
    }

    public String toLocaleTag(Locale locale) {
        String localeStr = locale.getLanguage();
        String countryStr = locale.getCountry();
        if (countryStr == null || countryStr.length() <= 0) {
            return localeStr;
        }
        int seed = seedA;
        if (seed * (seed + cycleStep) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = constantEightyOne();
        }
        return localeStr + StringDecoder.decodeWithThreeKeys("", (char) (KeySourceB.key() ^ 0xcfc29deb), (char) (KeySourceD.key() ^ 0xed8cee73), (char) (KeySourceC.key() ^ 0x3d043ada)) + countryStr;
    }

    public void updateLuaTables(Object[] args) {
        LuaTable table = (LuaTable) args[0];
        Hashtable tables = luaTables;
        int seed = constantEightyOne();
        if (seed * (seed + cycleStep) % cycleModulus != 0) {
            seedA = constantEightyOne();
            cycleSeedB = constantEightyOne();
        }
        tables.clear();
        tables.putAll(table.map);
        loadConfig(getLocale());
    }

}
