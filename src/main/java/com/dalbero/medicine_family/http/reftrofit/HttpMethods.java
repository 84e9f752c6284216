package com.dalbero.medicine_family.http.reftrofit;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalbero.medicine_family.http.HttpService;
import com.dalbero.medicine_family.utils.Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One Retrofit client per base URL. Every reply body goes through GsonResponseBodyConverter, which
 * checks the envelope. A request to the base URL's host that carries no Authorization header gets
 * the login's token (loginOut, logOffAccount and others name none).
 */
public class HttpMethods {

	private static final int DEFAULT_TIMEOUT = 15;

	private static final Map<String, HttpMethods> instances = new HashMap<>();

	public HttpService movieService;

	private HttpMethods(String baseUrl) {
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
				.addInterceptor(chain -> {
					Request request = chain.request();
					String token = Utils.getAccessTolen();
					// Only the backend behind this base URL gets the token, not a download host.
					if (request.header("Authorization") == null && !TextUtils.isEmpty(token)
							&& request.url().host().equals(HttpUrl.get(baseUrl).host())) {
						request = request.newBuilder().header("Authorization", token).build();
					}
					return chain.proceed(request);
				})
				.build();
		Retrofit retrofit = new Retrofit.Builder()
				.client(client)
				.baseUrl(baseUrl)
				.addConverterFactory(new ResponseConverterFactory())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		movieService = retrofit.create(HttpService.class);
	}

	public static synchronized HttpMethods getInstance(String baseUrl) {
		HttpMethods instance = instances.get(baseUrl);
		if (instance == null) {
			instance = new HttpMethods(baseUrl);
			instances.put(baseUrl, instance);
		}
		return instance;
	}

	/**
	 * Hands every reply body to GsonResponseBodyConverter. Its Gson skips the fields Throwable
	 * declares, so it can fill an ApiException without reflecting into java.lang.
	 */
	static class ResponseConverterFactory extends Converter.Factory {

		private final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
			@Override
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getDeclaringClass() == Throwable.class;
			}

			@Override
			public boolean shouldSkipClass(Class<?> clazz) {
				return false;
			}
		}).create();

		@Override
		public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
			return new GsonResponseBodyConverter<>(gson, type);
		}
	}
}
