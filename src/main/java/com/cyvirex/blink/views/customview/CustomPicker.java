/*
 * Shows a single-choice dialog of strings and writes the chosen string onto a button. The button's
 * current text marks the preselected row, and showPickerGeneric turns arbitrary objects into
 * strings before delegating to showPicker.
 */
package com.cyvirex.blink.views.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ListAdapter;

import com.cyvirex.blink.models.IssueType;
import com.cyvirex.blink.utils.AppUtils;
import com.cyvirex.blink.views.adapters.PickerAdapter;

import java.util.ArrayList;

public class CustomPicker {

    public void showPicker(Context context, ArrayList<String> mData, String title, final Button pickerButton, boolean isEditable) {
        // Null or empty data shows no dialog.
        if (mData != null && mData.size() != 0) {
            final ArrayList<String> list = new ArrayList<>();
            // When not editable, the title is prepended as the first choice, so picking it sets
            // the button back to the title text.
            if (!isEditable)
                list.add(title);

            list.addAll(mData);

            int selectedIndex = -1;
            try {
                int padding = AppUtils.convertDipToPixel(context, 10);
                // The right padding is 2.5 times the 10dp used on the left, top and bottom, i.e.
                // 25dp.
                pickerButton.setPadding(padding, padding, (int) (padding * 2.5), padding);

                // indexOf gives -1 when the button text is not in the list, and then no row starts
                // checked.
                selectedIndex = list.indexOf(pickerButton.getText().toString());
                AppUtils.showLog("CustomPicker Last selected" + selectedIndex, "" + pickerButton.getText().toString());

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                ListAdapter adapter = new PickerAdapter(context, list, selectedIndex);

                builder.setTitle(title);

                builder.setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // item is the row position in list, which includes the prepended title row
                        // when present.
                        pickerButton.setText(list.get(item));
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showPickerGeneric(Context context, ArrayList<Object> mData, String title, final Button pickerButton, boolean isEditable) {
        if (mData != null && mData.size() != 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (Object object : mData){
                // IssueType entries use their label and are dropped when AppUtils.isValidString
                // rejects it; if all are dropped, showPicker gets an empty list and shows nothing.
                if(object instanceof IssueType){
                    IssueType issueType = (IssueType) object;
                    if(AppUtils.isValidString(issueType.getLabel()))
                        list.add(issueType.getLabel());
                } else {
                    list.add(object.toString());
                }
            }
            showPicker(context,list,title,pickerButton,isEditable);
        }
    }

}
