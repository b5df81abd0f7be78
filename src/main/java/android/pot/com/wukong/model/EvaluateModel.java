/*
 * Wraps one page of reviews: a total count and a list of entries with reviewer name, date, text,
 * avatar, reply and rating.
 */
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

    public List<EvaluateData> getList() {
        return list;
    }

    /**
     * 一条评价；text 和 reply 可能是 URL 编码的。
     */
    public class EvaluateData {
        /**
         * The date stays plain text and nothing here parses it. Any of these strings stays null if
         * never filled.
         */
        private String name, date_added, text, member_pic, reply;
        /**
         * The float rating is 0.0 on an unfilled entry, so a real 0 can't be told apart from a
         * missing one.
         */
        private float rating;

        public String getName() {
            return name;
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
