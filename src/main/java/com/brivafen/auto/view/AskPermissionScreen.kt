/*
 * A car-app message screen that asks for the permissions in its list, with the first entry
 * choosing the text and which SharedPrefs denied flag applies. Tapping the action while parked
 * requests the whole list. If approved, or if the permissions are already held when the screen
 * starts, grantPermission clears the flag, reports requestCode to the callback and finishes. A
 * denial stores the flag and then, depending on MODE, either finishes with result true or redraws
 * without the action. Because the denied flags live in SharedPrefs, later instances show the
 * settings message straight away.
 */
package com.brivafen.auto.view

import android.Manifest
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.ParkedOnlyOnClickListener
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.PermissionUtil
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.BrivaFenAppService
import com.brivafen.auto.viewmodel.BaseViewModel

class AskPermissionScreen(
        carContext: CarContext,
        var mLocationPermissionCheckCallback: BrivaFenAppService.LocationPermissionCheckCallback,
        var permissions: List<String>,
        var message : String,
        var screenTitle : String,
        val headerAction: Action,
        val requestCode : Int,
        val mode: MODE) : BaseScreen(MessageTemplate::class.java, carContext, BaseViewModel(carContext)) {

    /**
     * When true, onGetTemplate leaves out the give-permission action.
     */
    private var permissionDeniedFlag = false
    /**
     * Set in onCreate; it picks the settings message and suppresses the check-your-phone toast.
     */
    private var aaosApp = false
    /**
     * Filled in onGetTemplate from the first car sensor permission, then compared in
     * grantPermission and onPermissionResult.
     */
    private var vehicleAccessPermission = ""

    /**
     * Chooses what a denial does in onPermissionResult.
     */
    enum class MODE {
        MODE_INVALIDATE_ON_DENIAL,
        MODE_FINISH_ON_DENIAL
    }

    override fun fetchData() {
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        aaosApp = CPAndroidAuto.getInstance()?.utility?.isAAOSApp == true
    }

    override fun onGetTemplate(): Template {

        // Only the first permission drives the message and flag; an empty list would throw here.
        val permission = permissions[0]

        //Changes for AAOS
        CPAndroidAuto.getInstance()?.utility?.carSensorPermissions?.let {
            vehicleAccessPermission = it[0]
        }
        // Only ACCESS_FINE_LOCATION reads the location denied flag, so a list starting with coarse
        // location keeps the supplied message.
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION){
            permissionDeniedFlag = SharedPrefs.getLocationPermissionDeniedFlag()
            if (permissionDeniedFlag) {
                message = if(aaosApp)
                    carContext.getString(R.string.open_vehicle_setting_location_permission)
                else
                    carContext.getString(R.string.open_phone_setting_location_permission)
            }
        }else if (permission == vehicleAccessPermission){
            permissionDeniedFlag = SharedPrefs.getVehicleAccessPermissionDeniedFlag()
            if(permissionDeniedFlag){
                message = carContext.getString(R.string.open_vehicle_setting_vehicle_access)
            }
        }

        // The car library's parked-only listener fires only while the vehicle is parked.
        val onClickListener = ParkedOnlyOnClickListener.create{

            requestPermission(permission)
        }
        val givePermissionAction = Action.Builder()
                .setTitle(carContext.getString(R.string.give_permission_title))
                .setBackgroundColor(CarColor.YELLOW)
                .setOnClickListener(onClickListener)
                .build()

        val builder = MessageTemplate.Builder(message)
                .setHeaderAction(headerAction)
                .setTitle(screenTitle)
        // After a stored denial, the screen shows only the settings message and has no request
        // button.
        if(!permissionDeniedFlag)
            builder.addAction(givePermissionAction)

        builder.setIcon(CarIcon.Builder(IconCompat.createWithResource(carContext,
                R.drawable.ic_lock_cpblue_24dp)).build())

        return builder.build()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // For location, holding any one of the listed permissions is enough; other lists need all
        // of them.
        if (isLocationPermission()) {
            if (PermissionUtil.hasAnyPermission(carContext, permissions.toTypedArray())) {
                //Any one of the location permissions is enough
                grantPermission(permissions[0])
            }
        } else {
            if (PermissionUtil.hasAllPermissions(carContext, permissions.toTypedArray())) {
                grantPermission(permissions[0])
            }
        }
    }

 fun isLocationPermission() : Boolean {
        return (permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION || permissions[0] == Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * Fine or coarse location clears the location flag, and the vehicle access permission clears
     * its own flag.
     */
    fun grantPermission(permission: String){
         if (permission == Manifest.permission.ACCESS_FINE_LOCATION || permission == Manifest.permission.ACCESS_COARSE_LOCATION) {
             SharedPrefs.putLocationPermissionDeniedFlag(false)
         }else if (permission == vehicleAccessPermission){
             SharedPrefs.putVehicleAccessPermissionDeniedFlag(false)
         }
        // The callback runs before finish removes the screen.
        mLocationPermissionCheckCallback.onPermissionGranted(requestCode)
        finish()
    }

    private fun requestPermission(permission: String) {

        // On a phone-projected session the prompt appears on the phone, so the toast points the
        // user there.
        if(!aaosApp)
            CarToast.makeText(carContext, carContext.getString(R.string.check_your_phone_to_allow_permission), CarToast.LENGTH_SHORT).show()

        // The whole list is requested even though the result is recorded against the single
        // permission.
        carContext.requestPermissions(permissions
        ) { approved, rejected ->
            onPermissionResult(permission, approved, rejected)
        }
    }

    private fun onPermissionResult(permission: String, approved: List<String>, rejected: List<String>) {
        // Any single approved entry counts as a grant.
        if (approved.isNotEmpty()) {
            grantPermission(permission)
        } else {
            if(permission.equals(Manifest.permission.ACCESS_FINE_LOCATION, true)){
                SharedPrefs.putLocationPermissionDeniedFlag(true)
            }else if(permission.equals(vehicleAccessPermission, true)){
                SharedPrefs.putVehicleAccessPermissionDeniedFlag(true)
            }
             if (mode == MODE.MODE_FINISH_ON_DENIAL) {
                // The pushing screen receives true as this screen's result.
                setResult(true)
                finish()
            } else {
                permissionDeniedFlag = true
                // invalidate makes onGetTemplate run again, which now shows the denied message
                // without the action.
                invalidate()
            }
        }
    }
}
