/*
 * Groups four benefit descriptions. Member holds condition, award, recommend and limit text, and
 * Share adds special_award. Enterprise and Company extend Share without adding anything, so all
 * three have the same five fields.
 */
package android.pot.com.wukong.model;

/**
 * 各会员等级的权益说明。
 */
public class MemberBenefitInfo {
    /**
     * Each of the four parts stays null if not filled. All nested classes are non-static, so each
     * instance is bound to an enclosing MemberBenefitInfo.
     */
    private Member member;
    private Share share;
    private Enterprise enterprise;
    private Company company;

    public Member getMember() {
        return member;
    }

    public Share getShare() {
        return share;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public Company getCompany() {
        return company;
    }

    /**
     * 普通会员的权益。
     */
    public class Member {
        private String condition, award, recommend, limit;

        public String getCondition() {
            return condition;
        }

        public String getAward() {
            return award;
        }

        public String getRecommend() {
            return recommend;
        }

        public String getLimit() {
            return limit;
        }
    }

    /**
     * 带特别奖励的权益。
     */
    public class Share extends Member {
        /**
         * The single field Share adds over Member. Enterprise and Company inherit it.
         */
        private String special_award;

        public String getSpecial_award() {
            return special_award;
        }
    }

    /**
     * 企业会员的权益。
     */
    public class Enterprise extends Share {
    }

    /**
     * 公司会员的权益。
     */
    public class Company extends Share {
    }
}
