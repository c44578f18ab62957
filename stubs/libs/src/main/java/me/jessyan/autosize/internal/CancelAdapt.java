package me.jessyan.autosize.internal;

/** Stand-in for AndroidAutoSize (me.jessyan.autosize) CancelAdapt: marks an Activity that keeps its own sizes. */
public interface CancelAdapt {
}
