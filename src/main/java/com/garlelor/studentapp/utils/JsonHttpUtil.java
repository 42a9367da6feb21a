package com.garlelor.studentapp.utils;

import android.app.Dialog;
import android.content.Context;

import com.garlelor.student.application.StudentApplication;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 执行POST请求，返回服务器返回的字串；失败时返回
 * "网络没连接"、"服务器异常"、"请求超时"、"请求异常"或"参数异常"（MyPostUtil据此提示）
 */
public class JsonHttpUtil {
	private static JsonHttpUtil instance;

	public static synchronized JsonHttpUtil getInstance() {
		if (instance == null) {
			instance = new JsonHttpUtil();
		}
		return instance;
	}

	/**
	 * 请求结束后关闭进度框
	 */
	public String getJsonData(HttpPost httpPost, Context context,
			Dialog progressDialog, MultipartEntityBuilder multiEntity) {
		try {
			return getJsonData(httpPost, context, multiEntity);
		} finally {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	public String getJsonData(HttpPost httpPost, Context context,
			MultipartEntityBuilder multiEntity) {
		return getJsonData(httpPost, context, multiEntity.build());
	}

	public String getJsonData(HttpPost httpPost, Context context,
			HttpEntity entity) {
		if (!StudentApplication.isNetworkAvailable(context)) {
			return "网络没连接";
		}
		return getJsonDataForServiec(httpPost, entity);
	}

	public String getJsonDataForServiec(HttpPost httpPost, HttpEntity entity) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 15000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		try {
			httpPost.setEntity(entity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != 200) {
				return "服务器异常";
			}
			HttpEntity body = response.getEntity();
			Header encoding = body.getContentEncoding();
			if (encoding != null && encoding.getValue().contains("gzip")) {
				body = new GzipDecompressingEntity(body);
			}
			return EntityUtils.toString(body, "UTF-8");
		} catch (ConnectTimeoutException e) {
			return "请求超时";
		} catch (SocketTimeoutException e) {
			return "请求超时";
		} catch (ClientProtocolException e) {
			return "参数异常";
		} catch (IllegalArgumentException e) {
			return "参数异常";
		} catch (IOException e) {
			return "请求异常";
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
