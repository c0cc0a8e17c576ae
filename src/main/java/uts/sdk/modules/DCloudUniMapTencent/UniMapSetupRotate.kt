/*
 * Sends props' rotate value to the shared map via setRotate with true; skipped while the map is
 * null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupRotate(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val rotate = props.rotate;
        map.element?.setRotate(rotate, true)
    }
}
