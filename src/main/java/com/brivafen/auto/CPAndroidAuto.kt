/*
 * Holds a process-wide CPAndroidAuto instance whose utility and clientInfo callers set after
 * initialize creates it; BrivaFenAppService reads both through the instance field.
 */
package com.brivafen.auto

import com.brivafen.auto.dependencies.ClientInfo
import com.brivafen.auto.dependencies.Utility

class CPAndroidAuto {
    var utility: Utility? = null
    var clientInfo: ClientInfo? = null

    companion object {
        @JvmField
        @Volatile
        var instance: CPAndroidAuto? = null

        fun getInstance(): CPAndroidAuto? = instance

        fun initialize(): CPAndroidAuto? {
            if (instance == null) {
                synchronized(CPAndroidAuto::class.java) {
                    instance = CPAndroidAuto()
                }
            }
            return instance
        }
    }

    fun isAAOSApp(): Boolean {
        // Returns false when no utility has been set.
        return utility?.isAAOSApp ?: false
    }



}
