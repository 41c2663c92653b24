package com.sap.cloud.mobile.foundation.networking

/**
 * Builds the basic passport naming the calling component and its action.
 */
class MeteringPassportBuilder {
    private var action = ""
    private var componentName = ""
    private var componentType = ComponentType.UNDEFINED
    private var prevComponentName: String? = null

    fun setAction(action: String) = apply { this.action = action }

    fun setComponentName(componentName: String) = apply { this.componentName = componentName }

    fun setComponentType(componentType: ComponentType) = apply { this.componentType = componentType }

    fun setPrevComponentName(prevComponentName: String) = apply { this.prevComponentName = prevComponentName }

    /**
     * Without a previous component name the component name is used.
     */
    fun build(): Passport = Passport(componentName, action, componentType, prevComponentName ?: componentName)
}
