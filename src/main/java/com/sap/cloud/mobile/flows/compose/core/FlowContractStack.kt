package com.sap.cloud.mobile.flows.compose.core

/**
 * A stack of activity result contracts which allows nested
 * flows to handle activity launch request and result separately.
 */
internal object FlowContractStack {

    private val contracts = mutableListOf<FlowActivityResultContract>()

    fun addContract(contract: FlowActivityResultContract) {
        // Removing first moves a re-added contract to the top instead of adding a duplicate.
        contracts.remove(contract)
        contracts.add(contract)
    }

    fun peek(): FlowActivityResultContract? = contracts.lastOrNull()

    /**
     * Returns null when the stack is empty.
     */
    fun pop(): FlowActivityResultContract? = contracts.removeLastOrNull()

    fun size(): Int = contracts.size
}
