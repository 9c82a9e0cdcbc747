/*
 * Builds a Timestamps message holding a protobuf Timestamp alongside a separate millisecond count.
 */
package gateway.v1

// DSL for Timestamps message
public class TimestampsDsl private constructor(
    private val _builder: TimestampsOuterClass.Timestamps.Builder
) {
    
    public companion object {
        public fun create(builder: TimestampsOuterClass.Timestamps.Builder): TimestampsDsl = TimestampsDsl(builder)
    }
    
    public fun build(): TimestampsOuterClass.Timestamps = _builder.build()
    
    public fun setTimestamp(value: com.google.protobuf.Timestamp) {
            _builder.setTimestamp(value)
            
    }
    
    /**
     * Stored as given; nothing here derives it from the setTimestamp value or checks that the two
     * agree, so if both should describe 1.5 s after the epoch, a caller sets seconds 1 and nanos
     * 500000000 there and 1500 here.
     */
    public fun setTimestampMillis(value: kotlin.Long) {
            _builder.setTimestampMillis(value)
            
    }
}
