/*
 * Account screen that shows one set of pages at a time in a ViewPager2 that cannot be swiped.
 * Every set starts with an AccountFragment menu followed by one or two detail pages. A menu tap
 * swaps currentFragmentViews to the matching set, refreshes the adapter and jumps to page 1, while
 * back, up and onNextPressed move one page at a time. A connectivity receiver lives from onCreate
 * to onDestroy, and progress display is delegated to ProgressBarEx through IProgress.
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
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.cyvirex.blink.Extensions.hideKeyboard
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.RequestManager
import com.cyvirex.blink.dal.models.SignInInfo
import com.cyvirex.blink.utils.PreferenceUtils
import com.cyvirex.blink.views.fragments.AccountFragment
import com.cyvirex.blink.views.fragments.AccountManageAddressesFragment
import com.cyvirex.blink.views.fragments.AccountManageBalanceFragment
import com.cyvirex.blink.views.fragments.AccountManageBillingFragment
import com.cyvirex.blink.views.fragments.AccountManageInCardsFragment
import com.cyvirex.blink.views.fragments.AccountManagePasswordFragment
import com.cyvirex.blink.views.fragments.AccountManageProfileFragment
import com.cyvirex.blink.views.fragments.AccountMembershipPlanFragment
import com.cyvirex.blink.views.fragments.AccountNewPaymentFragment
import com.cyvirex.blink.views.fragments.AccountViewListener
import com.cyvirex.blink.views.interfaces.IProgress
import com.cyvirex.blink.views.interfaces.ViewInteractionType
import com.cyvirex.blink.views.widgets.ProgressBarEx

class AccountActivity : AppCompatActivity(), IProgress {
    protected lateinit var viewPager: androidx.viewpager2.widget.ViewPager2
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var progressBar: ProgressBarEx

    /**
     * Each set holds fragment instances created once, together with the activity, and page 0 of
     * every set is its own AccountFragment instance; the adapter hands out these same instances
     * instead of building new ones.
     */
    private var profileFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManageProfileFragment())
    private var billingFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManageBillingFragment(),
            AccountNewPaymentFragment())
    private var addressesFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManageAddressesFragment())
    private var membershipPlanFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountMembershipPlanFragment())
    private var accountManageBalanceFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManageBalanceFragment())
    private var inCardFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManageInCardsFragment())
    private var changePasswordFragmentViews: Array<Fragment> = arrayOf(AccountFragment(), AccountManagePasswordFragment())
    /**
     * Starts as the profile set, so the first screen is its AccountFragment, with one detail page
     * behind it.
     */
    var currentFragmentViews = profileFragmentViews

    /**
     * Order matters because getItemId adds up the sizes of the sets listed before the current one,
     * so reordering or inserting a set shifts every later id. The loop finds the current set with
     * !=, which on arrays compares identity, so currentFragmentViews must always be one of these
     * exact arrays.
     */
    private var fragmentViews: MutableList<Array<Fragment>> = mutableListOf(profileFragmentViews, billingFragmentViews, addressesFragmentViews, membershipPlanFragmentViews, inCardFragmentViews, changePasswordFragmentViews, accountManageBalanceFragmentViews)
    /**
     * Acts only on CONNECTIVITY_ACTION, and calls connectionChanged only when the receiving
     * context is an IntroActivity; for any other context the safe cast gives null and nothing
     * runs.
     */
    private class IntroBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            println("connection changed")
            when (intent.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    (context as? IntroActivity)?.connectionChanged()
                }
            }
        }
    }
    class AccountPagerFragment : Fragment() {
        companion object {
            /**
             * Returns the existing instance at page from the given array instead of creating one,
             * so each page keeps a single fragment object.
             */
            fun create(page: Int, fragments: Array<Fragment>): Fragment {
                return fragments[page]
            }
        }
        /**
         * Inflates with the fragment's own layoutInflater, not the inflater passed in.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return layoutInflater.inflate(R.layout.fragment_settings, container, false)
        }
    }

    private var connectivityManager: ConnectivityManager? = null
    private var receiver = IntroBroadcastReceiver()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the content view is set and released by unregisterReceiver in
        // onDestroy.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(receiver, intentFilter)
        // Prints the user name of every SignInInfo it receives.
        val signInObserver = Observer<SignInInfo> {
            val un = it.userName
            println(un)
        }

        setContentView(R.layout.activity_account)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewPager = findViewById(R.id.view_pager)
        progressBar = findViewById(R.id.progressBar)
        mVisible = true
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return currentFragmentViews.size
            }
            // Stable ids: offset of the current page set within all page sets, plus the position
            override fun getItemId(position: Int): Long {
                // Example: with the addresses set current, the loop adds profile (2) and billing
                // (3) and stops at i = 2 with total 5, so its positions 0 and 1 get ids 5 and 6.
                // The profile set gets ids 0 and 1.
                var total = 0
                var i = 0
                while (fragmentViews[i] != currentFragmentViews) {
                    if (i < fragmentViews.size) {
                        total += fragmentViews[i].size
                    }
                    i++
                }
                println(total)
                return (total + position).toLong()
            }
            // Matches the ids above, which run past itemCount for every set after the first.
            override fun containsItem(itemId: Long) = (0 until itemCount).any { getItemId(it) == itemId }
            override fun createFragment(position: Int): Fragment {
                // Only the AccountFragment at page 0 receives the listener. Every callback below
                // takes the same steps: switch the set, notify so the pager asks again for count
                // and ids, then jump to page 1, the set's first detail page.
                val fragment = AccountPagerFragment.create(position, currentFragmentViews)
                (fragment as? AccountFragment)?.setAccountListener(object : AccountViewListener {
                    override fun onManageProfileClicked() {
                        currentFragmentViews = profileFragmentViews
                        // Notifying before setting currentItem makes page 1 resolve against the
                        // new set's size and ids rather than the old ones.
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }

                    override fun onManageBillingClicked() {
                        // The billing set has three pages, so from page 1 onNextPressed can still
                        // advance to the new-payment page.
                        currentFragmentViews = billingFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }

                    override fun onManageAddressesClicked() {
                        currentFragmentViews = addressesFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }

                    override fun onManageMembershipPlan() {
                        currentFragmentViews = membershipPlanFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }
                    override fun onManageAccountBalance() {
                        currentFragmentViews = accountManageBalanceFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }

                    override fun onManageInCardsClicked() {
                        currentFragmentViews = inCardFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }

                    override fun onChangePasswordClicked() {
                        currentFragmentViews = changePasswordFragmentViews
                        viewPager.adapter?.notifyDataSetChanged()
                        viewPager.currentItem = 1
                    }
                })
                return fragment
            }

            override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        // With swiping off, pages change only through the listener callbacks, back, up and
        // onNextPressed.
        viewPager.isUserInputEnabled = false
        title = getString(R.string.all_account)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Records that the screen was shown, both in the shared companion flag and in preferences
        // through PreferenceUtils.
        displayed = true
        PreferenceUtils.introDisplayed(this@AccountActivity, true)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    private var mVisible: Boolean = false
    private val mHideHandler = Handler()
    private val mHidePart2Runnable = Runnable {

    }
    private val mShowPart2Runnable = Runnable {
        supportActionBar?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forcing the dismissal means a progress bar still showing does not outlive the activity.
        unregisterReceiver(receiver)
        dismissProgress(true)
        hideKeyboard()
    }

    companion object {
        /**
         * Shared by every instance for the life of the process; set to true in each onCreate.
         */
        var displayed: Boolean = false
    }

    override fun onSupportNavigateUp(): Boolean {
        hideKeyboard()
        // On a detail page this steps back one page within the current set; on page 0 it closes
        // the activity. The super result is returned in both cases.
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        } else {
            finish()
        }
        return super.onSupportNavigateUp()
    }

    /**
     * Dismisses progress first, then pages back like the up button, but on page 0 it falls through
     * to the default back handling.
     */
    override fun onBackPressed() {
        dismissProgress(true)
        if (viewPager.currentItem > 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1)
        } else {
            super.onBackPressed()
        }
    }

    fun onNextPressed() {
        dismissProgress(true)
        // The guard keeps the page inside the current set's size; on the last page the call only
        // dismisses progress.
        if (viewPager.currentItem + 1 < viewPager.adapter!!.itemCount) {
            viewPager.currentItem = viewPager.currentItem + 1
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
    }

    @Suppress("UsePropertyAccessSyntax")
    fun connectionChanged() {
        println(RequestManager.isNetworkConnected())
    }

    /**
     * The interaction type is ignored here, so every call shows the bar the same way.
     */
    fun showProgress(viewInteractionType: ViewInteractionType) {
        progressBar.showProgress()
    }

    fun dismissProgress(forceDismiss: Boolean) {
        progressBar.dismissProgress(forceDismiss)
    }
    /**
     * Entry point for IProgress: showing maps to a blocking display, and hiding passes
     * forceDismiss through unchanged.
     */
    override fun showProgress(show: Boolean, forceDismiss: Boolean) {
        if (show) {
            showProgress(ViewInteractionType.blocking)
        } else {
            dismissProgress(forceDismiss)
        }
    }
}
