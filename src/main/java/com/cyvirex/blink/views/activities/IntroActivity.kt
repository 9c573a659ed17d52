/*
 * Drives a paged sign-up and sign-in flow inside one activity, with a ViewPager2 that can't be
 * swiped and shows fragments taken from one of two prebuilt arrays. The intro page's listener
 * swaps which array is current and tells the adapter, whose item ids keep the two sets apart.
 * Paging moves only through onNextPressed, back and up navigation, and the toolbar is hidden
 * whenever the intro page shows. A connectivity receiver is registered in onCreate and
 * unregistered in onDestroy, which also cancels every queued network request.
 */
package com.cyvirex.blink.views.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.android.volley.RequestQueue
import com.cyvirex.blink.BlinkApplication
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.models.UserSignUp
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.fragments.IntroFragment
import com.cyvirex.blink.views.fragments.IntroViewListener
import com.cyvirex.blink.views.fragments.SignInFragment
import com.cyvirex.blink.views.fragments.SignUpBillingInfoFragment
import com.cyvirex.blink.views.fragments.SignUpFragment
import com.cyvirex.blink.views.fragments.SignUpFragmentMembershipPlan
import com.cyvirex.blink.views.fragments.SignUpInCardFragment
import com.cyvirex.blink.views.fragments.SignUpVerificationCodeFragment
import com.cyvirex.blink.views.interfaces.IProgress
import com.cyvirex.blink.views.interfaces.ViewInteractionType
import com.cyvirex.blink.views.widgets.ProgressBarEx

class IntroActivity : AppCompatActivity(), IProgress {

    companion object {
        /**
         * Process-wide flag set to true in onCreate, next to the persisted preference, so it stays
         * true until the process ends.
         */
        var displayed = false
    }

    val userSignUpViewModel: UserSignUpViewModel by viewModels()
    private var connectivityManager: ConnectivityManager? = null
    private var mVisible: Boolean = false
    private lateinit var progressBar : ProgressBarEx
    private lateinit var toolbar:Toolbar

    protected lateinit var viewPager : ViewPager2

    /**
     * Sign-up pages in order; page 3 is the membership plan, which onPageSelected looks up by
     * position.
     */
    private var signUpFragmentViews : Array<Fragment> = arrayOf(
        IntroFragment(),
        SignUpFragment(),
        SignUpVerificationCodeFragment(),
        SignUpFragmentMembershipPlan(),
        SignUpBillingInfoFragment(),
        SignUpInCardFragment()
    )

    private var signInFragmentViews : Array<Fragment> = arrayOf(
        IntroFragment(),
        SignInFragment()
    )

    /**
     * Read by getItemCount, getItemId and createFragment; only the intro page's listener reassigns
     * it, so the pager's size and ids follow the chosen flow.
     */
    private var currentFragmentViews : Array<Fragment> = signUpFragmentViews

    private var receiver = IntroBroadcastReceiver()

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * activity.
     */
    private val mHideHandler = Handler()
    private val mHidePart2Runnable = Runnable { }
    /**
     * Shows the support action bar when run.
     */
    private val mShowPart2Runnable = Runnable {
        supportActionBar?.show()
    }

    class IntroPagerFragment : Fragment() {


        companion object {
            /**
             * Returns the prebuilt instance at that index instead of building one, so the same
             * object comes back for a page; an index past the array's end throws.
             */
            fun create(page: Int, fragments: Array<Fragment>) : Fragment {
                return fragments[page]
            }
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = layoutInflater.inflate(R.layout.fragment_settings, container, false)
            return view
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(receiver, filter)

        // The observer only prints the user name; it receives the empty SignInInfo set below once
        // the activity is started.
        userSignUpViewModel.signIn.observe(this, Observer<SignInInfo>{
            i ->
            val test = i.userName
            println(test)
        })

        // Seeds both LiveData values so observers and pages start with non-null objects.
        userSignUpViewModel.signIn.value = SignInInfo()
        userSignUpViewModel.userSignUpInfo.value = UserSignUp()

        setContentView(R.layout.activity_intro)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewPager = findViewById(R.id.view_pager)
        progressBar = findViewById(R.id.progressBar)
        mVisible = true

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Hides the toolbar for the intro page at position 0 and shows it for every other
                // page.
                toolbar.visibility = if (position == 0) View.GONE else View.VISIBLE
                val fragment = IntroPagerFragment.create(position, currentFragmentViews)
                if (fragment is IntroFragment)
                    // Only intro pages get a listener, so only the intro screen can switch between
                    // the sign-up and sign-in flows.
                    fragment.introListener = (
                            object : IntroViewListener {
                                override fun onSignUpClicked() {
                                    currentFragmentViews = signUpFragmentViews
                                    viewPager.adapter?.notifyDataSetChanged()
                                    viewPager.setCurrentItem(1)
                                }

                                override fun onSignInClicked() {
                                    // Reports every current page as removed before the array is
                                    // swapped, so the pager drops the sign-up pages before it
                                    // rebinds.
                                    viewPager.adapter?.notifyItemRangeRemoved(0, viewPager.adapter?.itemCount!!)
                                    currentFragmentViews = signInFragmentViews
                                    viewPager.adapter?.notifyDataSetChanged()
                                    viewPager.setCurrentItem(1)
                                }

                            }
                    )
                return fragment
            }

            // Return the total number of items in the list
            override fun getItemCount(): Int {
                return currentFragmentViews.size
            }

            // Ids are offset by the sign-up count so the two flows never share an id: sign-up
            // pages get 0 to 5, and sign-in position 1 gets 6 + 1 = 7. Because the ids differ, the
            // adapter treats pages from the new array as new items.
            override fun getItemId(position: Int): Long {
                return if (currentFragmentViews == signUpFragmentViews) {
                    position.toLong()
                }
                else { signUpFragmentViews.size + position.toLong() }
            }

            // Matches the ids above, so the sign-in pages' ids 6 and 7 count as present.
            override fun containsItem(itemId: Long) = (0 until itemCount).any { getItemId(it) == itemId }

            override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        // Swiping is turned off, so the page changes only through code.
        viewPager.isUserInputEnabled = false

        title = getString(R.string.signUpLabel)

        // Set up the action bar.
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)


        // Enable back button on the toolbar. This calls onSupportNavigateUp function.
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Mark the Intro Activity as Displayed
        displayed = true
        // Persists the displayed state, unlike the companion flag.
        PreferenceUtils.introDisplayed(this, true)

        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // FragmentStateAdapter tags each fragment "f" plus its item id, and in the sign-up
                // flow the id equals the position, so "f3" finds the plan page. The safe cast
                // skips the call when no such fragment exists, and a missing country, currency
                // list or first currency passes an empty string.
                if (position==3) {
                    (supportFragmentManager.findFragmentByTag("f$position") as? SignUpFragmentMembershipPlan)?.loadDropdown(userSignUpViewModel.selectedCountryFromAPI.value?.currency?.get(0) ?: "")
                }
            }
        })
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    // region Menu

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }
    // endregion //Menu

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate.
        unregisterReceiver(receiver)
        showProgress(false, true)
        hideKeyboard()
        // The filter accepts every request, so all pending requests in the shared queue are
        // cancelled, including those from other screens.
        RequestManager.getInstance(BlinkApplication.appContext).requestQueue.cancelAll(RequestQueue.RequestFilter {true})
    }

    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        // Stepping back from page 1 lands on the intro page, so the toolbar is hidden first. From
        // page 2 it stays visible and page 1 shows. On page 0 the activity finishes.
        if (viewPager.currentItem>0) {
            toolbar.visibility = if (viewPager.currentItem == 1) View.GONE else View.VISIBLE
            viewPager.currentItem = viewPager.currentItem-1
        }
        else
            finish()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Dismisses the progress bar before moving, so it doesn't stay over the previous page.
        showProgress(false, true)
        if (viewPager.currentItem>0) {
            toolbar.visibility = if (viewPager.currentItem == 1) View.GONE else View.VISIBLE
            viewPager.currentItem = viewPager.currentItem-1
        }
        else
            super.onBackPressed()
    }

    fun onNextPressed() {
        showProgress(false, true)
        val nextItem = viewPager.currentItem + 1
        val adapter = viewPager.adapter!!
        // At the last page nothing happens: in the 6-page sign-up flow, page 5 gives nextItem 6,
        // which is not below 6.
        if (nextItem < adapter.itemCount) {
            viewPager.currentItem = nextItem
        }
    }

    //region IProgress

    fun showProgress(viewInteractionType: ViewInteractionType) {
        // The interaction type isn't read; the progress bar is shown the same way for every type.
        progressBar.showProgress()
    }

    fun dismissProgress(forceDismiss: Boolean) {
        progressBar.dismissProgress(forceDismiss)
    }

    /**
     * When show is true, forceDismiss is ignored and the bar is shown as blocking; when false,
     * forceDismiss goes to the bar's dismiss.
     */
    override fun showProgress(show: Boolean, forceDismiss: Boolean) {
        if (show)
            showProgress(ViewInteractionType.blocking)
        else
            dismissProgress(forceDismiss)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
    }

    private class IntroBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            println("connection changed")
            when (intent.action) {
                // Acts only when the delivered context is an IntroActivity; otherwise the safe
                // cast gives null and nothing happens.
                ConnectivityManager.CONNECTIVITY_ACTION -> (context as? IntroActivity)?.connectionChanged()
            }
        }

    }

    fun connectionChanged() {
        // Only prints the result; no state or UI changes with connectivity.
        val connected = RequestManager.isNetworkConnected()
        println(connected)
    }
}
