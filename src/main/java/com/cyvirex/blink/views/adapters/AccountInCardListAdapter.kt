/*
 * Lists the user's in-cards in a RecyclerView through data binding. Each created row inflates its
 * own AccountIncardItemBinding, and bind fills in a display name and a localized status line, then
 * routes the remove button to removeClickListener with that row's card.
 */
package com.cyvirex.blink.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyvirex.blink.R
import com.cyvirex.blink.databinding.AccountIncardItemBinding
import com.cyvirex.blink.models.BlinkInCard

import java.util.Locale

class AccountInCardListAdapter(private val context: Context,
                               private val dataSource: List<BlinkInCard>,
                               val removeClickListener: (BlinkInCard) -> Unit)
    : RecyclerView.Adapter<AccountInCardListAdapter.ViewHolder>() {

    private val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getItemCount(): Int {
        return dataSource.size
    }

    /**
     * Overwritten by each onCreateViewHolder, so it refers only to the most recently created row;
     * each ViewHolder keeps its own binding.
     */
    lateinit var binding: AccountIncardItemBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = DataBindingUtil
            .inflate(LayoutInflater.from(context), R.layout.account_incard_item, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(this, dataSource[position])
    }

    class ViewHolder constructor(val binding: AccountIncardItemBinding)
            : RecyclerView.ViewHolder (binding.root) {

        fun bind(listAdapter: AccountInCardListAdapter, item: BlinkInCard) {
            // A null or empty cardName falls back to the serial number.
            binding.cardName = if (!item.cardName.isNullOrEmpty()) item.cardName else item.serialNumber
            // Case-insensitive match: "Activated" or "ACTIVATED" gives the activated text, while a
            // null status or any other value gives the inactive text.
            val info = if (item.cardStatus?.toLowerCase(Locale.getDefault()) != "activated") {
                listAdapter.context.getString(R.string.account_blink_cards_inactive)
            } else {
                binding.cardStatus
                listAdapter.context.getString(R.string.account_blink_cards_activated)
            }
            binding.cardStatus = info

            // Reset on every bind so a recycled holder removes the item it currently shows.
            binding.removeButton.setOnClickListener {
                listAdapter.removeClickListener(item)
            }

        }
    }
}
