/*
 * Fills the payload part of a universal request, which has fields for several kinds of request
 * message: initialization, ad, diagnostic event, ad player config, privacy update, ad data
 * refresh, initialization completed and operative event. Each is built by its own DSL or builder
 * first and handed over whole, and the finished payload goes to UniversalRequestDsl.setPayload.
 */
package gateway.v1

// DSL for Payload message
public class PayloadDsl private constructor(
    private val _builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder
) {
    
    public companion object {
        public fun create(builder: UniversalRequestOuterClass.UniversalRequest.Payload.Builder): PayloadDsl = PayloadDsl(builder)
    }
    
    public fun build(): UniversalRequestOuterClass.UniversalRequest.Payload = _builder.build()
    
    public fun setInitializationRequest(value: gateway.v1.InitializationRequestOuterClass.InitializationRequest) {
            _builder.setInitializationRequest(value)
            
    }
    
    public fun setAdRequest(value: gateway.v1.AdRequestOuterClass.AdRequest) {
            _builder.setAdRequest(value)
            
    }
    
    /**
     * Unlike the other fields, the diagnostic event request is a read-write property, so callers
     * can read back the value held in the builder, which for a protobuf message getter is the
     * default instance when nothing has been set.
     */
    public var diagnosticEventRequest: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest
        @JvmName("getDiagnosticEventRequest")
        get() = _builder.getDiagnosticEventRequest()
        @JvmName("setDiagnosticEventRequest")
        set(value) {
            _builder.setDiagnosticEventRequest(value)
        }
    
    public fun setAdPlayerConfigRequest(value: gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest) {
            _builder.setAdPlayerConfigRequest(value)
            
    }
    
    public fun setPrivacyUpdateRequest(value: gateway.v1.PrivacyUpdateRequestOuterClass.PrivacyUpdateRequest) {
            _builder.setPrivacyUpdateRequest(value)
            
    }
    
    public fun setAdDataRefreshRequest(value: gateway.v1.AdDataRefreshRequestOuterClass.AdDataRefreshRequest) {
            _builder.setAdDataRefreshRequest(value)
            
    }
    
    public fun setInitializationCompletedEventRequest(value: gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest) {
            _builder.setInitializationCompletedEventRequest(value)
            
    }
    
    public fun setOperativeEventRequest(value: gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest) {
            _builder.setOperativeEventRequest(value)
            
    }
}
