/*
 * Builds the shared data part of a universal request, grouping creation and update times,
 * developer consent, an identifier blob, a Timestamps message and PII data on one wrapped builder.
 * Two kinds of time appear: plain protobuf Timestamp for lastUpdated and createdAt, and the
 * gateway Timestamps message, which TimestampsDsl builds, for setTimestamps.
 */
package gateway.v1

// DSL for SharedData message
public class SharedDataDsl private constructor(
    private val _builder: UniversalRequestOuterClass.UniversalRequest.SharedData.Builder
) {
    
    public companion object {
        public fun create(builder: UniversalRequestOuterClass.UniversalRequest.SharedData.Builder): SharedDataDsl = SharedDataDsl(builder)
    }
    
    public fun build(): UniversalRequestOuterClass.UniversalRequest.SharedData = _builder.build()
    
    public fun setLastUpdated(value: com.google.protobuf.Timestamp) {
            _builder.setLastUpdated(value)
            
    }
    
    public fun setCreatedAt(value: com.google.protobuf.Timestamp) {
            _builder.setCreatedAt(value)
            
    }
    
    public fun setDeveloperConsent(value: gateway.v1.DeveloperConsentOuterClass.DeveloperConsent) {
            _builder.setDeveloperConsent(value)
            
    }
    
    /**
     * The identifier is stored as raw bytes, with no encoding applied here.
     */
    public fun setIdentifierBytes(value: com.google.protobuf.ByteString) {
            _builder.setIdentifierBytes(value)
            
    }
    
    public fun setTimestamps(value: gateway.v1.TimestampsOuterClass.Timestamps) {
            _builder.setTimestamps(value)
            
    }
    
    public fun setPii(value: gateway.v1.PiiOuterClass.Pii) {
            _builder.setPii(value)
            
    }
}
