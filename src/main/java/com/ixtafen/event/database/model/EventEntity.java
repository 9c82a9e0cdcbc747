package com.ixtafen.event.database.model;

/**
 * One logged event in the local database ew_event.
 * platform is the sum of the EventPlatform values that took the event (0 when none did).
 */
public class EventEntity {

    private Long id;
    private String event;
    private long time;
    private int state;
    private int platform;

    public EventEntity(String event, long time, int state, int platform) {
        this.event = event;
        this.time = time;
        this.state = state;
        this.platform = platform;
    }

    public EventEntity(Long id, String event, long time, int state, int platform) {
        this.id = id;
        this.event = event;
        this.time = time;
        this.state = state;
        this.platform = platform;
    }

    public EventEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEvent() {
        return this.event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlatform() {
        return this.platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
