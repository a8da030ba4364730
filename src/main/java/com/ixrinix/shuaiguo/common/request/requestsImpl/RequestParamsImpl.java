/*
 * Turns each request the app makes into a RequestVo. Every public method picks a URL constant from
 * RequestUrl and a GET or POST, then lists its parameters as name/value pairs for the private vo
 * builder. Most requests go to RequestUrl.APP_HOME through get and post, while getWXToKen and
 * getWXUserInfo use WX_HOST and the three payment-info methods use PAY_HOST. Each RequestVo also
 * carries the Context given to the constructor, so it can later be run by getDataFromServer. The
 * methods only build objects; none of them sends anything.
 */
package com.ixrinix.shuaiguo.common.request.requestsImpl;

import android.content.Context;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.common.request.requestUrl.RequestUrl;
import com.ixrinix.shuaiguo.common.request.requests.RequestParams;
import com.ixrinix.shuaiguo.common.utils.pullutil.JsonUtil;
import com.ixrinix.shuaiguo.logic.orders.model.CommitComment;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;

/**
 * 请求参数构造
 * <p>
 * 参数名约定(服务端按这些名字读取): 调用方或服务端已用到的名字照用(如 password、phone、cardNo、isSelected、
 * quantity、visitKey、storeVisitKey、source、macAddr,以及微信接口的名字), 其余一律用接口里声明的参数名原样作为 key。
 * type 0=GET, 1=POST; JSON、自由文本、密码或路径末尾没有"?"的请求都用 POST(GET 不做 URL 编码)。
 * 主机在每次构造时从 RequestUrl 读取, requestUrl 就是 RequestUrl 常量本身。
 */
public class RequestParamsImpl implements RequestParams<RequestVo> {

	/**
	 * These are the only two values this class ever writes to RequestVo.type.
	 */
	private static final int GET = 0;
	private static final int POST = 1;

	/**
	 * Copied into every RequestVo as vo.context; BaseServices runs its tasks with that context.
	 */
	private Context mContext;

	public RequestParamsImpl(Context context) {
		mContext = context;
	}

	/** kv = key1, value1, key2, value2 ...; GET 时 null 值换成 "" */
	private RequestVo vo(String host, String url, int type, String... kv) {
		// Pairs are read two at a time, and a trailing unpaired key is dropped: ("a", "1", "b")
		// yields only a=1, and an empty list yields no parameters. For GET a null value becomes
		// "", so ("code", null) is stored as code=""; POST keeps the null as it is.
		RequestVo vo = new RequestVo();
		vo.context = mContext;
		vo.apphoust = host;
		vo.requestUrl = url;
		vo.type = type;
		for (int i = 0; i + 1 < kv.length; i += 2) {
			vo.requestDataMap.put(kv[i], kv[i + 1] == null && type == GET ? "" : kv[i + 1]);
		}
		return vo;
	}

	/**
	 * Shorthand for vo with the APP_HOME host; apart from the five WX_HOST and PAY_HOST calls,
	 * every request goes through this method or post.
	 */
	private RequestVo get(String url, String... kv) {
		return vo(RequestUrl.APP_HOME, url, GET, kv);
	}

	private RequestVo post(String url, String... kv) {
		return vo(RequestUrl.APP_HOME, url, POST, kv);
	}

	/**
	 * Decimal text for int parameters, since the pairs hold strings only; for example, s(-1) gives
	 * "-1".
	 */
	private static String s(int i) {
		return String.valueOf(i);
	}

	/**
	 * Copies the sixteen OrderCreat fields one-to-one into POST pairs under their field names.
	 * Normal and promotion order creation both use it and differ only in URL. o must not be null.
	 */
	private RequestVo order(String url, OrderCreat o) {
		return post(url, "sid", o.sid, "address_id", o.address_id, "payoff_id", o.payoff_id, "send_date", o.send_date,
				"cardno", o.cardno, "is_cardno", o.is_cardno, "isInvoice", o.isInvoice, "invoiceType", o.invoiceType,
				"invoiceTitle", o.invoiceTitle, "isPickUp", o.isPickUp, "isRedUse", o.isRedUse, "is_point", o.is_point,
				"macAddr", o.macAddr, "memo", o.memo, "buyBackCodes", o.buyBackCodes, "payment_type", o.payment_type);
	}

	/**
	 * POST with two pairs; a null businessCode is kept as null, not "", because vo blanks only GET
	 * values.
	 */
	@Override
	public RequestVo getSmsCode(String phone, String businessCode) {
		return post(RequestUrl.LOGIN_GET_SMS_CODE, "phone", phone, "businessCode", businessCode);
	}

	/**
	 * The key keeps the capital R of the parameter name.
	 */
	@Override
	public RequestVo getRegisterSmsCode(String phone, String RegisterType) {
		return post(RequestUrl.REGISTER_GET_SMS_CODE, "phone", phone, "RegisterType", RegisterType);
	}

	/**
	 * GET, so a missing invite code or phone is sent as an empty value.
	 */
	@Override
	public RequestVo getCheckInvitecode(String code, String phone) {
		return get(RequestUrl.REDPACKEP_CHECKINVITECODE, "code", code, "phone", phone);
	}

	/**
	 * Same URL as the two-argument getRegister; this overload adds merchantCode.
	 */
	@Override
	public RequestVo getRegister(String phone, String code, String merchantCode) {
		return post(RequestUrl.REGISTER_PHONE, "phone", phone, "code", code, "merchantCode", merchantCode);
	}

	@Override
	public RequestVo getRegisterInvite(String number, String invite) {
		return post(RequestUrl.REDPACKEP_SHAREREGISTER, "number", number, "invite", invite);
	}

	/**
	 * Nine POST pairs in this fixed order, including the password; any null argument stays null in
	 * the map.
	 */
	@Override
	public RequestVo getLoginEnter(String visitKey, String storeVisitKey, String memberPhoneNumber, String memberPassword,
			String source, String macAddr, String lastLoginLatitude, String lastLoginIp,
			String merchantCode) {
		return post(RequestUrl.LOGIN_ENTER, "visitKey", visitKey, "storeVisitKey", storeVisitKey,
				"memberPhoneNumber", memberPhoneNumber, "memberPassword", memberPassword, "source", source,
				"macAddr", macAddr, "lastLoginLatitude", lastLoginLatitude, "lastLoginIp", lastLoginIp,
				"merchantCode", merchantCode);
	}

	/**
	 * Sends only phone and code, so merchantCode is absent rather than empty.
	 */
	@Override
	public RequestVo getRegister(String phone, String code) {
		return post(RequestUrl.REGISTER_PHONE, "phone", phone, "code", code);
	}

	@Override
	public RequestVo getLoginSina(String package_name, String clientSign) {
		return post(RequestUrl.LOGIN_SINA, "package_name", package_name, "clientSign", clientSign);
	}

	/**
	 * Goes to WX_HOST, not APP_HOME. packageName is sent under appid and clientSign under secret,
	 * and grant_type is always the fixed text authorization_code. Because this is a GET, null
	 * arguments become empty values.
	 */
	@Override
	public RequestVo getWXToKen(String packageName, String clientSign, String wxCode) {
		return vo(RequestUrl.WX_HOST, RequestUrl.WX_ACCSEETOKEN, GET, "appid", packageName, "secret", clientSign,
				"code", wxCode, "grant_type", "authorization_code");
	}

	/**
	 * Also on WX_HOST, where the keys differ from the parameter names: token is sent as
	 * access_token and wxOpendid as openid.
	 */
	@Override
	public RequestVo getWXUserInfo(String token, String wxOpendid) {
		return vo(RequestUrl.WX_HOST, RequestUrl.WX_USERINFO, GET, "access_token", token, "openid", wxOpendid);
	}

	/**
	 * Back on APP_HOME, where the parameter names are used as the keys.
	 */
	@Override
	public RequestVo getLoginWeiXin(String token, String wxOpendid) {
		return post(RequestUrl.LOGIN_WX, "token", token, "wxOpendid", wxOpendid);
	}

	@Override
	public RequestVo getLoginQQ(String qqOpenId, String packageName) {
		return post(RequestUrl.LOGIN_QQ, "qqOpenId", qqOpenId, "packageName", packageName);
	}

	/**
	 * No parameters; the URL alone identifies the request.
	 */
	@Override
	public RequestVo getUUID() {
		return get(RequestUrl.GET_UUID);
	}

	/**
	 * POST, with the key Txt keeping its capital T.
	 */
	@Override
	public RequestVo getFeedback(String Txt, String token, String memberId) {
		return post(RequestUrl.SETTING_FEEDBACK, "Txt", Txt, "token", token, "memberId", memberId);
	}

	/**
	 * The key is the literal NEWURL, matching the parameter name.
	 */
	@Override
	public RequestVo getSettingNewPwd(String NEWURL, String dmemberId, String daccessToken) {
		return post(RequestUrl.LOGIN_SET_NEW_PWD, "NEWURL", NEWURL, "dmemberId", dmemberId, "daccessToken", daccessToken);
	}

	@Override
	public RequestVo getVersionUpdata(String token, String memberId) {
		return get(RequestUrl.SETTING_UPDATA, "token", token, "memberId", memberId);
	}

	@Override
	public RequestVo getRandomCode() {
		return get(RequestUrl.RANDOM_CODE);
	}

	@Override
	public RequestVo getChangePhoto(String dmemberId, String daccessToken) {
		return get(RequestUrl.USER_CHANGE_PHOTO, "dmemberId", dmemberId, "daccessToken", daccessToken);
	}

	/**
	 * The first argument goes under Password and the second under password; the two keys differ
	 * only by case.
	 */
	@Override
	public RequestVo getChangePassword(String Password, String PasswordConfirm) {
		// ChangePwdActivity 从 "password" 取回新密码
		return post(RequestUrl.USER_CHANGE_PWD, "Password", Password, "password", PasswordConfirm);
	}

	/**
	 * Same URL as notifyMessage, which adds a dp pair in front of s.
	 */
	@Override
	public RequestVo getmessage(String s) {
		return get(RequestUrl.GET_MESSAGE, "s", s);
	}

	@Override
	public RequestVo notifyMessage(String dp, String s) {
		return get(RequestUrl.GET_MESSAGE, "dp", dp, "s", s);
	}

	@Override
	public RequestVo getBanner(String merchantCode) {
		return get(RequestUrl.HOME_GET_BANNER, "merchantCode", merchantCode);
	}

	@Override
	public RequestVo getHomeList(String memberId) {
		return get(RequestUrl.HOME_LIST, "memberId", memberId);
	}

	@Override
	public RequestVo getHomeBrandList() {
		return get(RequestUrl.HOME_BRAND_LIST);
	}

	@Override
	public RequestVo getHomeTypeList() {
		return get(RequestUrl.HOME_TYPE_LIST);
	}

	@Override
	public RequestVo getAreaList(String cellCode) {
		return get(RequestUrl.ADDRESS_AREA_LIST, "cellCode", cellCode);
	}

	@Override
	public RequestVo getCountryList(String countryId) {
		return get(RequestUrl.STORE_GET_COUNTRY_LIST, "countryId", countryId);
	}

	@Override
	public RequestVo getCityList(String firstLvId) {
		return get(RequestUrl.STORE_GET_CITY_LIST, "firstLvId", firstLvId);
	}

	@Override
	public RequestVo getProvinceList() {
		return get(RequestUrl.STORE_GET_PROVINCE_LIST);
	}

	/**
	 * The coordinates arrive as strings and are sent unchanged by POST.
	 */
	@Override
	public RequestVo getLocationCellList(String latitude, String longitude) {
		return post(RequestUrl.STORE_LOCATION_LOAD_CELL, "latitude", latitude, "longitude", longitude);
	}

	@Override
	public RequestVo getAddressList(String dmemberId) {
		return get(RequestUrl.ADDRESS_LIST, "dmemberId", dmemberId);
	}

	/**
	 * Eight POST pairs; getAddressChange sends the same ones plus memberContactId as the third
	 * pair.
	 */
	@Override
	public RequestVo getAddressAdd(String memberId, String accessToken, String myContactName, String myContactPhone,
			String country, String province, String city, String detailaddress) {
		return post(RequestUrl.ADDRESS_ADD, "memberId", memberId, "accessToken", accessToken, "myContactName", myContactName,
				"myContactPhone", myContactPhone, "country", country, "province", province, "city", city,
				"detailaddress", detailaddress);
	}

	@Override
	public RequestVo getAddressChange(String memberId, String accessToken, String memberContactId, String myContactName,
			String myContactPhone, String country, String province, String city, String detailaddress) {
		return post(RequestUrl.ADDRESS_CHANGE, "memberId", memberId, "accessToken", accessToken, "memberContactId",
				memberContactId, "myContactName", myContactName, "myContactPhone", myContactPhone, "country", country,
				"province", province, "city", city, "detailaddress", detailaddress);
	}

	/**
	 * GET, unlike add and change, so a null id goes out empty.
	 */
	@Override
	public RequestVo getAddressDelete(String memberId, String dmemberContactId) {
		return get(RequestUrl.ADDRESS_DELETE, "memberId", memberId, "dmemberContactId", dmemberContactId);
	}

	/**
	 * All five numbers go through s, so page 2 and pageSize 20 become "2" and "20". An int can
	 * never be null, so none of these values is ever blank.
	 */
	@Override
	public RequestVo getSkuListTrend(int rows, int type, int page, int pageSize, int merchant_sku_type_trend) {
		return get(RequestUrl.HOME_TREND_SKU_LIST, "rows", s(rows), "type", s(type), "page", s(page), "pageSize",
				s(pageSize), "merchant_sku_type_trend", s(merchant_sku_type_trend));
	}

	@Override
	public RequestVo getSkuListDiscount(int type, int memberId, int page, int pageSize) {
		return get(RequestUrl.SKU_LIST_DISCOUNT, "type", s(type), "memberId", s(memberId), "page", s(page), "pageSize", s(pageSize));
	}

	/**
	 * Same four int pairs as getSkuListDiscount, sent to SKU_LIST_GLOBA.
	 */
	@Override
	public RequestVo getSkuListGlobal(int type, int memberId, int page, int pageSize) {
		return get(RequestUrl.SKU_LIST_GLOBA, "type", s(type), "memberId", s(memberId), "page", s(page), "pageSize", s(pageSize));
	}

	/**
	 * type is passed as the given text, while brands, type_trend, page and pageSize are converted
	 * from int.
	 */
	@Override
	public RequestVo getSkuListBrand(String type, int brands, int type_trend, int page, int pageSize) {
		return get(RequestUrl.SKU_LIST_BRAND, "type", type, "brands", s(brands), "type_trend", s(type_trend), "page",
				s(page), "pageSize", s(pageSize));
	}

	/**
	 * POST, with the search text under product_sku_name and paging as converted ints.
	 */
	@Override
	public RequestVo getStoreSkuSearch(String me_ia_ch, String product_sku_name, int page, int pageSize) {
		return post(RequestUrl.STORE_SKU_SEARCH, "me_ia_ch", me_ia_ch, "product_sku_name", product_sku_name, "page",
				s(page), "pageSize", s(pageSize));
	}

	@Override
	public RequestVo getSkuListSearch(String keyword, int page, int pageSize) {
		return post(RequestUrl.SEARCH, "keyword", keyword, "page", s(page), "pageSize", s(pageSize));
	}

	/**
	 * Two overloads share TYPE_CATEGORY_SKU_LIST; the one-argument form sends type alone.
	 */
	@Override
	public RequestVo getTypeCategorySkuList(String type, String orderBy, String province) {
		return get(RequestUrl.TYPE_CATEGORY_SKU_LIST, "type", type, "orderBy", orderBy, "province", province);
	}

	@Override
	public RequestVo getTypeCategorySkuList(String type) {
		return get(RequestUrl.TYPE_CATEGORY_SKU_LIST, "type", type);
	}

	/**
	 * type is text; page, pageSize, type_m and memberId are ints converted by s.
	 */
	@Override
	public RequestVo getSkuListType(String type, int page, int pageSize, int type_m, int memberId) {
		return get(RequestUrl.SKU_LIST_TYPE, "type", type, "page", s(page), "pageSize", s(pageSize), "type_m", s(type_m),
				"memberId", s(memberId));
	}

	/**
	 * Same URL as getTypeCategorySkuList, but as a POST and with keyWord in place of province.
	 */
	@Override
	public RequestVo getTypeCategorySkuListSearch(String type, String orderBy, String keyWord) {
		return post(RequestUrl.TYPE_CATEGORY_SKU_LIST, "type", type, "orderBy", orderBy, "keyWord", keyWord);
	}

	/**
	 * Sends the same three keys that getSkuListLabel sends, but to VIP_SKU_LIST.
	 */
	@Override
	public RequestVo getVipSkuListLabel(String type, String orderBy, String keyWord) {
		return get(RequestUrl.VIP_SKU_LIST, "type", type, "orderBy", orderBy, "keyWord", keyWord);
	}

	@Override
	public RequestVo getcheckVerfiyCode(String phoneNumber, String dealderCode, String verCode, String businessCode) {
		// ForgotPwdActivity 从 "phone" 取回手机号
		return post(RequestUrl.LOGIN_CHECK_VERFIY_CODE, "phone", phoneNumber, "dealderCode", dealderCode, "verCode",
				verCode, "businessCode", businessCode);
	}

	@Override
	public RequestVo getCheckFree() {
		return get(RequestUrl.FREE_SHIPPING);
	}

	@Override
	public RequestVo getVipPrefecture() {
		return get(RequestUrl.VIP_PREFECTURE);
	}

	@Override
	public RequestVo getSkuListLabel(String type, String orderBy, String keyWord) {
		return get(RequestUrl.SKU_LIST_LABEL, "type", type, "orderBy", orderBy, "keyWord", keyWord);
	}

	/**
	 * All order fields come from createOrder through order.
	 */
	@Override
	public RequestVo getCreatOrder(OrderCreat createOrder) {
		return order(RequestUrl.ORDER_CREAT, createOrder);
	}

	@Override
	public RequestVo getOrderDel(String orderId) {
		return get(RequestUrl.ORDER_DELETE, "orderId", orderId);
	}

	/**
	 * page is already a string here and is sent as given.
	 */
	@Override
	public RequestVo getOrderAll(String page) {
		return get(RequestUrl.ORDER_LIST, "page", page);
	}

	/**
	 * POST to ORDER_USE_RED_AND_COUPON, the URL that useMemberCoupon1 also uses with different
	 * keys.
	 */
	@Override
	public RequestVo getOrderRedEnvlopeUse(String memberId, String orderId, String redEnvlopeId, String price,
			String logisticPrice) {
		return post(RequestUrl.ORDER_USE_RED_AND_COUPON, "memberId", memberId, "orderId", orderId, "redEnvlopeId",
				redEnvlopeId, "price", price, "logisticPrice", logisticPrice);
	}

	@Override
	public RequestVo getOrderConfirmReceipt(String orderId) {
		return get(RequestUrl.ORDER_CONFIRM_RECEIPT, "orderId", orderId);
	}

	@Override
	public RequestVo getOrderInfo(String memberId, String orderId) {
		return get(RequestUrl.ORDER_INFO, "memberId", memberId, "orderId", orderId);
	}

	@Override
	public RequestVo getOrderExpress(String orderId, String memberId) {
		return get(RequestUrl.ORDER_GET_ORDER_EXPRESS, "orderId", orderId, "memberId", memberId);
	}

	/**
	 * ORDER_INTEGRAL overload sending state and couponCode with memberId.
	 */
	@Override
	public RequestVo getOrderIntegral(String memberId, String state, String couponCode) {
		return get(RequestUrl.ORDER_INTEGRAL, "memberId", memberId, "state", state, "couponCode", couponCode);
	}

	/**
	 * Same URL as the three-argument form, but sending orderId, dealerCode and price instead.
	 */
	@Override
	public RequestVo getOrderIntegral(String memberId, String orderId, String dealerCode, String price) {
		return get(RequestUrl.ORDER_INTEGRAL, "memberId", memberId, "orderId", orderId, "dealerCode", dealerCode, "price", price);
	}

	/**
	 * GET to the red-envelope URL, unlike getOrderRedEnvlopeUse, which posts to the order URL; the
	 * last key is flat.
	 */
	@Override
	public RequestVo getOrderredEnvlopeUse(String memberId, String orderId, String redEnvlopeId, String price, String flat) {
		return get(RequestUrl.REDPACKEP_REDENVLOPEUSE, "memberId", memberId, "orderId", orderId, "redEnvlopeId",
				redEnvlopeId, "price", price, "flat", flat);
	}

	@Override
	public RequestVo getOrderInvoice(String orderId, String state, String taxCode) {
		return post(RequestUrl.ORDER_INVOICE, "orderId", orderId, "state", state, "taxCode", taxCode);
	}

	/**
	 * weight is sent as the given text.
	 */
	@Override
	public RequestVo getOrderFreight(String memberId, String merchantCode, String province, String weight) {
		return get(RequestUrl.ORDER_FREIGHT, "memberId", memberId, "merchantCode", merchantCode, "province", province,
				"weight", weight);
	}

	@Override
	public RequestVo getOrderCardno(String memberId, String orderId, String tradeToken, String cardNo, String can,
			String price) {
		// PaySkuActivity 从 "cardNo" 取回卡号
		return post(RequestUrl.ORDER_CARDNO, "memberId", memberId, "orderId", orderId, "tradeToken", tradeToken,
				"cardNo", cardNo, "can", can, "price", price);
	}

	/**
	 * Six GET pairs; any null id is sent empty.
	 */
	@Override
	public RequestVo getOrderSkuDiscount(String couponCode, String productSkuId, String merchantCode, String marketSkuId,
			String productSkuComboId, String productSkuComboGiftId) {
		return get(RequestUrl.ORDER_DISCOUNT, "couponCode", couponCode, "productSkuId", productSkuId, "merchantCode",
				merchantCode, "marketSkuId", marketSkuId, "productSkuComboId", productSkuComboId,
				"productSkuComboGiftId", productSkuComboGiftId);
	}

	/**
	 * POST with the single orderId pair.
	 */
	@Override
	public RequestVo getEachOrderQuantity(String orderId) {
		return post(RequestUrl.ORDER_QUANTITY, "orderId", orderId);
	}

	/**
	 * Five GET pairs to CART_DEl, keyed by cart, member and the three sku ids.
	 */
	@Override
	public RequestVo getCartDel(String cartId, String memberId, String productSkuId, String marketSkuId,
			String productSkuComboId) {
		return get(RequestUrl.CART_DEl, "cartId", cartId, "memberId", memberId, "productSkuId", productSkuId,
				"marketSkuId", marketSkuId, "productSkuComboId", productSkuComboId);
	}

	@Override
	public RequestVo getApplyForOpen(String dcellPhoneNumber, String daccessToken) {
		return post(RequestUrl.APPLY_FOR_OPEN, "dcellPhoneNumber", dcellPhoneNumber, "daccessToken", daccessToken);
	}

	@Override
	public RequestVo getPayCart(String memberId) {
		return get(RequestUrl.PAY_CART, "memberId", memberId);
	}

	@Override
	public RequestVo getPayStoreCart(String memberId, String storeCellCode) {
		return get(RequestUrl.STORE_GOTO_ORDER, "memberId", memberId, "storeCellCode", storeCellCode);
	}

	/**
	 * CART_ADD is also used by getStoreCartAdd, which sends coordinates instead of number.
	 */
	@Override
	public RequestVo getCartAdd(String memberId, String productSkuId, String marketSkuId, String number) {
		return get(RequestUrl.CART_ADD, "memberId", memberId, "productSkuId", productSkuId, "marketSkuId", marketSkuId,
				"number", number);
	}

	/**
	 * CART_LIST is shared with getStoreCartList, which adds merchantCode, paging and code.
	 */
	@Override
	public RequestVo getCartList(String memberId, String marketSkuId) {
		return get(RequestUrl.CART_LIST, "memberId", memberId, "marketSkuId", marketSkuId);
	}

	/**
	 * POST, so a null remark stays null instead of becoming "".
	 */
	@Override
	public RequestVo getPayImmediate(String orderId, String memberId, String remark) {
		return post(RequestUrl.PAY_IMMEDIATE, "orderId", orderId, "memberId", memberId, "remark", remark);
	}

	@Override
	public RequestVo getRemindDelivery(String orderId, String memberId) {
		return get(RequestUrl.ORDER_REMINDDELIVERY, "orderId", orderId, "memberId", memberId);
	}

	@Override
	public RequestVo getOrderEvaluateList(String orderId) {
		return get(RequestUrl.ORDER_EVALUATE_LIST, "orderId", orderId);
	}

	/**
	 * POST, although its two keys are the same as those of the GET getChangePhoto.
	 */
	@Override
	public RequestVo getMyHeadInfo(String dmemberId, String daccessToken) {
		return post(RequestUrl.USERCENTER_GET_MYHEAD_INFO, "dmemberId", dmemberId, "daccessToken", daccessToken);
	}

	/**
	 * CART_COUNT with merchantCode; getStoreSkuCount sends code in that position.
	 */
	@Override
	public RequestVo getCartSkuCount(String memberId, String merchantCode, String marketSkuId) {
		return get(RequestUrl.CART_COUNT, "memberId", memberId, "merchantCode", merchantCode, "marketSkuId", marketSkuId);
	}

	@Override
	public RequestVo getCartSkuSelect(String memberId, String ifsect, String productSkuId, String isSelected,
			String productSkuComboId, String merchantCode) {
		// CartActivity 从 "isSelected" 取回选中状态
		return get(RequestUrl.CART_SKU_CHECK, "memberId", memberId, "ifsect", ifsect, "productSkuId", productSkuId,
				"isSelected", isSelected, "productSkuComboId", productSkuComboId, "merchantCode", merchantCode);
	}

	@Override
	public RequestVo getCancelOrder(String orderId) {
		return get(RequestUrl.ORDER_CANCEL, "orderId", orderId);
	}

	@Override
	public RequestVo getFavoritesAdd(String memberId, String productSkuId) {
		return get(RequestUrl.FAVORITES_ADD, "memberId", memberId, "productSkuId", productSkuId);
	}

	/**
	 * The second argument is sent under orderId, as named.
	 */
	@Override
	public RequestVo getFavoritesDelete(String memberId, String orderId) {
		return get(RequestUrl.FAVORITES_DELETE, "memberId", memberId, "orderId", orderId);
	}

	/**
	 * The page-size key is Size with a capital S, as in the other Size lists.
	 */
	@Override
	public RequestVo getFavoritesList(String memberId, int page, int Size) {
		return get(RequestUrl.FAVORITES_LIST, "memberId", memberId, "page", s(page), "Size", s(Size));
	}

	@Override
	public RequestVo getSkuIsCollect(String memberId, String productSkuId) {
		return get(RequestUrl.SKU_IS_COLLECT, "memberId", memberId, "productSkuId", productSkuId);
	}

	/**
	 * POST with member, sku, position and merchant as five pairs.
	 */
	@Override
	public RequestVo getSkuInfo(String memberId, String marketSkuId, String latitude, String longitude, String merchantCode) {
		return post(RequestUrl.SKU_INFO, "memberId", memberId, "marketSkuId", marketSkuId, "latitude", latitude,
				"longitude", longitude, "merchantCode", merchantCode);
	}

	@Override
	public RequestVo getSkuListMyfoot(String memberId, int page, int Size) {
		return get(RequestUrl.SKU_BROWSE_HISTORIES, "memberId", memberId, "page", s(page), "Size", s(Size));
	}

	/**
	 * Shares SKU_EVALUATE_LIST with getSkuEvaluateList but sends type, orderBy, page and memberId
	 * instead of productSkuId, page and Size.
	 */
	@Override
	public RequestVo getSkuCommentList(String type, String orderBy, int page, int memberId) {
		return get(RequestUrl.SKU_EVALUATE_LIST, "type", type, "orderBy", orderBy, "page", s(page), "memberId", s(memberId));
	}

	/**
	 * The whole CommitComment becomes one JSON string through JsonUtil.entityToJson and is sent as
	 * the single POST value commitComment.
	 */
	@Override
	public RequestVo getSkuEvaluateAdd(CommitComment commitComment) {
		return post(RequestUrl.ORDER_ADD_EVALUATE, "commitComment", JsonUtil.entityToJson(commitComment));
	}

	@Override
	public RequestVo getSkuEvaluateList(String productSkuId, int page, int Size) {
		return get(RequestUrl.SKU_EVALUATE_LIST, "productSkuId", productSkuId, "page", s(page), "Size", s(Size));
	}

	/**
	 * Same CART_ADD URL as getCartAdd, with lat and lon in place of number.
	 */
	@Override
	public RequestVo getStoreCartAdd(String lat, String lon, String memberId, String productSkuId, String marketSkuId) {
		return get(RequestUrl.CART_ADD, "lat", lat, "lon", lon, "memberId", memberId, "productSkuId", productSkuId,
				"marketSkuId", marketSkuId);
	}

	@Override
	public RequestVo getStoreCategoryList() {
		return get(RequestUrl.STORE_CATEGORY_LIST);
	}

	/**
	 * lat is text, while memberId and type are ints converted by s.
	 */
	@Override
	public RequestVo getStoreHomeSkuList(String lat, int memberId, int type) {
		return get(RequestUrl.STORE_HOME_SKU_LIST, "lat", lat, "memberId", s(memberId), "type", s(type));
	}

	@Override
	public RequestVo getStoreCartList(String merchantCode, String memberId, int page, int Size, String code) {
		return get(RequestUrl.CART_LIST, "merchantCode", merchantCode, "memberId", memberId, "page", s(page), "Size",
				s(Size), "code", code);
	}

	@Override
	public RequestVo getStoreCellList(String provinceCode) {
		return get(RequestUrl.STORE_GET_STORE_CELL_LIST, "provinceCode", provinceCode);
	}

	/**
	 * Ten POST pairs in argument order.
	 */
	@Override
	public RequestVo getStoreCreatOrder(String memberId, String storeCellCode, String addressId, String remark,
			String payType, String deliveryType, String deliveryTime, String couponCode, String redEnvlopeId, String price) {
		return post(RequestUrl.STORE_CREAT_ORDER, "memberId", memberId, "storeCellCode", storeCellCode, "addressId",
				addressId, "remark", remark, "payType", payType, "deliveryType", deliveryType, "deliveryTime",
				deliveryTime, "couponCode", couponCode, "redEnvlopeId", redEnvlopeId, "price", price);
	}

	@Override
	public RequestVo getCartSkuChangeNum(String memberId, String cartId, String productSkuId, String quantity,
			String number, String lon) {
		// CartActivity 从 "quantity" 取回新数量
		return get(RequestUrl.CART_SKU_CHANGE_NUM, "memberId", memberId, "cartId", cartId, "productSkuId", productSkuId,
				"quantity", quantity, "number", number, "lon", lon);
	}

	/**
	 * Like getCartSkuCount, but the middle key is code.
	 */
	@Override
	public RequestVo getStoreSkuCount(String memberId, String code, String marketSkuId) {
		return get(RequestUrl.CART_COUNT, "memberId", memberId, "code", code, "marketSkuId", marketSkuId);
	}

	/**
	 * The key is couponcode in lower case, unlike couponCode elsewhere.
	 */
	@Override
	public RequestVo getCanUseCouponList(String couponcode, String orderPriceTotal) {
		return post(RequestUrl.GET_CANUSE_COUPONLIST, "couponcode", couponcode, "orderPriceTotal", orderPriceTotal);
	}

	@Override
	public RequestVo getMemberCouponList(String lat, String lon) {
		return post(RequestUrl.GET_MEMBER_COUPONLIST, "lat", lat, "lon", lon);
	}

	/**
	 * Goes to USE_MEMBER_COUPON; useMemberCoupon1 sends the same four pairs plus productSkuId and
	 * storeCellCode to ORDER_USE_RED_AND_COUPON.
	 */
	@Override
	public RequestVo useMemberCoupon(String couponCode, String memberId, String orderId, String price) {
		return post(RequestUrl.USE_MEMBER_COUPON, "couponCode", couponCode, "memberId", memberId, "orderId", orderId,
				"price", price);
	}

	@Override
	public RequestVo useMemberCoupon1(String couponCode, String memberId, String orderId, String price,
			String productSkuId, String storeCellCode) {
		return post(RequestUrl.ORDER_USE_RED_AND_COUPON, "couponCode", couponCode, "memberId", memberId, "orderId",
				orderId, "price", price, "productSkuId", productSkuId, "storeCellCode", storeCellCode);
	}

	@Override
	public RequestVo getEntityCheck(String type, String query) {
		return post(RequestUrl.ENTITY_CARD, "type", type, "query", query);
	}

	/**
	 * type and page are ints converted by s.
	 */
	@Override
	public RequestVo getSkuLikeList(String productSkuId, int type, int page) {
		return get(RequestUrl.SKU_LIKE_LIST, "productSkuId", productSkuId, "type", s(type), "page", s(page));
	}

	/**
	 * PAY_HOST instead of APP_HOME, as a GET; the order key is the lower-case orderid.
	 */
	@Override
	public RequestVo getAliPayInfo(String orderid, String memberId, String type, String tradeToken) {
		return vo(RequestUrl.PAY_HOST, RequestUrl.ALI_PAY, GET, "orderid", orderid, "memberId", memberId, "type", type,
				"tradeToken", tradeToken);
	}

	@Override
	public RequestVo getMooncakeSkuNowbuy(String memberId, String merchantId, String productSkuId) {
		return get(RequestUrl.MOONCAKE_SKU_NOWBUY, "memberId", memberId, "merchantId", merchantId, "productSkuId", productSkuId);
	}

	/**
	 * PAY_HOST with orderId in camel case and a tradeToken pair.
	 */
	@Override
	public RequestVo getWXPayInfo(String orderId, String tradeToken) {
		return vo(RequestUrl.PAY_HOST, RequestUrl.WX_PAY, GET, "orderId", orderId, "tradeToken", tradeToken);
	}

	/**
	 * PAY_HOST with the lower-case orderid, as in getAliPayInfo.
	 */
	@Override
	public RequestVo getUnionpayPayInfo(String orderid, String memberId) {
		return vo(RequestUrl.PAY_HOST, RequestUrl.YL_GET_TN, GET, "orderid", orderid, "memberId", memberId);
	}

	@Override
	public RequestVo getNewAccountDialog() {
		return get(RequestUrl.HOME_NEW_ACCOUN_DIALOG);
	}

	/**
	 * The sort key here is order_by, and page is text.
	 */
	@Override
	public RequestVo getStoreTypeCategorySkuList(String code, String type, String order_by, String page) {
		return get(RequestUrl.STORE_CATEGORY_SKU_LIST, "code", code, "type", type, "order_by", order_by, "page", page);
	}

	@Override
	public RequestVo getStoreTypeList(String code) {
		return get(RequestUrl.STORE_GET_CATEGORY_LIST, "code", code);
	}

	/**
	 * type and page are both taken as text here.
	 */
	@Override
	public RequestVo getAllCardsConfig(String type, String page) {
		return get(RequestUrl.YDB_ALL_CARDS_CONFIG, "type", type, "page", page);
	}

	@Override
	public RequestVo getDoubleYyActivity(String code) {
		return get(RequestUrl.DOUBLE_YY_ACTIVITY, "code", code);
	}

	@Override
	public RequestVo getOutdoorsInfo(String activityCode) {
		return get(RequestUrl.SYSACTIVITY_OUTDOORS_INFO, "activityCode", activityCode);
	}

	/**
	 * POST with activityCode, no1 and year.
	 */
	@Override
	public RequestVo getOutdoorsApply(String activityCode, String no1, String year) {
		return post(RequestUrl.SYSACTIVITY_OUTDOORS_APPLY, "activityCode", activityCode, "no1", no1, "year", year);
	}

	@Override
	public RequestVo getOutdoorsList(int page, int type) {
		return get(RequestUrl.SYSACTIVITY_OUTDOORS_LIST, "page", s(page), "type", s(type));
	}

	@Override
	public RequestVo getBabyList(int page, int type) {
		return get(RequestUrl.BABY_LIST, "page", s(page), "type", s(type));
	}

	/**
	 * The page-size key here is pageSize, not Size.
	 */
	@Override
	public RequestVo getSysarticleList(int page, int pageSize) {
		return get(RequestUrl.SYSACTIVITY_SYSARTICLELIST, "page", s(page), "pageSize", s(pageSize));
	}

	@Override
	public RequestVo getSysarticleEvaluateList(String articleId, int page, int pageSize) {
		return get(RequestUrl.SYSACTIVITY_SYSARTICLE_EVALUATE_LIST, "articleId", articleId, "page", s(page), "pageSize",
				s(pageSize));
	}

	/**
	 * POST with article, member and content.
	 */
	@Override
	public RequestVo getSysarticleEvaluateAdd(String articleId, String memberId, String content) {
		return post(RequestUrl.SYSACTIVITY_SYSARTICLE_EVALUATE_ADD, "articleId", articleId, "memberId", memberId,
				"content", content);
	}

	@Override
	public RequestVo getComeMooncake(String self) {
		return get(RequestUrl.COME_MOONCAKE, "self", self);
	}

	@Override
	public RequestVo getComeMooncakeWishes(String self) {
		return get(RequestUrl.COME_MOONCAKE_WISHES, "self", self);
	}

	/**
	 * Four POST pairs in argument order.
	 */
	@Override
	public RequestVo getAddOrderReCode(String refererId, String remarks, String productId, String orderId) {
		return post(RequestUrl.MOONCAKE_ADD_ORDER_RECODE, "refererId", refererId, "remarks", remarks, "productId",
				productId, "orderId", orderId);
	}

	/**
	 * json is forwarded as one value without being parsed.
	 */
	@Override
	public RequestVo applyRefund(String code, String json) {
		return post(RequestUrl.ORDER_APPLY_REFUND, "code", code, "json", json);
	}

	/**
	 * Same shape as applyRefund: an identifier plus a raw json value.
	 */
	@Override
	public RequestVo deleteUserBank(String sn, String json) {
		return post(RequestUrl.YDB_DELETE_CARD, "sn", sn, "json", json);
	}

	@Override
	public RequestVo getStoreSearchCell(String storeCellCode) {
		return post(RequestUrl.STORE_SEARCH_CELL, "storeCellCode", storeCellCode);
	}

	/**
	 * Five POST pairs; the two callback URLs are sent as plain values.
	 */
	@Override
	public RequestVo getSkuInfoCode(String storeCellCode, String memberId, String skuId, String callBackUrl,
			String videoCallBackUrl) {
		return post(RequestUrl.SKU_INFO_CODE, "storeCellCode", storeCellCode, "memberId", memberId, "skuId", skuId,
				"callBackUrl", callBackUrl, "videoCallBackUrl", videoCallBackUrl);
	}

	/**
	 * Same field mapping as getCreatOrder through order, sent to the promotions URL.
	 */
	@Override
	public RequestVo getCreatOrderByPromotions(OrderCreat cartPost) {
		return order(RequestUrl.MOONCAKE_CREATE_ORDER_BY_PROMOTIONS, cartPost);
	}

	@Override
	public RequestVo getRedPackRule() {
		return get(RequestUrl.REDPACKEP_REDENVLOPERULE);
	}

	@Override
	public RequestVo getShareRedPacket(String daccessToken, String dmemberId) {
		return get(RequestUrl.REDPACKEP_Share_GO, "daccessToken", daccessToken, "dmemberId", dmemberId);
	}

	/**
	 * The key Type keeps its capital T.
	 */
	@Override
	public RequestVo getRedbaoMoney(String Type) {
		return get(RequestUrl.REDPACKEP_REDENVELOPE_GORDALB, "Type", Type);
	}

	/**
	 * Sends only token; getRedPackageDetails sends the same single pair to the detail URL.
	 */
	@Override
	public RequestVo getRedPackageMoney(String token) {
		return get(RequestUrl.REDPACKEP_MYREDENVLOPEAMOUNT, "token", token);
	}

	@Override
	public RequestVo getRedPackageDetails(String token) {
		return get(RequestUrl.REDPACKEP_DETAIL_RECORD, "token", token);
	}

	@Override
	public RequestVo getIsOpenMooncake(String dmemberId) {
		return get(RequestUrl.IS_OPEN_MOONCAKE, "dmemberId", dmemberId);
	}

	/**
	 * POST with page and browesKind as text.
	 */
	@Override
	public RequestVo getBrowesHistoryStoreList(String page, String browesKind) {
		return post(RequestUrl.STORE_BROWES_HISTORY_STORE_LIST, "page", page, "browesKind", browesKind);
	}

	@Override
	public RequestVo getRecordShare(String code, String code1, String productSkuId) {
		return get(RequestUrl.RECORD_SHARE, "code", code, "code1", code1, "productSkuId", productSkuId);
	}

	/**
	 * producSkuType, spelled as the key, is the only int and goes through s.
	 */
	@Override
	public RequestVo enterStoreHome(String dstoreCellCode, String daccessToken, String dmemberId, int producSkuType) {
		return get(RequestUrl.STORE_ENTER_STORE_HOME, "dstoreCellCode", dstoreCellCode, "daccessToken", daccessToken,
				"dmemberId", dmemberId, "producSkuType", s(producSkuType));
	}

	/**
	 * POST with the single phoneNumber pair.
	 */
	@Override
	public RequestVo getUnregisterUser(String phoneNumber) {
		return post(RequestUrl.UN_REGISTER_USER, "phoneNumber", phoneNumber);
	}
}
