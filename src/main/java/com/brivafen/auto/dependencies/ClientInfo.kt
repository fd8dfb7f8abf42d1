/*
 * Exposes the client app's integer version code to the auto module.
 */
package com.brivafen.auto.dependencies

interface ClientInfo {
    val clientAppVersionCode: Int
}
