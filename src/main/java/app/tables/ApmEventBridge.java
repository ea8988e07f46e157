/*
 * Receives form, URL, custom and exception events from the APM listener base and filters each
 * against the ApmRequest rule given at construction. Events that pass become an APM event object
 * with its rule set as target, and are handed to ApmEventThread.postEvent. Form events get their
 * name from a static map built once at class load. The other kinds use fixed names and derive an
 * id from the URL, category or exception. The static seed fields are shared by all instances and
 * are read and sometimes overwritten by arithmetic checks inside the track methods.
 */
package app.tables;

import android.net.Uri;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.apm.ApmListenerBase;
import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;
import com.solvavo.vm.KonyJSException;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * Extends ApmListenerBase. Receives events from the SDK
 * and does pre-filtering. Events when accepted as per the rule, are forwarded to
 * the APM event thread.
 */
public class ApmEventBridge extends ApmListenerBase
{
    /**
     * Maps the incoming event type to the name used for the APM event.
     */
    private static Hashtable<String, String> eventNameMap;
    /**
     * The rule for this request.
     */
    private ApmRequest ruleFilter = null;
    /**
     * Assigned once in the static block from decoded characters, so it is fixed before any
     * instance exists.
     */
    private static final String logTag;
    
    /**
     * These four public static values are shared across every instance: valueOne is 1 and valueTwo
     * is 2. The checks in the track methods read them and may overwrite seedA and seedB.
     */
    public static int seedA = 31; 
    public static int seedB = 0;
    
    public static int valueOne = 14 - 13;
    public static int valueTwo = 12 - 10;

    /**
     * Runs once when the class loads, before any constructor, so eventNameMap is filled before the
     * first trackFormEvent call reads it.
     */
    static
    {
        logTag = StringDecoder.decodeThreeKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee46), (char) (KeySeedBeta.seed() ^ 0xcfc29dc2), (char) (KeySeedBeta.seed() ^ 0xcfc29de3));
        eventNameMap = null;
        // An initial capacity of 7 matches the seven put calls in this block. Keys are raw
        // incoming event types and values are the names that the rule and the event receive.
        eventNameMap = new Hashtable<>(7);

        eventNameMap.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a78), (char) (KeySeedBeta.seed() ^ 0xcfc29de5)), StringDecoder.decodeThreeKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d1e), (char) (KeySeedAlpha.seed() ^ 0xed8cee2a), (char) (KeySeedGamma.seed() ^ 0x3d043ada)));
        eventNameMap.put(StringDecoder.decodeThreeKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a2c), (char) (KeySeedAlpha.seed() ^ 0xed8cee87), (char) (KeySeedBeta.seed() ^ 0xcfc29de0)), StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d2d), (char) (KeySeedBeta.seed() ^ 0xcfc29de4)));
        eventNameMap.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a92), (char) (KeySeedAlpha.seed() ^ 0xed8cee06)), StringDecoder.decodeThreeKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29ddf), (char) (KeySeedDelta.seed() ^ 0x15966cfe), (char) (KeySeedBeta.seed() ^ 0xcfc29de0)));
        eventNameMap.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d72), (char) (KeySeedDelta.seed() ^ 0x15966c69)), StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d03), (char) (KeySeedAlpha.seed() ^ 0xed8cee0b)));

        // With the starting values, (31 + 1) * 31 = 992 and 992 % 2 = 0, which equals seedB's 0,
        // so the block is skipped on first load.
        if ((seedA + valueOne) * seedA % modulusValue() != seedB)
            {
            int i = 1 + 2;
            seedA = 28;
            seedB = seedReset();
            }

        eventNameMap.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d6c), (char) (KeySeedGamma.seed() ^ 0x3d043ade)), StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c61), (char) (KeySeedDelta.seed() ^ 0x15966c64)));
        eventNameMap.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee7e), (char) (KeySeedDelta.seed() ^ 0x15966c63)), StringDecoder.decodeThreeKeys("", (char) (KeySeedDelta.seed() ^ 0x15966cf8), (char) (KeySeedGamma.seed() ^ 0x3d043a59), (char) (KeySeedGamma.seed() ^ 0x3d043ad8)));
        eventNameMap.put(StringDecoder.decodeThreeKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d50), (char) (KeySeedGamma.seed() ^ 0x3d043a73), (char) (KeySeedBeta.seed() ^ 0xcfc29de7)), StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee24), (char) (KeySeedGamma.seed() ^ 0x3d043ad9)));
    }

    /**
     * The same rule both filters events and becomes the target of every posted event. It is not
     * checked here, and every track method calls ruleFilter.accepts.
     */
    public ApmEventBridge(ApmRequest rule)
        {
        /**
         * Continue to use the same rule that was assigned to us.
         */
        ruleFilter = rule;
        }

    /**
     * Maps the event type to its APM name, filters it, then fills in the form, widget and metadata
     * fields by name before posting.
     */
    @Override
    /**
     * Override ApmListenerBase.
     */
    public void trackFormEvent(String formId, String eventType, String objId, JSONObject metaData)
        {
        // Returns without recording anything when the APM class's static boolean check is false.
        // The other track methods start with the same test.
        if (KonyAPM.њњњњ045Aњњњ() == false)
            return;

        /**
         * Compare the rule.
         */
        String eventName = eventNameMap.get(eventType);
        // The rule sees the mapped name, which is null for an unmapped type, so the rule decides
        // whether null is accepted. Only after acceptance does the raw eventType stand in for a
        // missing name.
        if (ruleFilter.accepts(eventName) == false)
            return;

        /**
         * Fix up all the params. And pass it on to the APM.
         */
        if (eventName == null)
            eventName = eventType;

        // The three-argument obtain seeds the form, name and object ids. The branches below then
        // override the id fields for specific names.
        KonyAPMEvent event = KonyAPMEvent.obtain(formId, eventName, objId);
        // For these two names the object id takes the form id's place and the widget id is
        // cleared.
        if ((eventName == StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee9b), (char) (KeySeedDelta.seed() ^ 0x15966c60))) || (eventName == StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a0b), (char) (KeySeedGamma.seed() ^ 0x3d043add))))
            {
            event.widgetId = null;
            event.formId = objId;

            // Null metaData is neither logged nor stored, so the event keeps whatever metaData
            // obtain left on it.
            if (metaData != null)
                {
                KonyApplication.getKonyLoggerInstance().log(0,
                        StringDecoder.decodeThreeKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee6c),
                                (char) (KeySeedGamma.seed() ^ 0x3d043aa7), (char) (KeySeedGamma.seed() ^ 0x3d043adc)),
                        StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a39),
                                (char) (KeySeedGamma.seed() ^ 0x3d043ada))
                                + metaData.toString());
                event.metaData = metaData.toString();
                }
            }
        else if (eventName == StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043ab4), (char) (KeySeedGamma.seed() ^ 0x3d043adc)))
            {
            // This name carries neither a widget id nor a form id.
            event.widgetId = null;
            event.formId = null;

            if (metaData != null)
                {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeThreeKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c2e), (char) (KeySeedBeta.seed() ^ 0xcfc29d1d), (char) (KeySeedBeta.seed() ^ 0xcfc29de5)), StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8cee74), (char) (KeySeedDelta.seed() ^ 0x15966c67)) + metaData.toString());
                event.metaData = metaData.toString();
                }
            }
        else if (eventName == StringDecoder.decodeThreeKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d56), (char) (KeySeedGamma.seed() ^ 0x3d043af7), (char) (KeySeedAlpha.seed() ^ 0xed8cee0f)))
            {
            event.widgetId = null;
            // Unlike the first branch, this name keeps the caller's formId rather than objId.
            event.formId = formId;

            if (metaData != null)
                {
                KonyApplication.getKonyLoggerInstance().log(0, StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d24), (char) (KeySeedBeta.seed() ^ 0xcfc29de6)), StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a9c), (char) (KeySeedGamma.seed() ^ 0x3d043ad5)) + metaData.toString());
                event.metaData = metaData.toString();
                }
            }


        /**
         * Pass along to the central event thread.
         */
        event.target = ruleFilter;
        // Target is set just before posting so the event carries the rule that accepted it.
        ApmEventThread.postEvent(event);

        // Same check as at load: with seedA 31 and seedB 0, 992 % 2 = 0, so nothing changes unless
        // another check rewrote the seeds.
        if ((seedA + valueOne) * seedA % valueTwo != seedB)
            {
            int i = 1 + 2;
            seedA = seedReset();
            seedB = 12;
            }
        }

    /**
     * Constant written into seedA or seedB when a check fails.
     */
    public static int seedReset()
        {
        return 46;
        }

    /**
     * Records a URL call under one fixed event name, keyed by a function id taken from messageId,
     * a query parameter or the URL prefix.
     */
    @Override
    /**
     * Override ApmListenerBase
     */
    public void trackUrlEvent(String url, Hashtable params, String messageId)
        {
        if (KonyAPM.њњњњ045Aњњњ() == false)
            return;

        /**
         * Compare the rule.
         */
        if (ruleFilter.accepts(StringDecoder.decodeThreeKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c6e), (char) (KeySeedBeta.seed() ^ 0xcfc29d84), (char) (KeySeedBeta.seed() ^ 0xcfc29de4))) == false)
            return;

        /**
         * Try to identify the key function for us.
         */
        String idKey = null;
        // Only URLs containing the decoded marker try messageId or the query parameter. Parse
        // failures are swallowed and leave idKey null.
        if (url.contains(StringDecoder.decodeThreeKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043aeb), (char) (KeySeedAlpha.seed() ^ 0xed8cee72), (char) (KeySeedBeta.seed() ^ 0xcfc29de7))) == true)
            {
            /**
             * Get the function name if we can.
            */
            if (messageId != null)
                idKey = messageId;
            else
                {
                try
                    {
                    Uri uri = Uri.parse(url);
                    idKey = uri.getQueryParameter(StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c73), (char) (KeySeedAlpha.seed() ^ 0xed8cee0b)));
                    }
                catch (Exception e)
                    {
                    /*NO-OP*/}
                }
            }

        // split takes a regular expression and keeps the text before the first match. An empty url
        // yields an array holding one empty string, so idKey becomes "".
        if (idKey == null)
            idKey = url.split(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043aa7), (char) (KeySeedGamma.seed() ^ 0x3d043ad4)))[0];

        // The two-argument obtain takes a fixed decoded name plus the id.
        KonyAPMEvent event = KonyAPMEvent.obtain(StringDecoder.decodeThreeKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a6b), (char) (KeySeedAlpha.seed() ^ 0xed8cee67), (char) (KeySeedDelta.seed() ^ 0x15966c60)), idKey);
        if ((seedA + valueOne) * seedA % valueTwo != seedB)
            {
            int i = 1 + 2;
            seedA = 24;
            seedB = seedReset();
            }
        /**
         * Pass along to the central event thread.
         */
        event.target = ruleFilter;
        ApmEventThread.postEvent(event);
        // The first test evaluates as (3 + 9) % 2 + 1 = 1, so the method returns on the first
        // pass.
        while (true)
            {
            if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0)
                return;
            }
        }
    
    /**
     * Records a custom event whose sub-type comes from action, a query parameter of category, or
     * the prefix of category.
     */
    @Override
    /**
     * Override ApmListenerBase
     */
    public void trackCustomEvent(String category, String action, JSONObject data)
        {
        if (KonyAPM.њњњњ045Aњњњ() == false)
            return;
        
        /**
         * Compare the rule.
         */
        if (ruleFilter.accepts(StringDecoder.decodeThreeKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8ceeaa), (char) (KeySeedBeta.seed() ^ 0xcfc29de0), (char) (KeySeedGamma.seed() ^ 0x3d043add))) == false)
            return;
        
        /**
         * Try to identify the key function for us.
         */
        String idKey = null;
        // A category containing the marker prefers action. When action is null, the category is
        // parsed as a Uri and its query parameter is used, with failures leaving idKey null.
        if (category.contains(StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29dc5), (char) (KeySeedAlpha.seed() ^ 0xed8cee09))) == true)
        {
            /**
             * We can use the action that was passed in.
             */
            if (action != null)
                idKey = action;
            else
            {
                try
                {
                    Uri uri = Uri.parse(category);
                    idKey = uri.getQueryParameter(StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8ceeab), (char) (KeySeedDelta.seed() ^ 0x15966c68)));
                }
                catch (Exception e)
                {
                    /*NO-OP*/}
            }
        }
        
        // Fallback when no id was found. The loop test is 4 * 5 % 2 == 0, which is true, so the
        // split runs once and the loop breaks.
        if (idKey == null)
        {
            int i = KeySeedGamma.seed();
            while (true)
            {
                if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0)
                {
                    idKey = category.split(StringDecoder.decodeTwoKeys("", (char) (i ^ 0x3d043a4e), (char) (KeySeedBeta.seed() ^ 0xcfc29de0)))[0];
                    break;
                }
            }
        }
        
        // The no-argument obtain leaves all fields to be set here: eventType, subEventType and,
        // when present, metaData.
        KonyAPMEvent event = KonyAPMEvent.obtain();
        // With the starting seeds, 992 % 2 = 0, which equals baseValue's 0, so the block is
        // skipped.
        if ((seedA + valueOne) * seedA % valueTwo != baseValue())
        {
            int i = (88 - 44) * -98;
            seedA = 81;
            seedB = 69;
        }
        event.eventType = StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a8d), (char) (KeySeedDelta.seed() ^ 0x15966c62));
        event.subEventType = idKey;
        // Null data leaves metaData as obtain set it.
        if(data != null)
            event.metaData = data.toString();
        event.target = ruleFilter;
        ApmEventThread.postEvent(event);
        }

    /**
     * Constant 0 compared against in trackCustomEvent.
     */
    public static int baseValue()
        {
        return 0;
        }
    
    /**
     * Turns a Throwable into an APM event whose metadata is JSON. Script exceptions get richer
     * fields than other Throwables.
     */
    @Override
    /**
     * Override ApmListenerBase
     */
    public void trackException(Throwable ex)
        {
        // A null throwable is ignored along with the disabled case, so ex.getMessage below cannot
        // hit a null reference.
        if (KonyAPM.њњњњ045Aњњњ() == false || ex == null)
            return;

        if (ruleFilter.accepts(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a9a), (char) (KeySeedDelta.seed() ^ 0x15966c68))) == false)
            return;

        // The sub-type starts as ex.getMessage(), which may be null. For script exceptions it is
        // replaced by je.message.
        KonyAPMEvent event = KonyAPMEvent.obtain(StringDecoder.decodeTwoKeys("", (char) (KeySeedAlpha.seed() ^ 0xed8ceead), (char) (KeySeedGamma.seed() ^ 0x3d043ad8)), ex.getMessage());

        try
            {
            JSONObject metaData = new JSONObject();
            /**
             * Depending on type fill up the details.
             */
            if (ex instanceof KonyJSException)
                {
                KonyJSException je = (KonyJSException) ex;
                event.subEventType = je.message;
                metaData.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xcfc29d8a), (char) (KeySeedGamma.seed() ^ 0x3d043adf)), je.message);
                metaData.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966ce9), (char) (KeySeedAlpha.seed() ^ 0xed8cee0f)), je.fileName);

                // With seedA 31, 31 * 32 = 992 and 992 % 2 = 0, so case 0 is taken and the seeds
                // stay as they are.
                switch (seedA * (seedA + unitValue()) % valueTwo)
                    {
                    case 0:
                        break;
                    default:
                        {
                        int i = (-87 - 97) * -127;
                        seedA = 89;
                        seedB = seedReset();
                        break;
                        }
                    }

                metaData.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedGamma.seed() ^ 0x3d043a32), (char) (KeySeedAlpha.seed() ^ 0xed8cee08)), je.sourceLine);
                metaData.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c31), (char) (KeySeedGamma.seed() ^ 0x3d043ad4)), je.lineNumber);
                metaData.put(StringDecoder.decodeThreeKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c66), (char) (KeySeedAlpha.seed() ^ 0xed8ceed4), (char) (KeySeedBeta.seed() ^ 0xcfc29de4)), je.stackTrack);
                }
            else
                {
                // Any other Throwable contributes only its message to the metadata.
                metaData.put(StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c5d), (char) (KeySeedAlpha.seed() ^ 0xed8cee09)), ex.getMessage());
                }

            event.metaData = metaData.toString();
            event.target = ruleFilter;
            ApmEventThread.postEvent(event);
            }
        catch (Exception e)
            {
            // If building the JSON throws, the event is never posted. Instead the stack trace is
            // logged at level 2.
            KonyApplication.getKonyLoggerInstance().log(2, StringDecoder.decodeTwoKeys("", (char) (KeySeedDelta.seed() ^ 0x15966c90), (char) (KeySeedDelta.seed() ^ 0x15966c63)), Log.getStackTraceString(e));
            }
        }

    /**
     * Constant 1, used as the increment in the trackException switch.
     */
    public static int unitValue()
        {
        return 1;
        }

    /**
     * Constant 2, the divisor for the static-block check.
     */
    public static int modulusValue()
        {
        return 2;
        }
    }
