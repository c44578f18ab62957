/*
 * Customers parsed from the rows key. Each row is read-only except isOwner, whose setter lets the
 * owner marking be changed after parsing.
 */
package com.nordevex.aicamera.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The customers (family members) of the account.
 */
public class UserChangeBean {
    /**
     * The outer bean does not implement Serializable, so only a single RowsBean, not this list
     * holder, can go into a Serializable extra.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One customer. Serializable because a row is passed as the "item" extra.
     */
    public static class RowsBean implements Serializable {
        private String id;
        private String customerName;
        private String customerImage;
        /**
         * "男" or "女".
         */
        private String sex;
        private String birthDate;
        /**
         * 1 marks the account owner.
         */
        private int isOwner;
        /**
         * 1 marks the default customer.
         */
        private int isDefault;
        /**
         * Primitive ints, so both read 0 when the reply omits them.
         */
        private int monthCount;
        private int totalCount;

        public String getId() {
            return id;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerImage() {
            return customerImage;
        }

        public String getSex() {
            return sex;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public int getIsOwner() {
            return isOwner;
        }

        /**
         * Row's only setter; it changes the owner marking locally and leaves isDefault as it was.
         */
        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public int getMonthCount() {
            return monthCount;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
