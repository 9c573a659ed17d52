/*
 * Inflates a layout holding a SeekBar and a TextView into this ConstraintLayout and registers
 * itself as the bar's listener. User drags update both the percent label and percentFromSlider,
 * while progress set from code changes neither.
 */
package com.cyvirex.blink.views.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvirex.blink.R

class PercentSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    /**
     * Written only from user drags, so it stays 100 until the first drag, whatever the bar shows.
     */
    var percentFromSlider = 100;

    private lateinit var percentSlider: SeekBar

    private lateinit var percentTextView: TextView



    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.component_percent_slider, this, true)

        // Both ids must exist in the inflated layout; a null result fails the cast here.
        percentSlider = findViewById(R.id.percentSlider) as SeekBar
        percentTextView = findViewById(R.id.percentTextView) as TextView
        percentSlider.setOnSeekBarChangeListener(this)

    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Dragging to 42 sets the label to "42%" and percentFromSlider to 42.
        if(fromUser) {
            this.percentTextView.text = progress.toString() +"%"
            this.percentFromSlider = progress

        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // The touch start and stop callbacks only print to standard output.
        System.out.print("Started Touch")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        System.out.print("Ended Touch")
    }
}
