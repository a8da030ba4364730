// Replacement shop server (test-side stand-in for the shop's HTTP API): one handler for one path.
package shopserver;

/** Returns the reply's data (wrapped in the envelope by ShopServer), or throws Fail for another responseCode. */
public interface Route {
	Object handle(Req r) throws Exception;
}
