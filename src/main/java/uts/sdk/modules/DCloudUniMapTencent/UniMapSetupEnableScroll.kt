/*
 * Applies props' enableScroll flag to the shared map through enableScroll; a null map reference
 * makes this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupEnableScroll(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val enableScroll = props.enableScroll
        map.element?.enableScroll(enableScroll)
    }
}
