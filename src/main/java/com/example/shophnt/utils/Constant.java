package com.example.shophnt.utils;

public interface Constant {

    // Bean
    String Bean = "https://app.mall.example";

    // 登录-注册-修改密码
    String Url_LoginWxCode = Bean + "/api/member/user/getUserInfo";        // 获取用户信息
    String Url_Login = Bean + "/api/member/user/login";                    // 登录
    String Url_Register_Code = Bean + "/api/member/sms/send";              // 获取验证码
    String Url_Register = Bean + "/api/member/user/register";              // 注册
    String Url_ForgetPwd = Bean + "/api/member/user/changePd";             // 忘记密码

    // 我的--------
    String Url_GetMineMsg = Bean + "/api/member/user/info";                // 获取我的信息

    // 首页数据请求
    String Url_GetHomeData = Bean + "/api/goods/index/indexList";          // 获取首页数据
    String Url_GetHomeBanner = Bean + "/api/cms/slide/list";               // 获取Banner数据
    String Url_GetHomeNotice = Bean + "/api/cms/notice/list";              // 获取首页通知数据
    String Url_GetHomeNoticeDetail = Bean + "/api/cms/notice/info";        // 获取首页通知详情
    String Url_GetHomeIntegData = Bean + "/api/goods/index/indexScoreList";// 首页获取积分商品

    // 商品数据请求
    String Url_GetClassList = Bean + "/api/goods/class/list";               // 获取商品类别
    String Url_GetClassBigList = Bean + "/api/goods/goods/getListByClassId";// 获取商品列表
    String Url_GetProduct = Bean + "/api/goods/product/getProduct";        // 获取商品货品信息
    String Url_GetGoodDetail = Bean + "/api/goods/goods/info";             // 根据ID获取商品详细信息
    String Url_GetGoodsSearchList = Bean + "/api/goods/goods/findGoods";   // 根据关键字获取商品列表

    // 订单-下单
    String Url_GetMsgFromCart = Bean + "/api/order/cart/cartCheck";        // 根据购物车获取下单信息
    String Url_GetMsgFromGood = Bean + "/api/order/goods/check";           // 根据商品获取下单信息
    String Url_OrderOk = Bean + "/api/order/cart/addCartOrder";            // 生成购物车订单
    String Url_OrderOkProduct = Bean + "/api/order/goods/addOrder";        // 生成商品订单


    // 订单-支付
    String Url_AliPay = Bean + "/api/order/order/aliPay";       // 支付宝下单
    String Url_WxPay = Bean + "/api/order/order/wxAppPay";      // 微信下单

    // 订单管理-
    String Url_GetOrderNum = Bean + "/api/order/order/orderNum";           // 获取订单数量
    String Url_OrderList = Bean + "/api/order/order/getOrderList";         // 获取订单列表
    String Url_WuLiu = Bean + "/api/order/express/message";                // 获取物流信息
    String Url_OrderOperate = Bean + "/api/order/order/confirm";           // 确认订单
    String Url_OrderOperateCancel = Bean + "/api/order/order/cancel";      // 取消订单
    String Url_OrderDetail = Bean + "/api/order/order/info";               // 获取订单详情
    String Url_OrderSearchList = Bean + "/api/order/searchOrderList";      // 搜索订单列表
    String Url_CommentEdit = Bean + "/api/order/order/comment";            // 订单评论
    String Url_OrderOperateDelete = Bean + "/api/order/order/remove";      // 删除订单

    // 订单管理-申请回款
    String Url_YAchieveToday = Bean + "/api/order/user/todayAchieveList";  // 今日预计回款
    String Url_YAchieveTotal = Bean + "/api/order/user/allAchieveList";    // 预计回款合计

    String Url_YGetHomeData = Bean + "/api/order/user/myAchieve";          // 我的订单-我的业绩
    String Url_YGetMineRecommend = Bean + "/api/member/user/myTeam";                   // 获取我的会员种子
    String Url_OrderRemove = Bean + "/api/order/user/orderRemove";         // 删除订单

    //  收藏
    String Url_GetMineCollect = Bean + "/api/member/goods/collectList";// 获取我的收藏
    String Url_GoodCollect = Bean + "/api/member/goods/collectOrCancel";   // 商品收藏或取消收藏

    // 购物车
    String Url_AddCart = Bean + "/api/member/cart/add";                    // 添加商品到购物车
    String Url_DelCart = Bean + "/api/member/cart/remove";                 // 删除购物车中商品
    String Url_GetCartList = Bean + "/api/member/cart/list";               // 购物车中的数据列表
    String Url_EditCartNum = Bean + "/api/member/cart/addAndSub";          // 更新商品数量

    // 收货地址
    String Url_AddAddress = Bean + "/api/member/address/add";              // 添加地址
    String Url_GetAddress = Bean + "/api/member/address/list";             // 获取地址信息
    String Url_MrAddress = Bean + "/api/member/address/default";           // 设置默认收货地址
    String Url_EditAddress = Bean + "/api/member/address/change";          // 保存更改后的收货地址
    String Url_DelAddress = Bean + "/api/member/address/remove";           // 删除收货地址

    // 修改资料-----------
    String Url_UpdateMineSetting = Bean + "/api/member/user/update";           // 修改个人信息
    String Url_Update_Pwd = Bean + "/api/member/user/changePwd";               // 修改登录密码
    String Url_UpdateAccountNum = Bean + "/api/member/user/changeCard";       // 修改收款账户

    // 首页-资讯相关-------
    String Url_YGetHomeArticle = Bean + "/api/cms/article/list";               // 获取文章列表
    String Url_YGetHomeArticleDetail = Bean + "/api/cms/article/info";         // 获取文章详情
    String Url_YArticleCollect = Bean + "/api/member/article/collectOrCancel";           // 收藏或取消收藏文章
    String Url_GetArticleCollect = Bean + "/api/member/article/collectList";             // 获取收藏的资讯列表
    String Url_YGetHomeArticleRecommend = Bean + "/api/cms/article/hotList";            // 首页资讯跳转推荐列表接口

    // 我的-----------------
    String Url_MineSign = Bean + "/api/member/user/signIn";                    // 我的签到
    String Url_GetMineSignData = Bean + "/api/member/user/signList";           // 我的签到数据
    String Url_GetMineInteg = Bean + "/api/member/score/list";           // 我的积分数据
    String Url_MineCancel = Bean + "/api/member/user/delFlag";             // 帐号注销

    // 申请-----------------
    String Url_MineApply = Bean + "/api/member/user/authenty";             // 实名认证

    // 消息-----------------
    String Url_GetShareMsg = Bean + "/api/member/user/share";                          // 获取分享信息
    String Url_GetMineRecommend = Bean + "/api/member/user/myUnder";                         // 获取我的会员种子
    String Url_GetSystemNotice = Bean + "/api/cms/news/list";                  // 获取系统消息
    String Url_GetSystemDetail = Bean + "/api/cms/news/info";                  // 获取系统消息详情
    String Url_GetGoodComment = Bean + "/api/order/order/commentList";  // 获取商品评论列表

    // 图片上传
    String Url_GetImgFile = Bean + "/api/common/upload";                   // 上传单张图片
    String Url_GetImgFiles = Bean + "/api/common/uploads";                 // 上传多张图片

    // Others
    String Event_upDate = "upDate";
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
    String Event_area_dialog_delete = "areaDelete";
    String Event_area_create = "areaCreate";
    String Event_article_collect = "articleCollect";

    String SP_Login = "isLogin";
    String SP_areaAddress = "areaAddress";
    String SP_areaCity = "areaCity";
    String SP_areaCounty = "areaCounty";
    String SP_areaId = "areaId";
    String SP_areaName = "areaName";
    String SP_areaPhone = "areaPhone";
    String SP_areaPro = "areaPro";
    String SP_total = "goodTotal";

    String APPLY = "Apply_AliPay";

}
