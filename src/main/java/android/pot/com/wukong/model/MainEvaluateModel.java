/*
 * Holds a list of reviews without a count, each entry giving reviewer name, date, text, avatar,
 * reply and rating.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家详情页的评价列表。
 */
public class MainEvaluateModel {
    /**
     * Unlike EvaluateModel there is no count field, so the list size is the only count available.
     */
    private List<EvaluateData> list;

    public List<EvaluateData> getList() {
        return list;
    }

    /**
     * 一条评价；text 和 reply 是 URL 编码的。
     */
    public class EvaluateData {
        /**
         * The reviewer comes from member_name here, while EvaluateModel.EvaluateData uses name.
         */
        private String member_name, date_added, text, member_pic, reply;
        private float rating;

        public String getMember_name() {
            return member_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getText() {
            return text;
        }

        public String getMember_pic() {
            return member_pic;
        }

        public String getReply() {
            return reply;
        }

        public float getRating() {
            return rating;
        }
    }
}
