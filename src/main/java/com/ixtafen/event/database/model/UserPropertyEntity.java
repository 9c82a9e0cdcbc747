package com.ixtafen.event.database.model;

/**
 * One user property value as it was set, in the local database ew_event.
 * platform is the sum of the EventPlatform values that took the property (0 when none did).
 */
public class UserPropertyEntity {

    private Long id;
    private String name;
    private String value;
    private long time;
    private int state;
    private int platform;

    public UserPropertyEntity(String name, String value, long time, int state, int platform) {
        this.name = name;
        this.value = value;
        this.time = time;
        this.state = state;
        this.platform = platform;
    }

    public UserPropertyEntity(Long id, String name, String value, long time, int state, int platform) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.time = time;
        this.state = state;
        this.platform = platform;
    }

    public UserPropertyEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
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
