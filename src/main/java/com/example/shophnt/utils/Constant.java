/*
 * Holds the app's constant strings in one place: server endpoint addresses, each built by
 * appending a path to BASE_URL, event name strings, key strings, and the broadcast action that
 * PayUtils uses for payment results. Each value is a compile-time constant, so the compiler copies
 * it into every class that reads it, and after changing one every user must be rebuilt, not just
 * this file.
 */
package com.example.shophnt.utils;

/**
 * Members need no modifiers because interface fields are implicitly public, static and final; code
 * reads them as Constant.X or by implementing Constant.
 */
public interface Constant {

    // BASE_URL
    String BASE_URL = "https://app.mall.example";

    // 登录-注册-修改密码
    String Url_LoginWxCode = BASE_URL + "/api/member/user/getUserInfo";        // 获取用户信息
    /**
     * The getUserInfo path of Url_LoginWxCode and the user/info path of Url_GetMineMsg are
     * separate endpoints.
     */
    String Url_Login = BASE_URL + "/api/member/user/login";                    // 登录
    String Url_Register_Code = BASE_URL + "/api/member/sms/send";              // 获取验证码
    String Url_Register = BASE_URL + "/api/member/user/register";              // 注册
    /**
     * changePd here and changePwd in Url_Update_Pwd are separate paths that differ by one letter,
     * so keep each constant with its own flow.
     */
    String Url_ForgetPwd = BASE_URL + "/api/member/user/changePd";             // 忘记密码

    // 我的--------
    String Url_GetMineMsg = BASE_URL + "/api/member/user/info";                // 获取我的信息

    // 首页数据请求
    String Url_GetHomeData = BASE_URL + "/api/goods/index/indexList";          // 获取首页数据
    String Url_GetHomeBanner = BASE_URL + "/api/cms/slide/list";               // 获取Banner数据
    String Url_GetHomeNotice = BASE_URL + "/api/cms/notice/list";              // 获取首页通知数据
    String Url_GetHomeNoticeDetail = BASE_URL + "/api/cms/notice/info";        // 获取首页通知详情
    /**
     * Shares the /api/goods/index prefix with Url_GetHomeData and differs only in the last
     * segment.
     */
    String Url_GetHomeIntegData = BASE_URL + "/api/goods/index/indexScoreList";// 首页获取积分商品

    // 商品数据请求
    String Url_GetClassList = BASE_URL + "/api/goods/class/list";               // 获取商品类别
    String Url_GetClassBigList = BASE_URL + "/api/goods/goods/getListByClassId";// 获取商品列表
    String Url_GetProduct = BASE_URL + "/api/goods/product/getProduct";        // 获取商品货品信息
    String Url_GetGoodDetail = BASE_URL + "/api/goods/goods/info";             // 根据ID获取商品详细信息
    String Url_GetGoodsSearchList = BASE_URL + "/api/goods/goods/findGoods";   // 根据关键字获取商品列表

    // 订单-下单
    String Url_GetMsgFromCart = BASE_URL + "/api/order/cart/cartCheck";        // 根据购物车获取下单信息
    /**
     * Goods-based ordering mirrors cart ordering: its check and create paths live under
     * /order/goods here, as Url_GetMsgFromCart and Url_OrderOk do under /order/cart.
     */
    String Url_GetMsgFromGood = BASE_URL + "/api/order/goods/check";           // 根据商品获取下单信息
    String Url_OrderOk = BASE_URL + "/api/order/cart/addCartOrder";            // 生成购物车订单
    String Url_OrderOkProduct = BASE_URL + "/api/order/goods/addOrder";        // 生成商品订单


    // 订单-支付
    String Url_AliPay = BASE_URL + "/api/order/order/aliPay";       // 支付宝下单
    String Url_WxPay = BASE_URL + "/api/order/order/wxAppPay";      // 微信下单

    // 订单管理-
    String Url_GetOrderNum = BASE_URL + "/api/order/order/orderNum";           // 获取订单数量
    String Url_OrderList = BASE_URL + "/api/order/order/getOrderList";         // 获取订单列表
    String Url_WuLiu = BASE_URL + "/api/order/express/message";                // 获取物流信息
    String Url_OrderOperate = BASE_URL + "/api/order/order/confirm";           // 确认订单
    String Url_OrderOperateCancel = BASE_URL + "/api/order/order/cancel";      // 取消订单
    String Url_OrderDetail = BASE_URL + "/api/order/order/info";               // 获取订单详情
    String Url_OrderSearchList = BASE_URL + "/api/order/searchOrderList";      // 搜索订单列表
    String Url_CommentEdit = BASE_URL + "/api/order/order/comment";            // 订单评论
    String Url_OrderOperateDelete = BASE_URL + "/api/order/order/remove";      // 删除订单

    // 订单管理-申请回款
    String Url_YAchieveToday = BASE_URL + "/api/order/user/todayAchieveList";  // 今日预计回款
    String Url_YAchieveTotal = BASE_URL + "/api/order/user/allAchieveList";    // 预计回款合计

    String Url_YGetHomeData = BASE_URL + "/api/order/user/myAchieve";          // 我的订单-我的业绩
    String Url_YGetMineRecommend = BASE_URL + "/api/member/user/myTeam";                   // 获取我的会员种子
    /**
     * Both this and Url_OrderOperateDelete are labelled delete order, but they call different
     * paths, /order/user/orderRemove and /order/order/remove.
     */
    String Url_OrderRemove = BASE_URL + "/api/order/user/orderRemove";         // 删除订单

    //  收藏
    String Url_GetMineCollect = BASE_URL + "/api/member/goods/collectList";// 获取我的收藏
    String Url_GoodCollect = BASE_URL + "/api/member/goods/collectOrCancel";   // 商品收藏或取消收藏

    // 购物车
    String Url_AddCart = BASE_URL + "/api/member/cart/add";                    // 添加商品到购物车
    String Url_DelCart = BASE_URL + "/api/member/cart/remove";                 // 删除购物车中商品
    String Url_GetCartList = BASE_URL + "/api/member/cart/list";               // 购物车中的数据列表
    String Url_EditCartNum = BASE_URL + "/api/member/cart/addAndSub";          // 更新商品数量

    // 收货地址
    String Url_AddAddress = BASE_URL + "/api/member/address/add";              // 添加地址
    String Url_GetAddress = BASE_URL + "/api/member/address/list";             // 获取地址信息
    String Url_MrAddress = BASE_URL + "/api/member/address/default";           // 设置默认收货地址
    String Url_EditAddress = BASE_URL + "/api/member/address/change";          // 保存更改后的收货地址
    String Url_DelAddress = BASE_URL + "/api/member/address/remove";           // 删除收货地址

    // 修改资料-----------
    String Url_UpdateMineSetting = BASE_URL + "/api/member/user/update";           // 修改个人信息
    String Url_Update_Pwd = BASE_URL + "/api/member/user/changePwd";               // 修改登录密码
    String Url_UpdateAccountNum = BASE_URL + "/api/member/user/changeCard";       // 修改收款账户

    // 首页-资讯相关-------
    String Url_YGetHomeArticle = BASE_URL + "/api/cms/article/list";               // 获取文章列表
    String Url_YGetHomeArticleDetail = BASE_URL + "/api/cms/article/info";         // 获取文章详情
    String Url_YArticleCollect = BASE_URL + "/api/member/article/collectOrCancel";           // 收藏或取消收藏文章
    /**
     * Article favourites use /api/member/article, parallel to the goods favourites under
     * /api/member/goods.
     */
    String Url_GetArticleCollect = BASE_URL + "/api/member/article/collectList";             // 获取收藏的资讯列表
    String Url_YGetHomeArticleRecommend = BASE_URL + "/api/cms/article/hotList";            // 首页资讯跳转推荐列表接口

    // 我的-----------------
    String Url_MineSign = BASE_URL + "/api/member/user/signIn";                    // 我的签到
    String Url_GetMineSignData = BASE_URL + "/api/member/user/signList";           // 我的签到数据
    String Url_GetMineInteg = BASE_URL + "/api/member/score/list";           // 我的积分数据
    String Url_MineCancel = BASE_URL + "/api/member/user/delFlag";             // 帐号注销

    // 申请-----------------
    String Url_MineApply = BASE_URL + "/api/member/user/authenty";             // 实名认证

    // 消息-----------------
    String Url_GetShareMsg = BASE_URL + "/api/member/user/share";                          // 获取分享信息
    /**
     * Same label as Url_YGetMineRecommend, but this one calls myUnder and that one calls myTeam.
     */
    String Url_GetMineRecommend = BASE_URL + "/api/member/user/myUnder";                         // 获取我的会员种子
    String Url_GetSystemNotice = BASE_URL + "/api/cms/news/list";                  // 获取系统消息
    String Url_GetSystemDetail = BASE_URL + "/api/cms/news/info";                  // 获取系统消息详情
    String Url_GetGoodComment = BASE_URL + "/api/order/order/commentList";  // 获取商品评论列表

    // 图片上传
    String Url_GetImgFile = BASE_URL + "/api/common/upload";                   // 上传单张图片
    /**
     * Differs from Url_GetImgFile only by the final s of uploads.
     */
    String Url_GetImgFiles = BASE_URL + "/api/common/uploads";                 // 上传多张图片

    // Others
    String Event_upDate = "upDate";
    /**
     * Event values are plain identifiers, not URLs, and some differ from their constant names,
     * e.g. Event_order_pay holds orderPayOk and Event_user_msg holds userMsg.
     */
    String Event_user_msg = "userMsg";
    String Event_user_pwd = "userPwd";
    String Event_user_name = "userName";
    String Event_user_phone = "userPhone";
    String Event_order_confirm = "orderConfirm";
    String Event_order_pay = "orderPayOk";
    String Event_order_create = "orderCreate";
    String Event_order_dialog_cancel_success = "orderCancelSuccess";
    String Event_order_refresh = "orderRefresh";
    String Event_cart_dialog_delete = "cartDelete";
    String Event_order_dialog_delete = "orderDelete";
    String Event_order_dialog_cancel = "orderCancel";
    String Event_collect_update = "collectUpdate";
    String Event_good_comment = "goodComment";
    String Event_good_refund = "goodRefund";
    String Event_good_refund_confirm = "goodRefundConfirm";
    String Event_good_confirm = "goodConfirm";

    String Event_login_wx = "wxLogin";
    String Event_home_cate = "homeCate";
    String Event_user_logout = "userLogout";
    String Event_mine_account_num = "mineAccountNum";
    String Event_user_bank_delete = "userBankDelete";
    String Event_area = "area";
    String Event_area_update = "areaUpdate";
    String Event_area_delete = "areaDelete";
    /**
     * Holds the same text as Event_area_delete, so a comparison against either value matches both.
     */
    String Event_area_dialog_delete = "areaDelete";
    String Event_area_create = "areaCreate";
    String Event_article_collect = "articleCollect";

    /**
     * Key strings: SP_Login's value is isLogin and SP_total's is goodTotal, while each area key
     * equals its suffix, e.g. SP_areaCity holds areaCity.
     */
    String SP_Login = "isLogin";
    String SP_areaAddress = "areaAddress";
    String SP_areaCity = "areaCity";
    String SP_areaCounty = "areaCounty";
    String SP_areaId = "areaId";
    String SP_areaName = "areaName";
    String SP_areaPhone = "areaPhone";
    String SP_areaPro = "areaPro";
    String SP_total = "goodTotal";

    /**
     * Intent action of the local broadcasts in PayUtils, which carry the int extra apply_result: 3
     * for success, 1 for cancel, 2 for failure.
     */
    String APPLY = "Apply_AliPay";

}
