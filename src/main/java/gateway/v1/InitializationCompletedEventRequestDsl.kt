/*
 * Builds an InitializationCompletedEventRequest from ready-made static and dynamic device info
 * messages placed on the wrapped builder. The two setters are independent and may be called in any
 * order; a field left unset keeps whatever the supplied builder already held, and build() returns
 * an immutable message.
 */
package gateway.v1

// DSL for InitializationCompletedEventRequest message
public class InitializationCompletedEventRequestDsl private constructor(
    private val _builder: InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest.Builder
) {
    
    public companion object {
        public fun create(builder: InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest.Builder): InitializationCompletedEventRequestDsl = InitializationCompletedEventRequestDsl(builder)
    }
    
    public fun build(): InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest = _builder.build()
    
    public fun setDynamicDeviceInfo(value: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo) {
            _builder.setDynamicDeviceInfo(value)
            
    }
    
    public fun setStaticDeviceInfo(value: gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo) {
            _builder.setStaticDeviceInfo(value)
            
    }
}
