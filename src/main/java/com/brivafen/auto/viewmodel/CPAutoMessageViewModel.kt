/*
 * View model for car message screens that adds only a log tag, named after this class, to
 * BaseViewModel.
 */
package com.brivafen.auto.viewmodel

import android.content.Context

class CPAutoMessageViewModel(context: Context): BaseViewModel(context) {
    val tag: String? = CPAutoMessageViewModel::class.simpleName
}
