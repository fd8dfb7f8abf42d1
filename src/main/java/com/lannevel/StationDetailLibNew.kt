/*
 * Holds one process-wide instance, created by the first call to with(); later calls keep the first
 * context, and utility starts null until assigned.
 */
package com.lannevel

import android.content.Context
import com.lannevel.dependencies.Utility

/**
 * Entry point to initialize the StationDetail SDK
 */

class StationDetailLibNew (val CONTEXT: Context) {

    var utility: Utility? = null

    companion object {

        var INSTANCE: StationDetailLibNew ?= null
        fun with(context: Context) {
            if (INSTANCE == null) {
                INSTANCE = StationDetailLibNew(context)
            }
        }
    }
}
