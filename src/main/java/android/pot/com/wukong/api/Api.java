/*
 * Gathers every relative path string the client keeps for its wkclient endpoints as public static
 * final String constants, loosely grouped by feature: accounts, merchants, cart, areas, passwords,
 * news, products, point transfers, banking, recharge, withdrawals, orders, addresses and merchant
 * settings. The class holds no state and no methods. Each value is a compile-time constant, so
 * Java inlines it into every class that reads it, and changing a value needs those classes
 * recompiled. No value has a scheme, host or leading slash. Several names share one path, while
 * names that differ only by letter case often point to different paths.
 */
package android.pot.com.wukong.api;

public class Api {


    /**
     * 登录
     */
    public static final String login="wkclient/member/memberLogin";
    /**
     *  退出登陆
     */
    public static final String memberLogout="wkclient/member/memberLogout";
    /**
     *  注册会员
     */
    public static final String  register = "wkclient/member/register";
    
    /**
     * 商家列表
     */
    public static final String merchantList = "wkclient/merchant/lists";
    /**
     * 推荐商家
     */
    public static final String  merchantRecommend = "wkclient/merchant/recommend";
    /**
     * Shares the wkclient/merchant prefix with the list and recommend paths above but has no
     * comment of its own.
     */
    public static final String  merchantType = "wkclient/merchant/types";

    /**
     * Holds the same path as cartList further down; the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String cartLists="wkclient/cart/lists";


    /**
     * 查询地区
     */
    public static final String  provinceLists = "wkclient/area/provinceLists";
    /**
     * Reuses the wkclient/area prefix of provinceLists for the next level down.
     */
    public static final String  cityLists = "wkclient/area/cityLists";
    /**
     * Completes the province, city and district set under wkclient/area.
     */
    public static final String  districtLists = "wkclient/area/districtLists";
    /**
     * Its segment is spelled Area with a capital A, unlike the lowercase area paths beside it, so
     * keep the casing exactly as written when editing.
     */
    public static final String  areaTypeConfig = "wkclient/Area/typeConfig";

    /**
     * 注册协议
     */
    public static final String  registerProtocol = "wkclient/member/registerProtocol";
    
    /**
     *  商家详情
     */
    public static final String  merchantDetail = "wkclient/merchant/details";

    /**
     *  消费商品详情
     */
    public static final String  productView = "wkclient/product/view";

    /**
     * 会员绑定微信、支付宝列表
     */
    public static final String  memberBindingMemberCardsLists = "wkclient/member/bindingMemberCardsLists";


    /**
     *  找回密码短信验证码
     */
    public static final String  send_code = "wkclient/member/send";

    /**
     *  找回支付密码短信验证码
     */
    public static final String  agentSendCode = "wkclient/agent/sendCode";

    /**
     * Its name differs from upLevel further down only by one capital letter, yet it points to
     * Message_Handling/send, not charge/upLevel.
     */
    public static final String  uplevel = "wkclient/Message_Handling/send";

    /**
     * 找回密码
     */
    public static final String find_login_pwd_1 = "wkclient/member/retrievePassword";
    /**
     * Shares the retrieve-password comment with find_login_pwd_1 but targets upPassword instead of
     * retrievePassword.
     */
    public static final String find_login_pwd_2 = "wkclient/member/upPassword";

    /**
     * 修改登录密码
     */
    public static final String updateLoginPassword = "wkclient/password_manage/updateLoginPassword";

    /**
     * 修改支付密码
     */
    public static final String updatePayPassword = "wkclient/password_manage/updatePayPassword";

    /**
     * Sits under password_manage like the update paths above, while agentSendCode for the pay
     * password code sits under agent.
     */
    public static final String setPayPassword = "wkclient/password_manage/setPayPassword";
    /**
     * Shares the password_manage prefix with setPayPassword.
     */
    public static final String retrievePayPassword = "wkclient/password_manage/retrievePayPassword";

    /**
     * 公告列表
     */
    public static final String  newsList = "wkclient/news/lists";

    /**
     * 新闻内容
     */

    public static final String  newsDetail = "wkclient/news/view";

    /**
     * 消息列表
     */
    public static final String  messageList = "wkclient/message/lists";


    /**
     * 阅读数
     */
    public static final String  browseNumber = "wkclient/news/browseNumber";

    /**
     * Belongs to the wkclient/product group and has no comment of its own.
     */
    public static final String productShopingCarousel="wkclient/product/shopingCarousel";


    /**
     * 商品分类
     */
    public static final String  getProductCategory = "wkclient/product/getProductCategory";
    /**
     * 商品列表
     */
    public static final String  productList = "wkclient/product/lists";

    /**
     * 消费类商家列表
     */
    public static final String  productMerchant_products = "wkclient/product/merchant_products";

    /**
     * 商品评论
     */
    public static final String  getcommentlist = "wkclient/review/getcommentlist";

    /**
     * 商品推荐
     */

    public static final String productRecommendLists = "wkclient/product/recommendLists";

    /**
     * 推荐优惠
     */

    public static final String productDiscountLists= "wkclient/product/discountLists";

    /**
     * Lives under member_basics, the same prefix used by memberBasicDetail and uploadPic.
     */
    public static final String getCompanyAccount = "wkclient/member_basics/getCompanyAccount";

    /**
     * 商品购物车
     */
    //加入购物车
    public static final String cartAdd = "wkclient/cart/add";
    //购物车列表
    public static final String cartList = "wkclient/cart/lists";
    //清空购物车
    public static final String cartClear = "wkclient/cart/clear";
    //移除购物车
    public static final String cartDelete = "wkclient/cart/delete";
    //修改购物车产品数量
    public static final String cartEdit = "wkclient/cart/edit";
    /**
     * Same path as cartEdit just above; the two constants are independent copies of one value.
     */
    public static final String cart_edit = "wkclient/cart/edit";
    //全选
    public static final String cart_all_selected="wkclient/cart/all_selected";
    //单品赛选
    public static final String product_selected="wkclient/cart/product_selected";

    //商家单选
    public static final String  merchant_selected= "wkclient/cart/merchant_selected";
    
    /**
     * Is a separate path from getProductCategory and getBusinessCategoryLists, though all three
     * sit under wkclient/product.
     */
    public static final String productGetCategoryLists="wkclient/product/getCategoryLists";
    /**
     * 红点列表
     */
    public static final String redPointList="wkclient/redIntegral/detail";
    /**
     * 红积分转购物积分
     */
    public static final String  redScoreToShoppingScore = "wkclient/redIntegral/shopping";

    /**
     * 转账
     */
    public static final String  transferShoppingScore = "wkclient/shopping_integral/transfer";
    /**
     * Red-point transfer lives under redIntegral, while the shopping transfer above lives under
     * shopping_integral.
     */
    public static final String  transferRedScore = "wkclient/redIntegral/transfer";
    /**
     * Uses the member prefix rather than one of the integral prefixes.
     */
    public static final String  changeShoppingScore = "wkclient/member/changeShoppingScore";

    /**
     * 返积分列表
     */
    public static final String  shoppingList = "wkclient/shopping_integral/detail";

    /**
     * 会员基础资料
     */
    public static final String  memberBasicDetail = "wkclient/member_basics/view";
    //编辑个人资料
    public static final String  memberBasiceEdit = "wkclient/member_basics/edit";
    /**
     * 支付宝微信绑定
     */
    public static final String  memberAuthentication = "wkclient/member_basics/memberAuthentication";
    /**
     * 会员分享列表
     */
    public static final String  memberShareList = "wkclient/member/shareList";
    //绑定银行卡
    public static final String  addBank = "wkclient/bank/add";
    /**
     * Lists bound cards under bank, whereas bankNameLists uses bank/bankLists with a lowercase l.
     */
    public static final String  bankList = "wkclient/bank/bankList";
    /**
     * Removal counterpart of addBank under the same bank prefix.
     */
    public static final String  deleteBank = "wkclient/bank/delete";
    /**
     * Sits under merchant despite its member name; AgentIntegral further down uses Agent/integral.
     */
    public static final String  memberIntegral="wkclient/merchant/integral";
    /**
     * Starts the agent block that runs through agentUpdatePayPassward.
     */
    public static final String  agentlists="wkclient/agent/lists";
    public static final String  agentview="wkclient/agent/view";
    public static final String  cardView="wkclient/agent/cardView";
    public static final String  agentUpdatePayPassward="wkclient/agent/updatePayPassward";

    /**
     * 常规充值
     */
    public static final String  preList= "wkclient/charge/preList";
    /**
     * Shares the charge prefix with preList.
     */
    public static final String  chargeRegular= "wkclient/charge/regular";
    /**
     * Distinct from uplevel above and from qrUpLevel and qrCodeUpLevel below, which use three
     * other prefixes.
     */
    public static final String  upLevel= "wkclient/charge/upLevel";
    public static final String  charge= "wkclient/charge/charge";
    public static final String  chargeList= "wkclient/charge/lists";

    /**
     * Starts the cash_account_record paths that reappear in the transfer block further down.
     */
    public static final String  cashRecord= "wkclient/cash_account_record/lists";
    /**
     * The only online_order path here that updates order details.
     */
    public static final String  online_orderUpdateInfo= "wkclient/online_order/updateInfo";


    /**
     * Both score paths share the wkclient/score prefix with the withdrawal paths below.
     */
    public static final String  agentBonusList = "wkclient/score/agentBonusList";
    public static final String  scoreDetail = "wkclient/score/detail";

    /**
     * 银行卡列表
     */
    public static final String  bankNameLists = "wkclient/bank/bankLists";
    /**
     * 提现
     */

    public static final String  withdrawCash = "wkclient/withdraw_cash/withdraw";

    /**
     * 商家提现
     *
     */
    public static final String  merchantWithdraw = "wkclient/score/merchantWithdraw";
    /**
     * User withdrawal shares score with merchantWithdraw, while withdrawCash uses withdraw_cash.
     */
    public static final String  userWithdraw = "wkclient/score/userWithdraw";
    /**
     * A merchant withdrawal list distinct from withdrawCashList under withdraw_cash.
     */
    public static final String  merchantWithdrawCashList = "wkclient/merchant/withdrawCashLists";

    /**
     * 提现记录
     */
    public static final String  withdrawCashList = "wkclient/withdraw_cash/lists";
    //提现申请
    public static final String  merchantMoneyWithdraw= "wkclient/merchant/withdraw";
    /**
     * Pairs with messageUnread under the same message prefix as messageList.
     */
    public static final String  messageAllRead= "wkclient/message/allRead";
    public static final String  messageUnread= "wkclient/message/unread";
    
    /*
    * 上传文件
    * */

    public static final String  uploadPic= "wkclient/member_basics/uploadPic";


    /**
     * Sits under news, unlike uploadPic which uses member_basics.
     */
    public static final String  verifyPic= "wkclient/news/verifyPic";

    /*
    * 在线商城线下订单
    * */

    public static final String  online_scorePay= "wkclient/online_order/scorePay";
    /**
     * Same path as online_scorePay just above and orderScorePay further down; three constants
     * carry one value.
     */
    public static final String  online_orderScorePay= "wkclient/online_order/scorePay";
    /*
    * 商城订单详情
    * */

    public static final String  online_orderView= "wkclient/online_order/view";
    /*
    * 商城订单支付
    * */

    public static final String  pingPay= "wkclient/online_order/pingPay";
    /**
     * Uses online_order, while orderRedScorePay further down uses the order prefix.
     */
    public static final String  red_scorePay= "wkclient/online_order/redScorePay";
    /*
    * 订单申请售后
    * */

    public static final String  online_returnApplyOnlineReturn= "wkclient/online_return/applyOnlineReturn";

    /**
     * Shares online_return with the apply path above.
     */
    public static final String  online_returnLists= "wkclient/online_return/lists";
    /*
    * 添加商城订单
    * */
    public static final String  online_orderCreate= "wkclient/online_order/create";
    /**
     * Separate from online_orderList below, though both use the online_order prefix.
     */
    public static final String  online_orderStatusCount= "wkclient/online_order/status_count";
    /*
    * 商城订单列表
    * */
    public static final String  online_orderList= "wkclient/online_order/lists";
    /*
    * 红点转给团队价
    * */
    public static final String  redintegral_shopping_transfer_member_shopping= "wkclient/merchant_redintegral/merchant_transfer_shopping";
    /*
    * 团队积分转让消费币
    * */
    public static final String  shopping_transfer_member_shopping= "wkclient/merchant_redintegral/shopping_transfer_member_shopping";
    /**
     * Starts the manager_redintegral paths, mirroring the merchant_redintegral ones around it.
     */
    public static final String  redintegral_manager_transfer_shopping= "wkclient/manager_redintegral/manager_transfer_shopping";
    public static final String  redintegralManager_transfer_member_shopping= "wkclient/manager_redintegral/manager_transfer_member_shopping";
    public static final String  redintegralManager_shopping_transfer_member_shopping= "wkclient/manager_redintegral/manager_shopping_transfer_member_shopping";
    /**
     * Shares merchant_redintegral with the two merchant transfers above.
     */
    public static final String  merchant_transfer_member_shopping= "wkclient/merchant_redintegral/merchant_transfer_member_shopping";


    /*
    *等待返回列表
    * */


    public static final String  WaitingReturnRed= "wkclient/Redintegral/WaitingReturnRed";


    /*
   *白积分明细
   * */
    public static final String  white_detail_merchant_detail= "wkclient/white_detail/merchant_detail";

    /*
    *白分查询
    * */


    public static final String  whitePointList= "wkclient/white_detail/detail";
    /**
     * The agent variants below pair with merchant variants under the same prefixes.
     */
    public static final String  white_detail_agent_detail= "wkclient/white_detail/agent_detail";
    public static final String  shopping_integral_agent_detail= "wkclient/shopping_integral/agent_detail";
    /**
     * Differs from merchant_detail two lines down only by a capital D, yet targets
     * shopping_integral instead of Redintegral.
     */
    public static final String  merchant_Detail= "wkclient/shopping_integral/merchant_detail";
    public static final String  redintegralAgent_detail= "wkclient/Redintegral/agent_detail";
    /**
     * Pick between this and merchant_Detail by the path each holds, not by the name.
     */
    public static final String  merchant_detail= "wkclient/Redintegral/merchant_detail";


    /**
     * Ad images sit under merchant, not under news or product.
     */
    public static final String  adPicture= "wkclient/merchant/adPicture";

    /**
     * Uses cash_account_record; qrCodeUpLevel further down uses member.
     */
    public static final String  qrUpLevel= "wkclient/cash_account_record/qrUpLevel";
    /**
     * Sits under score, unlike agentlists which uses agent.
     */
    public static final String  agentList= "wkclient/score/agentList";


    /**
     * The creation paths spell Member with a capital M, unlike the lowercase member prefix
     * elsewhere.
     */
    public static final String  creationRedDetail= "wkclient/Member/creationRedDetail";
    public static final String  creationScoreintoMember= "wkclient/Member/creationScoreintoMember";
    public static final String  creationWhiteDetail= "wkclient/Member/creationWhiteDetail";
    public static final String  creationContributionDetail= "wkclient/Member/creationContributionDetail";
    public static final String  creationScoreInfo= "wkclient/Member/creationScoreInfo";

    /**
     * Uses Agent with a capital A, unlike the lowercase agent paths above.
     */
    public static final String  AgentIntegral= "wkclient/Agent/integral";
    public static final String  shopping= "wkclient/cash_account_record/shopping";
    /**
     * Starts the score and account conversion paths continued further down.
     */
    public static final String  agentScoreToShoppingScore= "wkclient/cash_account_record/agentScoreToShoppingScore";







    /**
     * Sits under member, beside qrUpLevel's cash_account_record path.
     */
    public static final String  qrCodeUpLevel= "wkclient/member/qrCodeUpLevel";



    /**
     * The only path under the explain prefix.
     */
    public static final String  explainItem= "wkclient/explain/item";


    /**
     * Conversion paths to and from the cash account share cash_account_record.
     */
    public static final String  agentScoreToCashAccount= "wkclient/cash_account_record/agentScoreToCashAccount";
    public static final String  cashAccountToShoppingScore= "wkclient/cash_account_record/cashAccountToShoppingScore";
    public static final String  cashAccountToPreOrderAccount= "wkclient/cash_account_record/cashAccountToPreOrderAccount";
    public static final String  amountScoreToCashAccount= "wkclient/cash_account_record/amountScoreToCashAccount";
    public static final String  amountScoreToShoppingScore= "wkclient/cash_account_record/amountScoreToShoppingScore";
    /**
     * Moves to member_pre_order_recharge_record, unlike its neighbours.
     */
    public static final String  amountScoreToPreOrderAccount= "wkclient/member_pre_order_recharge_record/amountScoreToPreOrderAccount";


    /**
     * Uses the same pre-order prefix as amountScoreToPreOrderAccount.
     */
    public static final String  agentScorePreOrderAccount= "wkclient/member_pre_order_recharge_record/agentScorePreOrderAccount";

    /**
     * Member search sits under member_basics.
     */
    public static final String  searchMember= "wkclient/member_basics/searchMember";
    public static final String  packets= "wkclient/review/packets";
    public static final String  merchart_business_review= "wkclient/merchant/merchart_business_review";
    public static final String  reviewComment= "wkclient/review/comment";
    /**
     * Uses online_order like online_scorePay, while scorePay a few lines down uses order.
     */
    public static final String  orderScorePay= "wkclient/online_order/scorePay";
    public static final String  orderList= "wkclient/order/lists";
    public static final String  orderRedScorePay= "wkclient/order/redScorePay";
    public static final String  orderpingPay= "wkclient/order/pingPay";
    /**
     * Targets order/scorePay, distinct from orderScorePay above.
     */
    public static final String  scorePay= "wkclient/order/scorePay";
    public static final String  businessComment = "wkclient/order/businesscomment";

    /**
     * Pairs with businessComment under the order prefix.
     */
    public static final String  business_packets= "wkclient/order/businesspackets";



    /**
     * Uses agent, while agentScoreToCashAccount above uses cash_account_record.
     */
    public static final String  agentCompanyScoreToCashAccount = "wkclient/agent/agentScoreToCashAccount";
    public static final String  merchantOrderLists  = "wkclient/merchant/orderLists";
    /**
     * Same path as online_orderList above.
     */
    public static final String  merchantOrderOnlineLists  = "wkclient/online_order/lists";



    /**
     * Address paths share the member_address prefix.
     */
    public static final String  memberAddressList  = "wkclient/member_address/lists";
    public static final String  memberAddressAdd  = "wkclient/member_address/add";
    public static final String  memberAddressDefault  = "wkclient/member_address/default_address";
    public static final String  memberAddressEdit  = "wkclient/member_address/edit";
    public static final String  memberAddressDelete  ="wkclient/member_address/delete";


    /**
     * Differs from merchantBankAdd below only by the capital M in Merchant.
     */
    public static final String  bankAdd  = "wkclient/merchant/bankAdd";
    /**
     * The only path under statistic.
     */
    public static final String  score  ="wkclient/statistic/score";
    /**
     * Member QR code uses member; createQRCode below uses merchant.
     */
    public static final String  createMemberQRCode ="wkclient/member/createQRCode";
    public static final String  createQRCode ="wkclient/merchant/createQRCode";
    public static final String  cityDistrictLists ="wkclient/area/cityDistrictLists";
    /**
     * Shares the member prefix with applyamountmax and applyenterprise, while memberAmountMax uses
     * online_order.
     */
    public static final String  getmemberamountmax  =  "wkclient/member/getmemberamountmax" ;
    public static final String  applyamountmax =  "wkclient/member/applyamountmax" ;
    public static final String  applyenterprise =  "wkclient/member/applyenterprise" ;
    /**
     * Uses online_order, unlike getmemberamountmax under member.
     */
    public static final String  memberAmountMax =  "wkclient/online_order/getMemberAmountMax" ;
    public static final String  getBusinessCategoryLists  = "wkclient/product/getBusinessCategoryLists";
    public static final String  bindingYunAccount = "wkclient/member_basics/bindingYunAccount";
    public static final String  merchantBasicInfo =     "wkclient/merchant/basicInfo";
    public static final String  merchantBankList =     "wkclient/merchant/merchantBankList";
    /**
     * Merchant image and bank paths here spell Merchant with a capital M.
     */
    public static final String merchantUploadImage = "wkclient/Merchant/uploadImage";
    public static final String merChantRemoveImage = "wkclient/Merchant/removeImage"; //删除商家商户图片
    public static final String merchantBankAdd = "wkclient/Merchant/bankAdd"; //新增商家商户
    public static final String merchantBankRemove = "wkclient/Merchant/bankDelete"; //删除商家商户
    /**
     * Merchant counterpart of bindingYunAccount, which uses member_basics.
     */
    public static final String merchantbindingYunAccount ="wkclient/merchant/bindingYunAccount" ;
    public static final String merchantBankEdit = "wkclient/merchant/bankEdit";
    public static final String otherInfoEdit = "wkclient/merchant/otherInfoEdit"; //其他设置
    public static final String memberOfflineOransferApply = "wkclient/member_basics/memberOfflineOransferApply";
    /**
     * Shares member_basics with the apply path above.
     */
    public static final String emberOfflineTransferApplylists = "wkclient/member_basics/emberOfflineTransferApplylists";
    public static final String productpay = "wkclient/mall/productpay";
    public static final String memberVersion = "wkclient/member/version";
    public static final String merchantScoreList = "wkclient/member_basics/merchantScoreList";
    /**
     * Shares member_basics with merchantScoreList.
     */
    public static final String  merchantScore= "wkclient/member_basics/merchantScore";
}
