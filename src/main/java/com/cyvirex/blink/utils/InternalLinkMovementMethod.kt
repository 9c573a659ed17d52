/*
 * Lets a listener intercept taps on URL links in a TextView. Only a finger lift is inspected: the
 * touch point is mapped to a character offset, and the first URLSpan at that offset is offered to
 * the listener.
 */
package com.cyvirex.blink.utils

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class InternalLinkMovementMethod(private val mOnLinkClickedListener: OnLinkClickedListener) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Raw touch coordinates include padding and ignore scrolling, so both are corrected
            // before the layout is asked which line and offset were hit.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = buffer.getSpans(off, off, URLSpan::class.java)

            if (links.isNotEmpty()) {
                val link = links[0]
                // A false return falls back to LinkMovementMethod's usual link handling, while
                // true consumes the tap.
                if (!mOnLinkClickedListener.onLinkClicked(link.url)) {
                    return super.onTouchEvent(widget, buffer, event)
                }

                return true
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }


    interface OnLinkClickedListener {
        fun onLinkClicked(url: String): Boolean
    }
}
