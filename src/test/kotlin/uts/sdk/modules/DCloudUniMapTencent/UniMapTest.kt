/*
 * Tests of the map component, each built on a fresh MapPage, which mounts it with a listener that
 * records every emitted event in order into page.events. A test sets props through page.vm, raises
 * native events through page.raise, and then checks the map object that page.map exposes together
 * with the recorded events. The events show what a step emitted, and also that other steps emitted
 * nothing.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.runtime.UniPointerEvent
import io.dcloud.uniapp.vue.unmount
import io.dcloud.uts.utsArrayOf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import uts.sdk.modules.DCloudUniMapTencent.latlng.LatLng

class UniMapTest {
    @Test
    fun `init creates the map and applies the props given before it`() {
        val markers = utsArrayOf(Marker(1, 30, 120))
        val page = MapPage(mapOf("latitude" to 30, "longitude" to 120, "scale" to 12, "markers" to markers, "enableTraffic" to true, "theme" to "dark"))
        val map = page.map!!
        assertEquals(LatLng(30.0, 120.0), map.center)
        assertEquals(12, map.scale)
        assertEquals(markers, map.markers)
        assertEquals("dark", map.theme)
        assertEquals(true, map.switches["enableTraffic"])
        // Only enableTraffic was given, yet the switch map holds twelve entries.
        assertEquals(12, map.switches.size)
        // Applying the initial props emits no regionchange; mounting leaves only the one "updated"
        // event.
        assertEquals(listOf("updated"), page.events.map { it.first })
    }

    @Test
    fun `a changed prop reaches the map and only its own setter runs`() {
        val page = MapPage()
        page.vm.layerStyle = "2"
        page.vm.polyline = utsArrayOf(Polyline(utsArrayOf(LocationObject(1, 2))))
        page.vm.latitude = 10
        assertEquals("2", page.map!!.layerStyle)
        assertEquals(1, page.map!!.polyline.size)
        // Longitude stays 0 because only latitude was set.
        assertEquals(LatLng(10.0, 0.0), page.map!!.center)
        // Only the center moved the camera, once.
        val change = page.events.filter { it.first == "regionchange" }.map { (it.second as UniMapRegionChangeEvent).detail!! }
        // The 16 is the scale the map already had, since no scale was set on this page.
        assertEquals(listOf(UniMapRegionChangeEventDetail("end", "update", LocationObject(10.0, 0.0), 16, 0, 0)), change)
    }

    @Test
    fun `scale is kept within minScale and maxScale`() {
        val page = MapPage(mapOf("scale" to 25))
        // With no maxScale given, the requested 25 is held to 20.
        assertEquals(20, page.map!!.scale)
        page.vm.minScale = 5
        // The requested 2 is below the new minScale of 5, so it becomes 5.
        page.vm.scale = 2
        assertEquals(5, page.map!!.scale)
        // Lowering maxScale to 4 pulls the current scale of 5 down to 4 without setting scale
        // again.
        page.vm.maxScale = 4
        assertEquals(4, page.map!!.scale)
    }

    @Test
    fun `native events reach the listeners with their detail and the map element as target`() {
        val page = MapPage()
        page.raise("tapNative", "latitude" to 1, "longitude" to 2)
        page.raise("markertap", "markerId" to 3)
        page.raise("poitap", "name" to "Gate", "latitude" to 4, "longitude" to 5)
        page.raise("controltap", "controlId" to 6)
        page.raise("anchorpointtap", "latitude" to 7, "longitude" to 8)
        page.raise("callouttap", "markerId" to 9)
        page.vm.scale = 10
        // Drops the "updated" event that mounting emitted.
        val received = page.events.drop(1)
        // The six raises and one scale change give eight events, because one tapNative is emitted
        // as both tap and click.
        assertEquals(listOf("tap", "click", "markertap", "poitap", "controltap", "anchorpointtap", "callouttap", "regionchange"), received.map { it.first })
        assertEquals(listOf("tap", "click"), received.take(2).map { it.second.type })
        // Index 1 is the click event, which carries the same tap detail.
        assertEquals(UniMapTapEventDetail(1, 2), (received[1].second as UniMapTapEvent).detail)
        assertEquals(UniMapMarkerTapEventDetail(3), (received[2].second as UniMapMarkerTapEvent).detail)
        assertEquals(UniMapPoiTapEventDetail("Gate", 4, 5), (received[3].second as UniMapPoiTapEvent).detail)
        assertEquals(UniMapControlTapEventDetail(6), (received[4].second as UniMapControlTapEvent).detail)
        assertEquals(UniMapAnchorPointTapEventDetail(7, 8), (received[5].second as UniMapAnchorPointTapEvent).detail)
        assertEquals(UniMapCalloutTapEventDetail(9), (received[6].second as UniMapCalloutTapEvent).detail)
        assertEquals(10, (received[7].second as UniMapRegionChangeEvent).detail!!.scale)
        received.forEach { assertSame(page.element, it.second.target) }
    }

    @Test
    fun `a pointer event is placed on the page by the native view's rect`() {
        val page = MapPage()
        page.element.rect = io.dcloud.uniapp.runtime.DOMRect(10, 20, 100, 100)
        // With the rect at (10, 20), x is 5 + 10 = 15 and y is 6 + 20 = 26. pageX adds dx to give
        // 115, and pageY adds dy to give 226. screenY was not given, so it is 0.
        page.raise("markertap", "x" to 5, "y" to 6, "dx" to 100, "dy" to 200, "screenX" to 1)
        val event = page.events.last().second as UniPointerEvent
        assertEquals(listOf<Number>(15, 26, 15, 26, 115, 226, 1, 0), listOf(event.x, event.y, event.clientX, event.clientY, event.pageX, event.pageY, event.screenX, event.screenY))
        assertSame(page.element, event.currentTarget)
    }

    @Test
    fun `unmount destroys the map and clears the shared ref`() {
        val page = MapPage()
        val map = page.map!!
        // The map is kept first so it can still be checked after unmount has cleared page.map.
        unmount(page.vm)
        assertTrue(map.destroyed)
        assertNull(page.map)
        // A prop set after unmount no longer reaches the map, so its scale stays 16.
        page.vm.scale = 10
        assertEquals(16, map.scale)
    }
}
