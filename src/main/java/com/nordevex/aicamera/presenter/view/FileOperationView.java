/*
 * Callbacks reporting a file operation's result, error or progress, each tagged by its request
 * code.
 */
package com.nordevex.aicamera.presenter.view;

public interface FileOperationView {
    void FileOperationSuccess(Object obj, int what);
    void FileOperationError(String msg, int what);
    void FileOperationProgress(float currentSize, int what);

}
