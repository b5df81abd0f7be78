package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家详情页的评价列表。
 */
public class MainEvaluateModel {
    private List<EvaluateData> list;

    public List<EvaluateData> getList() {
        return list;
    }

    public void setList(List<EvaluateData> list) {
        this.list = list;
    }

    /**
     * 一条评价；text 和 reply 是 URL 编码的。
     */
    public class EvaluateData {
        private String member_name, date_added, text, member_pic, reply;
        private float rating;

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getMember_pic() {
            return member_pic;
        }

        public void setMember_pic(String member_pic) {
            this.member_pic = member_pic;
        }

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }
    }
}
