package daltara.max.appollution.modules.userGuideSimple

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import daltara.max.appollution.R

/**
 * The simple user guide: one screen of text in content_frame.
 */
class UserGuideSimpleFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_user_guide_simple, container, false)

    companion object {
        val TAG: String = UserGuideSimpleFragment::class.java.simpleName

        /** Replaces content_frame with the guide; Back returns to the screen before it. */
        @JvmStatic
        fun showFragment(fragmentManager: FragmentManager) {
            fragmentManager.beginTransaction()
                .replace(R.id.content_frame, UserGuideSimpleFragment(), TAG)
                .addToBackStack(TAG)
                .commit()
        }
    }
}
