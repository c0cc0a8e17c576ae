/*
 * Copies props' enableBuilding flag to the shared map through setEnableBuilding; skipped while the
 * map reference holds null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableBuilding(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableBuilding = props.enableBuilding
        map.element?.setEnableBuilding(enableBuilding)
    }
}
