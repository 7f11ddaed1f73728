// Stand-in for the engine's ExceptionHandler: logs an uncaught exception, tells the callback, then hands it on to the
// default handler that was installed before it (never exits the process).
package com.belletra.f3d.debug;

import android.content.Context;
import android.util.Log;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	public interface CallBack {
		void uncaughtException(Thread thread, Throwable ex);
	}

	private final Thread.UncaughtExceptionHandler previous;
	private volatile CallBack callBack;

	public ExceptionHandler(Context context) {
		previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("ExceptionHandler", "uncaught exception in " + thread.getName(), ex);
		CallBack cb = callBack;
		if (cb != null) {
			try {
				cb.uncaughtException(thread, ex);
			} catch (Throwable t) {
				Log.e("ExceptionHandler", "callback failed", t);
			}
		}
		if (previous != null && previous != this) {
			previous.uncaughtException(thread, ex);
		}
	}
}
