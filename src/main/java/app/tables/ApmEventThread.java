/*
 * Runs one background looper thread that applies APM request operations and events in the order
 * they are posted. Callers use postCommand with a message code and an argument array whose first
 * element is the ApmRequest, or postEvent with an event; both queue an Android Message on the
 * shared handler. Until run has created that handler, messages collect in a static list under the
 * class lock, and run replays them before entering the loop. Value and tag reads are answered on
 * the caller's thread from fields that postCommand writes before queuing.
 */
package app.tables;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.apm.KonyAPM;
import com.solvavo.apm.KonyAPMEvent;

import java.util.ArrayList;
import java.util.Iterator;

public class ApmEventThread extends Thread
{
	/**
	 * Message codes carried in Message.what; EventHandler dispatches on them, and postCommand also
	 * checks the get value, get tag, deliver, execute and finish codes.
	 */
	public static final int MSG_BEGIN = 0;
	public static final int MSG_INIT = 1;
	public static final int MSG_DISPATCH = 2;
	public static final int MSG_PROCESS = 3;
	public static final int MSG_EXECUTE = 4;
	public static final int MSG_GET_VALUE = 5;
	public static final int MSG_FINISH = 6;
	public static final int MSG_RELEASE = 7;
	public static final int MSG_RESUME = 8;
	public static final int MSG_DELIVER = 9;
	public static final int MSG_GET_TAG = 10;
	public static final int MSG_FORWARD = 11;
	public static final int MSG_RESET = 12;
	public static final int MSG_EVENT = 13;
	public static final int MSG_STOP = 14;
	public static final int MSG_CRASH_REPORT = 15;
	public static final int MSG_PAUSE = 16;
	
	// Messages posted before the handler exists; replayed once the looper thread starts
	private static ArrayList<Message> pendingMessages = null;
	
	private static ApmEventThread instance = null;
	private static Handler handler = null;
	
	public static void startThread()
	{
		// Only the first call creates and starts the thread; later calls keep the existing
		// instance.
		if(instance == null)
		{
			instance = new ApmEventThread();
			instance.start();
		}
	}
	
	@Override
	public void run()
	{
		Looper.prepare();
		
		// Built here, after Looper.prepare, so the handler binds to this thread's looper.
		handler = new EventHandler();
		
		synchronized(ApmEventThread.class)
		{
			if(pendingMessages != null)
			{
				Iterator<Message> iter = pendingMessages.iterator();
				while(iter.hasNext())
				{
					// Replayed messages run synchronously before Looper.loop starts, so a message
					// sent directly to the handler meanwhile waits in the queue and runs after
					// them.
					handler.handleMessage(iter.next());
				}
				pendingMessages = null;
			}
		}
		
		Looper.loop();
	}
	
	public class EventHandler extends Handler 
	{
		public EventHandler()
		{
			super(Looper.myLooper());
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
		    {
				case MSG_BEGIN:
					// Every case except event and crash report expects msg.obj to be the argument
					// array with the ApmRequest at index 0.
					Object[] data = (Object[]) msg.obj;
					((ApmRequest) data[0]).begin(data);
					break;

		    	case MSG_INIT:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).init(data);
		    		break;

		    	case MSG_DISPATCH:
		    		data = (Object[]) msg.obj;
			    	((ApmRequest) data[0]).dispatch(data);
		    		break;

		    	case MSG_PROCESS:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).process(data);
		    		break;

		    	case MSG_EXECUTE:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).execute(data);
		    		break;

		    	// postCommand returns value and tag itself without queuing, so these codes do
		    	// nothing here.
		    	case MSG_GET_VALUE:
		    		break;

		    	case MSG_FINISH:
		    		data = (Object[]) msg.obj;
			    	((ApmRequest) data[0]).finish(data);
		    		break;

		    	case MSG_RELEASE:
		    		data = (Object[]) msg.obj;
			    	((ApmRequest) data[0]).release(data);
		    		break;

		    	case MSG_RESUME:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).resume(data);
		    		break;

		    	case MSG_DELIVER:
		    		data = (Object[]) msg.obj;
			    	((ApmRequest) data[0]).deliver(data);
		    		break;

		    	case MSG_GET_TAG:
		    		break;

		    	case MSG_FORWARD:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).forward(data);
		    		break;
		    		
		    	case MSG_RESET:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).reset(data);
		    		break;
		    		
		    	case MSG_EVENT:
		    		KonyAPMEvent event = (KonyAPMEvent) msg.obj;
		    		// An event whose target is null is dropped.
		    		if(event.target != null)
		    			((ApmRequest)event.target).fire(event);
		    		break;
		    		
		    	case MSG_STOP:
		    		data = (Object[]) msg.obj;
		    		((ApmRequest) data[0]).stop();
		    		break;
		    		
		    	case MSG_CRASH_REPORT:
		    		CrashHandler.buildReport();
		    		break;
		    		
		    	case MSG_PAUSE:
					data = (Object[]) msg.obj;
					((ApmRequest) data[0]).pause(data);
		    		break;
			}
		}
	}
	
	public static class MessageData
	{
		public int code;
		public Object[] args;
		public KonyAPMEvent event;
		
		public MessageData()
		{
			
		}
		
		public MessageData(int code, Object[] args)
		{
			this.code = code;
			this.args = args;
		}
		
		public MessageData(KonyAPMEvent event)
		{
			this.event = event;
		}
	}
	
	public static void postEvent(KonyAPMEvent event)
	{
		// When the static gate check returns false, the event is discarded.
		if(!KonyAPM.њњњњ045Aњњњ())
			return;
		
		Message msg = Message.obtain();
		msg.obj = event;
		msg.what = MSG_EVENT;
		
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
		else
		{
			synchronized(ApmEventThread.class)
		    {
				// The handler may have come, and the queue been replayed, since the check above.
				if(handler != null) { handler.sendMessage(msg); return; }
				if(pendingMessages == null)
					pendingMessages = new ArrayList<Message>();

				pendingMessages.add(msg);
		    }
		}
	}

	public static Object postCommand(int code, Object[] args)
	{	
		if(!KonyAPM.њњњњ045Aњњњ())
			return null;
		
		if(code == MSG_GET_VALUE)
		{
			// Read on the caller's thread: after postCommand(MSG_EXECUTE, {req, 42}), a get value
			// call returns 42 at once, even before execute has run on the looper thread.
			return ((ApmRequest) args[0]).value;
		}
		
		if(code == MSG_GET_TAG)
		{
			return ((ApmRequest) args[0]).tag;
		}

		if(code == MSG_DELIVER)
		{
			if(args.length > 1) ((ApmRequest) args[0]).tag = args[1];
		}
		else if(code == MSG_EXECUTE)
		{
			if(args.length > 1) ((ApmRequest) args[0]).value = args[1];
		}
		else if(code == MSG_FINISH)
		{
			// A finish command carrying only the request clears its value; with more arguments the
			// value is kept.
			if(args.length == 1) ((ApmRequest) args[0]).value = null;
		}

		Message msg = Message.obtain();
		msg.obj = args;
		msg.what = code;

		if(handler != null)
		{
			handler.sendMessage(msg);
		}
		else
		{
			synchronized(ApmEventThread.class)
		    {
				// Rechecked under the lock because run may have set the handler and replayed the
				// list since the first check.
				if(handler != null) { handler.sendMessage(msg); return null; }
				if(pendingMessages == null)
					pendingMessages = new ArrayList<Message>();

				pendingMessages.add(msg);
		    }
		}

		return null;
	}
}
