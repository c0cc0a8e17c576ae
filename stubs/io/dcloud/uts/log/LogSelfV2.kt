// Stand-in for the app framework runtime's logging hook: an object that gives its own log form.
package io.dcloud.uts.log

import io.dcloud.uts.Map

interface LogSelfV2 {
    fun toLogMap(): Map<String, Any?>
}
