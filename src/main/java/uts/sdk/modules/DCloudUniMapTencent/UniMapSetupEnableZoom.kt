/*
 * Applies props' enableZoom flag to the shared map through enableZoom; a null map reference makes
 * this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableZoom(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableZoom = props.enableZoom
        map.element?.enableZoom(enableZoom)
    }
}
