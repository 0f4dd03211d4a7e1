package com.talvedex.imgs;

import android.os.AsyncTask;

/**
 * The AsyncTask the app's loaders extend, raw or with their own types.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
