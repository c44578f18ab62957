/*
 * Two levels of the login reply: the top holds the token and a profile-completion flag, and
 * UserDTO holds the profile. UserDTO has setters for the fields a user can edit, so a stored copy
 * can be changed in place.
 */
package com.nordevex.aicamera.bean;

/**
 * Login reply: the token, the signed-in user and whether the profile still needs completing. The
 * user part is stored as JSON under "userbean".
 */
public class UserDataBean {
    private String token;
    /**
     * Separate from UserDTO's needComplateInfo; nothing here keeps the two equal.
     */
    private boolean needComplateInfo;
    private UserDTO user;

    public String getToken() {
        return token;
    }

    public boolean isNeedComplateInfo() {
        return needComplateInfo;
    }

    public UserDTO getUser() {
        return user;
    }

    /**
     * Only userId and complateInfo lack setters, so those two keep the values parsed from the
     * reply.
     */
    public static class UserDTO {
        private String userId;
        private String userName;
        private String userPhone;
        /**
         * Full image URL.
         */
        private String userImage;
        /**
         * "男", "女" or "" when not chosen; callers expect it non-null.
         */
        private String sex;
        /**
         * "yyyy-MM".
         */
        private String birthDate;
        /**
         * complateInfo is read-only while needComplateInfo has a setter, so changing one does not
         * change the other.
         */
        private boolean complateInfo;
        private boolean needComplateInfo;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }

        public String getSex() {
            return sex;
        }

        /**
         * Pass "" rather than null for "not chosen", since callers expect a non-null value.
         */
        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthDate() {
            return birthDate;
        }

        /**
         * No format check is made here; pass the same "yyyy-MM" shape the reply uses.
         */
        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public boolean isComplateInfo() {
            return complateInfo;
        }

        public boolean isNeedComplateInfo() {
            return needComplateInfo;
        }

        public void setNeedComplateInfo(boolean needComplateInfo) {
            this.needComplateInfo = needComplateInfo;
        }
    }
}
