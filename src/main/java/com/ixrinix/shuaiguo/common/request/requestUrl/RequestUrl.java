/*
 * Gathers the request addresses as string constants: three base hosts that can be reassigned, a
 * fixed WeChat API host, a fixed update host, and relative paths grouped by feature. Each path
 * begins with a slash and the hosts have no trailing slash, so joining a host and a path gives a
 * single separator. Most paths end in "?", so "key=value" pairs can follow directly. APP_HOME plus
 * LOGIN_ENTER plus "a=1" gives the app base, then /login/enter.do?a=1.
 */
package com.ixrinix.shuaiguo.common.request.requestUrl;

/**
 * 请求url集合
 * <p>
 */
public class RequestUrl {

    /**
     * Not final, so any code can reassign it at run time; it holds the same text as APP_HOME.
     */
    public static String APP_NHOME = "https://www.appserver.example/app";
    /**
     * Also non-final; strings built from it after a reassignment pick up the new base, but strings
     * built earlier keep the old one.
     */
    public static String APP_HOME = "https://www.appserver.example/app";
    /**
     * Non-final, while HOME_UPDATA holds the same text but is final, so reassigning PAY_HOST
     * leaves HOME_UPDATA unchanged.
     */
    public static String PAY_HOST = "https://www.appserver.example/pay"; //正式环境

    /**
     * WeChat open platform host; WX_ACCSEETOKEN and WX_USERINFO below are paths on this host, not
     * on the app base.
     */
    public static final String WX_HOST = "https://api.weixin.qq.com";
    public static final String HOME_UPDATA = "https://www.appserver.example/pay";

    /**
     * Like every final String here, this is a compile-time constant, copied into each class that
     * reads it, so an edit takes effect there only after that class is recompiled.
     */
    public static final String RANDOM_CODE = "/common/getRandomNum.do?";// 获取验证码

    /**
     * Ends in ".do?", so a key=value pair appended directly forms the query, as in
     * /home/homeList.do?key=value.
     */
    public static final String HOME_LIST = "/home/homeList.do?";// 首页
    public static final String HOME_TREND_SKU_LIST = "/home/trendSkuList.do?";// 热点单品
    public static final String HOME_BRAND_LIST = "/home/brandList.do?";// 明星品牌
    public static final String HOME_TYPE_LIST = "/home/categoryList.do?";// 分类
    public static final String HOME_FUNCTIONAL_BLOCK = "/home/getFunctionalBlock.do?";// 功能模块
    public static final String HOME_GET_BANNER = "/home/getBanner.do?";//获取所有Banner
    /**
     * Unlike most paths this one has no trailing "?", so any parameters need their own "?" first.
     */
    public static final String HOME_NEW_ACCOUN_DIALOG = "/home/indexBombox";//新客专享弹窗

    /**
     * Many paths from here on omit ".do" before the "?", so each suffix has to be copied exactly
     * as written.
     */
    public static final String VIP_PREFECTURE = "/vip/sku/index?";// VIP专区
    public static final String VIP_SKU_LIST = "/vip/sku/more?";//VIP商品详情
    public static final String DOUBLE_YY_ACTIVITY = "/activity/fullCut/index?";//双11活动

    /**
     * Not the same path as TYPE_CATEGORY_SKU_LIST on the next line; STORE_CATEGORY_SKU_LIST later
     * puts a /store prefix on that second path.
     */
    public static final String SKU_LIST_TYPE = "/sku/skuListByCategory?";// 分类sku列表
    public static final String TYPE_CATEGORY_SKU_LIST = "/sku/categorySkuList?"; // 系统分类下的商品
    public static final String SKU_LIST_BRAND = "/sku/brandSkuList?";// 品牌sku列表
    public static final String SKU_LIST_DISCOUNT = "/home/discountSkuList?";// 打折促销sku列表
    public static final String SKU_LIST_GLOBA = "/home/globalSkuList.do?";//全球商品列表
    public static final String SKU_LIST_LABEL = "/home/findSkuByLable?";// 标签商品列表
    public static final String SKU_INFO = "/sku/skuDetail?";// 商品详情
    public static final String SKU_INFO_CODE = "/sku/skuCode?";
    public static final String SKU_LIKE_LIST = "/sku/likeList?";// 买完了看了还看列表
    public static final String SKU_EVALUATE_LIST = "/sku/evaluateList?";// 评论列表
    public static final String SKU_BROWSE_HISTORIES = "/sku/skuBrowseHistories?";// 浏览历史
    public static final String SKU_IS_COLLECT = "/sku/isCollect?";// 是否已收藏
    public static final String SEARCH = "/sku/search?";// 搜索
    /**
     * These three coupon paths end without "?", like HOME_NEW_ACCOUN_DIALOG.
     */
    public static final String USE_MEMBER_COUPON = "/memberCoupon/useMemberCoupon";//立即领取
    public static final String GET_MEMBER_COUPONLIST = "/memberCoupon/getMemberCouponList";
    public static final String GET_CANUSE_COUPONLIST = "/memberCoupon/getCanUseCouponList";

    /**
     * Paths from here through STORE_GET_STORE_CELL_LIST share the /store/ prefix. The
     * browse-history, store-category and order-express paths after them use their own prefixes.
     */
    public static final String STORE_SEARCH_CELL = "/store/position/searchCell?";// 手工定位搜索接口
    public static final String STORE_LOCATION_LOAD_CELL = "/store/position/load?";// 定位加载接口
    public static final String STORE_ENTER_STORE_HOME = "/store/sku/enterStoreHome?";// 小店首页
    public static final String STORE_HOME_SKU_LIST = "/store/sku/storeHomeSkuList?";// 小店首页商品列表
    public static final String STORE_SKU_SEARCH = "/store/sku/storeSkuSearch?";// 小店搜索
    public static final String STORE_CATEGORY_SKU_LIST = "/store/sku/categorySkuList?";// 小店分类下商品列表
    public static final String STORE_GET_CATEGORY_LIST = "/store/sku/getCategoryList?";// 小店分类列表（每个大类添加三个商品）

    /**
     * Differs from ORDER_CREAT in both prefix and spelling (createOrder versus creatOrder), so the
     * two cannot be swapped.
     */
    public static final String STORE_CREAT_ORDER = "/store/order/createOrder?";// 立即购买创建订单
    /**
     * Same tail as PAY_CART with a /store prefix added; the two are separate paths.
     */
    public static final String STORE_GOTO_ORDER = "/store/order/gotoOrder?";// 底部购物车结算

    /**
     * Per the notes, these four lookups run in sequence: each request's parameter comes from the
     * list the one before returned.
     */
    public static final String STORE_GET_PROVINCE_LIST = "/store/position/getProvinceList?";//获取省list
    public static final String STORE_GET_CITY_LIST = "/store/position/getCityList?";//根据省param市list
    public static final String STORE_GET_COUNTRY_LIST = "/store/position/getCountryList?";//根据city param区list
    public static final String STORE_GET_STORE_CELL_LIST = "/store/position/getStoreCellList?";//根据Country param定位片区list
    public static final String STORE_BROWES_HISTORY_STORE_LIST = "/browesHistory/browesStoreList?";//浏览店铺历史列表
    public static final String STORE_CATEGORY_LIST = "/storeCategory/storeCategoryList?";//收藏店铺类别
    public static final String ORDER_GET_ORDER_EXPRESS = "/order/getOrderExpress.do?";//获取订单物流信息
    /**
     * No trailing "?", so parameters need one added first.
     */
    public static final String APPLY_FOR_OPEN = "/store/applyForOpent";//申请开店

    public static final String ORDER_CREAT = "/order/creatOrder?";// 生成订单
    public static final String PAY_CART = "/order/gotoOrder?";// 立即购买
    public static final String ORDER_INFO = "/order/orderInfo.do?";// 订单详情
    public static final String ORDER_LIST = "/order/orderList?";// 我的订单
    public static final String ORDER_CONFIRM_RECEIPT = "/order/confirmReceipt.do?";// 确认收货
    public static final String ORDER_CANCEL = "/order/cancelOrder?";// 取消订单
    public static final String ORDER_DELETE = "/order/deleteOrder.do?";// 删除订单
    public static final String ORDER_REMINDDELIVERY = "/order/remindDelivery.do?";// 提醒发货
    public static final String ORDER_APPLY_REFUND = "/order/applyRefund.do?"; //申请退款
    public static final String ORDER_ADD_EVALUATE = "/order/commitComment.do?";// 添加评价
    public static final String ORDER_EVALUATE_LIST = "/order/evaluateList.do?";// 评价列表
    public static final String ORDER_QUANTITY = "/order/getEachOrderQuantity.do?";// 获取订单各种状态的数量
    /**
     * This group mixes endings: ORDER_INVOICE has ".do?" while ORDER_FREIGHT has only "?".
     */
    public static final String ORDER_DISCOUNT = "/order/get_sku_discount.do?";// 计算一元购活动价格
    public static final String ORDER_INVOICE = "/order/get_tax.do?";// 计算折扣和发票
    public static final String ORDER_INTEGRAL = "/order/getIntegral.do?";// 获取购买后获得的积分
    public static final String ORDER_FREIGHT = "/order/getFreight?";// 获取邮费
    public static final String ORDER_CARDNO = "/order/getCardno.do?";// 获取秘密用于点连红包

    /**
     * Another path with no trailing "?".
     */
    public static final String ORDER_USE_RED_AND_COUPON = "/order/couponUse";//订单使用优惠券和点连红包

    /**
     * All six article and outdoor-activity paths share the /sysactivity/ prefix and end in ".do?".
     */
    public static final String SYSACTIVITY_OUTDOORS_INFO = "/sysactivity/outdoorsInfo.do?";// 系统文章表详情
    public static final String SYSACTIVITY_SYSARTICLELIST = "/sysactivity/sysarticleList.do?";// 系统文章表类型列表
    public static final String SYSACTIVITY_OUTDOORS_LIST = "/sysactivity/outdoorsList.do?";// 户外活动列表
    public static final String SYSACTIVITY_OUTDOORS_APPLY = "/sysactivity/outdoorsApply.do?";// 报名户外活动
    public static final String SYSACTIVITY_SYSARTICLE_EVALUATE_LIST = "/sysactivity/sysarticleEvaluateList.do?";// 发现评论列表
    public static final String SYSACTIVITY_SYSARTICLE_EVALUATE_ADD = "/sysactivity/sysarticleAddEvaluate.do?";// 添加评论

    public static final String PAY_OPEN_RYB_DISC = "/alabao/desc?";// 阿拉宝特惠开启
    public static final String PAY_RYB_DISCOUNTED_PRICE = "/alabaoPay/getCutPrice?";// 特惠立省
    public static final String ALABAO_PAY = "/appAlabao/alabaoPay.do?";// 阿拉宝支付
    /**
     * Has the same note as ALABAO_PAY but a different prefix, /appYiduobao instead of /appAlabao,
     * so they are distinct paths.
     */
    public static final String ALABAO_CARD_PAY = "/appYiduobao/alabaoPay.do?";// 阿拉宝支付

    /**
     * The three payment-channel paths end in ".do?", while FREE_SHIPPING after them uses the
     * /cart/ prefix and a plain "?".
     */
    public static final String WX_PAY = "/appwx/getprepayid.do?";// 微信支付
    public static final String ALI_PAY = "/appzfb/alipaymodel.do?";// 支付宝支付
    public static final String YL_GET_TN = "/appunion/tn.do?";// 银联
    public static final String FREE_SHIPPING = "/cart/freeShipping?";// 是否包邮

    /**
     * Every login path, UN_REGISTER_USER included, sits under /login/ and ends in ".do?".
     */
    public static final String LOGIN_ENTER = "/login/enter.do?";// 登录
    public static final String LOGIN_SINA = "/login/loginAsSina.do?";// 微博登录
    public static final String LOGIN_QQ = "/login/loginAsQQ.do?";// QQ登录
    public static final String LOGIN_WX = "/login/loginAsWeiXin.do?";// 微信登录
    public static final String LOGIN_GET_SMS_CODE = "/login/getSmsCode.do?";// 获取登录短信验证码
    public static final String LOGIN_SET_NEW_PWD = "/login/setNewPwd.do?";// 提交新密码
    public static final String LOGIN_CHECK_VERFIY_CODE = "/login/checkVerfiyCode.do?";// 验证
    public static final String LOGIN_ALI = "/login/getUserInfo.do?";// 支付宝登录获取
    public static final String UN_REGISTER_USER = "/login/logout.do?";

    /**
     * Follows the WeChat OAuth2 path layout and, with WX_USERINFO, is the only path here meant for
     * WX_HOST.
     */
    public static final String WX_ACCSEETOKEN = "/sns/oauth2/access_token?";
    public static final String WX_USERINFO = "/sns/userinfo?";

    /**
     * The red-envelope paths use three prefixes: /activity/share/, /redEnvelope/ and, for
     * REDPACKEP_REDENVLOPEUSE, /order/.
     */
    public static final String REDPACKEP_SHAREREGISTER = "/activity/share/shareRegister?";//注册页的邀请
    public static final String REDPACKEP_MYREDENVLOPEAMOUNT = "/activity/share/myRedEnvlopeAmount?";//点连红包个人界面
    public static final String REDPACKEP_REDENVLOPERULE = "/activity/share/redEnvlopeRule?";//写友界面，获取记录
    public static final String REDPACKEP_CHECKINVITECODE = "/activity/share/checkInviteCode?";//注册页输入邀请码
    public static final String REDPACKEP_DETAIL_RECORD = "/redEnvelope/detailRecord?";//点连红包详细
    public static final String REDPACKEP_REDENVLOPEUSE = "/order/redEnvlopeUse?";//点连红包使用使用
    public static final String REDPACKEP_REDENVELOPE_GORDALB = "/redEnvelope/goRdAlb?";//红包转阿拉宝interface
    public static final String REDPACKEP_REDENVELOPE_RDALBSHIFT = "/redEnvelope/rdAlbShift?";//阿拉宝转红包界面
    public static final String REDPACKEP_Share_GO = "/activity/share/go?";//分享
    /**
     * Sits under /cart/ even though it is listed with the red-envelope group.
     */
    public static final String GET_UUID = "/cart/getVisitKey.do?";//获取随机的UUID为VisitKey;

    public static final String REGISTER_EMAIL = "/register/emailCommit.do?";// 邮箱注册
    public static final String REGISTER_PHONE = "/register/commit.do?";// 手机号注册
    /**
     * Differs from LOGIN_GET_SMS_CODE only in its /register prefix, so the two code requests go to
     * different paths.
     */
    public static final String REGISTER_GET_SMS_CODE = "/register/getSmsCode.do?";

    public static final String USER_CHANGE_PHOTO = "/user/changePhoto.do?";// 更换头像
    public static final String USER_CHANGE_PWD = "/user/changePassword.do?";// 使用原密码修改密码

    /**
     * The cart paths all share /cart/ and end in a plain "?" with no ".do".
     */
    public static final String CART_ADD = "/cart/addToCart?";// 添加购物车
    public static final String CART_COUNT = "/cart/cartSkuCount?";// 购物车sku数量
    public static final String CART_DEl = "/cart/cartDeleteCommodity?";// 删除购物车商品
    public static final String CART_LIST = "/cart/cartList?";// 购物车列表
    public static final String CART_SKU_CHANGE_NUM = "/cart/modifyItemQuantity?";// 修改skuid的数量
    public static final String CART_SKU_CHECK = "/cart/modifyItemSelected?";// skuid是否选中

    /**
     * Its path uses underscores, not the camel case of most other paths.
     */
    public static final String PAY_IMMEDIATE = "/immediate/immediate_payment?";// 立即购买

    public static final String USERCENTER_GET_MYHEAD_INFO = "/index/getMyHeadInfo?";// 获取个人中心
    public static final String FAVORITES_ADD = "/favorites/addFavorites?";// 添加收藏
    public static final String FAVORITES_LIST = "/favorites/favoritesList?";// 我的收藏列表
    public static final String FAVORITES_DELETE = "/favorites/deleteFavorites?";// 删除收藏
    /**
     * All address paths share /address/ and end in ".do?".
     */
    public static final String ADDRESS_LIST = "/address/list.do?";// 地址列表
    public static final String ADDRESS_ADD = "/address/add.do?";// 添加地址
    public static final String ADDRESS_CHANGE = "/address/change.do?";// 修改地址
    public static final String ADDRESS_DEFAULT = "/address/default.do?";// 设置默认地址
    public static final String ADDRESS_DELETE = "/address/delete.do?";// 删除地址
    public static final String ADDRESS_AREA_LIST = "/address/uploadAddress.do?";// 获取地区列表

    public static final String GET_MESSAGE = "/message/messagePageList?";// 我的消息列表

    /**
     * Both settings paths end in ".do?", but SETTING_UPDATA uses the /checkUpdate/ prefix instead
     * of /setting/.
     */
    public static final String SETTING_FEEDBACK = "/setting/feedback.do?";// 意见反馈
    public static final String SETTING_UPDATA = "/checkUpdate/updateApp.do?";// app升级

    /**
     * Uses the /appzfbYiduobao/ prefix, while the rest of this group use /yiduobao/ or /order/.
     */
    public static final String YDB_INTO_FOR_ZFB = "/appzfbYiduobao/getYiduobaoModel?";
    public static final String YDB_YIDUOBAO_LIST = "/yiduobao/getydbList?";// 易多宝列表
    public static final String YDB_GET_INTEREST1 = "/order/getInterest?";// app取第X期红利
    /**
     * Holds the same path as YDB_GET_INTEREST1, so either constant yields the same request.
     */
    public static final String YDB_GET_INTEREST = "/order/getInterest?";// app取第X期红利
    public static final String YDB_ALL_CARDS_CONFIG = "/yiduobao/getAllCardsConfig?";// 获取所有卡片的配置
    public static final String YDB_DELETE_CARD = "/yiduobao/delCard?";// 删除卡片
    public static final String YDB_CREATE_CARD_ORDER = "/yiduobao/createCardOrder?";// 购买卡券
    public static final String YDB_APPLY_REFUND = "/yiduobao/applyRefund?";// 卡券申请退款
    public static final String YDB_SUBMIT_REFUND = "/yiduobao/submitRefund?";// 卡券提交退款认授信息

    /**
     * Ends in a plain "?" without ".do", like the cart group.
     */
    public static final String BABY_LIST = "/baby/list?";//宝宝列表

    public static final String ENTITY_CARD = "/entityCard/useEntityCardRecord?";//使用实体卡

    // 月月有惊喜
    public static final String IS_OPEN_MOONCAKE = "/sku/promotions/isOpenMooncakeActivity.do?";//活动进入界面
    /**
     * Sits directly under /sku/, while the other paths in this group share /sku/promotions/.
     */
    public static final String RECORD_SHARE = "/sku/skuShare.do?";//分享
    public static final String COME_MOONCAKE_WISHES = "/sku/promotions/wishes.do?";//分享之后,赢取祝福语
    /**
     * This path and the two after it carry no notes; all three end in ".do?" like the rest of the
     * group.
     */
    public static final String MOONCAKE_ADD_ORDER_RECODE = "/sku/promotions/record.do?";
    public static final String MOONCAKE_SKU_NOWBUY = "/sku/promotions/nowBuy.do?";
    public static final String MOONCAKE_CREATE_ORDER_BY_PROMOTIONS = "/sku/promotions/createOrderByPromotions.do?";
    public static final String COME_MOONCAKE = "/sku/promotions/comeMooncakeActivity.do?";// 分享后进入月月有惊喜
}
