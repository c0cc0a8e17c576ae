/*
 * Applies props' enableRotate flag to the shared map through enableRotate; a null map reference
 * makes this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableRotate(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableRotate = props.enableRotate
        map.element?.enableRotate(enableRotate)
    }
}
