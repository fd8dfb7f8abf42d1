/*
 * Plain, non-Parcelable enum naming two permission kinds: camera and location.
 */
package com.dradaza.ptr.components.dataModels

enum class PermissionTypes {
    CAMERA,
    LOCATION,
}
