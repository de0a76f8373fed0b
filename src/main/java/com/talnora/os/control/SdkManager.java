package com.talnora.os.control;

import android.content.Context;

import java.util.Observable;

/**
 * Takes the login pages' requests; a result is given to the Response, whose observers (the
 * PageContainer) act on it.
 */
public abstract class SdkManager {

	protected Response response;

	public void setResponse(Response response) {
		this.response = response;
	}

	public Response getResponse() {
		return response;
	}

	/** Sends the request, or holds it back while a permission is asked for. */
	public abstract void sdkRequest(Context context, Request request);

	/** Sends the request that was held back for a permission. */
	public abstract void startSdkRequest();

	/**
	 * requestType picks the action, and contentValues are its inputs in page order; for example,
	 * request 8 sends account, old password and new password.
	 */
	public static class Request {
		private int requestType;
		private String[] contentValues;

		public int getRequestType() {
			return requestType;
		}

		public void setRequestType(int requestType) {
			this.requestType = requestType;
		}

		public String[] getContentValues() {
			return contentValues;
		}

		public void setContentValues(String[] contentValues) {
			this.contentValues = contentValues;
		}
	}

	public static class Response extends Observable {
		private int status;
		private String code;
		private String[] inputs;

		/** Sets the result and tells the observers; the inputs are set before. */
		public void setStatus(int status, String code) {
			// Status and code are set before notifying, so observers read the new ones.
			this.status = status;
			this.code = code;
			// Without setChanged, notifyObservers does nothing. Observers run on this thread, one
			// after another.
			setChanged();
			notifyObservers();
		}

		public int getStatus() {
			return status;
		}

		public String getCode() {
			return code;
		}

		public String[] getInputs() {
			return inputs;
		}

		public void setInputs(String[] inputs) {
			this.inputs = inputs;
		}
	}
}
