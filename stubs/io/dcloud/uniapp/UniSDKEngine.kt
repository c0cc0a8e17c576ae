// Stand-in for the app framework runtime's engine registry and error base.
package io.dcloud.uniapp

import io.dcloud.uniapp.runtime.UniElement

object UniSDKEngine {
    private val elements = HashMap<String, Class<out UniElement>>()

    fun registerUniComponent(tag: String, component: Class<*>, element: Class<out UniElement>) {
        elements[tag] = element
    }

    /** An element for tag: the class registered for it, built with the tag, else a plain UniElement. */
    fun createElement(tag: String): UniElement =
        elements[tag]?.getConstructor(String::class.java)?.newInstance(tag) ?: UniElement(tag)
}

open class UniError {
    open var errSubject: String = ""
    open var errCode: Number = 0
    open var errMsg: String = ""
}
