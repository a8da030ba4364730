// Replacement shop server (test-side stand-in for the shop's HTTP API): one request's path and parameters.
package shopserver;

import java.util.Map;

public class Req {
	/** Path after "/app" or "/pay", without the query, e.g. "/cart/getVisitKey.do". */
	public final String path;
	/** GET query and url-encoded POST body parameters, decoded. */
	public final Map<String, String> params;

	Req(String path, Map<String, String> params) {
		this.path = path;
		this.params = params;
	}

	/** The parameter's value, or "" when it was not sent. */
	public String p(String key) {
		String v = params.get(key);
		return v == null ? "" : v;
	}
}
