/*
 * Collects a user name and password, checks them locally, then verifies them against the remote
 * API in a background task, where any successful HTTP response counts as a login. attemptLogin
 * validates the input, switches to the progress view and starts UserLoginTask. The task
 * temporarily installs the typed credentials in EnviApi, calls the time-server endpoint and may
 * restore the previous header. On completion the task stores the logged-in flag through
 * LoginUtils, restores the form, and then either navigates to the notifications screen or marks
 * both fields with errors. The userLoginTask field stops a second attempt from starting while one
 * is running.
 */
package daltara.max.appollution.modules.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import daltara.max.apiadapter.EnviApi
import daltara.max.apiadapter.models.TimeServer
import daltara.max.apiadapter.network.ApiClient
import daltara.max.apiadapter.security.AuthHeader
import daltara.max.appollution.ApplicationMy
import daltara.max.appollution.R
import daltara.max.appollution.modules.adminRealTimeNotifications.AdminRealTimeNotificationsFragment
import daltara.max.appollution.utils.LogUtil
import daltara.max.appollution.utils.UiUtils
import daltara.max.appollution.utils.Validations

import retrofit2.Response
import java.io.IOException

class LoginFragment : Fragment() {

    var etUserName: AutoCompleteTextView? = null
    var etPassword: EditText? = null
    var btSignIn: Button? = null

    var login_form: ScrollView? = null
    var login_progress: ProgressBar? = null

    /**
     * Non-null exactly while a login request runs; attemptLogin returns early in that case, and
     * onPostExecute and onCancelled reset it to null.
     */
    private var userLoginTask: UserLoginTask? = null

    private var mParam1: String? = null
    private var mParam2: String? = null

    private var mListener: OnFragmentInteractionListener? = null

    /**
     * Set by showFragment before commit; onAttach overwrites it only when the host activity
     * implements the interface. While it is null, the fragment navigates by itself after a
     * successful login.
     */
    private var onLoginFragmentInteractionListener: OnLoginFragmentInteractionListener? = null


    /**
     * Missing interfaces are only logged, not thrown, so the fragment still works when either
     * listener is absent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            LogUtil.e(context.toString() + " must implement OnFragmentInteractionListener")
        }
        if (context is OnLoginFragmentInteractionListener) {
            onLoginFragmentInteractionListener = context
            LogUtil.e(context.toString() + " IMPLEMENT OnLoginFragmentInteractionListener")
        } else {
            LogUtil.e(context.toString() + " MUST implement OnLoginFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps this object, and so any running userLoginTask, across
        // configuration changes.
        setRetainInstance(true)
        if (getArguments() != null) {
            mParam1 = getArguments()!!.getString(ARG_PARAM1)
            mParam2 = getArguments()!!.getString(ARG_PARAM2)
        }
        // Only a fragment with no listener skips the form for an already-stored logged-in flag;
        // the return also skips populateAutoComplete.
        if (onLoginFragmentInteractionListener == null) {
            if (LoginUtils.isUserLoggedIn(ApplicationMy.getAppContext())) {
                openAdminRealTimeNotificationsFragment()
                return
            }
        }
        // Populate autocomplete
        populateAutoComplete()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view:View? = inflater.inflate(R.layout.fragment_login, container, false)
        etUserName = view?.findViewById(R.id.etUserName)
        etPassword = view?.findViewById(R.id.etPassword)
        btSignIn = view?.findViewById(R.id.btSignIn)
        login_form = view?.findViewById(R.id.login_form)
        login_progress = view?.findViewById(R.id.login_progress)

        etPassword?.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                // The keyboard's Done action or an Enter key (reported as IME_NULL) submits;
                // returning true consumes the event, while other actions fall through.
                if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_NULL) {
                    attemptLogin()
                    return true
                }
                return false
            }


        })

        btSignIn?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                attemptLogin()
            }

        })

        return view
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {

        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
    }


    override fun onDetach() {
        super.onDetach()
        // Only mListener is cleared; onLoginFragmentInteractionListener keeps its reference after
        // detach.
        mListener = null
    }

    fun onButtonPressed(uri: Uri) {
        mListener?.onFragmentInteraction(uri)
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        LogUtil.e("")
        menuInflater.inflate(R.menu.log_in_out_activity, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        LogUtil.e("")
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Only logs the item title and leaves handling to the default implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        LogUtil.e(item.title.toString())

        return super.onOptionsItemSelected(item)
    }

    interface OnLoginFragmentInteractionListener {
        fun onLoginFragmentInteraction(isLogged: Boolean)
    }


    private fun populateAutoComplete() {
    }

    private fun attemptLogin() {
        // A login already in flight makes repeated taps or Enter presses no-ops.
        if (userLoginTask != null) {
            return
        }

        // Reset errors.
        etUserName?.setError(null)
        etPassword?.setError(null)

        // Store values at the time of the login attempt.
        val email = etUserName?.text.toString()
        val password = etPassword?.text.toString()

        var cancel = false
        var focusView: View? = null

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !Validations.isPasswordValid(password)) {
            etPassword?.setError(getString(R.string.error_invalid_password))
            focusView = etPassword
            cancel = true
        }
        // Check that a user name was entered.
        if (TextUtils.isEmpty(email)) {
            etUserName?.setError(getString(R.string.error_field_required))
            focusView = etUserName
            cancel = true
        }
        if (cancel) {
            focusView?.requestFocus()
        } else {
            UiUtils.hideSoftKeyboard(activity)
            showProgress(true)
            // Stored before execute so the guard above is active as soon as the request starts.
            userLoginTask = UserLoginTask(email, password)
            // The null cast matches the Void vararg parameter of execute.
            userLoginTask!!.execute(null as Void?)
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private fun showProgress(show: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            val shortAnimTime = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

            // Visibility is applied at once and again in the end listener, so the form's final
            // state matches show; its alpha goes to 0 when show is true and to 1 otherwise.
            login_form?.visibility = if (show) View.GONE else View.VISIBLE
            login_form!!.animate().setDuration(shortAnimTime).alpha(
                (if (show) 0 else 1).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    login_form?.visibility = if (show) View.GONE else View.VISIBLE
                }
            })

            // Mirrors the form with the opposite values, so exactly one of the two views ends
            // visible.
            login_progress?.visibility = if (show) View.VISIBLE else View.GONE
            login_progress!!.animate().setDuration(shortAnimTime).alpha(
                (if (show) 1 else 0).toFloat()
            ).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    login_progress?.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            login_progress?.visibility = if (show) View.VISIBLE else View.GONE
            login_form?.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    private fun addEmailsToAutoComplete(emailAddressCollection: List<String>): Unit {
    }

    private fun openAdminRealTimeNotificationsFragment(): Unit {
        AdminRealTimeNotificationsFragment.showFragment(fragmentManager)
    }


    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    inner class UserLoginTask(private val mUserName: String, private val mPassword: String) :
        AsyncTask<Void, Void, Boolean>() {

        /**
         * Runs off the main thread: it saves the current auth header, installs the typed
         * credentials, makes a synchronous timeServer request, and returns true only for a 2xx
         * response. An IOException leaves the response null, which yields false.
         */
        override fun doInBackground(vararg params: Void): Boolean? {

            // Captured before the overwrite below so it can be put back afterwards.
            val authOriginHeader = EnviApi.getAuthHeader()

            // The credentials are set globally in EnviApi, so other API calls made in the meantime
            // also carry them.
            EnviApi.setCredentials(AuthHeader(mUserName, mPassword))

            // No answer (the network is down, a timeout) counts as a failed login.
            val response: Response<TimeServer?>? = try {
                ApiClient.getApi().timeServer.execute()
            } catch (e: IOException) {
                LogUtil.e("login: $e")
                null
            }

            val authOriginHeaderUserName = authOriginHeader.userName
            val authCurrentHeaderUserName = EnviApi.getAuthHeader().userName
            LogUtil.e(
                "\n"
                        + "authOriginHeader: " + authOriginHeaderUserName
                        + " \n"
                        + "authCurrentHeader: " + authCurrentHeaderUserName + " "
            )

            // Restore the original credentials when a database user is configured
            if (ApplicationMy.getAppContext().getString(R.string.DB_User).length > 0) {
                EnviApi.setCredentials(authOriginHeader)
            }

            return response?.isSuccessful() == true
        }


        /**
         * Runs on the main thread. Clearing the guard first allows a new attempt even when the
         * early return below is taken.
         */
        override fun onPostExecute(success: Boolean?) {
            userLoginTask = null

            // Returning here also skips storing the login flag, so a result that arrives after
            // detach is not persisted.
            if (activity == null) {
                // The fragment is no longer attached to an activity
                return
            }

            showProgress(false)


            LogUtil.d("isLoggedIn:" + success)

            // Written for both outcomes, so a failed attempt also clears an earlier logged-in
            // flag.
            LoginUtils.setUserLoggedIn(ApplicationMy.getAppContext(), success)

            if (success!!) {

                // When a listener exists, navigation is left to the host.
                if (onLoginFragmentInteractionListener == null) {
                    openAdminRealTimeNotificationsFragment()
                }
                activity?.invalidateOptionsMenu()

            } else {
                etUserName?.setError(getString(R.string.error_incorrect_username))
                etPassword?.setError(getString(R.string.error_incorrect_password))
                etPassword?.requestFocus()
            }


            // The listener is told the outcome in both cases, after the form and error marks have
            // been updated.
            onLoginFragmentInteractionListener?.onLoginFragmentInteraction(success)
        }

        /**
         * Resets the guard and restores the form without writing any login flag.
         */
        override fun onCancelled() {
            userLoginTask = null
            showProgress(false)
        }
    }



    companion object {

        /**
         * Keys under which newInstance(param1, param2) stores its arguments and onCreate reads
         * them back.
         */
        private var ARG_PARAM1: String = "param1"
        private var ARG_PARAM2: String = "param2"

        /**
         * Used as the tag of the replace transaction in showFragment.
         */
        val TAG: String = LoginFragment::class.java.simpleName

        private val DUMMY_CREDENTIALS = arrayOf("foo@example.com:hello", "bar@example.com:world", "demo@:demopass")

        fun newInstance(param1: String, param2: String): LoginFragment {
            val fragment = LoginFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Replaces whatever is in content_frame with a new fragment using card-flip animations,
         * without adding a back-stack entry. The listener is assigned before commit, so onCreate
         * already sees it. A null manager makes every step a no-op.
         */
        @SuppressLint("CommitTransaction")
        fun showFragment(
            fragmentManager: FragmentManager?,
            onLoginFragmentInteractionListener: OnLoginFragmentInteractionListener?
        ): Unit {
            var fragmentTransaction = fragmentManager?.beginTransaction()
            fragmentTransaction?.setCustomAnimations(
                R.animator.card_flip_right_in, R.animator.card_flip_right_out,
                R.animator.card_flip_left_in, R.animator.card_flip_left_out
            )


            var fragment = newInstance()
            fragment.onLoginFragmentInteractionListener = onLoginFragmentInteractionListener
            fragmentTransaction?.replace(R.id.content_frame, fragment, TAG)
            fragmentTransaction?.commit()
        }

        /**
         * Sets no arguments, so mParam1 and mParam2 stay null.
         */
        fun newInstance(): LoginFragment {
            var fragment = LoginFragment()
           return fragment
        }

    }
}
