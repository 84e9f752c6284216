package com.dalbero.medicine_family.http.reftrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalbero.medicine_family.MRApplication;
import com.dalbero.medicine_family.activity.ReloginActivity;
import com.dalbero.medicine_family.dialog.ProgressDialog;
import com.dalbero.medicine_family.http.Constants;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * The observer every MarkLoader call is given. It shows the loading dialog while the request runs
 * when asked, and hands the outcome to onSuccess, onWarn or onError, which callers override:
 * status codes 2xxxx and the "WARN" codes (Constants.NoData) are warnings, "401" is a login that
 * is no longer valid and also opens the relogin page, every other failure is an error (code
 * Constants.ERROR when no reply came). Callbacks run on the thread the call delivers on (download
 * delivers on io); what this class shows itself is posted to the main thread.
 */
public class ProgressSubscriber<T> extends DisposableObserver<T> {

	/**
	 * Status code of a login whose token has expired or was revoked.
	 */
	public static final String LOGIN_INVALID = "401";

	private final Context context;

	private ProgressDialog progressDialog;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ProgressSubscriber(Context context, boolean showLoading) {
		this.context = context != null ? context : MRApplication.getInstance();
		if (showLoading) {
			progressDialog = new ProgressDialog(this.context);
		}
	}

	@Override
	protected void onStart() {
		if (progressDialog != null) {
			onMainThread(() -> progressDialog.showDialog());
		}
	}

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	@Override
	public void onComplete() {
		dismissDialog();
	}

	@Override
	public void onError(Throwable e) {
		dismissDialog();
		String code = Constants.ERROR;
		String message;
		if (e instanceof ApiException) {
			code = ((ApiException) e).getStatus_code();
			message = e.getMessage();
		} else if (e instanceof HttpException) {
			code = String.valueOf(((HttpException) e).code());
			message = "服务器错误(" + code + ")";
		} else if (e instanceof IOException) {
			message = "网络连接失败，请检查网络";
		} else {
			message = "数据错误";
		}
		if (LOGIN_INVALID.equals(code)) {
			onMainThread(() -> ReloginActivity.startActivity(context));
			onError(code, message);
		} else if (code != null && (code.toLowerCase().startsWith(Constants.WARN)
				|| code.length() == 5 && code.startsWith("2"))) {
			onWarn(code, message);
		} else {
			onError(code, message);
		}
	}

	public void onSuccess(T t) {
	}

	/**
	 * Shows the message.
	 */
	public void onError(String code, String message) {
		showMessage(message);
	}

	/**
	 * Shows the message.
	 */
	public void onWarn(String code, String message) {
		showMessage(message);
	}

	private void showMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			onMainThread(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
		}
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			onMainThread(() -> progressDialog.dimiss());
		}
	}

	private static void onMainThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mainHandler.post(runnable);
		}
	}
}
