package android.pot.com.wukong.model;

import java.util.List;

/**
 * 资讯列表。
 */
public class ForumListModel {
    private List<ForumListData> list;

    public List<ForumListData> getList() {
        return list;
    }

    public void setList(List<ForumListData> list) {
        this.list = list;
    }

    /**
     * 一篇资讯；titlePinyin 由本地填写，供搜索用。
     */
    public class ForumListData {
        private String id, title, date_added, browse_number, titlePinyin;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate_added() {
            return date_added;
        }

        public void setDate_added(String date_added) {
            this.date_added = date_added;
        }

        public String getBrowse_number() {
            return browse_number;
        }

        public void setBrowse_number(String browse_number) {
            this.browse_number = browse_number;
        }

        public String getTitlePinyin() {
            return titlePinyin;
        }

        public void setTitlePinyin(String titlePinyin) {
            this.titlePinyin = titlePinyin;
        }
    }
}
