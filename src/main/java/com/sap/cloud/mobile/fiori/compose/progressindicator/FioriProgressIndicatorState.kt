package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**  This class is used to hold the state of the property of [FioriProgressIndicator]. */
class FioriProgressIndicatorState(value: ProgressState = ProgressState.STATE_INDETERMINATE) {
    
    /**
     * The state is stored as the enum's Int value; the state getter maps it back, so the four enum
     * values must stay distinct.
     */
    private var progressStateChange: MutableState<Int> = mutableIntStateOf(value.value)
    /**
     * Set only by RememberFioriProgressIndicatorState; reading or writing progress before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var progressValue : MutableState<Float>
    /**
     * Same rule as progressValue: messageText is usable only after
     * RememberFioriProgressIndicatorState has run.
     */
    private lateinit var progressIndicatorMessage: MutableState<String>

    /**
     * These colors are plain fields, not Compose state, so changing one does not by itself trigger
     * recomposition.
     */
    private var successColorValue : Color = Color.Transparent
    private var errorColorValue : Color = Color.Transparent
    private var trackColorValue : Color = Color.Transparent
    private var progressIndicatorColorValue : Color = Color.Transparent
    private var bottomTextColorValue : Color = Color.Transparent

    /**  This enumerate are used to hold the state of the progressindicator */
    enum class ProgressState(val value: Int) {
        STATE_DEFAULT(0),
        STATE_ERROR(1),
        STATE_SUCCESS(2),
        STATE_INDETERMINATE(3)
    }

    /** This is used to hold the color of success state [ProgressState] [ProgressState.STATE_SUCCESS]. */
    var successColor
        get() = successColorValue
        set(value){
            successColorValue = value
        }

    /** This is used to hold the color of error state [ProgressState] [ProgressState.STATE_ERROR]. */
    var errorColor
        get() = errorColorValue
        set(value){
            errorColorValue = value
        }

    /** This is the value of Text color of [FioriProgressIndicator] component and has default mapping of
     *  when state is equal to [ProgressState.STATE_SUCCESS] , the value would be [successColorValue],
     *  when state is equal to [ProgressState.STATE_ERROR] , the value would be  [errorColorValue],
     *  when state is other values value would be the one given by the user in the property here.
     */
    var bottomTextColor
        get() = when(state) {
            // In success or error state the stored value is ignored but kept, and it is returned
            // again once the state goes back to default or indeterminate.
            ProgressState.STATE_SUCCESS -> successColor
            ProgressState.STATE_ERROR ->  errorColor
            else -> { bottomTextColorValue }
        }

        set(value) { 
            bottomTextColorValue = value
        }

    /** This is the value of progress indicator color of [FioriProgressIndicator] component and has default mapping of
     *  when state is equal to [ProgressState.STATE_SUCCESS] , the value would be [successColorValue],
     *  when state is equal to [ProgressState.STATE_ERROR] , the value would be  [errorColorValue],
     *  when state is other values value would be the one given by the user in the property here.
     */
    var progressIndicatorColor
        get() = when(state) {
            ProgressState.STATE_SUCCESS -> successColor
            ProgressState.STATE_ERROR ->  errorColor
            else -> { progressIndicatorColorValue }
        }
        set(value) { progressIndicatorColorValue = value }

    /** This is the value of track color of [FioriProgressIndicator] component and has default mapping of
     *  when state is equal to [ProgressState.STATE_SUCCESS] , the value would be [successColorValue],
     *  when state is equal to [ProgressState.STATE_ERROR] , the value would be  [errorColorValue],
     *  when state is other values value would be the one given by the user in the property here.
     */
    var trackColor
        get() = when(state) {
            ProgressState.STATE_SUCCESS -> successColor
            ProgressState.STATE_ERROR ->  errorColor
            else -> { trackColorValue }
        }
        set(value) {
            trackColorValue = value
        }

    /** Holds the value of the progress of the progressIndicator */
    var progress
        get()= progressValue.value
        set(value)
        {
            // Setting a progress value leaves indeterminate mode for default, but a success or
            // error state is kept.
            if (progressStateChange.value == ProgressState.STATE_INDETERMINATE.value) {
                progressStateChange.value = ProgressState.STATE_DEFAULT.value
            }
            progressValue.value = value
        }

    /** Holds the state of the progress. If the state is error or not. True means error.
     * When set the state with false means it changes the value to default state.
     */
    var errorState
        get()= progressStateChange.value == ProgressState.STATE_ERROR.value
        private set(value) {
            // Passing false always sets default, even when the current state is success.
            if(value) {
                progressStateChange.value = ProgressState.STATE_ERROR.value
            } else {
                progressStateChange.value = ProgressState.STATE_DEFAULT.value
            }
        }

    /** Holds the state the progress. If the state is success or not. True means success.
     * When set the state with false means it changes the value to default state.
     */
    var successState
        get()= progressStateChange.value == ProgressState.STATE_SUCCESS.value
        private set(value) {
            // Passing false always sets default, even when the current state is error.
            if(value) {
                progressStateChange.value = ProgressState.STATE_SUCCESS.value
            } else {
                progressStateChange.value = ProgressState.STATE_DEFAULT.value
            }
        }

    /** Holds the state of the progress.
     * **Indeterminate**: the progress is unknown; setting [progress] switches it to the default state.
     * **Default**: Progress indicator with the default colors.
     * **Success**: Progress indicator with [successColor].
     * **Error**: Progress indicator with [errorColor].
     */
    var state
        get() = when (progressStateChange.value) {
            ProgressState.STATE_ERROR.value -> ProgressState.STATE_ERROR
            ProgressState.STATE_SUCCESS.value -> ProgressState.STATE_SUCCESS
            ProgressState.STATE_INDETERMINATE.value -> ProgressState.STATE_INDETERMINATE
            ProgressState.STATE_DEFAULT.value -> ProgressState.STATE_DEFAULT
            else -> throw IllegalStateException("Invalid State")
        }

        set(value) { progressStateChange.value = value.value }

    /** Holds the message of the bottom text */
    var messageText
        get()= progressIndicatorMessage.value
        set(value) { progressIndicatorMessage.value = value }

    @Composable
    internal fun RememberFioriProgressIndicatorState() {
        // Remembers the instance created in the constructor, so the initial state survives
        // recomposition.
        progressStateChange = remember { progressStateChange }
        // Progress starts at 0.0f and the message at an empty string the first time this runs in a
        // composition, and both are kept across recompositions.
        progressValue = remember { mutableStateOf(0.0f) }
        progressIndicatorMessage = remember { mutableStateOf("") }
    }
}
