/*
 * Declares, as one generic interface, the request calls behind sign-in and registration,
 * addresses, catalogue listings, cart, orders, payment, coupons, store pages and activities, each
 * taking plain strings, ints or an order or comment model and returning the implementation's type
 * T. The two cart-add methods are the exception: they return RequestVo whatever T is bound to, so
 * every implementation must build that type for them. Several names are overloaded by parameter
 * count (getRegister, getTypeCategorySkuList, getOrderIntegral), so the argument list alone
 * decides which version a caller reaches. Most identifiers, paging values and prices are passed as
 * Strings, so the compiler cannot catch swapped arguments and callers must keep each declared
 * order.
 */
package com.ixrinix.shuaiguo.common.request.requests;

import com.ixrinix.shuaiguo.common.base.model.RequestVo;
import com.ixrinix.shuaiguo.logic.orders.model.CommitComment;
import com.ixrinix.shuaiguo.logic.orders.model.OrderCreat;

/**
 * Request接口
 */
public interface RequestParams<T> {

	T getSmsCode(String phone,String businessCode);
	T getRegisterSmsCode(String phone, String RegisterType);
	T getCheckInvitecode(String code, String phone);
	/**
	 * The two-argument getRegister declared further down has no merchantCode; a call with two
	 * strings binds to that overload instead.
	 */
	T getRegister(String phone, String code, String merchantCode);
	T getRegisterInvite(String number, String invite);
	/**
	 * All nine parameters are Strings, so argument order is the only thing keeping the member
	 * phone and password apart from the visit keys and the login coordinates, IP and merchant code
	 * that follow.
	 */
	T getLoginEnter(String visitKey, String storeVisitKey, String memberPhoneNumber, String memberPassword,
			String source, String macAddr, String lastLoginLatitude, String lastLoginIp,
			String merchantCode);

	T getRegister(String phone, String code);
	T getLoginSina(String package_name, String clientSign);
	T getWXToKen(String packageName, String clientSign, String wxCode);
	T getWXUserInfo(String token, String wxOpendid);
	T getLoginWeiXin(String token, String wxOpendid);
	T getLoginQQ(String qqOpenId, String packageName);

	T getUUID();

	T getFeedback(String Txt, String token, String memberId);

	T getSettingNewPwd(String NEWURL, String dmemberId, String daccessToken);
	T getVersionUpdata(String token, String memberId);
	T getRandomCode();
	T getChangePhoto(String dmemberId, String daccessToken);
	T getChangePassword(String Password, String PasswordConfirm);
	T getmessage(String s);
	T notifyMessage(String dp, String s);
	T getBanner(String merchantCode);

	T getHomeList(String memberId);
	T getHomeBrandList();
	T getHomeTypeList();
	T getAreaList(String cellCode);
	T getCountryList(String countryId);
	T getCityList(String firstLvId);
	T getProvinceList();
	T getLocationCellList(String latitude, String longitude);
	T getAddressList(String dmemberId);
	/**
	 * Keeps the same field order as getAddressChange, which only inserts memberContactId after
	 * accessToken; keep the two in step when adding address fields.
	 */
	T getAddressAdd(String memberId, String accessToken, String myContactName, String myContactPhone, String country,
			String province, String city, String detailaddress);

	T getAddressChange(String memberId, String accessToken, String memberContactId, String myContactName, String myContactPhone,
			String country, String province, String city, String detailaddress);

	/**
	 * Unlike the add and change forms, delete takes no access token, only the member id and the
	 * contact id.
	 */
	T getAddressDelete(String memberId, String dmemberContactId);

	/**
	 * 根据一级类目id获取商品列表[特权馆]
	 *
	 * @param rows		条数
	 * @param type		一级类目id
	 */
	T getSkuListTrend(int rows, int type, int page, int pageSize,int merchant_sku_type_trend);
	/**
	 * 获取爱钻优惠特权馆商品列表
	 *
	 * @param type		特权馆类型
	 */
	T getSkuListDiscount(int type, int memberId, int page, int pageSize);
	/**
	 * Same four int parameters in the same order as getSkuListDiscount, with memberId passed as an
	 * int.
	 */
	T getSkuListGlobal(int type, int memberId, int page, int pageSize);
	/**
	 * Here type is a String while the other SKU list methods take it as an int, and page and
	 * pageSize come last after the two int filters.
	 */
	T getSkuListBrand(String type, int brands,int type_trend,int page, int pageSize);
	T getStoreSkuSearch(String me_ia_ch,String product_sku_name,int page, int pageSize);

	/**
	 * 获取商品搜索结果
	 *
	 * @param keyword			关键字
	 * @param page		当前页
	 */
	T getSkuListSearch(String keyword, int page, int pageSize);

	/**
	 * 获取商品搜索结果
	 *
	 * @param type			商品二级分类Id
	 * @param orderBy		order_by 50=销量排序;60=低价优先;70=高价优先;80=折扣优先.(默认是销量)
	 * @param province		出差省份
	 */
	T getTypeCategorySkuList(String type, String orderBy, String province);

	/**
	 * Overload with only the category id; the three-argument form above also carries orderBy and
	 * province.
	 */
	T getTypeCategorySkuList(String type);

	/**
	 * 根据二级类目id获取商品列表
	 *
	 * @param type			商品二级分类Id
	 * @param page			当前页
	 * @param pageSize		每页数量
	 */
	T getSkuListType(String type, int page, int pageSize,int type_m,int memberId);

	/**
	 * 获取SKU列表（type商品二级分类,order_by排序）
	 *
	 * @param orderBy
	 *            50=销量排序;60=低价优先;70=高价优先;80=折扣优先.(默认是销量)
	 */
	T getTypeCategorySkuListSearch(String type, String orderBy, String keyWord);

	/**
	 * 获取SKU VIP列表[应用分类页]
	 */
	T getVipSkuListLabel(String type, String orderBy, String keyWord);
	/**
	 * The argument order is phone, dealer code, entered code and business code, all Strings.
	 */
	T getcheckVerfiyCode(String phoneNumber,String dealderCode, String verCode, String businessCode);
	
	T  getCheckFree();
	
	T  getVipPrefecture();

	/**
	 * Same three-String shape as getVipSkuListLabel and getTypeCategorySkuListSearch, so a call to
	 * the wrong one still compiles.
	 */
	T getSkuListLabel(String type, String orderBy, String keyWord);
 	/**
 	 * Takes the whole OrderCreat model rather than separate fields; getCreatOrderByPromotions
 	 * accepts the same model type.
 	 */
 	T  getCreatOrder(OrderCreat createOrder);
	T getOrderDel(String orderId);
	/**
	 * The page number is a String here, unlike the int paging used by the favourites, footprint
	 * and comment lists.
	 */
	T getOrderAll(String page);
	T getOrderRedEnvlopeUse(String memberId, String orderId, String redEnvlopeId, String price, String logisticPrice);
	T getOrderConfirmReceipt(String orderId);
	T getOrderInfo(String memberId, String orderId);
	T getOrderExpress(String orderId, String memberId);
	T getOrderIntegral(String memberId, String state, String couponCode);
	/**
	 * Overload of the three-argument getOrderIntegral above; adding a fourth String (price) picks
	 * this one.
	 */
	T getOrderIntegral(String memberId, String orderId, String dealerCode,String price);
	/**
	 * Differs from getOrderRedEnvlopeUse only by the lowercase r and by a final flat argument in
	 * place of logisticPrice, so Java treats them as two unrelated methods.
	 */
	T getOrderredEnvlopeUse(String memberId, String orderId, String redEnvlopeId, String price,String flat);
	T getOrderInvoice(String orderId, String state, String taxCode);
	T getOrderFreight(String memberId, String merchantCode,String province,String weight);
	T getOrderCardno(String memberId, String orderId,String tradeToken,String cardNo,String can,String price);
	T getOrderSkuDiscount(String couponCode, String productSkuId,String merchantCode,String marketSkuId,String productSkuComboId,String productSkuComboGiftId);
	T getEachOrderQuantity(String orderId);
	T getCartDel(String cartId,String memberId,String productSkuId,String marketSkuId,String productSkuComboId);
	T getApplyForOpen(String dcellPhoneNumber, String  daccessToken);
	T getPayCart( String memberId);
	T getPayStoreCart(String memberId, String storeCellCode);
	/**
	 * Returns RequestVo instead of T, so this result's type does not follow the interface's type
	 * parameter.
	 */
	RequestVo getCartAdd(String memberId,String productSkuId,String marketSkuId,String number);
	T getCartList(String memberId,String marketSkuId);
	T getPayImmediate(String orderId,String memberId,String remark);
	T getRemindDelivery(String orderId,String memberId);
	T getOrderEvaluateList(String orderId);
	T getMyHeadInfo(String  dmemberId, String  daccessToken);
	T getCartSkuCount(String memberId, String merchantCode,String marketSkuId);
	T getCartSkuSelect(String memberId, String ifsect,String productSkuId,String isSelected,String productSkuComboId,String merchantCode);
	T getCancelOrder(String orderId);
	T getFavoritesAdd(String memberId,String productSkuId);
	T getFavoritesDelete(String memberId,String orderId);
	/**
	 * Paging is by int page and Size, while memberId stays a String.
	 */
	T getFavoritesList(String memberId,int page, int Size);
	T getSkuIsCollect(String memberId,String productSkuId);
	T getSkuInfo(String memberId,String marketSkuId,String latitude,String longitude,String merchantCode);

	T getSkuListMyfoot(String memberId,int page, int Size);

	/**
	 * memberId is an int here, though most order and cart methods pass it as a String.
	 */
	T getSkuCommentList(String type, String orderBy, int page, int memberId);
	T getSkuEvaluateAdd(CommitComment commitComment);
	T getSkuEvaluateList(String productSkuId, int page, int Size);
	/**
	 * Like getCartAdd, fixed to RequestVo rather than T; it adds the location pair ahead of the
	 * member and SKU ids.
	 */
	RequestVo getStoreCartAdd(String lat, String lon, String memberId,String productSkuId, String marketSkuId);
	T  getStoreCategoryList();
	/**
	 * Takes only a latitude with no longitude, plus int member id and type.
	 */
	T  getStoreHomeSkuList(String lat ,int memberId,int type);
	T getStoreCartList(String merchantCode,String memberId,int page, int Size,String code);
	T getStoreCellList(String provinceCode);
	/**
	 * Ten String arguments in this exact order; the coupon code, red envelope id and price come
	 * last.
	 */
	T getStoreCreatOrder(String memberId, String storeCellCode, String addressId, String remark, String payType,
			String deliveryType, String deliveryTime, String couponCode, String redEnvlopeId, String price);
	T getCartSkuChangeNum(String memberId ,String cartId,String productSkuId,String quantity,String number,String lon);
	T getStoreSkuCount(String memberId ,String code,String marketSkuId);
	T getCanUseCouponList(String couponcode ,String orderPriceTotal);
	T getMemberCouponList(String lat ,String lon);
	T useMemberCoupon(String couponCode, String memberId, String orderId, String price);
	/**
	 * Extends useMemberCoupon with productSkuId and storeCellCode; the first four arguments keep
	 * the same order.
	 */
	T useMemberCoupon1(String couponCode, String memberId, String orderId, String price, String productSkuId,
			String storeCellCode);
	T getEntityCheck(String type ,String query);
	T getSkuLikeList(String productSkuId,int type ,int page);
	T getAliPayInfo(String orderid ,String memberId,String type,String tradeToken);
	T getMooncakeSkuNowbuy(String memberId,String merchantId,String productSkuId);
	T getWXPayInfo(String orderId, String tradeToken);
	T getUnionpayPayInfo(String orderid ,String memberId);

	T getNewAccountDialog();
	T getStoreTypeCategorySkuList(String code ,String type,String order_by,String page);
	T getStoreTypeList(String code );
	T getAllCardsConfig(String type,String page);
	T getDoubleYyActivity(String code);
	T getOutdoorsInfo(String activityCode);
	T getOutdoorsApply(String activityCode,String no1,String year);
	T getOutdoorsList(int page,int type);
	T getBabyList(int page, int type);
	T getSysarticleList(int page, int pageSize);
	T getSysarticleEvaluateList(String articleId, int page, int pageSize);
	T getSysarticleEvaluateAdd(String articleId, String memberId, String content);
	T getComeMooncake(String self);
	T getComeMooncakeWishes(String self);
	T getAddOrderReCode(String refererId ,String remarks,String productId,String orderId);
	/**
	 * The request body is passed as a ready-made json String next to the code.
	 */
	T applyRefund(String code, String json);
	T deleteUserBank(String sn,String json);

	T getStoreSearchCell(String storeCellCode);
	T getSkuInfoCode(String storeCellCode,String memberId ,String skuId,String callBackUrl,String videoCallBackUrl);
	T getCreatOrderByPromotions(OrderCreat cartPost);

	T getRedPackRule();
	T getShareRedPacket(String daccessToken, String dmemberId);
	T getRedbaoMoney(String Type);

	T getRedPackageMoney(String token);
	T getRedPackageDetails(String token);
	T getIsOpenMooncake(String dmemberId);
	T getBrowesHistoryStoreList(String page,String browesKind);

	T getRecordShare(String code,String code1,String productSkuId);

	/**
	 * The last argument is an int product type, after the three String ids.
	 */
	T enterStoreHome(String dstoreCellCode, String daccessToken, String dmemberId,int producSkuType );

	T getUnregisterUser(String phoneNumber);
}
