package com.nordevex.aicamera.service;

/**
 * 个推的服务，负责个推sdk工作
 */
public class PushService extends com.igexin.sdk.PushService {
}
