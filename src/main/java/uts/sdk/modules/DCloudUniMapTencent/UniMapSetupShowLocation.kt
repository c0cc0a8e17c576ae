/*
 * Applies props' showLocation flag to the shared map through setShowLocation; a null map reference
 * makes this a no-op.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupShowLocation(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val showLocation = props.showLocation
        map.element?.setShowLocation(showLocation)
    }
}
