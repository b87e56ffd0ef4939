/*
 * Models user_rank: Gson fills msgcode and one ObjectBean holding rankList, a list of RankListBean
 * rows, and me, a single MeBean. MeBean repeats the row fields and adds isExpert and rank, and it
 * is a separate class rather than a subtype. All values are Strings.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Ranking (user_rank) parsed by Gson: msgcode and object {rankList, me}.
 */
public class RankM {

    private String msgcode;
    /**
     * This is null when the JSON has no object, and both rankList and me are reached only through
     * it.
     */
    private ObjectBean object;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    public static class ObjectBean {

        /**
         * This is null rather than empty when absent, and the getter hands out this list itself.
         * RankListBean has no rank field, so the only ordering the rows carry is their order in
         * this list.
         */
        private List<RankListBean> rankList;
        /**
         * A single object, not a list entry. It is null if the JSON lacks me, so reading its
         * fields needs a check.
         */
        private MeBean me;

        public List<RankListBean> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListBean> rankList) {
            this.rankList = rankList;
        }

        public MeBean getMe() {
            return me;
        }

        public void setMe(MeBean me) {
            this.me = me;
        }

        public static class RankListBean {

            /**
             * liveness is text, so ordering or summing by it needs parsing. A plain string sort
             * would put "10" before "9".
             */
            private String liveness;
            private String nickName;
            private String typeName;
            private String userhead;

            public String getLiveness() {
                return liveness;
            }

            public void setLiveness(String liveness) {
                this.liveness = liveness;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }
        }

        /**
         * Shares liveness, nickName, typeName and userhead with RankListBean but does not extend
         * it, so a MeBean cannot be added to rankList.
         */
        public static class MeBean {

            private String isExpert;
            private String liveness;
            private String nickName;
            /**
             * rank is a String; parse it before any arithmetic, and expect a throw on null or
             * non-numeric values.
             */
            private String rank;
            private String typeName;
            private String userhead;

            public String getIsExpert() {
                return isExpert;
            }

            public void setIsExpert(String isExpert) {
                this.isExpert = isExpert;
            }

            public String getLiveness() {
                return liveness;
            }

            public void setLiveness(String liveness) {
                this.liveness = liveness;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getUserhead() {
                return userhead;
            }

            public void setUserhead(String userhead) {
                this.userhead = userhead;
            }
        }
    }
}
