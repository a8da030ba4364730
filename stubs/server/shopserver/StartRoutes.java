// Replacement shop server (test-side stand-in for the shop's HTTP API): start-up calls -- visit key, update check, apk download.
package shopserver;

import com.google.gson.JsonObject;

import java.util.UUID;

class StartRoutes {
	static void register(ShopServer s) {
		s.route("/cart/getVisitKey.do", r -> {
			String key = UUID.randomUUID().toString().replace("-", "");
			s.visitKeys.add(key);
			return key;
		});
		// data section "update": updateUrl is stored as a path on this server
		s.route("/checkUpdate/updateApp.do", r -> {
			JsonObject u = s.data.getAsJsonObject("update").deepCopy();
			u.addProperty("updateUrl", s.host() + u.get("updateUrl").getAsString());
			return u;
		});
		s.route("/download/", r -> {
			byte[] apk = new byte[64 * 1024];
			for (int i = 0; i < apk.length; i++) {
				apk[i] = (byte) i;
			}
			return new ShopServer.Raw(apk, "application/vnd.android.package-archive");
		});
	}
}
