/*
 * Moves the shared map's center to the latitude and longitude held in props, passing true; nothing
 * happens while the map reference is null.
 */
package uts.sdk.modules.DCloudUniMapTencent

import kotlin.jvm.internal.Ref

class UniMapSetupCenter(
    private val props: UniMap,
    private val map: Ref.ObjectRef<TencentMap?>
): () -> Unit {
    override fun invoke() {
        val latitude = props.latitude;
        val longitude = props.longitude
        map.element?.setCenter(latitude, longitude, true)
    }
}
