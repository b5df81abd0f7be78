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

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageListData> getList() {
        return list;
    }

    public void setList(List<MessageListData> list) {
        this.list = list;
    }

    /**
     * 一条消息。
     */
    public class MessageListData {
        private String content, created;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }
    }
}
