/*
 * Runs the same posted request as its parent task, but puts up a modal progress dialog before the
 * work starts and takes it down when the output arrives. onPreExecute creates the dialog from the
 * inherited context field and onPostExecute dismisses it, so the two must run in that order on the
 * same instance.
 */
package com.ralrenex.task;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.HashMap;

/**
 * The same request as PostResponseAsyncTask, with a progress dialog shown while it runs.
 */
public class PostResponseAsyncTaskDialog extends PostResponseAsyncTask {
    /**
     * Default dialog text, replaced only by the four-argument constructor.
     */
    private String message = "Loading...";
    private ProgressDialog progressDialog;

    public PostResponseAsyncTaskDialog(Context context, HashMap<String, String> postData, AsyncResponse delegate) {
        super(context, postData, delegate);
    }

    public PostResponseAsyncTaskDialog(Context context, HashMap<String, String> postData, String message, AsyncResponse delegate) {
        super(context, postData, delegate);
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancelable, so back presses and outside touches cannot close it; only onPostExecute
        // takes it down.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String output) {
        // Dismissed before the output is passed on, so the dialog is gone by the time the parent
        // handles the reply.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(output);
    }
}
