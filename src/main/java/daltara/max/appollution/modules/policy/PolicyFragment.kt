/*
 * Shows a policy dialog with a "not show again" checkbox, a continue button, a close button and,
 * when either AppConfig guide flag is set, a button that opens a user guide. onCreateDialog builds
 * and wires an AlertDialog from policy_fragment, and onStart sizes and styles its window. A
 * companion flag set in show and cleared in onDismiss stops further show calls while one dialog is
 * up. Two companion helpers pop back stack entries and then show the dialog, while a third places
 * the fragment into content_frame as a back stack entry named TAG. The checkbox writes the launch
 * preference that showPolicyFragmentDialog reads.
 */
package daltara.max.appollution.modules.policy

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import daltara.max.appollution.R
import daltara.max.appollution.configurations.AppConfig
import daltara.max.appollution.managers.SharedPreferencesManager
import daltara.max.appollution.modules.map.MapBaseActivity
import daltara.max.appollution.modules.userGuideSimple.UserGuideSimpleFragment
import daltara.max.appollution.utils.LogUtil

import java.util.Objects

class PolicyFragment : DialogFragment() {

    private var viewModel: PolicyViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d("")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        LogUtil.e("")
        // context!! throws if the fragment is not attached when the dialog is built.
        val builder = AlertDialog.Builder(context!!)
        val inflater =
            LayoutInflater.from(activity)
        val view =
            inflater.inflate(R.layout.policy_fragment, null)
        val tvPolicyDescription = view.findViewById<TextView>(R.id.tvPolicyDescription)
        val chbNotShowAgain =
            view.findViewById<CheckBox>(R.id.chbNotShowAgain)
        val btUserGuide = view.findViewById<TextView>(R.id.btUserGuide)
        val btContinue =
            view.findViewById<TextView>(R.id.btContinue)
        val imgBtnClose =
            view.findViewById<ImageButton>(R.id.imgBtnClose)
        // The simple guide takes precedence: it changes the button's icon and text here and is
        // checked first in the click handler.
        if (AppConfig.isShowUserGuide || AppConfig.isShowUserGuideSimple) {
            if (AppConfig.isShowUserGuideSimple) {
                btUserGuide.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_user_guide_simple,
                    0,
                    0,
                    0
                )
                btUserGuide.setText(R.string.menu_user_guide_simple)
            }

            btUserGuide.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Clicking continue dismisses the dialog first. The cast then throws if the
                    // host activity is not a MapBaseActivity.
                    btContinue.performClick()
                    val activity = activity as MapBaseActivity
                    if (AppConfig.isShowUserGuideSimple) {
                        // The stored isShowUserGuide flag is set to false for the simple guide and
                        // to true for the full guide before that guide opens.
                        SharedPreferencesManager.getInstance()!!.isShowUserGuide = false
                        UserGuideSimpleFragment.showFragment(
                            fragmentManager!!
                        )
                    } else if (AppConfig.isShowUserGuide) {
                        SharedPreferencesManager.getInstance()!!.isShowUserGuide = true
                        activity.showUserGuide()
                    }
                }
            })
        } else {
            btUserGuide?.visibility = View.GONE
        }
        // The checkbox is the inverse of the stored preference. If the preference is true, the box
        // starts unchecked, and checking it stores false, so showPolicyFragmentDialog then shows
        // nothing unless forceShow is passed.
        chbNotShowAgain.isChecked = !SharedPreferencesManager.getInstance()!!.isShowPolicyFragmentOnLunch
        chbNotShowAgain.setOnCheckedChangeListener { compoundButton, isChecked ->
            SharedPreferencesManager.getInstance()!!.isShowPolicyFragmentOnLunch = !isChecked
        }
        // The root view reuses tvPolicyDescription's own params object, so both views end up
        // sharing a MATCH_PARENT width.
        val params: ViewGroup.LayoutParams = tvPolicyDescription.getLayoutParams()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        view.setLayoutParams(params)
        builder.setView(view)
        // Making both the builder and the fragment non-cancelable means back presses and outside
        // touches do not close it; only continue or close do.
        builder.setCancelable(false)
        isCancelable = false
        // Create the AlertDialog object and return it
        val myDialog = builder.create()
        // The listener is attached after create() so it can reference myDialog. The guide and
        // close buttons reach dismissal through this click, and onDismiss then clears isShown.
        btContinue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                myDialog.dismiss()
            }
        })
        // The close button only delegates to continue, so all exits share one dismissal path.
        imgBtnClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                btContinue.performClick()
            }
        })
        return myDialog
    }

    /**
     * This inflated layout gets no listeners here; the wired-up copy is the one built in
     * onCreateDialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.e("")
        return inflater.inflate(
            R.layout.policy_fragment, container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment has no dialog, so the window setup is skipped.
        if (dialog == null) return
        Objects.requireNonNull(dialog!!.window)!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        Objects.requireNonNull(dialog!!.window)!!
            .setBackgroundDrawableResource(R.drawable.border_rounded_policy)

        val params = Objects.requireNonNull(dialog!!.window)!!.attributes
        params.width = params.width - 100
        params.height = params.height - 100
        // The window is centred, and dimAmount 1 is the maximum dimming of what lies behind it.
        params.gravity = Gravity.CENTER
        params.dimAmount = 1f
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("")
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // isShown lives in the companion, so it is shared by all instances: while any one is
        // shown, show on another instance returns without adding it.
        if (isShown) return
        super.show(manager, tag)
        isShown = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The flag is cleared on every dismiss, so the next show call can proceed.
        isShown = false
        super.onDismiss(dialog)
    }

    companion object {
        private val TAG = PolicyFragment::class.java.simpleName
        /**
         * This is process-wide state, read by show and reset by onDismiss.
         */
        private var isShown = false
        fun newInstance(): PolicyFragment {
            val fragment = PolicyFragment()
            val args = Bundle()
            // Arguments are an empty bundle.
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun getTAG(): String {
            return TAG
        }

        fun showPolicyFragment(fragmentManager: FragmentManager) {
            // Entries are popped only when there are two or more. For example, with 3 entries it
            // logs indices 2, 1 and 0 and pops three times, emptying the stack; with 0 or 1
            // entries nothing is popped.
            val sizeFrags = fragmentManager.backStackEntryCount
            LogUtil.e("sizeFrags= $sizeFrags")
            if (sizeFrags >= 2) {
                var backStackEntries = ""
                for (i in sizeFrags - 1 downTo 0) {
                    val index = i.toString()
                    val name = fragmentManager.getBackStackEntryAt(i).name
                    backStackEntries += index + name + "\n"
                    fragmentManager.popBackStackImmediate()
                }
                LogUtil.e("OnBackStackChangedListener=\n$backStackEntries")
            }
            // A fragment found under TAG but no longer added does not block a new instance.
            val dialogFragment = fragmentManager.findFragmentByTag(TAG) as PolicyFragment?
            // Shows a new instance unless one is still added (as a dialog or in content_frame).
            if (dialogFragment?.isAdded != true) newInstance().show(fragmentManager, TAG)
        }

        @JvmStatic
        @JvmOverloads
        fun showPolicyFragmentDialog(
            fragmentManager: FragmentManager, forceShow: Boolean = false
        ) {
            LogUtil.e("OnBackStackChangedListener sizeFrags = " + fragmentManager.backStackEntryCount)
            // Here the back stack is emptied only if a TAG fragment exists. Indices are logged
            // 1-based: with 2 entries it logs 2 and then 1, reading positions 1 and 0.
            val policyFragment = fragmentManager.findFragmentByTag(TAG) as PolicyFragment?
            if (policyFragment != null) {
                var backStackEntries = ""
                for (i in fragmentManager.backStackEntryCount downTo 1) {
                    val index = i.toString()
                    val name = fragmentManager.getBackStackEntryAt(i - 1).name
                    backStackEntries += index + name + "\n"
                    fragmentManager.popBackStackImmediate()
                }
                LogUtil.e("OnBackStackChangedListener=\n$backStackEntries")
            }
            // There is no isAdded check here; a repeat is blocked only by the isShown guard in
            // show.
            if (forceShow || SharedPreferencesManager.getInstance()!!.isShowPolicyFragmentOnLunch)
                newInstance().show(fragmentManager, TAG)
        }

        /**
         * Uses the instance under TAG, or a new one if there is none.
         */
        fun showPolicyFragment(fragmentManager: FragmentManager, addToBackStack: Boolean) {
            // The transaction is begun before the pop but is only filled and committed after it.
            val fragmentTransaction = fragmentManager.beginTransaction()
            val policyFragment =
                fragmentManager.findFragmentByTag(TAG) as PolicyFragment? ?: newInstance()
            LogUtil.e("policyFragment=" + policyFragment)
            var backStackEntries = "Before popping BackStackFragments:\n"
            for (i in fragmentManager.backStackEntryCount - 1 downTo 0) {
                val name = fragmentManager.getBackStackEntryAt(i).name
                backStackEntries += "[" + i + "]" + name + "\n"
            }
            LogUtil.e(backStackEntries)
            // Pops back to and including the TAG entry, then the instance (a new one while it is
            // still added, as a dialog is) replaces content_frame under a new TAG entry.
            val isPoped = fragmentManager.popBackStackImmediate(
                TAG,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            LogUtil.e("isPoped=$isPoped")
            // An instance that is still added cannot be placed again, so a fresh one is used in
            // that case.
            fragmentTransaction.replace(R.id.content_frame, if (policyFragment.isAdded) newInstance() else policyFragment, TAG)
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            // Adding under TAG lets the next call pop this entry through the inclusive name pop.
            fragmentTransaction.addToBackStack(TAG)
            fragmentTransaction.commit()
        }
    }
}
