package com.nordevex.aicamera.bean;

/**
 * Declares no fields or methods; used only as the element type token for MGsonUtils.GsonToList.
 */
public class MKDrawTextBean {

}
