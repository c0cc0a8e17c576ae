/*
 * Copies props' enableIndoorMap flag to the shared map through setEnableIndoorMap; skipped while
 * the map reference holds null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableIndoorMap(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableIndoorMap = props.enableIndoorMap
        map.element?.setEnableIndoorMap(enableIndoorMap)
    }
}
