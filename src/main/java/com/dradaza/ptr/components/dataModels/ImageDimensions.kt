package com.dradaza.ptr.components.dataModels

//holds width and height of the image
data class ImageDimensions(
    val height: Float,
    val width: Float,
)
