package android.pot.com.wukong.model;

/**
 * Code may rely on the declaration order of these constants through ordinal() or values(), so add
 * new constants at the end. Inserting one in the middle shifts the position of every constant
 * after it.
 */
public enum PointType {
    /**消费积分*/
    SPEND_POINT,
    /**返现积分*/
    RETURN_POINT,
    /**充值消费积分*/
    RECHARGE  ,
    /**消费积分代理*/
    DAILI,
    /**充值消费积分-提现*/
    CASH,
    /**充值消费积分-预充值单*/
    PRE_RECHARGE,
    /**会员-我的推荐 */
    AGENT_COMPANY,
    /**店铺信息管理*/
    SHOP_MANAGER,
    /**店铺-预充值单*/
    PRE_RECHARGE_IN,
    /**店铺-订单列表*/
    SHOP_ORDER_LIST,
    /**线下扫码*/
    OFFLINE_RECHARGE,
    /**积分 商城-会员*/
    SHOPPING_POINT_MANAGER,
    /**会员-白积分*/
    WHITE_POINT,
    /**会员-红积分 */
    RED_POINT,
    /**会员-消费积分 */
    SHOPPING_POINT,
    /**店铺-白积分 */
    SHOP_WHITE_POINT,
    /**店铺-红积分*/
    SHOP_RED_POINT,
    /**店铺-消费积分 */
    SHOP_SHOPPING_POINT,
    /**代理会员-红积分 */
    AGENT_RED_POINT,
    /**代理会员-白积分 */
    AGENT_WHITE_POINT,
    /**代理会员-消费积分 */
    AGENT_SHOPPING_POINT,
    /**会员-原始红卷积分*/
    ORIGINAL_RED_POINT,
    /**
     * This constant has no description of its own. Its name pairs it with ORIGINAL_RED_POINT.
     */
    ORIGINAL_WHITE_POINT,
    /**会员-积分贡献*/
    CONTRIBUTION_POINT
}
