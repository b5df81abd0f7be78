/*
 * One page of messages: a total count plus entries that each hold content and a creation time as
 * text.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 消息列表的一页。
 */
public class MessageListModel {
    private int count;
    private List<MessageListData> list;

    public int getCount() {
        return count;
    }

    public List<MessageListData> getList() {
        return list;
    }

    /**
     * 一条消息。
     */
    public class MessageListData {
        /**
         * Both are strings with no setters.
         */
        private String content, created;

        public String getContent() {
            return content;
        }

        public String getCreated() {
            return created;
        }
    }
}
