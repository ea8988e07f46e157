/*
 * Routes scripted calls by name to worker operations and builds worker instances. execute interns
 * the incoming name and compares it by reference against names produced by StringDecoder from mask
 * values. A match leads to posting a message, adding or removing a listener, terminating,
 * importing scripts, or returning a single true value. Every worker-facing branch goes through
 * resolveWorker: a WorkerInstance passed first takes precedence, and otherwise the current
 * WorkerThread is used. When neither applies, the call does nothing. createInstance checks that
 * the first argument is a String before building a WorkerInstance with the caller's id.
 */
package app.tables;

import com.solvavo.api.worker.WorkerThread;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class WorkerLibrary extends JSLibrary {
    @Override
    public String[] getMethods() {
        // Returns null, so this override advertises no method list.
        return null;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        // Only the last matching branch assigns this. Every other name, matched or not, returns
        // null.
        Object[] result = null;
        // interned so the names can be compared by reference
        name = name.intern();

        // The == test matches only when the decoded string is the same interned instance as name.
        // An equal but separate String object would fall through every branch and return null.
        if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (MaskAlpha.value() ^ 0x15966c22),
                (char) (MaskBeta.value() ^ 0xcfc29d9f),
                (char) (MaskGamma.value() ^ 0x3d043ad9))) {
            handlePostMessage(args);
        } else if (name == StringDecoder.decodeWithTwoKeys("",
                (char) (MaskDelta.value() ^ 0xed8ceecf),
                (char) (MaskGamma.value() ^ 0x3d043ad8))) {
            handleAddListener(args);
        } else if (name == StringDecoder.decodeWithTwoKeys("",
                (char) (MaskBeta.value() ^ 0xcfc29d9a),
                (char) (MaskDelta.value() ^ 0xed8cee06))) {
            handleRemoveListener(args);
        } else if ((name == StringDecoder.decodeWithTwoKeys("",
                (char) (MaskGamma.value() ^ 0x3d043a89),
                (char) (MaskGamma.value() ^ 0x3d043ad8)))
                || (name == StringDecoder.decodeWithThreeKeys("",
                (char) (MaskBeta.value() ^ 0xcfc29d67),
                (char) (MaskAlpha.value() ^ 0x15966cd2),
                (char) (MaskGamma.value() ^ 0x3d043adc)))) {
            // Two distinct decoded names lead to the same terminate call. If no worker resolves,
            // the call is silently ignored.
            WorkerContext w = resolveWorker(args);
            if (w != null) {
                w.terminate();
            }
        } else if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (MaskAlpha.value() ^ 0x15966c76),
                (char) (MaskGamma.value() ^ 0x3d043af1),
                (char) (MaskGamma.value() ^ 0x3d043ade))) {
            WorkerContext w = resolveWorker(args);
            if (w != null) {
                // The whole argument array is passed on, including a leading WorkerInstance if
                // there was one.
                w.importScripts(args);
            }
        } else if (name == StringDecoder.decodeWithThreeKeys("",
                (char) (MaskDelta.value() ^ 0xed8ceeb2),
                (char) (MaskGamma.value() ^ 0x3d043a9b),
                (char) (MaskGamma.value() ^ 0x3d043adc))) {
            // No worker is resolved here. The answer is a one-element array holding true, whatever
            // the arguments.
            result = new Object[]{true};
        }

        return result;

    }

    @Override
    public Object createInstance(Object[] args, long id) {
        // Throughout this class, code 3001 marks a missing argument and 3002 marks an argument of
        // the wrong type.
        if (args.length == 0) {
            throw new LuaError(3001,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskBeta.value() ^ 0xcfc29d56),
                            (char) (MaskAlpha.value() ^ 0x15966c23),
                            (char) (MaskDelta.value() ^ 0xed8cee08)),
                    StringDecoder.decodeWithTwoKeys("",
                            (char) (MaskGamma.value() ^ 0x3d043af5),
                            (char) (MaskDelta.value() ^ 0xed8cee09)));
        }

        // Only the type of the first argument is checked. The whole array, with the id, goes to
        // the WorkerInstance constructor.
        if (!(args[0] instanceof String)) {
            throw new LuaError(3002,
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskGamma.value() ^ 0x3d043a8b),
                            (char) (MaskGamma.value() ^ 0x3d043a25),
                            (char) (MaskBeta.value() ^ 0xcfc29de2)),
                    StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskGamma.value() ^ 0x3d043ab7),
                            (char) (MaskGamma.value() ^ 0x3d043a83),
                            (char) (MaskAlpha.value() ^ 0x15966c62)));
        }

        return new WorkerInstance(args, id);
    }

    private void handlePostMessage(Object[] args) {
        // The message position depends on how the worker was found. From outside, with args
        // [worker, msg], it is args[1]. Inside a worker thread, with args [msg], it is args[0].
        WorkerContext w = resolveWorker(args);
        Object msg = null;
        if (w != null) {
            // A WorkerInstance with only one argument leaves msg null, which leads to the 3001
            // error below instead of reading past the array.
            if (w instanceof WorkerInstance && args.length > 1) {
                msg = args[1];
            } else if (w instanceof WorkerThread && args.length > 0) {
                msg = args[0];
            }

            // A null message value is reported the same way as a missing one.
            if (msg == null) {
                throw new LuaError(3001,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskGamma.value() ^ 0x3d043a05),
                                (char) (MaskDelta.value() ^ 0xed8cee08)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966c70),
                                (char) (MaskDelta.value() ^ 0xed8cee0c)));
            }

            // Only a String or a LuaTable may be posted. Numbers, booleans and functions raise
            // 3002.
            if (!(msg instanceof String) && !(msg instanceof LuaTable)) {
                throw new LuaError(3002,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966c5c),
                                (char) (MaskAlpha.value() ^ 0x15966c69)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966c34),
                                (char) (MaskGamma.value() ^ 0x3d043ad9)));
            }

            w.postMessage(msg);
        }
    }

    private void handleAddListener(Object[] args) {
        // Arguments follow the same shift as in handlePostMessage. With a WorkerInstance they are
        // [worker, name, closure]; inside a worker thread they are [name, closure].
        WorkerContext w = resolveWorker(args);
        String name = null;
        Object closure = null;

        if (w != null) {
            if (w instanceof WorkerInstance && args.length > 2) {
                name = args[1].toString();
                closure = args[2];
            } else if (w instanceof WorkerThread && args.length > 1) {
                name = args[0].toString();
                closure = args[1];
            }

            // Too few arguments for the resolved kind of worker leave both values null and end
            // here.
            if (name == null || closure == null) {
                throw new LuaError(3001,
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (MaskGamma.value() ^ 0x3d043aa2),
                                (char) (MaskGamma.value() ^ 0x3d043a15),
                                (char) (MaskDelta.value() ^ 0xed8cee09)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966ca6),
                                (char) (MaskAlpha.value() ^ 0x15966c68)));
            }

            // Three things are required: the closure must be a Function, and the name must either
            // end with one decoded suffix or equal one decoded name. Failing any of them raises
            // 3002.
            if (!(closure instanceof Function)
                    || !(name instanceof String)
                    || (!name.endsWith(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskDelta.value() ^ 0xed8ceeb7),
                            (char) (MaskAlpha.value() ^ 0x15966c13),
                            (char) (MaskDelta.value() ^ 0xed8cee0f)))
                    && !name.equals(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskDelta.value() ^ 0xed8cee46),
                            (char) (MaskGamma.value() ^ 0x3d043a33),
                            (char) (MaskBeta.value() ^ 0xcfc29de4))))) {
                throw new LuaError(3002,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966cdb),
                                (char) (MaskDelta.value() ^ 0xed8cee0a)),
                        StringDecoder.decodeWithThreeKeys("",
                                (char) (MaskBeta.value() ^ 0xcfc29d13),
                                (char) (MaskGamma.value() ^ 0x3d043a18),
                                (char) (MaskGamma.value() ^ 0x3d043ada)));
            }

            // The cast cannot fail, because the check above rejected anything that is not a
            // Function.
            w.addEventListener(name, (Function) closure);
        }
    }

    private void handleRemoveListener(Object[] args) {
        // Reads its arguments exactly as handleAddListener does, so callers pass the same name and
        // closure they registered with.
        WorkerContext w = resolveWorker(args);
        String name = null;
        Object closure = null;

        if (w != null) {
            if (w instanceof WorkerInstance && args.length > 2) {
                name = args[1].toString();
                closure = args[2];
            } else if (w instanceof WorkerThread && args.length > 1) {
                name = args[0].toString();
                closure = args[1];
            }

            if (name == null || closure == null) {
                throw new LuaError(3001,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskGamma.value() ^ 0x3d043a64),
                                (char) (MaskBeta.value() ^ 0xcfc29de6)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskBeta.value() ^ 0xcfc29d60),
                                (char) (MaskAlpha.value() ^ 0x15966c69)));
            }

            // The accepted suffix and exact name are decoded from their own mask values,
            // separately from those in handleAddListener.
            if (!(closure instanceof Function)
                    || !(name instanceof String)
                    || (!name.endsWith(StringDecoder.decodeWithThreeKeys("",
                            (char) (MaskAlpha.value() ^ 0x15966cb3),
                            (char) (MaskGamma.value() ^ 0x3d043ab7),
                            (char) (MaskDelta.value() ^ 0xed8cee08)))
                    && !name.equals(StringDecoder.decodeWithTwoKeys("",
                            (char) (MaskAlpha.value() ^ 0x15966c0b),
                            (char) (MaskDelta.value() ^ 0xed8cee0f))))) {
                throw new LuaError(3002,
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskAlpha.value() ^ 0x15966c9b),
                                (char) (MaskAlpha.value() ^ 0x15966c67)),
                        StringDecoder.decodeWithTwoKeys("",
                                (char) (MaskDelta.value() ^ 0xed8cee96),
                                (char) (MaskBeta.value() ^ 0xcfc29de4)));
            }

            // The name and Function are passed unchanged, so whether removal matches an earlier
            // registration is up to the worker's own lookup.
            w.removeEventListener(name, (Function) closure);
        }
    }

    // The worker passed as first argument, else the current worker thread.
    private WorkerContext resolveWorker(Object[] args) {
        // A WorkerInstance in args[0] takes precedence even when the caller is itself running on a
        // WorkerThread.
        WorkerContext w = null;
        if (args.length > 0 && args[0] instanceof WorkerInstance) {
            w = (WorkerInstance) args[0];
        } else if (Thread.currentThread() instanceof WorkerThread) {
            // The fallback applies only when the executing thread is a WorkerThread. On any other
            // thread the result is null and the callers do nothing.
            w = (WorkerThread) Thread.currentThread();
        }
        return w;
    }

}
