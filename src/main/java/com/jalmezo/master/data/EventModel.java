/*
 * Mutable holder for one event, shared by both reporters. The one-argument constructor prepares
 * extraParams for EventReporter, the two-argument one sets params for AnalyticsReporter, and
 * fromJson fills the no-argument form field by field.
 */
package com.jalmezo.master.data;

import java.util.HashMap;
import java.util.Map;

public class EventModel {
  public   String event;   // 事件名
  public   Map<String, Object> extraParams; // 扩展参数
  /**
   * Milliseconds since the epoch at construction; stays 0 for the no-argument constructor unless
   * set afterwards.
   */
  public   long timestamp;

    public String params;

    /**
     * Failed resend attempts; RetryScheduler increments it and drops the event once it exceeds 5.
     */
    public int retryCount;

    public EventModel(String event) {
        this.event = event;
        this.timestamp = System.currentTimeMillis();
        this.extraParams = new HashMap<>();
    }

    /**
     * Leaves extraParams null, so only use it when the fields are set right after construction.
     */
    public EventModel() {

    }


    public EventModel(String eventName, String jsonData) {
        this.event = eventName;
        this.params = jsonData;
        this.timestamp = System.currentTimeMillis();
        this.retryCount = 0;
    }



}
