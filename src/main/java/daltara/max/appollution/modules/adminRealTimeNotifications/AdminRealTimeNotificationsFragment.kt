/*
 * Shows an admin form that sends one notification per button press through the Envista server and
 * reports the outcome in a text view. The title and message are read when the button is pressed,
 * and the notification is addressed to a topic built from EnviApi's flavor.
 */
package daltara.max.appollution.modules.adminRealTimeNotifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import daltara.max.apiadapter.EnviApi
import daltara.max.apiadapter.models.NotificationRootFCM
import daltara.max.apiadapter.network.ApiClient
import daltara.max.appollution.R

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The screen a logged-in admin reaches: a title and a message sent to the app's users through the
 * Envista server, whose answer is shown under the form.
 */
class AdminRealTimeNotificationsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_admin_notifications, container, false)
        val etTitle = view.findViewById<EditText>(R.id.etNotificationTitle)!!
        val etMessage = view.findViewById<EditText>(R.id.etNotificationMessage)!!
        val tvAnswer = view.findViewById<TextView>(R.id.tvNotificationAnswer)!!
        view.findViewById<Button>(R.id.btSendNotification)!!.setOnClickListener {
            // The topic is "/topics/" plus the flavor, e.g. "/topics/KuwaitAir" with the flavor
            // ApplicationMy sets; empty fields are sent as empty strings.
            val notification = NotificationRootFCM(
                "/topics/" + EnviApi.getFlavor(),
                NotificationRootFCM.Notification(etTitle.text.toString(), etMessage.text.toString())
            )
            tvAnswer.text = ""
            // Each press sends its own request. The callbacks run on the main thread, as ApiClient
            // sets, so they may set the TextView directly.
            ApiClient.getApi().sendRealTimeNotification(notification)!!.enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    // On success the body fills admin_notification_answer; otherwise the HTTP code
                    // and the error body's text fill admin_notification_failed.
                    tvAnswer.text = if (response.isSuccessful)
                        tvAnswer.context.getString(R.string.admin_notification_answer, response.body())
                    else
                        tvAnswer.context.getString(R.string.admin_notification_failed, "HTTP " + response.code() + " " + response.errorBody()?.string())
                }

                // Network or conversion failures show the throwable's text in the same failure
                // string.
                override fun onFailure(call: Call<String?>, t: Throwable) {
                    tvAnswer.text = tvAnswer.context.getString(R.string.admin_notification_failed, t.toString())
                }
            })
        }
        return view
    }

    companion object {
        val TAG: String = AdminRealTimeNotificationsFragment::class.java.simpleName

        /** Replaces content_frame with the form; Back returns to the screen before it. */
        @JvmStatic
        fun showFragment(fragmentManager: FragmentManager?) {
            // With a null FragmentManager nothing happens; TAG names both the fragment and its
            // back stack entry.
            fragmentManager?.beginTransaction()
                ?.replace(R.id.content_frame, AdminRealTimeNotificationsFragment(), TAG)
                ?.addToBackStack(TAG)
                ?.commit()
        }
    }
}
