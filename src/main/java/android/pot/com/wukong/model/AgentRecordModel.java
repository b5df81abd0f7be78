/*
 * Holds one page of settlement records: a total count and the records on this page. Values are
 * read through getters only. The one setter, setEnd, writes a flag on each record.
 */
package android.pot.com.wukong.model;

import java.util.List;

/**
 * 经销商结算记录的一页：记录总数和本页列表。
 */
public class AgentRecordModel {
    /**
     * The total across all pages, not the size of list.
     */
    private int count;
    private List<AgentRecordData> list;

    public int getCount() {
        return count;
    }

    public List<AgentRecordData> getList() {
        return list;
    }

    /**
     * 一条结算记录；status 为 1 表示转出。
     */
    public class AgentRecordData {
        /**
         * kind is exposed unchanged, with no values interpreted here.
         */
        private int kind, status;
        private String merchant_name, date_added, agent_score;
        /**
         * Defaults to false, and setEnd is its only writer here.
         */
        private boolean isEnd;

        public int getKind() {
            return kind;
        }

        public int getStatus() {
            return status;
        }

        public String getMerchant_name() {
            return merchant_name;
        }

        public String getDate_added() {
            return date_added;
        }

        public String getAgent_score() {
            return agent_score;
        }

        public boolean isEnd() {
            return isEnd;
        }

        public void setEnd(boolean end) {
            isEnd = end;
        }
    }
}
