/*
 * Names three setup screens; declaration order fixes each constant's ordinal.
 */
package com.cp.ui.screenComposables.homecharger

enum class SetupScreen {
    Phases_In_Panel, No_Of_input_Cables, Input_Cable_Phases
}
