/*
 * Copies props' enableOverlooking flag to the shared map through setEnableOverlooking; skipped
 * while the map reference holds null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableOverlooking(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableOverlooking = props.enableOverlooking
        map.element?.setEnableOverlooking(enableOverlooking)
    }
}
