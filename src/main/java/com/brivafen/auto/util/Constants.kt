package com.brivafen.auto.util

class Constants {
    companion object{
        /**
         * Shared delay before a screen push, held as a Long.
         */
        val SCREEN_PUSH_DELAY = 100L

        val DC = "DC"

        // Time format used for times shown in the device time zone
        val DEVICE_TIME_ZONE_FORMAT = "hh:mm a"
    }
}
