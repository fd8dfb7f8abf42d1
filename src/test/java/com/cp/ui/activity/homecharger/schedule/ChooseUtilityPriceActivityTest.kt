package com.cp.ui.activity.homecharger.schedule

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import com.coulombtech.R
import com.coulombtech.stubserver.HomeChargerApi
import com.cp.AppTestRunner
import com.cp.TestBackend
import com.cp.ui.activity.homecharger.settings.SettingsActivity
import com.cp.ui.activity.homecharger.settings.SettingsAdapter
import com.cp.ui.dialog.CPManualUtilityPricingBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class ChooseUtilityPriceActivityTest {
    @get:Rule
    val backend = TestBackend.signedIn()

    /**
     * From the utility price row of the charger's settings, the driver types a manual price of 0.15 per kWh in the
     * pricing sheet and saves: the server holds it and the screen closes with OK.
     */
    @Test
    fun manualPriceReachesTheServer() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, SettingsActivity.createIntent(
            RuntimeEnvironment.getApplication(), "2000001", true, false, "0024B1000001", null)).setup().get()
        assertTrue("the settings did not load", TestBackend.waitFor { settings.settings != null })
        val row = settings.adapter.sections.indexOf(SettingsAdapter.SettingsType.TYPE_UTILITY_PRICE)
        assertTrue("the settings list no utility price", row >= 0)
        settings.recyclerView.scrollToPosition(row)
        settings.recyclerView.measure(1080, 100000)
        settings.recyclerView.layout(0, 0, 1080, 100000)
        settings.recyclerView.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(ChooseUtilityPriceActivity::class.java,
            shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        assertTrue("the rate plans did not load", TestBackend.waitFor { activity.findViewById<android.view.View>(R.id.EditText_pricePerKwh) != null })
        // no plan is chosen yet: the screen offers to select one and shows no "price from" plan
        assertFalse(activity.findViewById<android.view.View>(R.id.TextView_changePlan).isShown)

        activity.findViewById<android.view.View>(R.id.EditText_pricePerKwh).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager
            .findFragmentByTag(CPManualUtilityPricingBottomSheetDialog::class.java.simpleName) as DialogFragment
        val composeView = sheet.requireView().findViewById<ViewGroup>(R.id.compose_view)
        val root = composeView.getChildAt(0) as ViewRootForTest
        fun node(tag: String): SemanticsNode = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

        // one key at a time, as the field takes them: 0.00 -> 0.01 -> 0.15
        for (digit in listOf("1", "5")) {
            val field = node("UtilityPriceEditText")
            val text = field.config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
            field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text + digit))
            shadowOf(Looper.getMainLooper()).idle()
        }
        node("SaveBtn").config[SemanticsActions.OnClick].action!!.invoke()

        assertTrue("the price sheet did not save", TestBackend.waitFor { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0.15, HomeChargerApi.storedCharger(backend.server, 2000001)!!.get("manualPrice").asDouble, 1e-9)
    }
}
