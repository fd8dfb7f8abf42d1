/*
 * Lists the message versions with their dotted strings; defaultVersion returns 2.2.0.
 */
package com.dradaza.threedsecure

enum class MessageVersion(val value: String) {
    V_210("2.1.0"), V_220("2.2.0");
    companion object {
        fun defaultVersion(): MessageVersion {
            return V_220
        }
    }

}
