/*
 * Bottom-anchored dialog that shows a contact phone number with a cancel option. The constructor
 * sets up the window and shows the dialog, so creating it is enough to display it. Tapping the
 * number opens the dialer with that number filled in, and cancel closes the dialog.
 */
package com.zk.taoshiwang.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zk.taoshiwang.ui.R;

public class TelDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_more_contact_tel, tv_more_contact_cancel;

    private Context context;

    public TelDialog(Context context) {
        super(context);
        this.context = context;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        // This must come before show(), because show() runs onCreate, which calls setContentView,
        // and the title feature can't be changed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        show();
    }

    private LayoutInflater getSystemService(String service) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_contact);
        tv_more_contact_tel = (TextView) findViewById(R.id.tv_more_contact_tel);
        tv_more_contact_cancel = (TextView) findViewById(R.id.tv_more_contact_cancel);
        tv_more_contact_tel.setOnClickListener(this);
        tv_more_contact_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_contact_tel:
                // The number is read from the shown text, so whatever the layout displays is what
                // gets dialled. ACTION_DIAL only opens the dialer and does not place the call.
                String strTel = "tel:"+tv_more_contact_tel.getText().toString();
                Uri uri = Uri.parse(strTel);
                Intent intentTel = new Intent(Intent.ACTION_DIAL, uri);
                context.startActivity(intentTel);
                break;
            case R.id.tv_more_contact_cancel:
                dismiss();
                break;
        }
    }
}
