package com.nordevex.aicamera.other;

import com.nordevex.aicamera.MyEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Installs the default EventBus with the generated subscriber index (MyEventBusIndex), which
 * lists this class's handler too.
 */
public final class EventBusManager {

    public static void init() {
        try {
            EventBus.builder().ignoreGeneratedIndex(false).addIndex(new MyEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // already installed: the default bus lives as long as the process
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusManager manager) {}
}
