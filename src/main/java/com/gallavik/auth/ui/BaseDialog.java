/*
 * Builds an Android Dialog from the dialog_base layout using values collected by the nested
 * Builder. These are a title, content that may carry clickable spans, and a left and a right
 * button, each with a text and an optional listener. The constructor does all view setup, so once
 * built the dialog only needs showDialog.
 */
package com.gallavik.auth.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gallavik.R;

/**
 * Plain two-button dialog; a button click runs its listener and closes the dialog.
 */
public class BaseDialog {

    private final Dialog mDialog;

    public BaseDialog(Builder builder) {
        mDialog = new Dialog(builder.activity);
        mDialog.setContentView(R.layout.dialog_base);
        // Builder defaults this to true; false stops the back key and taps outside the dialog from
        // closing it.
        mDialog.setCancelable(builder.cancelable);
        ((TextView) mDialog.findViewById(R.id.tv_title)).setText(builder.title);
        TextView content = mDialog.findViewById(R.id.tv_content);
        content.setText(builder.content);
        // Lets the content's ClickableSpans receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        bindButton(R.id.btn_left, builder.leftText, builder.leftClick);
        bindButton(R.id.btn_right, builder.rightText, builder.rightClick);
    }

    private void bindButton(int id, String text, View.OnClickListener listener) {
        Button button = mDialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // Dismissing before the listener runs means the dialog closes even when the listener
            // is null or throws.
            mDialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    public void showDialog() {
        mDialog.show();
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        /**
         * Kept as a CharSequence rather than a String so Spanned text with ClickableSpans reaches
         * the TextView intact.
         */
        private CharSequence content;
        private String leftText;
        private View.OnClickListener leftClick;
        private String rightText;
        private View.OnClickListener rightClick;
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * A button that is never set keeps a null text and listener, yet it still shows and still
         * closes the dialog when tapped.
         */
        public Builder setLeftClick(String text, View.OnClickListener listener) {
            this.leftText = text;
            this.leftClick = listener;
            return this;
        }

        public Builder setRightClick(String text, View.OnClickListener listener) {
            this.rightText = text;
            this.rightClick = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

    }

}
