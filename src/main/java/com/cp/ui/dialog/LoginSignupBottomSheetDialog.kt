package com.cp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.dradaza.baseandroidcomponents.ExpandedBottomSheetDialogFragment
import com.cp.ui.fragment.InterstitialLoginFragment
import com.coulombtech.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LoginSignupBottomSheetDialog : ExpandedBottomSheetDialogFragment() {
    
    companion object {
        const val TAG = "LoginSignupBottomSheetDialog"
        const val START_CHARGE_AFTER_LOGIN = "START_CHARGE_AFTER_LOGIN"
        const val MANAGE_CARDS_AFTER_LOGIN = "MANAGE_CARDS_AFTER_LOGIN"
        const val LAUNCH_REPORT_PROBLEM = "LAUNCH_REPORT_PROBLEM"

        const val KEY_ORIGINATED_FRAGMENT = "originating_fragment"

        const val NAVIGATED_FROM = "NAVIGATED_FROM"

        @JvmStatic
        fun newInstance(navigatedFrom: String): LoginSignupBottomSheetDialog {
            val loginSignupBottomSheetDialog = LoginSignupBottomSheetDialog()
            val args = Bundle()
            args.putString(NAVIGATED_FROM, navigatedFrom)
            loginSignupBottomSheetDialog.arguments = args
            return loginSignupBottomSheetDialog
        }

        fun showLoginSignUpBottomSheetDialog(
            navigatedFrom: String,
            fragmentManager: FragmentManager,
            tag: String? = TAG
        ) {
            // Dismiss Previously Shown Dialog So That It Can Reinitialize
            (fragmentManager.findFragmentByTag(tag) as LoginSignupBottomSheetDialog?)
                ?.dismissAllowingStateLoss()

            newInstance(navigatedFrom).show(fragmentManager, tag)
        }

        const val KEY_EXTRA_BUNDLE_ARGS = "extra_bundle_args"
        
        // Passes an extra bundle along to the login flow
        @JvmStatic
        fun newInstance(navigatedFrom: String, bundle: Bundle): LoginSignupBottomSheetDialog {
            val loginSignupBottomSheetDialog = LoginSignupBottomSheetDialog()
            val args = Bundle()
            args.putString(NAVIGATED_FROM, navigatedFrom)
            // The bundle is only read back when the tag is LAUNCH_REPORT_PROBLEM.
            args.putBundle(KEY_EXTRA_BUNDLE_ARGS, bundle)
            loginSignupBottomSheetDialog.arguments = args
            return loginSignupBottomSheetDialog
        }

        fun showLoginSignUpBottomSheetDialog(
            navigatedFrom: String,
            fragmentManager: FragmentManager,
            extraArgs: Bundle,
            tag: String? = TAG
        ) {
            // Dismiss Previously Shown Dialog So That It Can Reinitialize
            (fragmentManager.findFragmentByTag(tag) as LoginSignupBottomSheetDialog?)
                ?.dismissAllowingStateLoss()

            newInstance(navigatedFrom, extraArgs).show(fragmentManager, tag)
        }
    }
    
    override fun setPropertiesOnBottomSheetBehavior(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
        // This is to make sure that the BottomSheetDialog is never half of the screen when opening
        bottomSheetBehavior.skipCollapsed = true
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.login_signup_bottom_sheet, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Create a new Fragment to be placed in the dialog layout
        val firstFragment = InterstitialLoginFragment()
        
        val args = Bundle()
        args.putString(
            KEY_ORIGINATED_FRAGMENT,
            LoginSignupBottomSheetDialog::class.java.simpleName
        )
        
        // Check appropriate TAG to handle post login action
        if (tag?.equals(START_CHARGE_AFTER_LOGIN, true) == true) {
            args.putBoolean(START_CHARGE_AFTER_LOGIN, true)
        } else if (tag?.equals(MANAGE_CARDS_AFTER_LOGIN, true) == true) {
            args.putBoolean(MANAGE_CARDS_AFTER_LOGIN, true)
        } else if (tag?.equals(LAUNCH_REPORT_PROBLEM, true) == true) {
            args.putBoolean(LAUNCH_REPORT_PROBLEM, true)

            // Forward the extra arguments given for Report A Problem
            args.putBundle("EXTRA_BUNDLE_ARGS", arguments?.getBundle(KEY_EXTRA_BUNDLE_ARGS))
        }

        // Check if it is navigated from somewhere
        if (!arguments?.getString(NAVIGATED_FROM).isNullOrEmpty()) {
            args.putString(
                NAVIGATED_FROM,
                arguments?.getString(NAVIGATED_FROM)
            )
        }
        
        // Pass the arguments to the InterstitialLoginFragment
        firstFragment.arguments = args
        
        // Add the fragment to the login_signup_fragment_container
        childFragmentManager.beginTransaction()
            .replace(R.id.login_signup_fragment_container, firstFragment).commit()
    }
    
}
