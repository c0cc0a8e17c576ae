/*
 * Applies props' enableTraffic flag to the shared map through setEnableTraffic; a null map
 * reference makes this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableTraffic(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableTraffic = props.enableTraffic
        map.element?.setEnableTraffic(enableTraffic)
    }
}
