package com.soltano.bang.presenter.analytics;

import java.util.Map;

/**
 * 事件统计(不上报, 空实现)
 */
public class EventTracker {

    public static void onEvent(String eventId, Map<String, String> params) {
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
    }

    public static void track(String eventId, Map<String, String> params) {
    }

    public static void umengEvent(String eventId, Map<String, String> params) {
    }

    public static void logEvent(String eventId, Map<String, String> params) {
    }
}
