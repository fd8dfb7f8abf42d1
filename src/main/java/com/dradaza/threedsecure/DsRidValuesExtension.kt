/*
 * Exposes one named string constant through a companion object.
 */
package com.dradaza.threedsecure

class DsRidValuesExtension {
    companion object {
        const val DISCOVER: String = "A000000153"
    }
}
