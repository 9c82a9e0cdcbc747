/*
 * Builds a single Campaign message, using the builder of the nested Campaign type rather than of
 * CampaignState itself, by forwarding each setter to the wrapped builder. Start and end times are
 * separate Timestamps messages, and nothing here checks that the end comes after the start, so
 * that order is up to the caller. Identifier and data are raw ByteString values stored as given.
 */
package gateway.v1

// DSL for Campaign message
public class CampaignStateDsl private constructor(
    private val _builder: CampaignStateOuterClass.Campaign.Builder
) {
    
    public companion object {
        public fun create(builder: CampaignStateOuterClass.Campaign.Builder): CampaignStateDsl = CampaignStateDsl(builder)
    }
    
    public fun build(): CampaignStateOuterClass.Campaign = _builder.build()
    
    public fun setIdBytes(value: com.google.protobuf.ByteString) {
            _builder.setIdBytes(value)
            
    }
    
    public fun setStateCode(value: kotlin.Int) {
            _builder.setStateCode(value)
            
    }
    
    public fun setDataBytes(value: com.google.protobuf.ByteString) {
            _builder.setDataBytes(value)
            
    }
    
    public fun setStartedAt(value: gateway.v1.TimestampsOuterClass.Timestamps) {
            _builder.setStartedAt(value)
            
    }
    
    public fun setName(value: kotlin.String) {
            _builder.setName(value)
            
    }
    
    public fun setEndedAt(value: gateway.v1.TimestampsOuterClass.Timestamps) {
            _builder.setEndedAt(value)
            
    }
}
