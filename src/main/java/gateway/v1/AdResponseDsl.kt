/*
 * Assembles an ad response message by forwarding each setter to the wrapped builder, which
 * create() takes from the caller without copying. The byte fields take ByteString values exactly
 * as given, with no encoding or checks here, and the error and webview configuration are whole
 * messages built elsewhere.
 */
package gateway.v1

// DSL for AdResponse message
public class AdResponseDsl private constructor(
    private val _builder: AdResponseOuterClass.AdResponse.Builder
) {
    
    public companion object {
        public fun create(builder: AdResponseOuterClass.AdResponse.Builder): AdResponseDsl = AdResponseDsl(builder)
    }
    
    /**
     * Returns an immutable message from the builder's current state; setters called afterwards do
     * not change a message already returned.
     */
    public fun build(): AdResponseOuterClass.AdResponse = _builder.build()
    
    public fun setResultCode(value: kotlin.Int) {
            _builder.setResultCode(value)
            
    }
    
    public fun setError(value: gateway.v1.ErrorOuterClass.Error) {
            _builder.setError(value)
            
    }
    
    public fun setPayloadBytes(value: com.google.protobuf.ByteString) {
            _builder.setPayloadBytes(value)
            
    }
    
    public fun setSignatureBytes(value: com.google.protobuf.ByteString) {
            _builder.setSignatureBytes(value)
            
    }
    
    public fun setCreativeBytes(value: com.google.protobuf.ByteString) {
            _builder.setCreativeBytes(value)
            
    }
    
    public fun setTtlSeconds(value: kotlin.Int) {
            _builder.setTtlSeconds(value)
            
    }
    
    public fun setTrackingBytes(value: com.google.protobuf.ByteString) {
            _builder.setTrackingBytes(value)
            
    }
    
    public fun setWebviewConfiguration(value: gateway.v1.WebviewConfiguration.WebViewConfiguration) {
            _builder.setWebviewConfiguration(value)
            
    }
}
