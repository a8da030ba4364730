// Replacement shop server (test-side stand-in for the shop's HTTP API): a reply with a non-zero responseCode.
package shopserver;

/** Thrown by a Route: the server replies {"responseCode":code,"msg":msg,"data":data}. */
public class Fail extends RuntimeException {
	public final int code;
	public final Object data;

	public Fail(int code, String msg) {
		this(code, msg, "");
	}

	public Fail(int code, String msg, Object data) {
		super(msg);
		this.code = code;
		this.data = data;
	}
}
