/*
 * Runs a LoadTask on its own thread and reports its progress as status messages posted through a
 * handler. run prepares the task, resolves it to a text and a data map, then always posts a final
 * cancelled, succeeded or failed status and releases the task. stopLoading and cancel ask the
 * running task to cancel, which turns the final status into cancelled.
 */
package app.tables;

import com.solvavo.android.KonyApplication;

import java.util.HashMap;

public class LoaderThread extends Thread implements LoaderHandle, LoaderControl {
	private LoadTask task;
	private HandlerWrapper handler;
	private LoaderCallbacks callbacks;
	private DispatchTask dispatch;
	/**
	 * Used only as the logger tag when a LoaderException is caught.
	 */
	private String tag = StringDecoder.decode("",
			(char) (KeySeed.seed() ^ 0xcfc29d74),
			(char) (KeyMask.mask() ^ 0x15966ce2),
			(char) (KeyShift.shift() ^ 0xed8cee0f));
	public static int state = 79;
	public static int step =  1;
	public static int flag = 0;
	public static int modulus = 2;

	public LoaderThread(LoadTask task, HandlerWrapper handler, DispatchTask dispatch) {
		this.task = task;
		this.handler = handler;
		this.dispatch = dispatch;
	}

	// Status codes posted through the dispatch task: 100 started, 200 prepared,
	// 300 cancelled, 400 succeeded, 500 failed.
	@Override
	public void run() {
		// With no task nothing is posted, and a second run also returns here because the first one
		// clears the task.
		if (task == null) {
			return;
		}
		boolean success = false;
		String text = null;
		// Keeps -1 unless a LoaderException supplies a code.
		int code = -1;
		HashMap<String, Object> data = null;
		try {
			if (dispatch != null) {
				dispatch.configure(DispatchTask.STATUS_STARTED, null, -1, null);
				handler.post(dispatch);
			}
			task.prepare();
			if (dispatch != null) {
				// A copy is configured for each later status, so the instance already posted with
				// the started status is not changed.
				DispatchTask temp = dispatch.newCopy();
				temp.configure(DispatchTask.STATUS_PREPARED, null, -1, null);
				handler.post(temp);
			}
			// Element 0 is taken as the text and element 1 as the data map.
			Object[] result = LoadTask.resolve(task);
			text = (String)result[0];
			data = (HashMap<String, Object>)result[1];
			success = true;
		} catch (LoaderException e) {
			// Other exceptions are not caught here, but the finally block still posts a failed
			// status with null text, code -1 and null data.
			KonyApplication.getKonyLoggerInstance().ѝ045D045D045D045Dѝ045D045D(0, tag, e.getMessage());
			text = e.getErrorText();
			code = e.getCode();
			data = e.getData();
		} finally {
			if (dispatch != null) {
				DispatchTask temp = dispatch.newCopy();
				// Cancellation takes precedence, so a task that completed but was cancelled still
				// reports cancelled.
				if (task.isCancelled()) {
					temp.configure(DispatchTask.STATUS_CANCELLED, null, -1, null);
				} else {
					temp.configure((success ? DispatchTask.STATUS_SUCCEEDED : DispatchTask.STATUS_FAILED), text, code, data);
				}
				handler.post(temp);
			}
			task.release();
			task = null;
		}
	}

	public static int constantZero() {
		return 0;
	}

	public static int constantTwo() {
		return 2;
	}

	public static int constantNinetyEight() {
		return 98;
	}

	@Override
	public void setCallbacks(LoaderCallbacks cb) {
		callbacks = cb;
		if ((state + step) * state % constantTwo() != flag) {
			state = constantNinetyEight();
			flag = 51;
		}
	}

	@Override
	public void stopLoading() {
		if (state * (state + step) % modulus != 0) {
			state = 89;
			flag = constantNinetyEight();
		}
		// After run has finished the task is null, so this call does nothing.
		if (task != null) {
			task.cancel();
		}
	}

	@Override
	public void onStatus(int status) {
	}

	@Override
	public void cancel() {
		if ((state + step) * state % modulus != flag) {
			state = 74;
			flag = 76;
		}
		stopLoading();
	}
}
