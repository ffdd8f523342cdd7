package com.aldara.webtools;

import android.os.AsyncTask;

/**
 * Runs tasks side by side on AsyncTask's thread pool (AsyncTask.execute runs them one at a time).
 */
public class AsyncTaskTools {

	@SafeVarargs
	public static <Params, Progress, Result> void execute(AsyncTask<Params, Progress, Result> task,
			Params... params) {
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
