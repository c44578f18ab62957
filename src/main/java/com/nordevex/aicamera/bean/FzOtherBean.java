/*
 * Holds four string values, one per face region: chin, forehead, left cheek and right cheek, each
 * with a plain getter and setter.
 */
package com.nordevex.aicamera.bean;

public class FzOtherBean {
    private String chin;
    private String forehead;
    /**
     * The snake_case names appear in the accessors too, so getLeft_cheek and setLeft_cheek must
     * change with any rename.
     */
    private String left_cheek;
    private String right_cheek;

    public String getChin() {
        return chin;
    }

    public void setChin(String chin) {
        this.chin = chin;
    }

    public String getForehead() {
        return forehead;
    }

    public void setForehead(String forehead) {
        this.forehead = forehead;
    }

    public String getLeft_cheek() {
        return left_cheek;
    }

    public void setLeft_cheek(String left_cheek) {
        this.left_cheek = left_cheek;
    }

    public String getRight_cheek() {
        return right_cheek;
    }

    public void setRight_cheek(String right_cheek) {
        this.right_cheek = right_cheek;
    }
}
