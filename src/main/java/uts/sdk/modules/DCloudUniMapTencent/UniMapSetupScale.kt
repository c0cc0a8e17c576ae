/*
 * Sends props' scale value to the shared map via setScale with true; skipped while the map is
 * null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupScale(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val scale = props.scale;
        map.element?.setScale(scale, true)
    }
}
