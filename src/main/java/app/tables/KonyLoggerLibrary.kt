/*
 * Exposes three native operations to the JavaScript runtime through a JSLibrary subclass. The
 * namespace and method names are rebuilt as strings at runtime, getMethods reports those names,
 * and execute dispatches on the requested name. Two operations forward to the NativeBridge2
 * singleton, one with the caller's params and one without, and write logger entries under one
 * shared tag before and after the call. The third operation only writes a log entry. Every path
 * through execute returns the same one-element placeholder array.
 */
package app.tables

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary

class KonyLoggerLibrary : JSLibrary() {

    // Strings are kept encoded and decoded at runtime from XOR-masked characters.
    private val logTag: String = StringDecoder.decodeStr(
        "",
        (CharMaskSource.mask() xor 0x3d043a6e).toChar(),
        (CharMaskSource.mask() xor 0x3d043a20).toChar(),
        (CharMaskSeed.mask() xor 0x15966c62).toChar()
    )

    /**
     * This is one of the three method names; execute matches incoming api strings against these
     * fields, so they must stay equal to what getMethods returns.
     */
    private val apiNameWithParams: String = StringDecoder.decodeChars(
        "",
        (CharMaskSource.mask() xor 0x3d043af9).toChar(),
        (CharMaskBase.mask() xor 0xcfc29de4.toInt()).toChar()
    )

    private val apiNameNoArgs: String = StringDecoder.decodeStr(
        "",
        (CharMaskBase.mask() xor 0xcfc29dd7.toInt()).toChar(),
        (CharMaskSource.mask() xor 0x3d043a0a).toChar(),
        (CharMaskSource.mask() xor 0x3d043adb).toChar()
    )

    private val apiNameLogOnly: String = StringDecoder.decodeChars(
        "",
        (CharMaskSource.mask() xor 0x3d043a99).toChar(),
        (CharMaskSeed.mask() xor 0x15966c66).toChar()
    )

    /**
     * This value is rebuilt on every call rather than cached, so each lookup decodes it again.
     */
    override fun getNameSpace(): String =
        StringDecoder.decodeStr(
            "",
            (CharMaskSeed.mask() xor 0x15966c24).toChar(),
            (CharMaskSeed.mask() xor 0x15966c52).toChar(),
            (CharMaskBase.mask() xor 0xcfc29de5.toInt()).toChar()
        )

    /**
     * This holds exactly the three names that execute handles, in the order the runtime sees them.
     */
    override fun getMethods(): Array<String> =
        arrayOf(apiNameWithParams, apiNameNoArgs, apiNameLogOnly)

    override fun execute(api: String, params: Array<Any>?): Array<Any> {
        // The when has no else branch, so an api matching none of the names does nothing and still
        // returns the placeholder. If two decoded names were equal, only the first matching branch
        // would run.
        when (api) {
            apiNameWithParams -> {
                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        logTag,
                        StringDecoder.decodeStr(
                            "",
                            (CharMaskSeed.mask() xor 0x15966c86).toChar(),
                            (CharMaskBase.mask() xor 0xcfc29db2.toInt()).toChar(),
                            (CharMaskSource.mask() xor 0x3d043ade).toChar()
                        )
                    )

                // params may be null and is passed on unchecked; the after-call log entry runs
                // only if this call returns normally.
                NativeBridge2.instance.handleWithParams(params)

                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        logTag,
                        StringDecoder.decodeChars(
                            "",
                            (CharMaskSeed.mask() xor 0x15966cf3).toChar(),
                            (CharMaskBase.mask() xor 0xcfc29de6.toInt()).toChar()
                        )
                    )
            }

            apiNameNoArgs -> {
                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        logTag,
                        StringDecoder.decodeChars(
                            "",
                            (CharMaskOffset.mask() xor 0xed8ceedc.toInt()).toChar(),
                            (CharMaskOffset.mask() xor 0xed8cee08.toInt()).toChar()
                        )
                    )

                // This follows the first branch's pattern but passes no arguments, so params is
                // ignored here.
                NativeBridge2.instance.handle()

                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        logTag,
                        StringDecoder.decodeStr(
                            "",
                            (CharMaskOffset.mask() xor 0xed8cee57.toInt()).toChar(),
                            (CharMaskBase.mask() xor 0xcfc29db6.toInt()).toChar(),
                            (CharMaskSource.mask() xor 0x3d043adb).toChar()
                        )
                    )
            }

            // This branch touches no bridge and only logs under the shared tag.
            apiNameLogOnly -> {
                KonyApplication.getKonyLoggerInstance()
                    .ѝ045D045D045D045Dѝ045D045D(
                        1,
                        logTag,
                        StringDecoder.decodeStr(
                            "",
                            (CharMaskBase.mask() xor 0xcfc29d7a.toInt()).toChar(),
                            (CharMaskOffset.mask() xor 0xed8ceee2.toInt()).toChar(),
                            (CharMaskSeed.mask() xor 0x15966c60).toChar()
                        )
                    )
            }
        }
        // A new Any is created on each call, and no result from the bridge calls reaches the
        // caller.
        return arrayOf<Any>(Any())
    }
}
