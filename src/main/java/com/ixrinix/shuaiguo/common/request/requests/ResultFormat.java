/*
 * Declares the conversions from a raw response string into the app's model objects.
 * verfiyResponseCode turns the string into a Result, and each remaining method turns it into one
 * model or an ArrayList of models for a single feature such as home, SKUs, cart, orders, payment,
 * coupons or store lists. Every method takes just the string, so the caller must pick the
 * converter whose return type matches the request it made; nothing in the interface links a
 * converter to a request.
 */
package com.ixrinix.shuaiguo.common.request.requests;

import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.logic.address.model.AddressInfo;
import com.ixrinix.shuaiguo.logic.cart.model.CartNewModel;
import com.ixrinix.shuaiguo.logic.home.model.Banner;
import com.ixrinix.shuaiguo.logic.home.model.Home;
import com.ixrinix.shuaiguo.logic.home.model.HomeBean;
import com.ixrinix.shuaiguo.logic.home.model.StoreHome;
import com.ixrinix.shuaiguo.logic.home.model.StoreSkuList;
import com.ixrinix.shuaiguo.logic.member.model.User;
import com.ixrinix.shuaiguo.logic.member.model.UserWx;
import com.ixrinix.shuaiguo.logic.myFavorites.model.MyFavorites;
import com.ixrinix.shuaiguo.logic.orders.model.OrderInfo;
import com.ixrinix.shuaiguo.logic.orders.model.OrderItem;
import com.ixrinix.shuaiguo.logic.orders.model.OrderUserRes;
import com.ixrinix.shuaiguo.logic.pay.alipay.AlipayModel;
import com.ixrinix.shuaiguo.logic.pay.model.AliPayModelvip;
import com.ixrinix.shuaiguo.logic.pay.model.PayModel;
import com.ixrinix.shuaiguo.logic.pay.model.PriceModel;
import com.ixrinix.shuaiguo.logic.pay.model.WXPay;
import com.ixrinix.shuaiguo.logic.pay.model.WXToken;
import com.ixrinix.shuaiguo.logic.ruyiibao.model.AlabaoContactsDto;
import com.ixrinix.shuaiguo.logic.ruyiibao.model.IncomeRecordDto;
import com.ixrinix.shuaiguo.logic.setting.model.Updata;
import com.ixrinix.shuaiguo.logic.sideAlading.store.model.LoactionGaodeResDto;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.Area;
import com.ixrinix.shuaiguo.logic.sideAlading.storeAddress.model.StoreList;
import com.ixrinix.shuaiguo.logic.sku.model.SelectedSku;
import com.ixrinix.shuaiguo.logic.sku.model.Sku;
import com.ixrinix.shuaiguo.logic.sku.model.SkuBrowseHistoriesDto;
import com.ixrinix.shuaiguo.logic.sku.model.SkuCommentList;
import com.ixrinix.shuaiguo.logic.sku.model.SkuEvaluate;
import com.ixrinix.shuaiguo.logic.sku.model.SkuInfo;
import com.ixrinix.shuaiguo.logic.type.model.Category;
import com.ixrinix.shuaiguo.logic.user.model.EntrtyCardRecord;
import com.ixrinix.shuaiguo.logic.user.model.MemberCouponResDto;
import com.ixrinix.shuaiguo.logic.user.model.ShowRebates;
import com.ixrinix.shuaiguo.logic.user.model.XiaoxiBean;

import java.util.ArrayList;

/**
 * 数据转换接口
 *
 */
public interface ResultFormat {

	/**
	 * The only method returning the shared Result type rather than a feature model.
	 */
	Result verfiyResponseCode(String data);

	ArrayList<Banner> formatBanner(String data);
	
	/**
	 * Returns HomeBean, a different type from formatHomeList's Home, so the two cannot be swapped
	 * by callers.
	 */
	HomeBean formatNewHomeList(String data); 

	Home formatHomeList(String data);

	ArrayList<Sku> formatSkuList(String data);

	ArrayList<Category> formatTypeList(String data);

	ArrayList<Area> formatAreaList(String data);

	User formatUser(String data);
	
	Updata formatVersionUpdate(String data);
	
	/**
	 * Returns UserWx, while formatTokenWx below returns WXToken; the two are separate converters.
	 */
	UserWx formatUserWx(String data);
	
	WXToken formatTokenWx(String data);

	ArrayList<AddressInfo> formatAddressList(String data);

	CartNewModel formatCartList(String data);

	PayModel formatPayCart(String data);

	OrderUserRes formatOrder(String data);

	/**
	 * Named with a for prefix instead of format, but it is a converter like the rest, returning a
	 * list of ShowRebates.
	 */
	ArrayList<ShowRebates> forShowRebates(String data);

	ArrayList<SelectedSku> formatSelectSkuList(String data);

	OrderInfo formatOrderInfo(String data);
	
	/**
	 * Returns AlipayModel from the alipay package, while newformatAliPayInfo returns
	 * AliPayModelvip from the pay model package.
	 */
	AlipayModel   formatAliPayInfo(String data);

	WXPay   formatWXPayInfo(String data);
	/**
	 * Same input as formatAliPayInfo but a different result type; the caller decides which model
	 * it needs.
	 */
	AliPayModelvip   newformatAliPayInfo(String data);


	ArrayList<OrderItem> formatOrderList(String data);

	ArrayList<MyFavorites> formatFavoritesList(String data);

	PriceModel formatPriceModel(String data);

	SkuInfo formatSkuInfo(String data);
	
	SkuCommentList formatSkuCommentList(String data);
	
	ArrayList<SkuEvaluate> formatSkuEvaluateList(String data);

    ArrayList<XiaoxiBean> formatMessage(String data);
	
	ArrayList<StoreList> formatStoreCellList(String data);
	
	StoreHome formatStoreHomeList(String data);

	ArrayList<StoreSkuList> formatStoreSkuLists(String data);
	
	ArrayList<MemberCouponResDto> formatMemberCouponResDto(String data);
	
	ArrayList<EntrtyCardRecord> formatEntityCardCheckTransactionRecord(String data);

	ArrayList<SkuBrowseHistoriesDto> formatSkuBrowseHistoriesDto(String data);
	
	/**
	 * Produces LoactionGaodeResDto items from the sideAlading store package.
	 */
	ArrayList<LoactionGaodeResDto> formatLoactionCellLists(String data);

	ArrayList<IncomeRecordDto> formatIncomeRecord(String data);

	/**
	 * Returns a list of AlabaoContactsDto from the ruyiibao model package, alongside
	 * formatIncomeRecord.
	 */
	ArrayList<AlabaoContactsDto> formatAlabaoContactsList(String data);

}
