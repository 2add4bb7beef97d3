/*
 * Base for a debug dialog that a subclass fills with input fields and API buttons. onCreate asks
 * the subclass for both and lays them out in one scrolling column. Every button click goes to a
 * single listener, which can tell buttons apart by their tag.
 */
package com.lanvelor.fnsdk.demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Test panel base: the input fields a subclass adds in setEditTextList, then one button per entry
 * of getApiList (grouped by funcType, labelled apiDescription, tagged apiName) that all share
 * getBtnClickListener.
 */
public abstract class FNBaseTestDialog extends Dialog {
    protected Context context;
    /**
     * Holds the input fields; getDialogEditText adds to it, so fields appear in the order
     * setEditTextList creates them.
     */
    private final LinearLayout mEditLayout;

    public FNBaseTestDialog(Context context) {
        super(context);
        this.context = context;
        mEditLayout = new LinearLayout(context);
        mEditLayout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("FN Test");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(mEditLayout);
        // Emptied before setEditTextList runs, so only the fields it adds are shown.
        mEditLayout.removeAllViews();
        setEditTextList();

        View.OnClickListener listener = getBtnClickListener();
        ArrayList<JSONObject> apiList = getApiList();
        String lastType = null;
        if (apiList != null) {
            for (JSONObject api : apiList) {
                String type = api.optString("funcType");
                // A header is added whenever funcType differs from the previous entry, so entries
                // must be grouped by type: A, B, A gives three headers. The first entry always
                // gets one, even when funcType is missing and optString gives "".
                if (!type.equals(lastType)) {
                    TextView header = new TextView(context);
                    header.setText(type);
                    header.setTypeface(Typeface.DEFAULT_BOLD);
                    root.addView(header);
                    lastType = type;
                }
                Button button = new Button(context);
                button.setText(api.optString("apiDescription"));
                // The shared click listener can read this tag with View.getTag to know which API
                // was pressed.
                button.setTag(api.optString("apiName"));
                button.setOnClickListener(listener);
                root.addView(button);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        setContentView(scroll);
    }

    /**
     * textSize is in sp, as setTextSize(float) takes it; def is the initial text.
     */
    protected TestEditText getDialogEditText(String hint, int textSize, String def) {
        TestEditText edit = new TestEditText(context);
        edit.setHint(hint);
        edit.setTextSize(textSize);
        edit.setText(def);
        mEditLayout.addView(edit);
        return edit;
    }

    protected abstract void setEditTextList();

    protected abstract View.OnClickListener getBtnClickListener();

    protected abstract ArrayList<JSONObject> getApiList();

    public static class TestEditText extends EditText {
        public TestEditText(Context context) {
            super(context);
        }

        public String getValue() {
            // Empty text, or none, gives "".
            return getText() == null ? "" : getText().toString();
        }
    }
}
