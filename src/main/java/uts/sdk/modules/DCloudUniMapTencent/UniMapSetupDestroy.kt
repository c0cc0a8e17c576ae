/*
 * Destroys the shared map if one is held, then clears the reference so later setup calls skip it.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupDestroy(
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        map.element?.destroy()
        map.element = null
    }
}
