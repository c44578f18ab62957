/*
 * Supplies EventBus with precomputed subscriber metadata: a static block fills a class-keyed map
 * with each subscriber's handler method names, event types and thread modes, and getSubscriberInfo
 * answers lookups from that map.
 */
package com.nordevex.aicamera;

import com.nordevex.aicamera.mui.bean.CfjContentMessage;
import com.nordevex.aicamera.other.EventBusManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
  /**
   * Filled once in the static initializer and only read afterwards; keyed by the exact subscriber
   * class.
   */
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // The true flag tells EventBus to also check superclasses; entries given no ThreadMode use the
    // library's default posting thread.
    putIndex(new SimpleSubscriberInfo(com.nordevex.aicamera.mui.activity.JiancexiangqingActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", CfjContentMessage.class),
    }));

    putIndex(new SimpleSubscriberInfo(com.nordevex.aicamera.mui.activity.CamerRecordActivity.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", CfjContentMessage.class),
    }));

    // EventBusManager handles events of its own type, delivered on the Android main thread.
    putIndex(new SimpleSubscriberInfo(com.nordevex.aicamera.other.EventBusManager.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEventBus", EventBusManager.class, ThreadMode.MAIN),
    }));

  }

  private static void putIndex(SubscriberInfo info) {
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
