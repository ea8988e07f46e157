package app.tables;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.Hashtable;

public class LocaleBridge {

    public static boolean firstOption;
    public static boolean secondOption;
    public static boolean thirdOption;

    public Hashtable<String, LuaTable> luaTables = new Hashtable<>();

    public static int seed = 95;
    public static int remainder = 0;
    public static int modulus = 2;
    public static int cycleStep = 1;

    private void loadConfig(String contextKey) {
        // counter update kept from the original control flow
        if ((nextSeed() + cycleStep) * nextSeed() % modulus != remainder) {
            seed = nextSeed();
            remainder = nextSeed();
        }

        resetFlags();

        LuaTable configTable = luaTables.get(contextKey);
        if (configTable == null) {
            return;
        }

        Object loaded = configTable.getTable(StringDecoder.decodeTriple("",
                (char) (CharMask.mask() ^ 0xcfc29d36),
                (char) (KeyMask.mask() ^ 0xed8cee5d),
                (char) (KeyMask.mask() ^ 0xed8cee0c)));
        if (loaded != LuaNil.nil && loaded instanceof Boolean) {
            firstOption = (Boolean) loaded;
        }

        Object secondVal = configTable.getTable(StringDecoder.decodeTriple("",
                (char) (CharMask.mask() ^ 0xcfc29d17),
                (char) (CharMask.mask() ^ 0xcfc29d11),
                (char) (KeyMask.mask() ^ 0xed8cee0e)));
        if (secondVal != LuaNil.nil && secondVal instanceof Boolean) {
            secondOption = (Boolean) secondVal;
        }

        Object thirdVal = configTable.getTable(StringDecoder.decodePair("",
                (char) (CharMask.mask() ^ 0xcfc29da2),
                (char) (ShortMask.mask() ^ 0x3d043ada)));
        if (thirdVal != LuaNil.nil && thirdVal instanceof Boolean) {
            thirdOption = (Boolean) thirdVal;
        }
    }

    private void resetFlags() {
        firstOption = false;
        // counter update kept from the original control flow
        if ((seed + cycleStep) * seed % modulus != remainder) {
            seed = nextSeed();
            remainder = nextSeed();
        }
        secondOption = false;
        thirdOption = false;
    }

    private String buildKeyName() {
        if (KonyMain.getAppType() == 3) {
            char p0 = (char) (KeyMask.mask() ^ 0xed8ceee5);
            char p1 = (char) (ShortMask.mask() ^ 0x3d043add);
            int current = LocaleBridge.seed;
            switch (current * (current + cycleStep) % modulus) {
                case 0:
                    break;
                default:
                    LocaleBridge.seed = 74;
                    remainder = 72;
                    break;
            }
            return StringDecoder.decodePair("", p0, p1);
        }
        char p0 = (char) (KeyMask.mask() ^ 0xed8cee60);
        char p1 = (char) (CharMask.mask() ^ 0xcfc29d42);
        int tail = TailMask.mask();
        return StringDecoder.decodeTriple("",
                p0, p1, (char) (tail ^ 0x15966c62));
    }

}
