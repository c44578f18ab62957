/*
 * Declares an empty class with no fields or methods.
 */
package com.nordevex.aicamera.bean;

public class HyqBean {

}
