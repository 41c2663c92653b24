package com.sap.cloud.mobile.fiori.compose.text.ui

/**
 * Process-wide singleton. The private constructor forces every caller through getInstance().
 */
internal class FioriTextFieldServiceManager private constructor() {
    //================Properties============
    private var isLandscapeInputDialogOpened = false
    //================Companion============
    companion object {
        //Member holding singleton instance
        @Volatile private var instance: FioriTextFieldServiceManager? = null

        //when the method getInstance() is called first time
        //it creates the new singleton
        //on all future calls it returns the value of instance
        fun getInstance(): FioriTextFieldServiceManager =
            instance ?: synchronized(this) { //synchronized to avoid concurrency problem

                // The second null check inside the lock keeps two threads that both saw null from
                // creating separate instances.
                instance ?: FioriTextFieldServiceManager().also { instance = it }
            }
    }
    //================Functions============
    fun setLandscapeInputDialogOpened(isLandscapeInputDialogOpened: Boolean){
        // Shared by every caller of getInstance(), so one field's dialog state is visible to all
        // of them.
        this.isLandscapeInputDialogOpened = isLandscapeInputDialogOpened
    }

    fun isLandscapeInputDialogOpened(): Boolean {
        return this.isLandscapeInputDialogOpened
    }
}
