/*
 * Sends one synchronous HTTP request described by a RequestVo and writes the response text back
 * into that same object. service dispatches on vo.type: 0 goes to get, which appends the parameter
 * map to the URL, and 1 goes to post, which sends the map as a form body. Both read the body only
 * on status 200 and otherwise return an empty string. Any exception is logged and swallowed, so a
 * failed request leaves resultStr as it was before the call. hasNetwork is a separate check on the
 * device's active network.
 */
package com.ixrinix.shuaiguo.common.utils.httputils.httputil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixrinix.shuaiguo.common.base.app.FramworkApplication;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.utils.systemutil.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 同步的Http请求，支持GET、POST方法
 */
public class NetUtil {

	public static final byte SUCCESS = 0x01;// data获取成功
	public static final byte NET_FAILED = 0X15;// 网络连接失败

	/**
	 * Used both to decode response bodies and to encode the POST form parameters.
	 */
	private static String DEFAULT_CHARSET = "UTF-8";// 默认字符集

	/**
	 * 根据请求类型Http请求并获取返回的值
	 * 
	 * @param vo
	 * @return
	 */
	public static RequestVo service(RequestVo vo) {
		try {
			// This URL serves only the debug log below; get and post each rebuild their own from
			// the same fields.
			String url = vo.apphoust.concat(vo.requestUrl);
			if (FramworkApplication.isDebugMode()) {
				// Any nonzero type is logged as Post, although only type 1 actually posts.
				LogUtil.e("Url--Http - " + (vo.type!=0 ? "Post" : "Get") + " :==>>", url);
				LogUtil.d("params====>>", vo.requestDataMap + "");
			}

			switch (vo.type) {
			case 0:// 执行HttpGet方法

				vo.resultStr = get(vo);
				break;
			case 1:// 执行HttpPost方法
				vo.resultStr = post(vo);
				break;
			// A type other than 0 or 1 sends no request and leaves resultStr unchanged.
			default:
				break;
			}

		} catch (ConnectTimeoutException e) {
			// The three specific exceptions are IOException subtypes, so they must come before the
			// IOException catch. Every branch only logs, and the caller gets vo back with
			// resultStr untouched.
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (ClientProtocolException e) {
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (SocketTimeoutException e) {
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (IOException e) {
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		} catch (Exception e) {
			Log.e(NetUtil.class.getSimpleName(), e.getLocalizedMessage(), e);
		}
		// The same object passed in is returned, so the caller can read resultStr from either
		// reference.
		return vo;
	}

	/**
	 * 执行HttpPost请求
	 * 
	 * @param vo
	 * @return
	 * @throws ClientProtocolException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	private static String post(RequestVo vo) throws ClientProtocolException, SocketTimeoutException, IOException, Exception {
		String postUrl = vo.apphoust.concat(vo.requestUrl);

		DefaultHttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(postUrl);

		// 设置请求参数
		HttpParams params = new BasicHttpParams();
		// Connect timeout is 60000 ms and read timeout 20000 ms; GET uses a shorter 5000 ms read
		// timeout.
		HttpConnectionParams.setConnectionTimeout(params, 1000 * 60);
		HttpConnectionParams.setSoTimeout(params, 1000 * 20);
		post.setParams(params);
		// A null or empty map leaves the POST with no body.
		post = initParam(post, vo.requestDataMap);
		HttpResponse response = client.execute(post);

		// Only exactly 200 counts as success; any other status, including other 2xx codes, yields
		// "".
		if (response.getStatusLine().getStatusCode() == 200) {
			String result = EntityUtils.toString(response.getEntity(), DEFAULT_CHARSET);

			return result.trim();
		}
		return "";
	}

	/**
	 * 执行HttpGet请求
	 * 
	 * @param vo
	 * @return
	 * @throws ClientProtocolException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws Exception
	 */
	private static String get(RequestVo vo) throws ClientProtocolException, SocketTimeoutException, IOException, Exception {
		// The query string is appended with no '?' inserted, so requestUrl must already end in
		// one. For example, requestUrl "list?" with {a=1, b=2} gives "list?a=1&b=2", in HashMap
		// iteration order.
		String getUrl = vo.apphoust.concat(vo.requestUrl.concat(initParam(vo.requestDataMap)));

		DefaultHttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(getUrl);

		// 设置请求参数
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 1000 * 60);
		HttpConnectionParams.setSoTimeout(params, 1000 * 5);
		get.setParams(params);
		HttpResponse response = client.execute(get);

		if (response.getStatusLine().getStatusCode() == 200) {
			String result = EntityUtils.toString(response.getEntity(), DEFAULT_CHARSET);
			return result.trim();
		}
		return "";
	}

	/**
	 * 初始化方法参数
	 * 
	 * @param param 参数map
	 * @return
	 */
	private static String initParam(HashMap<String, String> param) {
		// A null or empty map yields "", so the GET URL is just apphoust plus requestUrl.
		String paramStr = "";
		if (param != null && !param.isEmpty()) {

			Iterator<Entry<String, String>> entry = param.entrySet().iterator();

			while (entry.hasNext()) {
				Entry<String, String> tem = entry.next();
				// Each pair is added with a trailing '&': {a=1, b=2} builds "a=1&b=2&", and the
				// substring below removes the last '&'. A null value makes concat throw
				// NullPointerException, which service catches and logs.
				paramStr = paramStr.concat(tem.getKey().concat("=").concat(tem.getValue()).concat("&"));
			}
			// 去掉末尾多余的"&"
			paramStr = paramStr.substring(0, paramStr.length() - 1);
		}
		return paramStr;
	}

	/**
	 * POST请求参数的设置
	 * 
	 * @param post http请求对象
	 * @param param 请求参数
	 * @return 设置好的http请求对象
	 * @throws UnsupportedEncodingException
	 */
	private static HttpPost initParam(HttpPost post, HashMap<String, String> param) throws UnsupportedEncodingException {
		if (param != null && !param.isEmpty()) {
			List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();

			for (Entry<String, String> entry : param.entrySet()) {
				BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
				pairList.add(pair);
			}

			// UrlEncodedFormEntity percent-encodes the pairs in UTF-8 and sends them as an
			// application/x-www-form-urlencoded body.
			HttpEntity entity = new UrlEncodedFormEntity(pairList, DEFAULT_CHARSET);
			post.setEntity(entity);
		}
		return post;
	}

	/**
	 * 判断网路是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean hasNetwork(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when there is no active network or it reports itself unavailable.
		NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return false;
		}
		return true;
	}

}
