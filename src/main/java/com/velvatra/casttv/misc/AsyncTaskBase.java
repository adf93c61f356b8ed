package com.velvatra.casttv.misc;

import android.os.AsyncTask;

/** The app's background tasks: work in doInBackground, result on the main thread in onPostExecute. */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
