/*
 * Callback for item clicks and item deletions, each addressed by two position indexes.
 */
package com.nordevex.aicamera.bean;

public interface ItemClickItemListener {
    void setOnItemClickItemListemer(int position, int posiziton2);
    void setOnItemClickDeleteItemListemer(int position, int posiziton2);
}
