/*
 * Static dialog helpers for activities: one progress dialog kept in a static field, short or timed
 * toasts, and an alert with optional listeners on its buttons.
 */
package cn.quanonix.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * 弹框工具类：菊花框、Toast、自定义按钮弹框
 */
public class DialogUtil {

    private static ProgressDialog progressDialog;

    public interface OnDialogClickListener {
        void onClick();
    }

    public static void showProgressDialog(Activity activity, String msg) {
        // Any earlier dialog is dismissed first, so at most one progress dialog is tracked and one
        // cancelProgressDialog call closes it.
        cancelProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        // The back key cannot close it; only cancelProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a second call does
        // nothing.
        progressDialog = null;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示time毫秒后关闭的Toast
     */
    public static void showToast(Context context, String msg, int time) {
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.show();
        // The cancel is posted on the main looper. Cancelling can only cut the long duration
        // short; it cannot extend it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, time);
    }

    /**
     * 弹框：cancelText为空时只有确认按钮
     */
    public static void showCustomDialog(Activity activity, String title, String msg, String cancelText, String confirmText,
                                        final OnDialogClickListener cancelListener, final OnDialogClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        // Touching outside or pressing back does nothing, so a button is the only way out.
        builder.setCancelable(false);
        // Blank or whitespace-only text also counts as empty, which leaves only the confirm
        // button.
        if (!StringUtil.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
        }
        builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onClick();
                }
            }
        });
        builder.show();
    }
}
