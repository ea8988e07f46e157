/*
 * Exposes NFC tag listener registration to the scripting runtime as a JSLibrary. The runtime
 * creates an NfcTagHandler through createInstance, which wraps an optional Android Tag and a
 * native object handle. It then calls execute with one of the three names that getMethods returns.
 * execute takes that handler from the first parameter, checks the argument count for the chosen
 * method, casts the remaining parameters and passes them to the matching NfcTagHandler
 * registration method, logging before and after. Every name and message is built by StringDecoder
 * from TextKey values: the fields once per instance, and the namespace and log texts on each call.
 */
package app.tables

import android.nfc.Tag

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary
import com.solvavo.vm.Function
import com.solvavo.vm.LuaError
import com.solvavo.vm.LuaTable

class NfcLibrary : JSLibrary() {

    /**
     * One log tag, built once and shared by every log call in execute.
     */
    private val logTag = StringDecoder.decodeTriple(
        "",
        (TextKey3d04.value() xor 0x3d043af4).toChar(),
        (TextKeyEd8c.value() xor 0xed8cee3a.toInt()).toChar(),
        (TextKeyCfc2.value() xor 0xcfc29de5.toInt()).toChar()
    )

    /**
     * The three method-name fields are both the list that getMethods publishes and the keys that
     * execute's when compares against. Because the same fields serve both roles, every published
     * name has a matching branch.
     */
    private val registerListenerMethod = StringDecoder.decodeTriple(
        "",
        (TextKeyEd8c.value() xor 0xed8ceeba.toInt()).toChar(),
        (TextKeyEd8c.value() xor 0xed8cee9b.toInt()).toChar(),
        (TextKeyCfc2.value() xor 0xcfc29de0.toInt()).toChar()
    )
    private val registerTableListenerMethod = StringDecoder.decodeTriple(
        "",
        (TextKey3d04.value() xor 0x3d043afd).toChar(),
        (TextKeyCfc2.value() xor 0xcfc29d78.toInt()).toChar(),
        (TextKey3d04.value() xor 0x3d043ad8).toChar()
    )
    private val registerNamedListenerMethod = StringDecoder.decodePair(
        "",
        (TextKeyEd8c.value() xor 0xed8cee30.toInt()).toChar(),
        (TextKey1596.value() xor 0x15966c64).toChar()
    )


    /**
     * The namespace is decoded again on every call rather than cached in a field.
     */
    override fun getNameSpace(): String? {
        return StringDecoder.decodeTriple(
            "",
            (TextKeyCfc2.value() xor 0xcfc29de5.toInt()).toChar(),
            (TextKeyCfc2.value() xor 0xcfc29d46.toInt()).toChar(),
            (TextKey1596.value() xor 0x15966c63).toChar()
        )
    }

    /**
     * Returns all supported methods
     */
    override fun getMethods(): Array<String?> {
        // The order here follows the branch order in execute, but dispatch itself matches by
        // string value, not by position.
        return arrayOf(this.registerListenerMethod, this.registerTableListenerMethod, this.registerNamedListenerMethod)
    }

    override fun execute(api: String?, params: Array<Any?>?): Array<Any> {

        // Null or empty params return an empty array before api is checked, so even an unknown api
        // name raises no error here.
        if(params.isNullOrEmpty()) {
            return arrayOf()
        }

        // The handler is read before dispatch, so every call, whatever its api, needs an
        // NfcTagHandler in slot 0, normally the object createInstance returned.
        val nfcTag: NfcTagHandler = params[0] as NfcTagHandler

        // An api that matches none of the three names falls through without error and gets the
        // same one-element result as a successful registration.
        when (api) {
            this.registerListenerMethod -> {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodePair(
                        "",
                        (TextKeyCfc2.value() xor 0xcfc29d31.toInt()).toChar(),
                        (TextKeyEd8c.value() xor 0xed8cee0c.toInt()).toChar()
                    )
                )

                // This branch needs the handler plus two callbacks. For example, params of size 2
                // throws LuaError code 101 before anything is registered, while slots beyond index
                // 2 are ignored.
                if (params.size < 3) {
                    throw LuaError(
                        StringDecoder.decodePair(
                            "",
                            (TextKey1596.value() xor 0x15966c9f).toChar(),
                            (TextKeyEd8c.value() xor 0xed8cee08.toInt()).toChar()
                        ),
                        101
                    )
                }

                // Positions are fixed: slot 1 is the activation callback and slot 2 the
                // deactivation callback.
                val onActivateFunc = params[1] as Function
                val onDeactivateFunc = params[2] as Function

                nfcTag.registerListener(onActivateFunc, onDeactivateFunc)

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodePair(
                        "",
                        (TextKeyEd8c.value() xor 0xed8cee77.toInt()).toChar(),
                        (TextKeyCfc2.value() xor 0xcfc29deb.toInt()).toChar()
                    )
                )
            }

            this.registerTableListenerMethod -> {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodePair(
                        "",
                        (TextKeyCfc2.value() xor 0xcfc29dbb.toInt()).toChar(),
                        (TextKey3d04.value() xor 0x3d043adc).toChar()
                    )
                )

                // The slot layout is the handler, a LuaTable of tech targets, a Boolean NDEF flag,
                // an activation callback and a failure callback, so fewer than five slots fails
                // with code 101.
                if (params.size < 5) {
                    throw LuaError(
                        StringDecoder.decodePair(
                            "",
                            (TextKeyEd8c.value() xor 0xed8cee89.toInt()).toChar(),
                            (TextKeyEd8c.value() xor 0xed8cee07.toInt()).toChar()
                        ),
                        101
                    )
                }

                val techTargets = params[1] as LuaTable
                val ndefMessage = params[2] as Boolean
                val onActivateFunc = params[3] as Function
                val onFailureFunc = params[4] as Function

                nfcTag.registerTableListener(techTargets, ndefMessage, onActivateFunc, onFailureFunc)

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodePair(
                        "",
                        (TextKey1596.value() xor 0x15966c90).toChar(),
                        (TextKeyCfc2.value() xor 0xcfc29de0.toInt()).toChar()
                    )
                )
            }

            this.registerNamedListenerMethod -> {
                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodePair(
                        "",
                        (TextKeyEd8c.value() xor 0xed8cee92.toInt()).toChar(),
                        (TextKeyEd8c.value() xor 0xed8cee0c.toInt()).toChar()
                    )
                )

                // The slot layout is the handler, a single tech target name, an activation
                // callback and a failure callback. A shortfall uses the same error code 101 as the
                // other branches.
                if (params.size < 4) {
                    throw LuaError(
                        StringDecoder.decodeTriple(
                            "",
                            (TextKeyCfc2.value() xor 0xcfc29dcf.toInt()).toChar(),
                            (TextKeyCfc2.value() xor 0xcfc29d4b.toInt()).toChar(),
                            (TextKey1596.value() xor 0x15966c62).toChar()
                        ),
                        101
                    )
                }

                val techTarget = params[1] as String
                val onActivateFunc = params[2] as Function
                val onFailureFunc = params[3] as Function

                nfcTag.registerNamedListener(techTarget, onActivateFunc, onFailureFunc)

                KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(
                    1,
                    this.logTag,
                    StringDecoder.decodeTriple(
                        "",
                        (TextKeyCfc2.value() xor 0xcfc29d08.toInt()).toChar(),
                        (TextKeyCfc2.value() xor 0xcfc29d36.toInt()).toChar(),
                        (TextKeyCfc2.value() xor 0xcfc29de1.toInt()).toChar()
                    )
                )
            }
        }

        // Every path past the empty-params check returns a one-element array holding a new Object;
        // it carries no outcome of the registration.
        return arrayOf(Object())
    }

    /**
     * Returns created object back
     */
    override fun createInstance(params: Array<Any?>?, jsObject: Long): Any {
        // The tag stays null when params is null or empty, so a handler can be created without a
        // tag.
        var tag: Tag? = null

        if(params != null && params.isNotEmpty()){
            tag = params[0] as Tag
        }
        // jsObject is passed through unchanged, tying the new handler to its script-side object.
        return NfcTagHandler(tag, jsObject)
    }
}
