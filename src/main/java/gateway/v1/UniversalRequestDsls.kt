/*
 * Holds the DSL for the top-level universal request, which pairs shared data with a payload; both
 * are built beforehand through SharedDataDsl and PayloadDsl and set whole on the wrapped builder.
 */
package gateway.v1

public object UniversalRequestDsls {
    
    // DSL for UniversalRequest message
    public class UniversalRequestDsl private constructor(
        private val _builder: UniversalRequestOuterClass.UniversalRequest.Builder
    ) {
        
        public companion object {
            public fun create(builder: UniversalRequestOuterClass.UniversalRequest.Builder): UniversalRequestDsl = UniversalRequestDsl(builder)
        }
        
        public fun build(): UniversalRequestOuterClass.UniversalRequest = _builder.build()
        
        public fun setSharedData(value: gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData) {
            _builder.setSharedData(value)
            
        }
        
        /**
         * The payload is a read-only property backed by the builder's current value, so it
         * reflects the latest setPayload call; writes go through setPayload because a val has no
         * setter.
         */
        public val payload: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload
            @kotlin.jvm.JvmName("getPayload")
            get() = _builder.getPayload()
        public fun setPayload(value: gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload) {
            _builder.setPayload(value)
        }
    }
}
