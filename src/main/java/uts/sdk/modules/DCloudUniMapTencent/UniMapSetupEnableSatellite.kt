/*
 * Copies props' enableSatellite flag to the shared map through setEnableSatellite; skipped while
 * the map reference holds null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableSatellite(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableSatellite = props.enableSatellite
        map.element?.setEnableSatellite(enableSatellite)
    }
}
