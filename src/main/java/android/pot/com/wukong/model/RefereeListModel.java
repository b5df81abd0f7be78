/*
 * Holds one referral summary: three reward totals kept as text, three int counts, and a list of
 * referred-member records of the nested RefereeListData type. It is a plain mutable bean, and
 * every field is read and written only through its matching getter and setter. No method computes,
 * validates or cross-checks anything. Unset String fields stay null and unset int fields stay 0,
 * so a caller cannot tell a missing count from a real zero. Field and accessor names keep their
 * snake_case, so renaming one changes the property name that any name-based mapper sees.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * Nothing here keeps count equal to level1_count plus level2_count, or equal to the size of list.
 * Each value is stored exactly as given, so figures shown side by side can disagree if the values
 * passed in do.
 */
public class RefereeListModel {

    /**
     * 推荐获得的红积分总金额
     */
    private String recommended_rewards_total;
    /**
     * 推荐获得的店铺抽成金额
     */
    private String agent_recommended_rewards_total;
    /**
     * 推荐总店铺的总抽成金额
     */
    private String share_rewards_total;
    /**
     * 二级推荐总数
     */
    private int level2_count;
    /**
     * 一级推荐总数
     */
    private int level1_count;
    /**
     * 总推荐数
     */
    private int count;

    /**
     * Null until setList is called, because the class never creates an empty list itself. Readers
     * must handle null as well as an empty list.
     */
    private List<RefereeListData> list;


    /**
     * The reward totals are returned as the raw String that was stored, and nothing here parses
     * them. A caller doing arithmetic must handle null and text that is not a number.
     */
    public String getRecommended_rewards_total() {
        return recommended_rewards_total;
    }

    public void setRecommended_rewards_total(String recommended_rewards_total) {
        this.recommended_rewards_total = recommended_rewards_total;
    }

    public String getAgent_recommended_rewards_total() {
        return agent_recommended_rewards_total;
    }

    public void setAgent_recommended_rewards_total(String agent_recommended_rewards_total) {
        this.agent_recommended_rewards_total = agent_recommended_rewards_total;
    }

    public String getShare_rewards_total() {
        return share_rewards_total;
    }

    public void setShare_rewards_total(String share_rewards_total) {
        this.share_rewards_total = share_rewards_total;
    }

    public int getLevel2_count() {
        return level2_count;
    }

    public void setLevel2_count(int level2_count) {
        this.level2_count = level2_count;
    }

    public int getLevel1_count() {
        return level1_count;
    }

    public void setLevel1_count(int level1_count) {
        this.level1_count = level1_count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the same List object that was passed to setList, not a copy. Adding or removing
     * items through the returned list changes this model's contents for every holder of it.
     */
    public List<RefereeListData> getList() {
        return list;
    }

    /**
     * Stores the given reference as is. Passing null clears the list, and a later getList then
     * returns null.
     */
    public void setList(List<RefereeListData> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so each instance carries a hidden reference to an
     * enclosing RefereeListModel. It can only be created through such an instance, for example
     * outer.new RefereeListData().
     */
    public class RefereeListData {
        /**
         * id, status, level and level_expire are primitive ints, so a record built without them
         * reads 0 rather than null.
         */
        private int id;
        private String name;
        private String real_name;
        private String mobile;
        private String email;
        private int status;
        private int level;
        private int level_expire;
        /**
         * The identifiers, scores, balances and flags from here on are all kept as Strings, even
         * where the name suggests a number or a yes/no value. is_agent and is_shareholder must be
         * compared as text rather than used as booleans.
         */
        private String share_member_id;
        private String amount_score;
        private String shopping_score;
        private String cash_account;
        private String agent_share_bonus;
        private String full_back_score;
        private String created;
        /**
         * Kept as one String that nothing here splits or parses. Any length taken from it is
         * computed by the caller, who must also handle null.
         */
        private String sub_member_ids;//团队人数，要取数组长度
        private String amount_max;
        private String yun_account;
        private String yun_account_status;
        private String id_card;
        private String pic;
        private String sex;
        private String birthday;
        private String is_agent;
        private String is_shareholder;
        private String ygb_member_id;
        private String ygb_member_status;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevel_expire() {
            return level_expire;
        }

        public void setLevel_expire(int level_expire) {
            this.level_expire = level_expire;
        }

        public String getShare_member_id() {
            return share_member_id;
        }

        public void setShare_member_id(String share_member_id) {
            this.share_member_id = share_member_id;
        }

        public String getAmount_score() {
            return amount_score;
        }

        public void setAmount_score(String amount_score) {
            this.amount_score = amount_score;
        }

        public String getShopping_score() {
            return shopping_score;
        }

        public void setShopping_score(String shopping_score) {
            this.shopping_score = shopping_score;
        }

        public String getCash_account() {
            return cash_account;
        }

        public void setCash_account(String cash_account) {
            this.cash_account = cash_account;
        }

        public String getAgent_share_bonus() {
            return agent_share_bonus;
        }

        public void setAgent_share_bonus(String agent_share_bonus) {
            this.agent_share_bonus = agent_share_bonus;
        }

        public String getFull_back_score() {
            return full_back_score;
        }

        public void setFull_back_score(String full_back_score) {
            this.full_back_score = full_back_score;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getSub_member_ids() {
            return sub_member_ids;
        }

        public void setSub_member_ids(String sub_member_ids) {
            this.sub_member_ids = sub_member_ids;
        }

        public String getAmount_max() {
            return amount_max;
        }

        public void setAmount_max(String amount_max) {
            this.amount_max = amount_max;
        }

        public String getYun_account() {
            return yun_account;
        }

        public void setYun_account(String yun_account) {
            this.yun_account = yun_account;
        }

        public String getYun_account_status() {
            return yun_account_status;
        }

        public void setYun_account_status(String yun_account_status) {
            this.yun_account_status = yun_account_status;
        }

        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getIs_agent() {
            return is_agent;
        }

        public void setIs_agent(String is_agent) {
            this.is_agent = is_agent;
        }

        public String getIs_shareholder() {
            return is_shareholder;
        }

        public void setIs_shareholder(String is_shareholder) {
            this.is_shareholder = is_shareholder;
        }

        public String getYgb_member_id() {
            return ygb_member_id;
        }

        public void setYgb_member_id(String ygb_member_id) {
            this.ygb_member_id = ygb_member_id;
        }

        public String getYgb_member_status() {
            return ygb_member_status;
        }

        public void setYgb_member_status(String ygb_member_status) {
            this.ygb_member_status = ygb_member_status;
        }
    }
}
