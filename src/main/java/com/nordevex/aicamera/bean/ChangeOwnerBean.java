package com.nordevex.aicamera.bean;

/**
 * @描述: 人员切换
 */
public class ChangeOwnerBean {
}
