/*
 * Callback that receives a finished request's response as text.
 */
package com.ralrenex.task;

public interface AsyncResponse {

	void processFinish(String output);

}
