/*
 * Shows each credit card saved on a UserProfile as a row of a BaseAdapter list. getView inflates a
 * row only when no recycled view is offered, keeps its child views in a ViewHolder stored in the
 * view's tag, then fills in the card's payment type, number and expiry. Whether the card is the
 * default decides if the default label or the set-as-default button shows, and both buttons hand
 * the row's card to the constructor's callbacks.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView

import com.cyvirex.blink.R
import com.cyvirex.blink.models.BlinkCreditCard
import com.cyvirex.blink.models.UserProfile

class AccountBillingListAdapter (
    private val context: Context,
    private val dataSource: UserProfile,
    private val setDefaultCardClickListener: (BlinkCreditCard) -> Unit,
    private val removeClickListener: (BlinkCreditCard) -> Unit
): BaseAdapter() {

    private val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        // A null card list counts as zero rows, so a profile with no cards loaded shows an empty
        // list.
        return dataSource.blinkCreditCards?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // The !! throws if the card list is null, but getCount reports zero rows in that case.
        return dataSource.blinkCreditCards?.get(position)!!
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        // Inflation and the findViewById lookups run only for a new row; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            view = inflater.inflate(R.layout.account_payment_item, parent, false)
            holder = ViewHolder()
            holder.paymentInfoTextView = view.findViewById(R.id.paymentInfoTextView)
            holder.expiryTextView = view.findViewById(R.id.expiryTextView)
            holder.yourDefaultTextView = view.findViewById(R.id.yourDefaultTextView)
            holder.setAsDefaultButton = view.findViewById(R.id.setAsDefaultButton)
            holder.removeButton = view.findViewById(R.id.removeButton)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val card = getItem(position) as BlinkCreditCard
        // <payment type> **** <card number>
        holder.paymentInfoTextView.text = String.format("%s **** %s",
            card.paymentTypeName, card.cardNo)
        // <expiry month>/<expiry year>
        holder.expiryTextView.text = String.format("%s/%s", card.expMonth, card.expYear)

        // These two visibilities are always opposite: a default card shows the label and hides the
        // button, and any other card does the reverse.
        holder.yourDefaultTextView.visibility = if (card.isDefault) View.VISIBLE else View.GONE
        holder.setAsDefaultButton.visibility = if (card.isDefault) View.GONE else View.VISIBLE

        !card.isDefault

        // Listeners are set again on every bind because a recycled row may last have shown a
        // different card; each closure captures this position's card.
        holder.setAsDefaultButton.setOnClickListener {
            setDefaultCardClickListener(card)
        }
        holder.removeButton.setOnClickListener {
            removeClickListener(card)
        }

        return view
    }

    private class ViewHolder {
        lateinit var paymentInfoTextView: TextView
        lateinit var expiryTextView: TextView
        lateinit var yourDefaultTextView: TextView
        lateinit var setAsDefaultButton: Button
        lateinit var removeButton: Button
    }
}
