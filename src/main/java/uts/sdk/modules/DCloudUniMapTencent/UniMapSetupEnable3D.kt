/*
 * Applies props' enable3D flag to the shared map when invoked; a null map reference makes this a
 * no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnable3D(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enable3D = props.enable3D
        map.element?.enable3D(enable3D)
    }
}
