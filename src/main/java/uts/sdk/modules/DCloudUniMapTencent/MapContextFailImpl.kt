/*
 * A UniError for the map module that takes its message from MapUniErrors, or an empty string for
 * unknown codes.
 */
package uts.sdk.modules.DCloudUniMapTencent

import io.dcloud.uniapp.UniError

open class MapContextFailImpl: UniError, MapContextFail {
	constructor(errCode: Number) : super() {
		this.errSubject = UniMapErrorSubject
		this.errCode = errCode
		this.errMsg = MapUniErrors[errCode] ?: ""
	}
	override var errCode: Number
}
