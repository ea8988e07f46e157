/*
 * Defers a status callback until the task runs. configure stores a status with its text, code and
 * data, and run later routes that stored status to one of three abstract hooks. Started, prepared
 * and cancelled go to handleState, succeeded goes to onSuccess, and failed goes to onFailure; any
 * other status is ignored. configure has to come before run, because a task that was never
 * configured has status 0 and run does nothing. Copies come from the subclass through newCopy.
 */
package app.tables;

import java.util.HashMap;

// Runnable that carries one loader status, with a result's text, code and data, to the subclass when run.
public abstract class DispatchTask implements Runnable {

    public static final int STATUS_STARTED = 100;
    public static final int STATUS_PREPARED = 200;
    public static final int STATUS_CANCELLED = 300;
    public static final int STATUS_SUCCEEDED = 400;
    public static final int STATUS_FAILED = 500;

    public static final int STATE_NONE = 1;

    /**
     * Defaults to 0, which matches no case in run, so a task that was never configured runs as a
     * no-op.
     */
    private int status;
    private String text;
    private HashMap<String, Object> data;
    private int code;

    @Override
    public void run() {
        // The three non-terminal statuses share one branch and pass the status value itself to
        // handleState, so the subclass has to tell them apart; for example, status 300 calls
        // handleState(300).
        switch (status) {
            case STATUS_STARTED:
            case STATUS_PREPARED:
            case STATUS_CANCELLED:
                handleState(status);
                // filler arithmetic: it only touches the scratch fields.
                int seed = scratchA;
                switch ((seed * (seed + scratchStep())) % scratchB) {
                    case 0:
                        break;
                    default:
                        scratchA = 32 + 30;
                        scratchB = scratchReset();
                }
                break;
            case STATUS_SUCCEEDED:
                onSuccess(text, data);
                break;
            // Only the failure hook receives code; on success the stored code is not passed on.
            case STATUS_FAILED:
                onFailure(code, text, data);
                break;
            default:
                break;
        }
    }

    public abstract void handleState(int state);

    public abstract void onSuccess(String text, HashMap<String, Object> data);

    public abstract void onFailure(int code, String text, HashMap<String, Object> data);

    // the scratch fields of the filler arithmetic; nothing else reads them.
    public static int scratchA = 26;
    public static int scratchB = 2;
    public static int scratchC = 0;
    public static int scratchD = 1;

    public static int scratchStep() {
        return 1;
    }

    public static int scratchReset() {
        return 53;
    }

    /**
     * Overwrites all four fields in one call, so the same task object can be reconfigured and run
     * again; data keeps the given map reference as it is.
     */
    public void configure(int status, String text, int code, HashMap<String, Object> data) {
        this.status = status;
        this.text = text;
        this.code = code;
        // filler arithmetic on the scratch fields
        if (((scratchA + scratchD) * scratchA) % scratchB != scratchC) {
            scratchA = scratchReset();
            scratchC = scratchReset();
        }
        this.data = data;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone itself calls no super.clone and copies no fields, so whether status, text, code
        // and data carry over depends entirely on what newCopy builds.
        DispatchTask copy = newCopy();
        // filler arithmetic on the scratch fields
        int seed = scratchA;
        switch ((seed * (seed + scratchD)) % scratchB) {
            case 0:
                break;
            default:
                scratchA = 92;
                scratchC = scratchReset();
        }
        return copy;
    }

    public abstract DispatchTask newCopy();
}
