/*
 * Assembles an initialization request from scalar settings, opaque byte blobs and two nested
 * messages, forwarding each to the wrapped builder and freezing the result with build(). Client
 * info and device info must be built first, the latter through InitializationDeviceInfoDsl, and
 * are stored whole. Config, token, privacy and cache data arrive as ByteString and are stored as
 * given, without any decoding here.
 */
package gateway.v1

// DSL for InitializationRequest message
public class InitializationRequestDsl private constructor(
    private val _builder: InitializationRequestOuterClass.InitializationRequest.Builder
) {
    
    public companion object {
        public fun create(builder: InitializationRequestOuterClass.InitializationRequest.Builder): InitializationRequestDsl = InitializationRequestDsl(builder)
    }
    
    /**
     * Setters may be called in any order and repeated, with the last value for each field winning;
     * build() can be called again after more changes to get a new message.
     */
    public fun build(): InitializationRequestOuterClass.InitializationRequest = _builder.build()
    
    public fun setSdkVersion(value: kotlin.String) {
            _builder.setSdkVersion(value)
            
    }
    
    public fun setConfigBytes(value: com.google.protobuf.ByteString) {
            _builder.setConfigBytes(value)
            
    }
    
    public fun setTokenBytes(value: com.google.protobuf.ByteString) {
            _builder.setTokenBytes(value)
            
    }
    
    public fun setClientInfo(value: gateway.v1.ClientInfoOuterClass.ClientInfo) {
            _builder.setClientInfo(value)
            
    }
    
    public fun setDeviceInfo(value: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo) {
            _builder.setDeviceInfo(value)
            
    }
    
    public fun setAppBundle(value: kotlin.String) {
            _builder.setAppBundle(value)
            
    }
    
    public fun setTestMode(value: kotlin.Boolean) {
            _builder.setTestMode(value)
            
    }
    
    public fun setGameId(value: kotlin.String) {
            _builder.setGameId(value)
            
    }
    
    public fun setPrivacyBytes(value: com.google.protobuf.ByteString) {
            _builder.setPrivacyBytes(value)
            
    }
    
    public fun setCacheBytes(value: com.google.protobuf.ByteString) {
            _builder.setCacheBytes(value)
            
    }
}
