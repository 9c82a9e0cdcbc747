/*
 * Fills four string fields describing the device, namely platform, OS version, model and
 * manufacturer, on the wrapped builder and builds the result, which
 * InitializationRequestDsl.setDeviceInfo accepts. The strings are passed through unchanged, with
 * no trimming or validation, and setting a field again replaces its earlier value.
 */
package gateway.v1

// DSL for InitializationDeviceInfo message
public class InitializationDeviceInfoDsl private constructor(
    private val _builder: InitializationRequestOuterClass.InitializationDeviceInfo.Builder
) {
    
    public companion object {
        public fun create(builder: InitializationRequestOuterClass.InitializationDeviceInfo.Builder): InitializationDeviceInfoDsl = InitializationDeviceInfoDsl(builder)
    }
    
    public fun build(): InitializationRequestOuterClass.InitializationDeviceInfo = _builder.build()
    
    public fun setPlatform(value: kotlin.String) {
            _builder.setPlatform(value)
            
    }
    
    public fun setOsVersion(value: kotlin.String) {
            _builder.setOsVersion(value)
            
    }
    
    public fun setModel(value: kotlin.String) {
            _builder.setModel(value)
            
    }
    
    public fun setManufacturer(value: kotlin.String) {
            _builder.setManufacturer(value)
            
    }
}
