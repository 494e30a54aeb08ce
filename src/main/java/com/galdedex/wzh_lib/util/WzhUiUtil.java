/*
 * Static UI helpers: main-thread toasts, density and screen sizes, layout inflation, Glide image
 * loading, keyboard control and state, compound drawables, an album or camera chooser, phone
 * masking, view screenshots and snackbar colours. showToast relies on postMainThread and the
 * application context in WzhLibMainApp, so it can be called from worker threads.
 * showAlbumCameraDialog builds on WzhDialogUtil and the request codes in WzhImgUtil, whose
 * getAlbumAndCameraFile reads the result.
 */
package com.galdedex.wzh_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galdedex.wzh_lib.WzhLibMainApp;
import com.galdedex.wzh_lib.enums.TextIconOrientation;
import com.galdedex.wzh_lib.interfaces.IBottomTypeDialogListener;
import com.galdedex.wzh_lib.interfaces.IKeyboardListener;

import java.io.File;
import java.util.Arrays;

/**
 * 界面相关的工具
 */
public class WzhUiUtil {

    /**
     * 在主线程显示 Toast，任何线程都可调用
     */
    public static void showToast(final String msg) {
        postMainThread(new Runnable() {
            @Override
            public void run() {
                // The application context lets the toast outlive any single activity.
                Toast.makeText(WzhLibMainApp.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 在主线程执行：已在主线程时直接执行
     */
    public static void postMainThread(Runnable runnable) {
        // Comparing loopers tells whether this is the main thread. There the call runs directly
        // and stays synchronous; any other thread queues it on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Returns the pixel size from the current display metrics, which follow the current
        // orientation.
        return WzhLibMainApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return WzhLibMainApp.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static View getContentView(Context context, int layoutId) {
        // With no parent, the root's layout_ attributes are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View getContentView(Context context, int layoutId, ViewGroup parent) {
        // With attachToRoot false, parent is used only to build the root's layout params, and the
        // view is not added to it.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int defaultId) {
        // defaultId shows while loading and again if loading fails.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultId).error(defaultId)).into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView, int defaultId) {
        Glide.with(context).load(file).apply(new RequestOptions().placeholder(defaultId).error(defaultId)).into(imageView);
    }

    /**
     * 按图片原尺寸加载
     */
    public static void loadImage2(Context context, String url, ImageView imageView, int defaultId) {
        // SIZE_ORIGINAL loads the image at its full pixel size instead of scaling it to the view.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultId).error(defaultId)
                .override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeyboard(EditText editText) {
        // Focus is requested first because showSoftInput acts only on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 监听软键盘的弹出和收起(可见区域比窗口少四分之一以上视为弹出)
     */
    public static void getKeyboardStatus(Activity activity, final IKeyboardListener keyboardListener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts as false, so the first callback fires only if the keyboard is already up.
            private boolean mIsShow;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = decorView.getHeight();
                // For example, height 2000 with visible bottom 1200 leaves 800 > 500 hidden, which
                // counts as shown. The listener is never removed, so it runs on every layout pass
                // but calls back only when the state flips.
                boolean isShow = height - rect.bottom > height / 4;
                if (isShow != mIsShow) {
                    mIsShow = isShow;
                    if (isShow) {
                        keyboardListener.show();
                    } else {
                        keyboardListener.hide();
                    }
                }
            }
        });
    }

    public static void drawTextIcon(TextView textView, TextIconOrientation orientation, int drawableId) {
        // A drawableId of 0 clears the icon.
        Drawable drawable = drawableId == 0 ? null : ContextCompat.getDrawable(textView.getContext(), drawableId);
        // Only TOP and RIGHT place the drawable. Any other orientation leaves all four slots
        // empty, and the left and bottom slots are always cleared.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, orientation == TextIconOrientation.TOP ? drawable : null,
                orientation == TextIconOrientation.RIGHT ? drawable : null, null);
    }

    /**
     * 按比例求 start 到 end 之间的值
     */
    public static float evaluate(float fraction, float startValue, float endValue) {
        // For example, fraction 0.25 from 100 to 200 gives 125; fractions outside 0 to 1
        // extrapolate.
        return startValue + fraction * (endValue - startValue);
    }

    /**
     * 选择拍照或相册，结果由 WzhImgUtil.getAlbumAndCameraFile 读取；fragment 不为空时由 fragment 接收结果
     */
    public static void showAlbumCameraDialog(Activity activity, final Fragment fragment) {
        // When activity is null, fragment must be non-null and attached.
        final Activity act = activity != null ? activity : fragment.getActivity();
        WzhDialogUtil.showBottomTypeDialog(act, Arrays.asList("拍照", "从相册选择"), new IBottomTypeDialogListener() {
            @Override
            public void onTypeItemClick(int position) {
                // Position 0 is "拍照", matching the list order; any other position opens the album.
                Intent intent = position == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                int requestCode = position == 0 ? WzhImgUtil.CAMERA_REQUEST_CODE : WzhImgUtil.ALBUM_REQUEST_CODE;
                if (fragment != null) {
                    // Starting from the fragment sends the result to the fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    act.startActivityForResult(intent, requestCode);
                }
            }
        });
    }

    /**
     * 隐藏手机号中间四位
     */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            return phone;
        }
        // "13812345678" becomes "138****5678". Characters from index 7 on are kept, so a longer
        // string keeps its tail.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * View 的截图
     */
    public static Bitmap getViewShotBitmap(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void showSnackBar(Snackbar snackbar, int backgroundColor, int messageColor, int actionColor) {
        // This only styles the snackbar; the caller still calls show().
        View view = snackbar.getView();
        view.setBackgroundColor(backgroundColor);
        ((TextView) view.findViewById(android.support.design.R.id.snackbar_text)).setTextColor(messageColor);
        snackbar.setActionTextColor(actionColor);
    }
}
