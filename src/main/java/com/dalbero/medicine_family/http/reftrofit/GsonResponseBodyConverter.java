/*
 * Turns a Retrofit response body into the requested type. It reads the body as text, logs it and
 * parses it as ApiException to check the status code. It throws that exception unless the code
 * equals Constants.SUCCESS, and otherwise parses the same text into the target type with fastjson,
 * falling back to Gson if fastjson throws.
 */
package com.dalbero.medicine_family.http.reftrofit;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

	private final Gson gson;
	private final Type type;

	GsonResponseBodyConverter(Gson gson, Type type) {
		this.gson = gson;
		this.type = type;
	}

	@Override
	public T convert(ResponseBody responseBody) throws IOException {
		// string() consumes the body, so the text is kept and parsed from this one copy.
		String response = responseBody.string();
		LogUtils.info("Network", "getResponseBody>>" + response);
		ApiException apiException = gson.fromJson(response, ApiException.class);
		// Gson returns null for an empty body, which ends here as status "-1".
		if (apiException == null) {
			responseBody.close();
			throw new ApiException("-1", "数据错误");
		}
		if (!Constants.SUCCESS.equals(apiException.getStatus_code())) {
			throw apiException;
		}
		try {
			return JSONObject.parseObject(response, type);
		} catch (Exception e) {
			return gson.fromJson(response, type);
		}
	}
}
