/*
 * Exposes the two permission flags of an AllowedPii builder as Kotlin properties, so they can be
 * read back as well as written before build() freezes the message.
 */
package gateway.v1

// DSL for AllowedPii message
public class AllowedPiiDsl private constructor(
    private val _builder: AllowedPiiOuterClass.AllowedPii.Builder
) {
    
    public companion object {
        public fun create(builder: AllowedPiiOuterClass.AllowedPii.Builder): AllowedPiiDsl = AllowedPiiDsl(builder)
    }
    
    public fun build(): AllowedPiiOuterClass.AllowedPii = _builder.build()
    
    /**
     * Reads go straight to the builder, so they also show values set on it by other code; the
     * JvmName annotations fix the JVM accessor names.
     */
    public var advertisingIdAllowed: kotlin.Boolean
        @JvmName("getAdvertisingIdAllowed")
        get() = _builder.getAdvertisingIdAllowed()
        @JvmName("setAdvertisingIdAllowed")
        set(value) {
            _builder.setAdvertisingIdAllowed(value)
        }
    public var deviceIdAllowed: kotlin.Boolean
        @JvmName("getDeviceIdAllowed")
        get() = _builder.getDeviceIdAllowed()
        @JvmName("setDeviceIdAllowed")
        set(value) {
            _builder.setDeviceIdAllowed(value)
        }
}
