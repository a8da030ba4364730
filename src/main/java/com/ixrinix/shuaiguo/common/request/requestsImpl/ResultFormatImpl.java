/*
 * Converts server reply text into app models in two steps. verfiyResponseCode first reads the
 * envelope with org.json and always returns a Result with responseCode, msg and data filled, where
 * data is plain text. The format methods then parse that data text with one shared Gson, going
 * through list for JSON arrays and through bean for single objects. List formatters never return
 * null: failed or empty input gives an empty ArrayList. Object formatters return null on failure,
 * except formatVersionUpdate, which returns an empty Updata instead.
 */
package com.ixrinix.shuaiguo.common.request.requestsImpl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrinix.shuaiguo.common.constant.ResponseCode;
import com.ixrinix.shuaiguo.common.request.model.Result;
import com.ixrinix.shuaiguo.common.request.requests.ResultFormat;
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

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据转换实现: 信封 {responseCode, msg, data} 用 org.json 读取, 各模型用 Gson 解析 data 文本
 */
public class ResultFormatImpl implements ResultFormat {

	/**
	 * Shared by all static and instance methods; it is configured once and holds no per-call state
	 * here.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * JSON 对象文本转实体
	 */
	public static <T> T getJsonToBean(String json, Class<T> clazz) {
		// Unlike bean, this passes Gson's exceptions straight to the caller.
		return GSON.fromJson(json, clazz);
	}

	/**
	 * JSON 数组文本转列表; 格式不对时返回空列表
	 */
	public static <T> List<T> getJsonToList(String json, Class<T> clazz) {
		// Delegates to list, so it gets the same empty-list fallback and never throws.
		return list(json, clazz);
	}

	private static <T> ArrayList<T> list(String json, Class<T> clazz) {
		ArrayList<T> list = null;
		try {
			// getParameterized builds the runtime type ArrayList<clazz>. Because generics are
			// erased, a plain ArrayList.class would make Gson fill the list with its own map
			// objects instead of clazz instances.
			list = GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
		} catch (Exception e) {
			// 非数组或格式错误
		}
		// Covers both a caught exception and a null result from Gson, for example for "" or the
		// text null, so callers can iterate without a null check.
		return list == null ? new ArrayList<T>() : list;
	}

	private static <T> T bean(String json, Class<T> clazz) {
		try {
			return GSON.fromJson(json, clazz);
		} catch (Exception e) {
			// Any parse failure, including data that is an array or a bare string, becomes null,
			// so callers must check the result.
			return null;
		}
	}

	/**
	 * 从不返回 null、从不抛异常; 无法解析时 responseCode = 500。
	 * data: 字符串/数字为原文, 对象/数组为紧凑 JSON 文本, 缺失或 null 为 ""。
	 */
	@Override
	public Result verfiyResponseCode(String data) {
		Result result = new Result();
		// Starting with "" means every return path leaves data non-null.
		result.data = "";
		// Null or whitespace-only reply text is treated as a request error without trying to parse
		// it.
		if (data == null || data.trim().length() == 0) {
			result.responseCode = ResponseCode.RESPONSE_CODE_REQUEST_ERRO;
			result.msg = "网络异常,请稍后重试";
			return result;
		}
		try {
			// nextValue reads a single JSON value, so a top-level array or literal still parses.
			// For example "[1]" gives a JSONArray, which is rejected just below and handled by the
			// catch.
			Object value = new JSONTokener(data.trim()).nextValue();
			if (!(value instanceof JSONObject)) {
				throw new IllegalArgumentException("not an object");
			}
			JSONObject json = (JSONObject) value;
			// A missing or non-numeric responseCode falls back to the error code, so a reply
			// without it is never read as success. optInt also converts numeric strings, so "200"
			// gives 200.
			result.responseCode = json.optInt("responseCode", ResponseCode.RESPONSE_CODE_REQUEST_ERRO);
			// isNull is true both for a missing key and for an explicit JSON null, and both map to
			// an empty message.
			result.msg = json.isNull("msg") ? "" : json.optString("msg");
			Object d = json.opt("data");
			// toString turns an object or array into compact JSON text that the format methods
			// parse again with Gson. For example {"data":{"a":1}} gives data {"a":1}, and a number
			// 12 gives "12".
			result.data = d == null || d == JSONObject.NULL ? "" : d.toString();
		} catch (Exception e) {
			// Overwrites any fields already set, so a partly read reply still ends in one
			// consistent error state.
			result.responseCode = ResponseCode.RESPONSE_CODE_REQUEST_ERRO;
			result.msg = "数据解析异常";
			result.data = "";
		}
		return result;
	}

	/**
	 * The list formatters below differ only in element class. An object, malformed text or the ""
	 * data of an error reply gives an empty list.
	 */
	@Override
	public ArrayList<Banner> formatBanner(String data) {
		return list(data, Banner.class);
	}

	/**
	 * The object formatters go through bean and give null when data is not a matching JSON object,
	 * for example the "" data of a failed envelope.
	 */
	@Override
	public HomeBean formatNewHomeList(String data) {
		return bean(data, HomeBean.class);
	}

	@Override
	public Home formatHomeList(String data) {
		return bean(data, Home.class);
	}

	@Override
	public ArrayList<Sku> formatSkuList(String data) {
		return list(data, Sku.class);
	}

	@Override
	public ArrayList<Category> formatTypeList(String data) {
		return list(data, Category.class);
	}

	@Override
	public ArrayList<Area> formatAreaList(String data) {
		return list(data, Area.class);
	}

	@Override
	public User formatUser(String data) {
		return bean(data, User.class);
	}

	/**
	 * 非对象数据(如退出登录的回复)也不抛异常, 返回一个空的 Updata
	 */
	@Override
	public Updata formatVersionUpdate(String data) {
		Updata updata = bean(data, Updata.class);
		// Replacing null with a fresh Updata lets callers read its fields without a null check.
		return updata == null ? new Updata() : updata;
	}

	@Override
	public UserWx formatUserWx(String data) {
		return bean(data, UserWx.class);
	}

	@Override
	public WXToken formatTokenWx(String data) {
		return bean(data, WXToken.class);
	}

	@Override
	public ArrayList<AddressInfo> formatAddressList(String data) {
		return list(data, AddressInfo.class);
	}

	@Override
	public CartNewModel formatCartList(String data) {
		return bean(data, CartNewModel.class);
	}

	@Override
	public PayModel formatPayCart(String data) {
		return bean(data, PayModel.class);
	}

	@Override
	public OrderUserRes formatOrder(String data) {
		return bean(data, OrderUserRes.class);
	}

	@Override
	public ArrayList<ShowRebates> forShowRebates(String data) {
		return list(data, ShowRebates.class);
	}

	@Override
	public ArrayList<SelectedSku> formatSelectSkuList(String data) {
		return list(data, SelectedSku.class);
	}

	@Override
	public OrderInfo formatOrderInfo(String data) {
		return bean(data, OrderInfo.class);
	}

	@Override
	public AlipayModel formatAliPayInfo(String data) {
		return bean(data, AlipayModel.class);
	}

	@Override
	public WXPay formatWXPayInfo(String data) {
		return bean(data, WXPay.class);
	}

	@Override
	public AliPayModelvip newformatAliPayInfo(String data) {
		return bean(data, AliPayModelvip.class);
	}

	@Override
	public ArrayList<OrderItem> formatOrderList(String data) {
		return list(data, OrderItem.class);
	}

	@Override
	public ArrayList<MyFavorites> formatFavoritesList(String data) {
		return list(data, MyFavorites.class);
	}

	@Override
	public PriceModel formatPriceModel(String data) {
		return bean(data, PriceModel.class);
	}

	@Override
	public SkuInfo formatSkuInfo(String data) {
		return bean(data, SkuInfo.class);
	}

	@Override
	public SkuCommentList formatSkuCommentList(String data) {
		return bean(data, SkuCommentList.class);
	}

	@Override
	public ArrayList<SkuEvaluate> formatSkuEvaluateList(String data) {
		return list(data, SkuEvaluate.class);
	}

	@Override
	public ArrayList<XiaoxiBean> formatMessage(String data) {
		return list(data, XiaoxiBean.class);
	}

	@Override
	public ArrayList<StoreList> formatStoreCellList(String data) {
		return list(data, StoreList.class);
	}

	@Override
	public StoreHome formatStoreHomeList(String data) {
		return bean(data, StoreHome.class);
	}

	@Override
	public ArrayList<StoreSkuList> formatStoreSkuLists(String data) {
		return list(data, StoreSkuList.class);
	}

	@Override
	public ArrayList<MemberCouponResDto> formatMemberCouponResDto(String data) {
		return list(data, MemberCouponResDto.class);
	}

	@Override
	public ArrayList<EntrtyCardRecord> formatEntityCardCheckTransactionRecord(String data) {
		return list(data, EntrtyCardRecord.class);
	}

	@Override
	public ArrayList<SkuBrowseHistoriesDto> formatSkuBrowseHistoriesDto(String data) {
		return list(data, SkuBrowseHistoriesDto.class);
	}

	@Override
	public ArrayList<LoactionGaodeResDto> formatLoactionCellLists(String data) {
		return list(data, LoactionGaodeResDto.class);
	}

	@Override
	public ArrayList<IncomeRecordDto> formatIncomeRecord(String data) {
		return list(data, IncomeRecordDto.class);
	}

	/**
	 * Since the element type is resolved at runtime, a new list formatter needs only its model
	 * class.
	 */
	@Override
	public ArrayList<AlabaoContactsDto> formatAlabaoContactsList(String data) {
		return list(data, AlabaoContactsDto.class);
	}
}
