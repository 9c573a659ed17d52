/*
 * A non-cancelable progress dialog that collects status rows added by callers. Its confirm button
 * stays disabled until a caller enables it, and by default it dismisses the dialog.
 */
package com.cyvirex.blink.views.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvirex.blink.R;
import com.cyvirex.blink.utils.AppUtils;

public class RemoteChargeProgressDialog extends Dialog implements View.OnClickListener{

    private LinearLayout progressStatusLayout;
    private Context context;
    private Button btnConfirm;

    public RemoteChargeProgressDialog(Context context) {
        super(context, R.style.CustomDialogTheme);
        this.context = context;
        // The title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_remote_charge_progress);

        // Back press and outside touch do not close it, so only confirm or code can dismiss it.
        this.setCancelable(false);

        init();
        setFontStyle();
    }

    private void init() {
        progressStatusLayout = (LinearLayout) findViewById(R.id.progressStatusLayout);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(this);
    }

    private void setFontStyle() {
        AppUtils.setSingleViewFont(findViewById(R.id.tvDialogTitle), (AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf")));
        AppUtils.setSingleViewFont(findViewById(R.id.btnConfirm), (AppUtils.fontStyle(context, "fonts/Futura_LT_Book.ttf")));
    }

    /**
     * Rows appear in progressStatusLayout in the order of the calls.
     */
    public void addView(View view){
        progressStatusLayout.addView(view);
    }

    public void setConfirmButtonEnabled(boolean enabled){
        btnConfirm.setEnabled(enabled);
    }

    /**
     * Replaces this dialog's own listener, so onClick no longer dismisses on confirm; the new
     * listener must dismiss if that is wanted.
     */
    public void setBtnConfirmListener(View.OnClickListener onClickListener){
        btnConfirm.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View view) {
        if(view == btnConfirm){
            this.dismiss();
        }
    }
}
