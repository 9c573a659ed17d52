/*
 * Collects the membership plan, auto reload setting, reload amount, threshold and currency, and
 * writes them into the shared view model's sign-up info when Next is pressed, either from the
 * button or from the menu item. The two radio buttons map by position to the first two entries of
 * membershipPlans. Currency starts from the selected country's first currency, or USD. Each change
 * of currency reloads the symbol labels and the amount and threshold dropdowns through AppStyling.
 * Plan labels are refreshed on every resume, so they follow the view model's current list.
 */
package com.cyvirex.blink.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.cyvirex.blink.Extensions.AppStyling
import com.cyvirex.blink.R
import com.cyvirex.blink.dal.viewmodels.UserSignUpViewModel
import com.cyvirex.blink.databinding.FragmentSignUpMembershipPlanBinding
import com.cyvirex.blink.views.activities.IntroActivity

/**
 * Sign-up page for the membership plan, auto reload and currency. The two plan buttons stand for
 * the first two plans that page 1 loaded into the view model.
 */
class SignUpFragmentMembershipPlan : BaseFragmentKt() {
    private lateinit var binding: FragmentSignUpMembershipPlanBinding
    val viewModel: UserSignUpViewModel by activityViewModels()

    /**
     * The currency last applied by loadDropdown: onNextClicked saves it, and spinner selections
     * are compared against it.
     */
    private var currency: String = "USD"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up_membership_plan, container, false)
        setHasOptionsMenu(true)

        // Any change of plan button shows the description of the plan at that position, or nothing
        // when the list has no entry there.
        binding.planRadioGroup.setOnCheckedChangeListener { _, _ ->
            binding.textViewPlanDetails.text = selectedPlan()?.description ?: ""
        }
        binding.membershipPlanAutoReloadSwitch.setOnCheckedChangeListener { _, isChecked ->
            binding.relativeLayoutAutoReloadThreshold.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Matches the threshold row to the switch's initial state, because the listener fires only
        // on later changes.
        binding.relativeLayoutAutoReloadThreshold.visibility =
            if (binding.membershipPlanAutoReloadSwitch.isChecked) View.VISIBLE else View.GONE
        binding.spinnerCurrencySelection.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selected = parent?.getItemAtPosition(position)?.toString() ?: return
                // Stops a loop: choosing EUR while USD is shown calls loadDropdown("EUR"), which
                // selects EUR again; that second callback sees EUR equal to currency and ends.
                if (selected != currency) loadDropdown(selected)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        binding.nextButton.setOnClickListener { onNextClicked() }

        // Uses the first entry of the country's currency list, or else the field's current value.
        loadDropdown(viewModel.selectedCountryFromAPI.value?.currency?.firstOrNull() ?: currency)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.title = getString(R.string.signUpLabel)

        val plans = viewModel.membershipPlans.value ?: emptyList()
        // Buttons are matched to plans by index: with one plan the platinum button is hidden, and
        // with none both buttons are hidden.
        listOf(binding.proPlanRadioButton, binding.platinumPlanRadioButton).forEachIndexed { index, radioButton ->
            val plan = plans.getOrNull(index)
            radioButton.visibility = if (plan != null) View.VISIBLE else View.GONE
            plan?.let { radioButton.text = it.name }
        }
        // Checks the first plan only when nothing is checked yet, so an earlier choice survives a
        // later resume.
        if (binding.planRadioGroup.checkedRadioButtonId == View.NO_ID && plans.isNotEmpty()) {
            binding.proPlanRadioButton.isChecked = true
        }
    }

    /**
     * Fills the reload amount and threshold dropdowns for the currency; an empty currency keeps
     * the one shown before.
     */
    fun loadDropdown(currency: String) {
        // An empty argument keeps the stored currency but still refreshes the views below.
        if (currency.isNotEmpty()) this.currency = currency
        // Before onCreateView the currency is only recorded; the views are filled when
        // onCreateView calls this method.
        if (!this::binding.isInitialized) return

        // Without a country from the API, the spinner offers only the current currency.
        val currencies = viewModel.selectedCountryFromAPI.value?.currency ?: listOf(this.currency)
        binding.spinnerCurrencySelection.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, currencies)
        // indexOf gives -1 when the current currency is not in the list, and coerceAtLeast then
        // shows the first entry while this.currency keeps the unlisted value.
        binding.spinnerCurrencySelection.setSelection(currencies.indexOf(this.currency).coerceAtLeast(0))

        val symbol = AppStyling.getCurrencySymbol(this.currency)
        binding.addMoneyCurrencyTextView.text = symbol
        binding.thresholdCurrencyTextView.text = symbol
        // Published to the activity-scoped view model, so other fragments sharing it see the
        // chosen currency.
        viewModel.selectedCurrency.value = this.currency
        AppStyling.setupDropdowns(
            requireContext(),
            binding.addMoneySpinner,
            binding.balanceThresholdSpinner,
            { progress -> showProgressBar(progress) },
            { error -> handleNetworkError(error) },
            this.currency
        )
    }

    /**
     * Index 1 when the platinum button is checked, otherwise 0, even when no button is checked;
     * null when the list is missing or too short.
     */
    private fun selectedPlan() = viewModel.membershipPlans.value?.getOrNull(
        if (binding.platinumPlanRadioButton.isChecked) 1 else 0)

    fun onNextClicked() {
        // When userSignUpInfo holds no value nothing is written, but the pager still moves on;
        // spinner items that are not whole numbers give null reload values.
        viewModel.userSignUpInfo.value?.apply {
            membershipPlanId = selectedPlan()?.membershipPlanId?.toString()
            autoRenew = binding.membershipPlanAutoReloadSwitch.isChecked
            reloadAmount = binding.addMoneySpinner.selectedItem?.toString()?.toIntOrNull()
            reloadThreshold = binding.balanceThresholdSpinner.selectedItem?.toString()?.toIntOrNull()
            currency = this@SignUpFragmentMembershipPlan.currency
        }
        (activity as? IntroActivity)?.onNextPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_signup, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The menu item does the same as the Next button.
            R.id.menuItemNext -> onNextClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
