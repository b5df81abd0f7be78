package android.pot.com.wukong.model;

import java.util.List;

/**
 * 商家评价的一页。
 */
public class EvaluateModel {
    private int count;
    private List<EvaluateData> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<EvaluateData> getList() {
        return list;
    }

    public void setList(List<EvaluateData> list) {
        this.list = list;
    }

    /**
     * 一条评价；text 和 reply 可能是 URL 编码的。
     */
    public class EvaluateData {
        private String name, date_added, text, member_pic, reply;
        private float rating;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
