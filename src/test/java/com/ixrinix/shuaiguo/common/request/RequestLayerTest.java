/*
 * Exercises the request layer against the server that ServerRule runs. ResultFormatImpl reads the
 * JSON reply envelope, RequestParamsImpl builds RequestVo objects, and NetUtil.service sends them
 * and returns the reply text.
 */
package com.ixrinix.shuaiguo.common.request;

import com.ixrinix.shuaiguo.ServerRule;
import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.RequestParamsImpl;
import com.ixrinix.shuaiguo.common.request.requestsImpl.ResultFormatImpl;
import com.ixrinix.shuaiguo.common.utils.httputils.httputil.NetUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

	@Rule
	public ServerRule rule = new ServerRule();

	private final ResultFormatImpl format = new ResultFormatImpl();
	private final RequestParamsImpl params = new RequestParamsImpl(RuntimeEnvironment.getApplication());

	@Test
	public void verfiyResponseCodeReadsTheEnvelope() {
		Result ok = format.verfiyResponseCode("{\"responseCode\":0,\"msg\":\"ok\",\"data\":\"abc\"}");
		assertEquals(0, ok.responseCode);
		assertEquals("abc", ok.data.toString());
		// An object in data is kept as its JSON text, so data.toString() gives {"a":[1]}.
		assertEquals("{\"a\":[1]}", format.verfiyResponseCode("{\"responseCode\":0,\"data\":{\"a\":[1]}}").data.toString());

		Result error = format.verfiyResponseCode("{\"responseCode\":201,\"msg\":\"请先登录\",\"data\":null}");
		assertEquals(201, error.responseCode);
		assertEquals("请先登录", error.msg);
		// A null data is not left null: its text is the empty string.
		assertEquals("", error.data.toString());

		// An empty reply yields a nonzero code and empty data rather than an exception.
		Result empty = format.verfiyResponseCode("");
		assertNotEquals(0, empty.responseCode);
		assertEquals("", empty.data.toString());
	}

	@Test
	public void getIsSentToTheServerReadAtBuildTime() {
		RequestVo vo = params.getVersionUpdata("1", "");
		assertSame(RequestUrl.SETTING_UPDATA, vo.requestUrl);
		// The RequestVo carries the running server's app address as its host, so the request goes
		// to the local server.
		assertEquals(rule.server.appUrl(), vo.apphoust);
		Result result = format.verfiyResponseCode(NetUtil.service(vo).resultStr);
		assertEquals(1, format.formatVersionUpdate(result.data.toString()).version);
	}

	@Test
	public void postSendsFreeTextIntactThroughNetUtil() {
		// The route answers with the request's Txt value as its data, so the equality below shows
		// that &, = and Chinese text reach the server unchanged.
		rule.server.route("/setting/feedback.do", r -> r.p("Txt"));
		RequestVo vo = params.getFeedback("送货很快 & 包装好=满意", "t", "m");
		assertEquals(1, vo.type);
		assertEquals("送货很快 & 包装好=满意", format.verfiyResponseCode(NetUtil.service(vo).resultStr).data.toString());
	}
}
