/*
 * Intro screen with sign-up, sign-in and skip buttons. Sign-up and sign-in first ask
 * RequestManager whether the network is connected. If it is, they call the matching
 * IntroViewListener method; otherwise they show the base class's no-connection dialog. Skip
 * finishes the host activity. introListener is not set here and must be assigned by whoever
 * creates the fragment, while listener is taken from the host context on attach and cleared on
 * detach.
 */
package com.cyvirex.blink.views.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.google.android.material.button.MaterialButton

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [IntroFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class IntroFragment : BaseFragmentKt() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Resolved lazily on first access and scoped to the host activity, so other fragments of that
     * activity get the same instance.
     */
    val viewModel: UserSignUpViewModel by activityViewModels()

    private var listener: OnFragmentInteractionListener? = null
/**
 * Never assigned inside this class; while it is null, sign-up and sign-in clicks do nothing even
 * with a connection.
 */
var introListener: IntroViewListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The base onCreate runs first, setting firebaseAnalytics before the arguments are read.
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }
    lateinit var onSignInClicked: (Void?) -> Void?
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_intro, container, false)
        var button = view.findViewById<MaterialButton>(R.id.introSignUpButton)
        button.setOnClickListener {
            if (RequestManager.isNetworkConnected()) {
                introListener?.onSignUpClicked()

            } else {
                handleNoInternetConnection()
            }
        }
        // The var keeps its declared MaterialButton type, so each later findViewById call infers
        // MaterialButton as well.
        button = view.findViewById(R.id.introSignInButton)
        button.setOnClickListener {
            if (RequestManager.isNetworkConnected()) {
                introListener?.onSignInClicked()
            } else {
                handleNoInternetConnection()
            }
        }
        button = view.findViewById(R.id.introSkipButton)
        button.setOnClickListener {
            activity?.finish()
        }
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Hides the soft keyboard each time the fragment resumes, not only on first display.
        activity?.hideKeyboard()
    }
    /**
     * Optionally implemented by the hosting activity to receive
     * interactions from this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment IntroFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            IntroFragment().apply {
                // The values go into the arguments Bundle so they come back when the framework
                // recreates the fragment, and onCreate reads them from there.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
