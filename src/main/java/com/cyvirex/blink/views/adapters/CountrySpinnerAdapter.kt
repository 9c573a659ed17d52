/*
 * Shows countries in a spinner. The selected item shows a flag emoji and the dial code, and each
 * dropdown entry adds the country name. Both view methods inflate their own layout when no
 * recycled view is given. They draw the flag by turning the country's ISO code into emoji text
 * rendered through TextDrawable.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.cyvirex.blink.R
import com.cyvirex.blink.models.CountryCode
import com.cyvirex.blink.utils.CountriesFetcher
import com.cyvirex.blink.views.customview.TextDrawable

/**
 * The layout id 0 is never inflated, because both view methods are overridden and inflate their
 * own layouts.
 */
class CountrySpinnerAdapter(
    context: Context,
    countries: CountriesFetcher.CountryList,
) :
    ArrayAdapter<CountryCode>(
        context,
        0,
        countries,
    ) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val country = getItem(position)
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_country, parent, false)
        val countryCodeImageView: ImageView = view.findViewById(R.id.intlPhoneCountryImage)
        val countryNameTextView: TextView = view.findViewById(R.id.intlPhoneCountryName)
        val countryCodeTextView: TextView = view.findViewById(R.id.intlPhoneCountryCode)

        country?.let {
            countryCodeImageView.setImageDrawable(TextDrawable(regionCodeToEmoji(country.iso), fontSize = 30f))
            countryNameTextView.text = it.name
            // The dial code gets a plus prefix, so a dialCode of 44 shows as +44.
            countryCodeTextView.text = String.format("+%s", it.dialCode)
        }

        return view
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val country = getItem(position)
        val view: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false)
        val countryCodeImageView: ImageView = view.findViewById(R.id.intlPhoneCountryImage)
        val countryCodeTextView: TextView = view.findViewById(R.id.intlPhoneCountryCode)

        country?.let {
            countryCodeImageView.setImageDrawable(TextDrawable(regionCodeToEmoji(country.iso), fontSize = 40f))
            countryCodeTextView.text = String.format("+%s", it.dialCode)
        }

        return view
    }

    /**
     * Maps each of the first two letters to its Unicode regional indicator symbol by shifting from
     * 'A' (0x41) to the indicator for A (0x1F1E6), and a pair of indicators renders as a flag. For
     * "US", 'U' is 0x55, and 0x55 - 0x41 + 0x1F1E6 = 0x1F1FA. The input must start with two
     * uppercase ASCII letters.
     */
    private fun regionCodeToEmoji(regionCode: String): String {
        var firstLetter = Character.codePointAt(regionCode, 0) - 0x41 + 0x1F1E6
        var secondLetter = Character.codePointAt(regionCode, 1) - 0x41 + 0x1F1E6

        return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }
}
