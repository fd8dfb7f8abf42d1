/*
 * Immutable holder for the app name, id and log text that one LogUploadRequest sends.
 */
package com.dradaza.network.logupload.LogUploadRequest;

public class LogUploadRequestParams {

	public final String app;
	public final String id;
	public final String logs;

	public LogUploadRequestParams(String app, String id, String logs) {
		this.app = app;
		this.id = id;
		this.logs = logs;
	}
}
