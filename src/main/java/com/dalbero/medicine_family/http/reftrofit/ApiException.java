package com.dalbero.medicine_family.http.reftrofit;

/**
 * A reply whose status_code is not Constants.SUCCESS. GsonResponseBodyConverter lets Gson fill the
 * fields below from the reply's envelope; the Gson of HttpMethods leaves Throwable's own fields
 * alone, so this works on a desktop JVM as on Android.
 */
public class ApiException extends RuntimeException {

	private String status_code;
	private String msg;
	private String message;

	/**
	 * Gson builds the instance through this constructor, then fills the fields.
	 */
	private ApiException() {
	}

	public ApiException(String code, String message) {
		super(message);
		this.status_code = code;
		this.message = message;
	}

	public String getStatus_code() {
		return status_code;
	}

	/**
	 * The envelope's msg and message joined, as HttpResultFunc joins them, leaving out a missing
	 * one.
	 */
	@Override
	public String getMessage() {
		if (msg == null) {
			return message;
		}
		return message == null ? msg : msg + message;
	}
}
