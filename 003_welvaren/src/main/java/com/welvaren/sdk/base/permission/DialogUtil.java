/*
 * Shows centered toasts and alert dialogs for the SDK. showShort and showLong share one cached
 * Toast, kept until a call arrives with a different context, so back-to-back messages replace the
 * text of the toast on screen instead of queuing new ones. showAlert offers a second button that
 * opens a log viewer through ShowLogClickListener, which in turn calls showLogDialog.
 */
package com.welvaren.sdk.base.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.welvaren.sdk.StringRes;
import com.welvaren.sdk.util.SdkUtil;

public class DialogUtil {

    /**
     * Shared by both show methods; lastContext records which context it was built for.
     */
    private static Toast toast = null;
    private static Context lastContext = null;
    @SuppressWarnings("unused")
    private static int defaultColor = 0x01000001;

    /**
     * 显示短时间的Toast
     *
     * @param context 需要显示的Activity
     * @param text    需要显示的文字
     */
    public static void showShort(Context context, String text) {
        // Compared by identity: any other context object, even one of the same activity class,
        // drops the cached toast so that a new one is built for it.
        if (lastContext != context) {
            lastContext = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Duration is reset on every call because the single toast may last have been shown by
        // showLong.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    /**
     * 显示长时间的Toast
     *
     * @param context 需要显示的Activity
     * @param text    需要显示的文字
     */
    public static void showLong(Context context, String text) {
        if (lastContext != context) {
            lastContext = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Same caching as showShort; only the duration differs.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

    /**
     * 显示一个警告
     *
     * @param context Activity
     * @param title   标题
     * @param content 内容
     */
    public static void showAlert(Context context, String title, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title is set only when SdkUtil.isNotEmpty accepts it. Otherwise the dialog shows no
        // title.
        if (SdkUtil.isNotEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        // The negative button only dismisses; the positive one fetches the log and opens
        // showLogDialog over this alert.
        builder.setNegativeButton(StringRes.get("確定"), new DismissClickListener());
        builder.setPositiveButton(StringRes.get("更多"), new ShowLogClickListener(context));
        builder.show();
    }

    static void showLogDialog(Context context, String log) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        EditText editText = new EditText(context);
        // The log sits in an editable field, but the copy button is given the original string, so
        // edits typed into the field are not copied.
        editText.setText(log);
        builder.setView(editText);
        builder.setTitle(StringRes.get("儲值LOG"));
        builder.setPositiveButton(StringRes.get("複製"), new CopyClickListener(context, log));
        builder.setNegativeButton(StringRes.get("清除"), new ClearLogClickListener(context));
        builder.show();
    }
}
