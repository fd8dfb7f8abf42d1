/*
 * Adds only a class-name log tag on top of BaseViewModel.
 */
package com.brivafen.auto.viewmodel

import androidx.car.app.CarContext

class CPAutoFiltersViewModel(context: CarContext) : BaseViewModel(context) {

    val tag: String? = CPAutoFiltersViewModel::class.simpleName

}
