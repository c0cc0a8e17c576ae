/*
 * Applies props' enablePoi flag to the shared map when invoked; a null map reference makes this a
 * no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnablePoi(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enablePoi = props.enablePoi
        map.element?.setEnablePoi(enablePoi)
    }
}
