/*
 * A loading dialog built through its Builder. The Builder inflates R.layout.loading once in its
 * constructor, and create sets that layout's progress bar maximum to 100 and wraps the layout in a
 * DialogLoading with the loding style. The dialog cannot be cancelled and it swallows the search
 * key.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tortebex.game.car.online.R;

/**
 * loding
 */
public class DialogLoading extends Dialog {
    public DialogLoading(Context context, int theme) {
        super(context, theme);
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {

            // Returning true consumes KEYCODE_SEARCH. Every other key returns false and gets the
            // dialog's default handling, where back does nothing because the dialog is not
            // cancelable.
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
    public static class Builder {

        private Context context;
        public View layout;
        /**
         * loding窗口
         */
        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (RelativeLayout) inflater.inflate(R.layout.loading, null);
        }
        /**
         * loding窗口 创建
         */
        public DialogLoading create() {
            // Each create call reuses the one layout view inflated in the constructor.
            DialogLoading dialog = new DialogLoading(context, R.style.loding);
            setContentLayout(dialog);
            return dialog;
        }
        /**
         * 获取loding 布局
         */
        public View getLayout() {
            // Returns the same view instance that create installs, so changes made to it appear in
            // the dialog.
            return layout;
        }
        /**
         * 内容区域
         */
        private void setContentLayout(Dialog dialog) {
            ProgressBar pb = (ProgressBar) layout.findViewById(R.id.progressBar);
            pb.setMax(100);
            dialog.setContentView(layout);
        }
    }
}
