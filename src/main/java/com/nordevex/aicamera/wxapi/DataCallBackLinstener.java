/*
 * Single-method callback that hands one result of type T to the caller.
 */
package com.nordevex.aicamera.wxapi;

public interface DataCallBackLinstener<T> {
    void onData(T data);
}
