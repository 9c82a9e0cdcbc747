/*
 * Sets the width and height of a banner size message on the wrapped builder and builds it, ready
 * for AdRequestDsl.setBannerSize.
 */
package gateway.v1

// DSL for BannerSize message
public class BannerSizeDsl private constructor(
    private val _builder: AdRequestOuterClass.BannerSize.Builder
) {
    
    public companion object {
        public fun create(builder: AdRequestOuterClass.BannerSize.Builder): BannerSizeDsl = BannerSizeDsl(builder)
    }
    
    public fun build(): AdRequestOuterClass.BannerSize = _builder.build()
    
    /**
     * Values are stored without range checks, so zero or negative sizes pass through unchanged.
     */
    public fun setWidth(value: kotlin.Int) {
            _builder.setWidth(value)
            
    }
    
    public fun setHeight(value: kotlin.Int) {
            _builder.setHeight(value)
            
    }
}
