/*
 * Shows the R.layout.about_ttc screen inside the shared toolbar activity and closes it when its
 * Button_Next button is tapped.
 */
package com.cp.ui.activity.stationDetails

import android.os.Bundle
import android.widget.Button
import com.dradaza.baseandroidcomponents.ui.activity.ToolbarActivity
import com.coulombtech.R

class TTCInfoActivity : ToolbarActivity() {
  
  private val className: String = TTCInfoActivity::class.java.name
  
  private lateinit var doneButton: Button
  
  override fun getMainLayout(): Int = R.layout.about_ttc
  
  override fun onCreate(savedInstanceState: Bundle?) {
    
    super.onCreate(savedInstanceState)
    setupDoneButton()
  }
  
  private fun setupDoneButton() {
    doneButton = findViewById(R.id.Button_Next)
    // Tapping finishes the activity, returning to the screen that started it.
    doneButton.setOnClickListener { finish() }
  }
}
