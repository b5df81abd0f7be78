package android.pot.com.wukong.model;

/**
 * 各会员等级的权益说明。
 */
public class MemberBenefitInfo {
    private Member member;
    private Share share;
    private Enterprise enterprise;
    private Company company;

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        this.enterprise = enterprise;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * 普通会员的权益。
     */
    public class Member {
        private String condition, award, recommend, limit;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getAward() {
            return award;
        }

        public void setAward(String award) {
            this.award = award;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }
    }

    /**
     * 带特别奖励的权益。
     */
    public class Share extends Member {
        private String special_award;

        public String getSpecial_award() {
            return special_award;
        }

        public void setSpecial_award(String special_award) {
            this.special_award = special_award;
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
