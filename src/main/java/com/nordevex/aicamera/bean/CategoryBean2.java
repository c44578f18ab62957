package com.nordevex.aicamera.bean;

/**
 * Parse target for the blackhead drawText; callers only check it for null.
 */
public class CategoryBean2 {

}
