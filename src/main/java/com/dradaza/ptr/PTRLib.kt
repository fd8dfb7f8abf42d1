/*
 * Holds one process-wide library instance with its context and a utility that starts null.
 */
package com.dradaza.ptr

import android.content.Context

import com.dradaza.ptr.dependencies.PTRUtility

class PTRLib(public val CONTEXT: Context) {

    public var utility: PTRUtility? = null

    companion object {
        public var INSTANCE: PTRLib? = null

        /**
         * Later calls keep the first context.
         */
        public fun with(context: Context){
            if (INSTANCE == null){
                INSTANCE = PTRLib(context)
            }
        }
    }
}
