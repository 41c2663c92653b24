/*
 * Holds one step's label, state, type and optional caller payload, all mutable, and defaults to a
 * regular step in the default state.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

public class StepsNodeData(public var stepName: CharSequence,
                           public var stepStates: StepProgressNode.StepStates = StepProgressNode.StepStates.DEFAULT,
                           public var stepType: StepProgressNode.StepType = StepProgressNode.StepType.REGULAR,
                           public var data: Any? = null) {
}
