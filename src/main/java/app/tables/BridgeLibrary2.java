package app.tables;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class BridgeLibrary2 extends JSLibrary {
    private static final String lookupKeyOne = StringDecoder.decodeChars("" ,  (char)(0xed8ceeea ^ XorKeyB.getKey()),  (char)(0x15966c66 ^ XorKeyTableC.getKey()));
    private static final String lookupKeyTwo = StringDecoder.decodeCharList("" ,  (char)(0xed8cee40 ^ XorKeyB.getKey()),  (char)(0xed8cee9b ^ XorKeyB.getKey()),  (char)(0xcfc29de3 ^ XorKeyTableD.getKey()));
    private static final String lookupKeyThree = StringDecoder.decodeChars("" ,  (char)(0x3d043afa ^ XorKeyA.getKey()),  (char)(0x15966c69 ^ XorKeyTableC.getKey()));
    private static final String lookupKeyFour = StringDecoder.decodeCharList("" ,  (char)(0x15966c13 ^ XorKeyTableC.getKey()),  (char)(0x15966cb6 ^ XorKeyTableC.getKey()),  (char)(0xed8cee0d ^ XorKeyB.getKey()));
    private static final String lookupKeyFive = StringDecoder.decodeChars("" ,  (char)(0xed8ceee4 ^ XorKeyB.getKey()),  (char)(0xed8cee0e ^ XorKeyB.getKey()));
    private static final String lookupKeySix = StringDecoder.decodeChars("" ,  (char)(0x3d043a8e ^ XorKeyA.getKey()),  (char)(0x15966c62 ^ XorKeyTableC.getKey()));
    private static final String lookupKeySeven = StringDecoder.decodeChars("" ,  (char)(0xed8ceea0 ^ XorKeyB.getKey()),  (char)(0xcfc29de5 ^ XorKeyTableD.getKey()));

    @Override
    public String getNameSpace(){
        return StringDecoder.decodeCharList("" ,  (char)(0xcfc29d64 ^ XorKeyTableD.getKey()),  (char)(0x15966cc4 ^ XorKeyTableC.getKey()),  (char)(0x3d043ada ^ XorKeyA.getKey()));
    }


    @Override
    public Object[] execute(String functionName, Object[] args){
       Object[] results = new Object[1];
       functionName = functionName.intern();

       if(functionName== StringDecoder.decodeChars("" ,  (char)(0xed8cee57 ^ XorKeyB.getKey()),  (char)(0xed8cee0a ^ XorKeyB.getKey()))){
           if(args[0] == LuaNil.nil || !(args[0] instanceof Double)){
                throw new LuaError(202, StringDecoder.decodeChars("" ,  (char)(0xcfc29d20 ^ XorKeyTableD.getKey()),  (char)(0xed8cee0d ^ XorKeyB.getKey())), StringDecoder.decodeChars("" ,  (char)(0x3d043a33 ^ XorKeyA.getKey()),  (char)(0xed8cee0a ^ XorKeyB.getKey())));
           }

           SessionTimer.setTimeout(((Double)args[0]).intValue());
       }else if(functionName== StringDecoder.decodeCharList("" ,  (char)(0xcfc29d86 ^ XorKeyTableD.getKey()),  (char)(0x3d043af8 ^ XorKeyA.getKey()),  (char)(0xcfc29de4 ^ XorKeyTableD.getKey()))){
           if(args.length == 1 && args[0] != LuaNil.nil && (args[0] instanceof LuaTable)){
                results[0] = SessionTimer.createSession(TableConverter.toStringArray(args[0]),0L);
           }else{
                if(args.length != 2 || args[0] == LuaNil.nil || !(args[0] instanceof LuaTable) || args[1] == LuaNil.nil || !(args[1] instanceof Double)){
                    throw new LuaError(202, StringDecoder.decodeChars("" ,  (char)(0xed8cee61 ^ XorKeyB.getKey()),  (char)(0x15966c66 ^ XorKeyTableC.getKey())), StringDecoder.decodeCharList("" ,  (char)(0x3d043ae7 ^ XorKeyA.getKey()),  (char)(0xed8ceee0 ^ XorKeyB.getKey()),  (char)(0xed8cee0a ^ XorKeyB.getKey())));
                }
                results[0] = SessionTimer.createSession(TableConverter.toStringArray(args[0]),((Double)args[1]).longValue());
           }
        }else if(functionName== StringDecoder.decodeChars("" ,  (char)(0x15966c7d ^ XorKeyTableC.getKey()),  (char)(0x15966c62 ^ XorKeyTableC.getKey()))){
           if(args == null || args.length == 0){
                SessionTimer.reset();
           }else if(args.length == 1 && args[0] != LuaNil.nil && (args[0] instanceof Double)){
                results[0] = SessionTimer.startTimer(((Double)args[0]).longValue());
           }
        }else if(functionName== StringDecoder.decodeCharList("" ,  (char)(0x15966c6d ^ XorKeyTableC.getKey()),  (char)(0xcfc29de6 ^ XorKeyTableD.getKey()),  (char)(0x15966c63 ^ XorKeyTableC.getKey()))){
          if(args[0] != LuaNil.nil && (args[0] instanceof LuaTable)){
                SessionTimer.closeSession(TableConverter.toStringArray(args[0]));
          }else{
            throw new LuaError(202, StringDecoder.decodeCharList("" ,  (char)(0x15966c01 ^ XorKeyTableC.getKey()),  (char)(0x3d043a0d ^ XorKeyA.getKey()),  (char)(0x15966c66 ^ XorKeyTableC.getKey())), StringDecoder.decodeChars("" ,  (char)(0xed8ceeb5 ^ XorKeyB.getKey()),  (char)(0xcfc29de1 ^ XorKeyTableD.getKey())));
          }
        }else if(functionName== StringDecoder.decodeCharList("" ,  (char)(0x3d043a7f ^ XorKeyA.getKey()),  (char)(0x3d043aff ^ XorKeyA.getKey()),  (char)(0x15966c65 ^ XorKeyTableC.getKey()))){
            // recognized function with nothing to do
        }else if(functionName== StringDecoder.decodeCharList("" ,  (char)(0xcfc29d15 ^ XorKeyTableD.getKey()),  (char)(0xcfc29d3d ^ XorKeyTableD.getKey()),  (char)(0xed8cee09 ^ XorKeyB.getKey()))){
            results[0] = SessionTimer.getSession();
        }else if(functionName== StringDecoder.decodeChars("" ,  (char)(0xed8cee8c ^ XorKeyB.getKey()),  (char)(0xcfc29de2 ^ XorKeyTableD.getKey()))){
                if(args == null || args.length == 0){
                    results[0] = SessionTimer.getTimeout(0L);
                }else if(args.length == 1 && args[0] != LuaNil.nil && (args[0] instanceof Double)){
                    results[0] = SessionTimer.getTimeout(((Double)args[0]).longValue());
                }
        }

        return results;
    }

}
