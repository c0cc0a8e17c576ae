// Stand-in for the app framework runtime's native view component; nothing draws in this build.
package io.dcloud.uniapp.ui.component

open class ViewComponent
