package com.nordevex.aicamera.sgj.bean;

/**
 * One device card of the home list. type is "mj", "sgj" or "yhsq"; bd selects the card's action
 * (0 none, 1 records, 2 bound).
 */
public class FacilityBean {
    private String name;
    private String title;
    private String type;
    private int bd;

    public FacilityBean(String name, String title, String type, int bd) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.bd = bd;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getBd() {
        return bd;
    }
}
