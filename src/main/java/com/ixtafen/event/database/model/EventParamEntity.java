package com.ixtafen.event.database.model;

/**
 * One parameter of a logged event, linked to its EventEntity row by eventId.
 * The value sits in the column of its type: text in stringValue, whole numbers and booleans
 * (1/0) in longValue, decimals in doubleValue; type tells which one holds it.
 */
public class EventParamEntity {

    public static final int TYPE_STRING = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_DOUBLE = 3;
    public static final int TYPE_BOOLEAN = 4;

    private Long id;
    private String key;
    private int type;
    private String stringValue;
    private Long longValue;
    private Double doubleValue;
    private long eventId;
    private String event;
    private long time;
    private int state;

    public EventParamEntity(String key, String value, long eventId, String event, long time, int state) {
        this(null, key, TYPE_STRING, value, null, null, eventId, event, time, state);
    }

    public EventParamEntity(String key, long value, long eventId, String event, long time, int state) {
        this(null, key, TYPE_LONG, null, value, null, eventId, event, time, state);
    }

    public EventParamEntity(String key, double value, long eventId, String event, long time, int state) {
        this(null, key, TYPE_DOUBLE, null, null, value, eventId, event, time, state);
    }

    public EventParamEntity(String key, boolean value, long eventId, String event, long time, int state) {
        this(null, key, TYPE_BOOLEAN, null, value ? 1L : 0L, null, eventId, event, time, state);
    }

    public EventParamEntity(Long id, String key, int type, String stringValue, Long longValue, Double doubleValue,
            long eventId, String event, long time, int state) {
        this.id = id;
        this.key = key;
        this.type = type;
        this.stringValue = stringValue;
        this.longValue = longValue;
        this.doubleValue = doubleValue;
        this.eventId = eventId;
        this.event = event;
        this.time = time;
        this.state = state;
    }

    public EventParamEntity() {
    }

    /**
     * The value in the type it was stored as: String, Long, Double or Boolean.
     */
    public Object getValue() {
        switch (type) {
            case TYPE_LONG:
                return longValue;
            case TYPE_DOUBLE:
                return doubleValue;
            case TYPE_BOOLEAN:
                return longValue == null ? null : longValue != 0L;
            default:
                return stringValue;
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Long getLongValue() {
        return this.longValue;
    }

    public void setLongValue(Long longValue) {
        this.longValue = longValue;
    }

    public Double getDoubleValue() {
        return this.doubleValue;
    }

    public void setDoubleValue(Double doubleValue) {
        this.doubleValue = doubleValue;
    }

    public long getEventId() {
        return this.eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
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
}
