package com.nordevex.aicamera.bean;

/**
 * Parse target for the pore drawText; callers only check it for null.
 */
public class CategoryBean {

}
