/*
 * Holds a list of articles, each with an id, title, date, view count and a pinyin field that is
 * filled locally.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 资讯列表。
 */
public class ForumListModel {
    /**
     * Null if unfilled and returned as-is.
     */
    private List<ForumListData> list;

    public List<ForumListData> getList() {
        return list;
    }

    /**
     * 一篇资讯；titlePinyin 由本地填写，供搜索用。
     */
    public class ForumListData {
        /**
         * The view count is text, so sorting by it needs parsing. titlePinyin stays null until
         * setTitlePinyin is called.
         */
        private String id, title, date_added, browse_number, titlePinyin;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getBrowse_number() {
            return browse_number;
        }

        public String getTitlePinyin() {
            return titlePinyin;
        }

        public void setTitlePinyin(String titlePinyin) {
            this.titlePinyin = titlePinyin;
        }
    }
}
