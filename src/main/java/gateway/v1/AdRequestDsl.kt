/*
 * Fills an ad request message through a thin wrapper around a caller-supplied protobuf builder,
 * then freezes it with build(). The builder is kept by reference, not copied, so every setter
 * writes into the caller's builder and edits made to that builder elsewhere also reach the next
 * build(). Nested parts such as device info, session counters and campaign state arrive already
 * built and are stored whole.
 */
package gateway.v1

// DSL for AdRequest message
public class AdRequestDsl private constructor(
    private val _builder: AdRequestOuterClass.AdRequest.Builder
) {
    
    public companion object {
        /**
         * The private constructor makes this the only way to get an instance; fields already set
         * on the passed builder are kept, not cleared.
         */
        public fun create(builder: AdRequestOuterClass.AdRequest.Builder): AdRequestDsl = AdRequestDsl(builder)
    }
    
    public fun build(): AdRequestOuterClass.AdRequest = _builder.build()
    
    public fun setAdRequestType(value: gateway.v1.AdRequestOuterClass.AdRequestType) {
            _builder.setAdRequestType(value)
            
    }
    
    public fun setRequestToken(value: kotlin.String) {
            _builder.setRequestToken(value)
            
    }
    
    public fun setBooleanFlag(value: kotlin.Boolean) {
            _builder.setBooleanFlag(value)
            
    }
    
    public fun setSessionCounters(value: gateway.v1.SessionCountersOuterClass.SessionCounters) {
            _builder.setSessionCounters(value)
            
    }
    
    public fun setBannerSize(value: gateway.v1.AdRequestOuterClass.BannerSize) {
            _builder.setBannerSize(value)
            
    }
    
    public fun setEncodedData(value: com.google.protobuf.ByteString) {
            _builder.setEncodedData(value)
            
    }
    
    public fun setStaticDeviceInfo(value: gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo) {
            _builder.setStaticDeviceInfo(value)
            
    }
    
    public fun setDynamicDeviceInfo(value: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo) {
            _builder.setDynamicDeviceInfo(value)
            
    }
    
    public fun setIntValue(value: kotlin.Int) {
            _builder.setIntValue(value)
            
    }
    
    public fun setCampaignState(value: gateway.v1.CampaignStateOuterClass.CampaignState) {
            _builder.setCampaignState(value)
            
    }
}
