/*
 * One row of a progress list showing either a spinner or a result image beside a line of text;
 * showProgress and setImage switch between the two by toggling visibility.
 */
package com.cyvirex.blink.views.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirex.blink.R;
import com.cyvirex.blink.utils.AppUtils;

public class RemoteChargeProgressItem extends LinearLayout{

    private ProgressBar progressBar;
    private ImageView imageView;
    private TextView textView;

    public RemoteChargeProgressItem(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with no parent, so the root's layout attributes are not applied, then added as
        // the only child of this LinearLayout.
        View progressView = inflater.inflate(R.layout.custom_remote_charge_progress_item, null);
        addView(progressView);

        // init must follow addView, since findViewById searches only attached children.
        init();
        setFont();
    }

    private void init() {
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        imageView = (ImageView) findViewById(R.id.dialog_image);
        textView = (TextView) findViewById(R.id.dialog_text);
    }

    private void setFont() {
        // The typeface is loaded from assets again on each construction.
        Typeface font_futuraBook = Typeface.createFromAsset(getResources().getAssets(), "fonts/Futura_LT_Book.ttf");
        AppUtils.setSingleViewFont(textView,font_futuraBook);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setErrorText(String errorText){
        textView.setText(errorText);
        // The red color stays set, so a later setText keeps red text.
        textView.setTextColor(getResources().getColor(R.color.red));
    }
    public void setImage(int imgResId){
        // INVISIBLE keeps the progress bar's space, so the row width does not shift when the image
        // appears.
        progressBar.setVisibility(INVISIBLE);
        imageView.setBackgroundResource(imgResId);
        imageView.setVisibility(VISIBLE);
    }

    public void showProgress(){
        imageView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }
}
